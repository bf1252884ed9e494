/*
 * Result panel for Sudoku that shows the finished time, any new best time and a button that cycles
 * the difficulty. In challenge mode the constructor takes host.score as the finished time in
 * seconds, stores it as the best when it wins, and remembers the difficulty at the finish. The
 * finish time and bonus appear only while the selected difficulty still matches that starting one.
 * Tapping the difficulty button advances SudokuProgress's difficulty, which changes what getBest
 * and getTitle return, so the title and best-time text are refreshed right after.
 */
package me.pou.appa.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.game.GameHost;
import me.pou.appa.game.GamePanel;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.TextLabel;

public class SudokuStatusBar extends GamePanel {
	private int difficulty, startDifficulty, startLevel;
	private SudokuProgress game;
	private boolean showBonus;
	private TextLabel statusLabel, titleLabel, bonusLabel;
	private RoundedLabel difficultyButton;
	
	public SudokuStatusBar(App app, PetState state, AppView parent, Plot game, GameHost host) {
		super(app, state, parent, game, host);
		this.game=(SudokuProgress)game;
		difficulty=this.game.difficulty.getValue();
		float panelWidth=230f * scale;
		difficultyButton = new RoundedLabel(this.game.getTitle(), 27, 0xFF4EF5FF, app.typeface, getPanelWidth());
		
		if (isChallenge) {
			startDifficulty=difficulty;
			startLevel=host.score;
			titleLabel=new TextLabel(AppUtils.formatDuration(startLevel), 45, 0xFFFFFFFF,
					6, 0xFF000000, app.typeface, panelWidth);
			titleLabel.setAlign(Paint.Align.CENTER);
			int best=this.game.getBest();
			
			// The finished time from host.score is stored as the new best when no best exists yet
			// or it is faster.
			if (best == 0 || startLevel < best) {
				this.game.recordProgress(startLevel);
				// Marks the pet state as changed so the new best time gets saved.
				state.dirtyFlag=true;
			}
			
			// The bonus needs an earlier best to beat, so a first-ever time is recorded but not
			// announced.
			if (best > 0 && startLevel < best) {
				showBonus=true;
				bonusLabel=new TextLabel(App.getString2(R.string.label_newbestscore),
						30, 0xFF42FB2F, 5, 0xFF000000, app.typeface, panelWidth);
				bonusLabel.setAlign(Paint.Align.CENTER);
			}
		}
		
		statusLabel=new TextLabel("", 30, 0xFFFFFFFF, 6, 0xFF000000, app.typeface, panelWidth);
		statusLabel.setAlign(Paint.Align.CENTER);
		layoutTexts();
	}
	
	/**
	 * On the finishing difficulty, the best-time line is blanked when the best equals the finish
	 * time, which is the case just after a new best. For example, an old best of 300 and a finish
	 * of 250 leave a best of 250 and an empty line. On other difficulties the line shows whenever
	 * a best exists.
	 */
	private void layoutTexts() {
		int best=game.getBest();
		
		if (isChallenge && difficulty == startDifficulty) {
			statusLabel.setText(best != startLevel ? App.getString2(R.string.label_besttime)
					+ ": " + AppUtils.formatDuration(best) : "");
		} else {
			statusLabel.setText(best > 0 ? App.getString2(R.string.label_besttime)
					+ ": " + AppUtils.formatDuration(best) : "");
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		difficultyButton.draw(canvas);
		
		if (isChallenge && difficulty == startDifficulty) {
			titleLabel.draw(canvas);
			
			if (showBonus) {
				bonusLabel.draw(canvas);
			} else {
				statusLabel.draw(canvas);
			}
		} else {
			statusLabel.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		if (super.onTouch(x, y)) {
			return false;
		}
		
		if (difficultyButton.containsPoint(x, y)) {
			app.soundManager.playSound(Sounds.click);
			difficulty=game.nextDifficulty();
			difficultyButton.setText(game.getTitle());			
			layoutTexts();
		}

		return false;
	}
	
	@Override
	protected float getPanelWidth() {
		return 210f * scale;
	}

	@Override
	public void layout() {
		super.layout();
		
		float effectiveHeight = bottom - top;
		// The vertical anchor for the texts sits slightly higher when a reward is pending.
		float y = top + effectiveHeight * (app.hasPendingReward() ? 0.55f : 0.58f);
		
		if (isChallenge) {
			titleLabel.setPosition(centerX, y);
			
			if (showBonus) {
				bonusLabel.setPosition(centerX, titleLabel.y + 35 * scale);
			}
		}
		
		// The status line sits 50 * scale below the anchor, and the bonus line sits 35 * scale
		// below the title.
		statusLabel.setPosition(centerX, y + 50f * scale);
		
		if (coinBonus > 0) {
			coinIcon.setPosition(centerX - coinIcon.width - 10f * scale,
					top + effectiveHeight * 0.34f);
			super.bonusLabel.setPosition(centerX, coinIcon.y + coinIcon.height - 5f * scale);
		}
		
		// The play button is pinned to the right edge, and the difficulty button sits at the left,
		// vertically centred on the play button.
		playButton.setLeft(right - left - playButton.width);
		difficultyButton.setPosition(left, playButton.getCenterY()
				- difficultyButton.height / 2);
	}
}
