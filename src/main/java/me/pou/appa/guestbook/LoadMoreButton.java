/*
 * Button at the end of a PageBrowser that requests the next batch of entries when tapped. Its cast
 * requires that it only ever sit in a PageBrowser.
 */
package me.pou.appa.guestbook;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class LoadMoreButton extends TextBlock {
    public LoadMoreButton(ScrollList list) {
        super(list, 440, 100, App.getString2(R.string.load_more), true);
    }
    
    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        ((PageBrowser)this.list).updateVisibleRange();
    }
}
