/*
 * List row for one user summary, showing an optional avatar, the name, a numeric line and a star
 * icon, with a divider along its bottom edge. The avatar is fetched asynchronously and appears
 * once AvatarLoadedCallback sets it. Clicking another user's row opens that user's profile.
 */
package me.pou.appa.game.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.sound.Sounds;
import me.pou.appa.server.UserSummary;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ScoreRow extends Element {
	private TextLabel nameLabel;
	private TextLabel scoreLabel;
	Sprite avatar;
	private UserSummary summary;
	private Sprite starIcon;
	private Paint divider;
	
	public ScoreRow(ScrollList list, UserSummary summary) {
		super(list, 440, 100);
		this.summary = summary;
		
		// An empty title skips the bitmap request, so the row draws without an avatar.
		if (!summary.title.equals(""))
			list.app.session.loadBitmap(summary.title, new AvatarLoadedCallback(this));
		
		this.nameLabel = new TextLabel(summary.name, 28, 0xFFFFFFFF, 6, 0xFF000000, list.app.typeface);
		this.nameLabel.setPosition(110 * scale, this.height / 2);
		// The second line sits 30 scaled units below the name and shows visitCount as text.
		this.scoreLabel = new TextLabel("" + summary.visitCount, 20, 0xFF000000, 6, 0xFFFFFFFF, list.app.typeface);
		this.scoreLabel.setPosition(this.nameLabel.x, this.nameLabel.y + 30 * scale);
		// The icon file name gets an "L" suffix when liked and an "R" when muted; with both flags
		// it is star_smLR.png.
		this.starIcon = new Sprite(AppUtils.loadImage("icons/star_sm" + (summary.isLiked ? "L" : "") + (summary.isMuted ? "R" : "") + ".png"));
		// Pinned to the right edge with a 15-unit margin.
		this.starIcon.snapTo(this.width - 15 * scale - this.starIcon.width, 30 * scale);
		
		this.divider = new Paint();
		this.divider.setColor(0xFF333333);
	}
	
	@Override
	public void update(double delta) {
	}
	
	@Override
	public void onClick(float x, float y) {
		// The current user's own row neither opens a profile nor shows the star icon.
		if (!this.summary.isCurrent) {
			app.soundManager.play(Sounds.click);
			app.session.openProfile(this.summary.id);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (this.avatar != null)
			this.avatar.drawTransformed(canvas);
		
		this.nameLabel.draw(canvas);
		this.scoreLabel.draw(canvas);
		
		if (!this.summary.isCurrent)
			starIcon.drawTransformed(canvas);
		
		canvas.drawLine(0, this.height, this.width, this.height, this.divider);
	}
}
