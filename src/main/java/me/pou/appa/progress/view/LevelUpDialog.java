/*
 * Dialog that displays a new level number, a coin reward, a close button and a button that shares
 * the level-up as text. The constructor builds every sprite and label from the given level and
 * reward and plays the level-up sound at once. layout positions everything from the current
 * bounds, and draw paints the items in a fixed order. onTouch handles only the close and share
 * buttons.
 */
package me.pou.appa.progress.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

public class LevelUpDialog extends Control {
	
	/**
	 * Kept for the share text, where it replaces each '#' in the template.
	 */
	private int level;
	
	private Sprite closeButton;
	private TextLabel titleLabel;
	private MultiLineText messageLabel;
	private Sprite levelIcon;
	private TextLabel levelLabel;
	private TextLabel coinLabel;
	private Sprite coinIcon;
	private MultiLineText extraPanel;
	private RoundedLabel ctaButton;
	
	public LevelUpDialog(App app, PetState state, AppView view, Control parent, int level, int coinReward) {
		super(app, state, view, parent, true);
		this.level = level;
		closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
		
		titleLabel = new TextLabel(App.getString2(R.string.level_up_), 35, 0xFFFFFFFF, 8, 0xFF000000, app.typeface, 360 * scale);
		
		messageLabel = new MultiLineText(App.getString2(R.string.level) + " " + level + " !", 260 * scale, Layout.Alignment.ALIGN_NORMAL, 35, 0xFFFFFF00, 6, 0xFF970179, app.typeface);
		
		levelIcon = new Sprite(AppUtils.loadImage("achievements/Level.png"));
		levelLabel = new TextLabel(level + "", 35, 0xFFFFFF00, 8, 0xFF000000, app.typeface);
		levelLabel.setAlign(Paint.Align.CENTER);
		
		coinLabel = new TextLabel(coinReward + "", 35, 0xFFFFFF00, 5, 0xFF000000, app.typeface);
		coinIcon = new Sprite(AppUtils.loadImage("coin/coin_sm.png"));
		
		ctaButton = new RoundedLabel(App.getString2(R.string.announce_level_) + "!", 30, 0xFF46FF46, app.typeface);
		
		app.soundManager.play(Sounds.LEVEL_UP);
	}
	
	@Override
	public void update(double delta) {
		//nothing to do here.
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
		//nothing to do here.
	};

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		closeButton.drawTransformed(canvas);
		titleLabel.draw(canvas);
		levelIcon.drawTransformed(canvas);
		levelLabel.draw(canvas);
		messageLabel.draw(canvas);
		coinIcon.drawTransformed(canvas);
		coinLabel.draw(canvas);
		if(extraPanel != null) {
			extraPanel.draw(canvas);
		}
		ctaButton.draw(canvas);
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		// The close check comes first, so a touch over both buttons closes the dialog; any other
		// touch returns false to report it unhandled.
		if(closeButton.checkTouch(x, y, false)) {
			app.soundManager.play(Sounds.CLICK);
			// Without a parent, the view's screen is cleared instead of set back to the parent.
			if(parent != null) {
				this.view.setScreen(parent);
			} else {
				this.view.clearScreen();
			}
		} else if(ctaButton.containsPoint(x, y)) {
			app.soundManager.play(Sounds.CLICK);
			app.shareText(App.getString2(R.string.level_up_) + " #Pou!", App.getString2(R.string.i_just_leveled_up_to_level_replace_).replace("#", level + "") + " #Pou");
		} else {
			return false;
		}
		return true;
	};

	@Override
	public void onRelease() {} //nothing to do here.

	@Override
	public void onDrag(float x, float y) {} //nothing to do here.
	
	@Override
	public void layout() {
		super.layout();
		float width = right - left;
		float height = bottom - top;
		// ar is height over width in landscape and App.aspectRatio otherwise; mmy scales
		// smallMargin by it.
		float ar = width > height ? height / width : App.aspectRatio;
		float mmy = smallMargin * ar;
		closeButton.snapTo(this.right - largeMargin - closeButton.width, top + smallMargin);
		titleLabel.setPosition(30 * scale, top + 50 * scale);
		levelIcon.snapTo(titleLabel.x, top + 12 * smallMargin);
		levelLabel.setPosition(levelIcon.x + (levelIcon.width / 2), levelIcon.y + (40 * 2) * scale);
		messageLabel.setPosition(levelIcon.x + levelIcon.width + (largeMargin), levelIcon.y);
		
		// The coin row takes the smaller y of two candidates. For example, with top 0, height 800,
		// mmy 10, scale 1 and smallMargin 10, the first is 400+75+20 = 495. If the icon ends at
		// 300 and the message at 350, the second is 350+90 = 440, so y is 440.
		coinLabel.setPosition(centerX, Math.min(top + (height / 2) + (7.5f * mmy) + (10 * 2) * scale, Math.max(levelIcon.y + levelIcon.height, messageLabel.y + messageLabel.getHeight()) + 9 * smallMargin));
		// The coin icon ends 10*scale left of centerX, where the label is placed, and sits
		// 25*scale above the label's y.
		coinIcon.snapTo(centerX - (10 * scale) - coinIcon.width, coinLabel.y - (12.5f * 2) * scale);
		
		// In portrait with App.aspectRatio at least 1.3, the button sits 6 smallMargins above the
		// bottom; otherwise it sits 3 mmy above it.
		ctaButton.setPosition(centerX - ctaButton.width / 2, bottom - (!(App.aspectRatio < 1.3f) && !(width > height) ? (6 * smallMargin) : (mmy * 3)) - ctaButton.height);
	}
}
