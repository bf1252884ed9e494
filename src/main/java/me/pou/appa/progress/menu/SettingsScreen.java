/*
 * Scrollable menu that shows the pet's level, level progress, size status and size percent above a
 * list of entries. The constructor computes hasAccount and the four labels once. createItems uses
 * hasAccount to pick the entries, layout places the labels from the list's bounds, and draw paints
 * them over the list. Closing may first prompt for a nickname or retitle the screen.
 */
package me.pou.appa.progress.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SettingsScreen extends ScrollList {
	
	private boolean hasAccount;
	private TextLabel progressLabel;
	private TextLabel statusLabel;
	private TextLabel percentLabel;
	private TextLabel levelLabel;
	
	public SettingsScreen(App app, PetState state, AppView view, Control parent) {
		super(app, state, view, parent, true, App.getString2(R.string.menu));
		// True when there is no session, no currency is cached, or the cached one is current; it
		// controls which items appear.
		hasAccount = app.session.session.equals("") || state.currency == null || state.currency.isCurrent;
		topPadding = 80 * scale;
		
		int level = state.getLevel();
		levelLabel = new TextLabel(App.getString2(R.string.level) + " " + level, 35, 0xFFFFFFFF, 6, 0xFF000000, app.typeface, 220 * scale);
		
		int xpToNextLevel = state.xpForNextLevel();
		// xp counts down the points still needed, so this is the share already earned, e.g. need
		// 200 with 50 still needed gives 75%.
		int progress = (int)(((float)(xpToNextLevel - state.xp) / (float)xpToNextLevel) * 100);
		// When the level equals levelCurve's value, the max-level text replaces the percentage.
		progressLabel = new TextLabel(level == PetState.levelCurve.getValue() ? App.getString2(R.string.max_level) : App.getString2(R.string.progress) + ": " + progress + "%", 24, 0xFF000000, 0, 0, app.typeface, 220 * scale);
		
		int sizeTier = state.getSizeTier();
		
		int sizeLabel;
		// Tier 2 reads Huge, tier 1 reads Tiny, and any other tier reads Average.
		switch(sizeTier) {
		case 2: sizeLabel = R.string.Huge; break;
		case 1: sizeLabel = R.string.Tiny; break;
		default: sizeLabel = R.string.Average;
		}
		statusLabel = new TextLabel(App.getString2(R.string.status) + ": " + App.getString2(sizeLabel), 35, 0xFFFFFFFF, 6, 0xFF000000, app.typeface, 220 * scale);
		statusLabel.setAlign(Paint.Align.RIGHT);
		// Size as a percentage of average: 1.0 gives 100 and an empty label, 0.75 gives 50% and
		// 1.25 gives 150%.
		int percent = (int)((state.size - 0.5f) * 200);
		percentLabel = new TextLabel(percent != 100 ? (percent + "% " + App.getString2(R.string.Average)) : "", 24, 0xFF000000, 0, 0, app.typeface, 220 * scale);
		percentLabel.setAlign(Paint.Align.RIGHT);
	}

	@Override
	protected ArrayList createItems() {
		// With hasAccount the list holds seven entries: achievements, friends, photos, settings,
		// account, outside or home, and help. Without it there are four: achievements, friends,
		// settings and home.
		ArrayList items = new ArrayList();
		items.add(new AchievementsItem(this));
		items.add(new FriendsItem(this));
		if(hasAccount) { items.add(new PhotosItem(this)); }
		items.add(new SettingsItem(this));
		if(hasAccount) {
			items.add(new AccountItem(this));
			// In a RoomView the entry leads outside; elsewhere it leads home.
			if(view instanceof RoomView) { items.add(new OutsideItem(this)); } else { items.add(new HomeItem(this)); }
			items.add(new HelpItem(this));
		} else {
			items.add(new HomeItem(this));
		}
		return items;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		levelLabel.draw(canvas);
		progressLabel.draw(canvas);
		statusLabel.draw(canvas);
		percentLabel.draw(canvas);
	}
	
	@Override
	public void dismiss() {
		// An empty session prompts for a nickname before closing.
		if(app.session.session.equals("")) {
			app.showItemDialogText(new NicknameCallback(this), "");
		} else if(hasAccount) {
			// An empty nickname falls back to the diary text.
			title.setText(app.nickname.equals("") ? (App.getString2(R.string.diary) + " !") : app.nickname);
		}
		super.dismiss();
	}

	@Override
	public void layout() {
		super.layout();
		// These positions depend on the bounds set by super.layout, so it must run first. The
		// right-hand labels are right-aligned and share rows with the left-hand ones, which sit
		// 30*scale apart.
		levelLabel.setPosition(left + largeMargin, top + 110 * scale);
		progressLabel.setPosition(levelLabel.x, levelLabel.y + 30 * scale);
		statusLabel.setPosition(right - largeMargin, levelLabel.y);
		percentLabel.setPosition(statusLabel.x, levelLabel.y + 30 * scale);
	}
}
