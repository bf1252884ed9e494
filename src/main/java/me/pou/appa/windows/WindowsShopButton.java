/*
 * Shop tile for one window style that opens that style's picker when tapped. It starts with no
 * image until refresh sets the style's preview.
 */
package me.pou.appa.windows;

import me.pou.appa.outside.WallPanel;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class WindowsShopButton extends ImageCaption {
    private WindowType windowType;
    private WallPanel callback;

    public WindowsShopButton(ScrollList list, WindowType windowType, WallPanel callback) {
        super(list, null, "");
        this.windowType = windowType;
        this.callback = callback;
    }

    @Override
    public void onClick(float f, float f2) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new WindowPickerView(app, state, view, list, windowType, callback));
    }

    public void refresh() {
        // Can trigger image loading and tinting on a cache miss, which is why WindowsShopLoader
        // calls it from its own thread.
        setImage(windowType.getPreview());
    }
}
