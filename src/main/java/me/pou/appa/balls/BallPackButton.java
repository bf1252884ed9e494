/*
 * Menu button for one ball pack, showing the pack's title and the picture of its unlock ball.
 * Clicking opens a further menu of sub-packs when getRows returns some, and otherwise the pack's
 * list of balls.
 */
package me.pou.appa.balls;

import android.graphics.Bitmap;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

import java.util.ArrayList;

public class BallPackButton extends ImageCaption
{
    private BallPack pack;
    
    public BallPackButton(ScrollList list, BallPack pack) {
        super(list, null, "");
        this.pack = pack;
    }
    
    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.CLICK);
        ArrayList rows = this.pack.getRows();
        if (rows != null) {
            this.view.setScreen(new BallsMenu(super.app, this.state, super.view, super.list, pack, rows));
        }
        else {
            this.view.setScreen(new BallPackView(super.app, this.state, super.view, super.list, pack));
        }
    }
    
    @Override
    public void setImage(Bitmap bitmap) {
        super.setImage(bitmap);
        // Pictures taller than 90 units are shrunk to fit. For example, a 120-high card at scale 1
        // gets a factor of 90 / 120 = 0.75. Smaller pictures reset the factor to 1, so a value
        // left from an earlier image is cleared.
        if (this.imageCard.height > 90.0f * this.scale) {
            this.imageCard.scaleX = this.imageCard.scaleY = this.scale * 90.0f / this.imageCard.height;
        }
        else {
            this.imageCard.scaleY = 1;
            this.imageCard.scaleX = 1;
        }
    }
    
    public void refreshBall() {
        // The pack button shows the ball named by the unlock id, built through a fresh catalog
        // lookup.
        this.setImage(((Ball)new BallsCatalog().findFirst(this.pack.getUnlockId())).getImage());
        this.setText(this.pack.getTitle());
    }
}
