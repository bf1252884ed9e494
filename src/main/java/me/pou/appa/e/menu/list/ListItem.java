/*
 * One row of a user list. It shows an optional thumbnail, the name, the like count and a star
 * icon, with a divider line along its bottom. The thumbnail arrives later through IconLoader,
 * which fills the package-visible thumbnail field. A click either hands the summary to the folder
 * callback or opens the user by id. Rows for the current user ignore clicks and hide the star.
 */
package me.pou.appa.e.menu.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class ListItem extends Element {
	
	/**
	 * This stays null until IconLoader receives a non-null bitmap, so draw must check it.
	 */
	Sprite thumbnail;
	private UserSummary item;
	private UserCallback folder;
	private TextLabel nameLabel;
	private TextLabel likesLabel;
	private Sprite starIcon;
	private Paint linePaint;

	public ListItem(ScrollList list, UserSummary item, UserCallback folder) {
		super(list, 440, 100);
		this.item = item;
		this.folder = folder;
		// An empty title skips the bitmap request entirely. Otherwise the title is the key handed
		// to loadBitmap.
		if (!item.title.equals(""))
			list.app.session.loadBitmap(item.title, new IconLoader(this));
		nameLabel = new TextLabel(item.name, 28, Color.WHITE, 6, Color.BLACK, list.app.typeface);
		nameLabel.setPosition(110 * scale, height / 2f);
		likesLabel = new TextLabel(item.likeCount + " likes", 20, Color.BLACK, 6, Color.WHITE, list.app.typeface);
		// The like count sits 30 scaled units below the name, sharing its x position.
		likesLabel.setPosition(nameLabel.x, nameLabel.y + 30 * scale);
		// The file name is built from the flags, e.g. liked and muted gives icons/star_smLR.png,
		// and neither gives icons/star_sm.png.
		starIcon = new Sprite(AppUtils.loadImage("icons/star_sm" + (item.isLiked ? "L" : "") + (item.isMuted ? "R" : "") + ".png"));
		// Right-aligns the star with a 15-unit scaled margin from the row's right edge.
		starIcon.snapTo(width - 15 * scale - starIcon.width, 30 * scale);
		linePaint = new Paint();
		linePaint.setColor(0xFF333333);
	}

	@Override
	public void update(double dts) {
	}

	@Override
	public void onClick(float x, float y) {
		// The current user's own row plays no sound and does nothing.
		if (!item.isCurrent) {
			app.soundManager.play(Sounds.CLICK);
			// With a folder, the summary goes to that callback instead of opening the user.
			if (null != folder)
				folder.onUser(item);
			else
				app.session.openUser(item.id);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (null != thumbnail)
			thumbnail.drawTransformed(canvas);
		nameLabel.draw(canvas);
		likesLabel.draw(canvas);
		if (!item.isCurrent)
			starIcon.drawTransformed(canvas);
		// The divider runs along the bottom edge, at y equal to height.
		canvas.drawLine(0, height, width, height, linePaint);
	}

}
