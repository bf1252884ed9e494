/*
 * One row in a pack's ball list, showing the ball picture, its name, a status icon and a caption.
 * The picture and name start empty and are filled by refreshPreview, which BallPackLoader calls on
 * its own thread. The icon and caption are set by refreshLabels at construction and again when the
 * list is dismissed. Clicking opens BallPickScreen for this ball, passing along the list of all
 * choices in the pack.
 */
package me.pou.appa.balls;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class BallChoiceItem extends Element
{
    private BallChoice ball;
    private TextLabel nameLabel;
    private Sprite previewImage;
    /**
     * The list of choices shared by every row of the same pack, handed to the pick screen.
     */
    private ArrayList balls;
    private TextLabel countLabel;
    private Sprite ballImage;
    
    public BallChoiceItem(final ScrollList list, final BallChoice ball, final ArrayList balls) {
        super(list, 440.0f, 110.0f);
        this.ball = ball;
        this.balls = balls;
        // Starts with no bitmap, because the ball picture is loaded later in refreshPreview.
        this.ballImage = new Sprite(null);
        (this.nameLabel = new TextLabel("", 30.0f, -1, 6.0f, -16777216, list.app.typeface, 300.0f * this.scale)).setPosition(125.0f * this.scale, this.height / 2.0f - 10.0f * this.scale);
        this.previewImage = new Sprite(null);
        this.countLabel = new TextLabel("", 25.0f, -1, 4.0f, -16777216, super.app.typeface);
        // Status must be set before the first draw, since draw uses the icon and caption positions
        // set here.
        this.refreshLabels();
    }
    
    @Override
    public void update(final double n) {
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        super.app.soundManager.play(Sounds.CLICK);
        // Opens the purchase dialog over the current view for this ball.
        super.view.setScreen(new BallPickScreen(super.app, super.state, super.app.currentView, super.list, this.ball, this.balls));
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // Draw order is ball picture, name, status icon, then caption.
        this.ballImage.drawTransformed(canvas);
        this.nameLabel.draw(canvas);
        this.previewImage.drawTransformed(canvas);
        this.countLabel.draw(canvas);
    }
    
    public void refreshPreview() {
        // getImage may tint or blend bitmaps, which is why this runs from the loader thread.
        this.ballImage.setBitmap(this.ball.getBall().getImage());
        // Vertically centers the picture in the 110-unit-high row.
        this.ballImage.setPosition(15.0f * this.scale, this.height / 2.0f - this.ballImage.height / 2.0f);
        this.nameLabel.setText(this.ball.getBall().getName());
    }
    
    /**
     * Chooses one status, in priority order: owned, then locked by level, then a coin price, and
     * otherwise a cash item showing its subtitle.
     */
    public void refreshLabels() {
        final int unlockPrice = this.ball.getPrice();
        if (this.ball.isOwned()) {
            this.previewImage.setBitmap(ItemList.ownedIcon());
            this.countLabel.setText(App.getString2(2131230849));
        }
        else if (this.ball.isLevelLocked(super.state)) {
            this.previewImage.setBitmap(ItemList.lockIcon());
            final int unlockLevel = this.ball.getLimit();
            // When the unlock level is above the top of the level curve, a fixed message is shown
            // instead of "label level".
            if (unlockLevel > PetState.levelCurve.getValue()) {
                this.countLabel.setText(App.getString2(2131230850));
            }
            else {
                this.countLabel.setText(String.valueOf(App.getString2(2131230815)) + " " + unlockLevel);
            }
        }
        else if (unlockPrice >= 0) {
            this.previewImage.setBitmap(ItemList.coinIcon());
            this.countLabel.setText(new StringBuilder(String.valueOf(unlockPrice)).toString());
        }
        else {
            this.previewImage.setBitmap(ItemList.cashIcon());
            this.countLabel.setText(this.ball.context.getSubtitle());
        }
        // The icon sits under the name, and the caption sits to its right, aligned near the icon's
        // bottom.
        this.previewImage.setPosition(this.nameLabel.x, this.nameLabel.y + 20.0f * this.scale);
        this.countLabel.setPosition(this.previewImage.x + this.previewImage.width + 5.0f * this.scale, this.previewImage.y + this.previewImage.height - 2.0f * this.scale);
    }
}
