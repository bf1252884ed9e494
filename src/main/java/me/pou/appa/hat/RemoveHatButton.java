/*
 * Entry that unequips the hat. It clears the store's selectedHat, shows no hat on the context's
 * owner, then clears the view's screen. HatCategoryScreen adds it only when a hat is selected.
 */
package me.pou.appa.hat;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

// Button that removes the equipped hat.
public class RemoveHatButton extends ImageCaption {

    private HatContext context;

    public RemoveHatButton(ScrollList list, HatContext context) {
        super(list, AppUtils.loadImage("icons/remove.png"), App.getStringById(R.string.remove_hat));
        this.context = context;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);

        context.store.selectedHat = null;

        context.owner.setHat((HatItem) null);

        view.clearScreen();
    }
}
