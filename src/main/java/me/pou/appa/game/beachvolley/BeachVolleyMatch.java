/*
 * Extends the generic game panel with a tappable difficulty label that cycles the stored
 * difficulty, and lays out the title, the coin bonus and that label within the panel's bounds.
 * Touches the parent panel does not consume go to the label, and each tap advances the shared
 * BeachVolleyDifficulty and relabels it.
 */
package me.pou.appa.game.beachvolley;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.game.GameHost;
import me.pou.appa.game.GamePanel;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Pre-match panel showing the difficulty selector and, when isChallenge is set, a title with the
 * level value.
 */
public class BeachVolleyMatch extends GamePanel {
	private BeachVolleyDifficulty gameState;
	/**
	 * Difficulty at construction in challenge mode; the title is drawn only while currentLevel
	 * still equals it.
	 */
	private int startLevel;
	private int currentLevel;
	private RoundedLabel difficultyLabel;
	private TextLabel titleLabel;
	
	public BeachVolleyMatch(App app, PetState state, AppView view, Plot gameState, GameHost gameHost) {
		super(app, state, view, gameState, gameHost);
		
		this.gameState = (BeachVolleyDifficulty)gameState;
		this.currentLevel = this.gameState.getDifficultyLevel();
		
		this.difficultyLabel = new RoundedLabel(this.gameState.getDifficultyName(), 27, 0xFF4EF5FF,
			app.typeface, getPanelWidth());
		
		float titleWidth = 230 * scale;
		
		if (isChallenge) {
			this.startLevel = this.currentLevel;
			// In challenge mode gameHost.payload must be a Level, or the cast throws.
			this.titleLabel = new TextLabel(gameHost.message + " - " + ((Level)gameHost.payload).value,
				45, 0xFFFFFFFF, 6, 0xFF000000, app.typeface, titleWidth);
			
			this.titleLabel.setAlign(Paint.Align.CENTER);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		this.difficultyLabel.draw(canvas);
		
		// Once the player changes difficulty the challenge title is hidden; three taps cycle back
		// to the start level and show it again.
		if (isChallenge && this.currentLevel == this.startLevel)
			this.titleLabel.draw(canvas);
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		if (!super.onTouch(x, y)) {
			if (this.difficultyLabel.containsPoint(x, y)) {
				app.soundManager.play(Sounds.click);

				this.currentLevel = this.gameState.nextDifficulty();
				this.difficultyLabel.setText(this.gameState.getDifficultyName());
			}
		}
		
		return false;
	}
	
	@Override
	protected float getPanelWidth() {
		return 210 * scale;
	}
	
	@Override
	public void layout() {
		super.layout();
		
		float height = bottom - top;
		// When a reward is pending, the title and coin row sit higher: 0.46 and 0.54 of the height
		// instead of 0.49 and 0.59.
		boolean maj = app.hasPendingReward();
		
		if (isChallenge)
			titleLabel.setPosition(centerX, height * (maj ? 0.46f : 0.49f) + top);
		
		if (coinBonus > 0) {
			// Centres the icon, a 10-unit gap and the bonus text as one row: its left edge is
			// centerX minus half their combined width.
			coinIcon.snapTo(centerX - (coinIcon.width + 10 * scale + bonusLabel.getTextWidth()) / 2, height * (maj ? 0.54f : 0.59f) + top);
			bonusLabel.setPosition(coinIcon.x + coinIcon.width + 10 * scale, coinIcon.y + coinIcon.height - 5 * scale);
		}

		// Left-aligns the label with the panel and centres it vertically on the play button.
		difficultyLabel.setPosition(left, playButton.getCenterY() - difficultyLabel.height / 2);
	}
}
