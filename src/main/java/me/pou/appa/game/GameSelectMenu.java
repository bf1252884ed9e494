/*
 * Menu offering two pulsing choices below a title and a wrapped text block: one drawn with the
 * lamp's lit image, the other with potion 4's image. Touching either switches a room view to a
 * state number directly, or posts that number to the app from any other view. The second choice
 * also leads to launchGame, which calls potionItems.add with 4 or 8 when that entry is found and
 * otherwise opens the potion list. titleBlock is created only in layout, so draw needs layout to
 * have run first.
 */
package me.pou.appa.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.potions.Potion;
import me.pou.appa.store.potions.PotionList;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class GameSelectMenu extends Control {
    protected TextLabel titleLabel;
    protected MultiLineText titleBlock;
    private Sprite roomSprite;
    private Sprite gamesSprite;

    public GameSelectMenu(App app, PetState owner, AppView view) {

        super(app, owner, view, null, true);
        titleLabel = new TextLabel(app.getResources().getString(R.string.plays), 40, Color.WHITE, 8, Color.RED, app.typeface);
        titleLabel.setAlign(Paint.Align.CENTER);

        roomSprite = new Sprite(owner.lamps.lamp.getOnBitmap(app));
        roomSprite.setPulsing(true);
        roomSprite.enableFiltering();

        // The cast assumes the owner's potion list returns a Potion for 4.
        gamesSprite = new Sprite(((Potion) owner.potions.findById(4)).loadImage(app));
        gamesSprite.setPulsing(true);
        gamesSprite.enableFiltering();
    }

    final void launchGame() {

        // 4 is tried before 8. After either add, the current view is cast to RoomView to refresh
        // its fun colour, so these branches assume the current view is a room.
        if(state.potionItems.findById(4) != null) {
            state.potionItems.add(4);
            ((RoomView) app.currentView).updateFunColor();
        }

        else if(state.potionItems.findById(8) != null) {
            state.potionItems.add(8);
            ((RoomView) app.currentView).updateFunColor();
        }

        else {
            // With neither entry found, the potion list opens on the current view with no parent.
            app.currentView.setScreen(new PotionList(app, state, app.currentView, null));
        }
    }

    @Override
    public void update(double delta) {
        // Both sprites advance their pulse every frame.
        roomSprite.updatePulse(delta);
        gamesSprite.updatePulse(delta);
    }

    @Override
    public void setBounds(float touchX1, float touchY1, float touchX2, float touchY2) { }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        titleLabel.draw(canvas);
        titleBlock.draw(canvas);
        roomSprite.drawTransformed(canvas);
        gamesSprite.drawTransformed(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {

        if(roomSprite.checkTouch(x, y, false)) {

            app.soundManager.play(Sounds.click);

            // In a room the state changes in place and this menu is cleared. Elsewhere, 5 goes to
            // postSectionCallback with no follow-up action.
            if(view instanceof RoomView) {
                ((RoomView) view).setState(5);
                view.clearScreen();
            }

            else {
                app.postSectionCallback(5, state, null);
            }

            return true;
        }
		
		else if(gamesSprite.checkTouch(x, y, false)) {

            app.soundManager.play(Sounds.click);

            if(view instanceof RoomView) {
                ((RoomView) view).setState(3);
                view.clearScreen();
                launchGame();
            }

            else {
                // Outside a room, launchGame travels inside a LaunchCallback instead of being
                // called here.
                app.postSectionCallback(3, state, new LaunchCallback(this));
            }

            return true;
        }

        return false;
    }

    @Override
    public void onRelease() { }

    @Override
    public void onDrag(float dx, float dy) { }

    @Override
    public void layout() {

        // Bounds come from the view on every layout: they start below the top bar and span its
        // full width. Because left is 0, centerX is simply half the width.
        top = view.topBarHeight;
        bottom = view.height;
        left = 0;
        right = view.width;
        float width = this.right - this.left;
        float height = this.bottom - this.top;
        centerX = width / 2;
        titleLabel.setPosition(centerX, this.top + height * 0.15f);
        // Rebuilt on every layout so the text wraps within the width minus largeMargin on each
        // side.
        titleBlock = new MultiLineText(app.getResources().getString(R.string.plays_block), width - largeMargin * 2,
                Layout.Alignment.ALIGN_CENTER, 35, Color.WHITE, 5, Color.BLACK, app.typeface);
        titleBlock.setPosition(largeMargin, titleLabel.y + scale * 20);
        // The sprites sit side by side, 40*scale apart around the centre, at 68% of the height.
        // With width 720 and scale 1, the room sprite ends at x 340 and the other begins at 380.
        // The second sprite copies the first's y.
        roomSprite.snapTo(centerX - scale * 20 - roomSprite.width, top + height * 0.68f);
        gamesSprite.snapTo(centerX + scale * 20, roomSprite.y);
    }
}
