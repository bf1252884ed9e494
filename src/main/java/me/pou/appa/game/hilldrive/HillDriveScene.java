/*
 * Adds two rounded labels, one on each side of the play button, to the game panel. The left label
 * posts a section whose callback opens the car menu, and the right label opens the terrain list.
 * The labels are drawn after the base panel, and they are hit-tested only when the base panel did
 * not take the touch.
 */
package me.pou.appa.game.hilldrive;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.game.GameHost;
import me.pou.appa.game.GamePanel;
import me.pou.appa.games.Plot;
import me.pou.appa.games.terrain.TerrainListScreen;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.RoundedLabel;

public class HillDriveScene extends GamePanel {
    private RoundedLabel leftLabel;
    private RoundedLabel rightLabel;

    public HillDriveScene(App app, PetState state, AppView view, Plot plot, GameHost parent) {
        super(app, state, view, plot, parent);
        this.leftLabel = new RoundedLabel(App.getString2(2131231086), 27, BallColors.ballColor(3), app.typeface, this.getPanelWidth());
        this.rightLabel = new RoundedLabel(App.getString2(2131231097), 27, BallColors.ballColor(5), app.typeface, this.getPanelWidth());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.leftLabel.draw(canvas);
        this.rightLabel.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // This method returns true only when one of the labels handles the touch.
        if (!super.onTouch(x, y)) {
            if (this.leftLabel.containsPoint(x, y)) {
                this.app.soundManager.play(Sounds.click);
                this.app.postSectionWithCallback(5, 3, this.state, new HillDriveOutsideCallback(this));
                return true;
            }
            if (this.rightLabel.containsPoint(x, y)) {
                this.app.soundManager.play(Sounds.click);
                this.view.setScreen(new TerrainListScreen(this.app, this.state, this.view, this, this.game));
                return true;
            }
        }
        return false;
    }

    @Override
    protected float getPanelWidth() {
        // Each label gets a third of the view width after 50 scaled pixels are taken off; a width
        // of 1080 at scale 2 gives (1080-100)/3 ≈ 326.7 px.
        return (this.view.width - 50.0F * this.scale) / 3.0F;
    }

    @Override
    public void layout() {
        super.layout();
        // super.layout runs first, so playButton already has its place when both labels are
        // centered on it vertically. The right label's right edge sits largeMargin inside the
        // panel's right edge.
        this.leftLabel.setPosition(this.largeMargin, this.playButton.getCenterY() - this.leftLabel.height / 2.0F);
        this.rightLabel.setPosition(this.right - this.largeMargin - this.rightLabel.width, this.playButton.getCenterY() - this.rightLabel.height / 2.0F);
    }

}
