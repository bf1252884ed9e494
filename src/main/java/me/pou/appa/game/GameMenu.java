/*
 * Menu for a game view with up to four stacked buttons and a corner icon. The constructor decides
 * once whether the secondary button exists, and draw, onTouch and layout adapt to that. Touches
 * are tested in a fixed order, and the first hit plays the click sound and performs its action.
 */
package me.pou.appa.game;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;

public class GameMenu extends Control {
    private RoundedLabel playButton;
    private RoundedLabel editButton;
    private RoundedLabel secondaryButton;
    private RoundedLabel exitButton;
    /**
     * Positioned at the top-left corner; touching it opens the plot list.
     */
    protected Sprite iconSprite;

    public GameMenu(App app, PetState owner, GameView view) {

        super(app, owner, view, null, true);

        playButton = new RoundedLabel(App.getString2(R.string.play), 30, 0xFF00FF00, app.typeface);
        editButton = new RoundedLabel(App.getString2(R.string.edit), 30, 0xFF4EF5FF, app.typeface);

        // The secondary button exists only before the game starts or in single-player; draw, onTouch
        // and layout all null-check it.
        if(!view.isStarted() || view.isSinglePlayer()) {
            secondaryButton = new RoundedLabel(App.getString2(R.string.players_button), 30, 0xFFFFFF00, app.typeface);
        }

        exitButton = new RoundedLabel(App.getString2(R.string.exit), 30, 0xFFFF5858, app.typeface);
        iconSprite = new Sprite(AppUtils.loadImage("icons/games.png"));
    }

    @Override
    public void update(double delta) { }

    /**
     * Bounds are ignored; positions come only from layout.
     */
    @Override
    public void setBounds(float x1, float y1, float x2, float y2) { }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        playButton.draw(canvas);
        editButton.draw(canvas);

        if(secondaryButton != null) {
            secondaryButton.draw(canvas);
        }

        exitButton.draw(canvas);
        iconSprite.drawTransformed(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {

        // Play only clears the view's current screen; no game method is called here.
        if(playButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            view.clearScreen();
            return true;
        }

        else if(editButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            // This menu becomes the parent of the settings screen.
            view.setScreen(new SettingsMenu(app, state, view, this));
            return true;
        }

        else if(secondaryButton != null && secondaryButton.containsPoint(x, y)) {

            app.soundManager.play(Sounds.click);

            // Once the game has started the button restarts it; before that it calls
            // updateFullnessColor instead.
            if(((GameView)view).isStarted()) {
                ((GameView)view).restartGame();

            } else {
                ((GameView)view).updateFullnessColor();
            }

            return true;
        }

        else if(exitButton.containsPoint(x, y)) {
            // Exit plays the sound and calls updateHealthColor on the game view, nothing more.
            app.soundManager.play(Sounds.click);
            ((GameView) view).updateHealthColor();
            return true;
        }

        else if(iconSprite.checkTouch(x, y, false)) {
            // The icon is checked last, so a touch overlapping a button goes to the button.
            app.soundManager.play(Sounds.click);
            view.setScreen(new PlotListScreen(app, state, view, this, null));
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

        super.layout();

        // The first button starts steps*scale above centerY, and each next one sits 90*scale below
        // the previous top. With scale 1, four buttons put the tops at centerY -170, -80, +10 and
        // +100. Three buttons put them at -125, -35 and +55, keeping the stack near the centre
        // either way.
        float steps = (float) (secondaryButton != null ? 170 : 125);
        float spacing = 90 * scale;

        playButton.setPosition(centerX - playButton.width / 2, centerY - steps * scale);
        editButton.setPosition(centerX - editButton.width / 2, playButton.getTop() + spacing);

        if(secondaryButton != null) {

            secondaryButton.setPosition(centerX - secondaryButton.width / 2, editButton.getTop() + spacing);
            exitButton.setPosition(centerX - exitButton.width / 2, secondaryButton.getTop() + spacing);

        } else {
            exitButton.setPosition(centerX - exitButton.width / 2, editButton.getTop() + spacing);
        }

        // Fixed offset from the control's top-left corner, scaled like the buttons.
        iconSprite.snapTo(left + 15 * scale, top + 10 * scale);
    }
}
