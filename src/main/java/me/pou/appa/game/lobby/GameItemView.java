/*
 * A 440 by 100 list row for one game item. It shows the opponent's name, the item's status title
 * in its status colour, an optional profile picture loaded in the background, and a divider line.
 * Clicking the row asks the session to open the game, and GameItemClickCallback then shows the
 * board.
 */
package me.pou.appa.game.lobby;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class GameItemView extends Element
{
	/**
	 * Package-visible so the callbacks can read the item and set the picture after the bitmap
	 * arrives.
	 */
	GameItem item;
	Sprite picture;
	
	private TextLabel scoreText, detailText;
	private Paint linePaint;
	private float lineY;

	public GameItemView(ScrollList list, GameItem item)
	{
		super(list, 440f, 100f);
		this.item = item;
		UserSummary user = item.profile;
		
		//photo
		if(!user.title.equals(""))
			list.app.session.loadBitmap(user.title, new GameItemImageCallback(this));
		
		//labels
		scoreText = new TextLabel(user.name, 28f, Color.WHITE, 6f, 0xff000000, list.app.typeface);
		scoreText.setPosition(110f * scale, height / 2);
		
		detailText = new TextLabel(item.getTitle(), 20f, item.getColor(), 6f, 0xff000000, list.app.typeface);
		// The status line sits 30 scaled units below the name.
		detailText.setPosition(scoreText.x, scoreText.y + 30f * scale);
		
		linePaint = new Paint();
		linePaint.setColor(0xff333333);
		// The divider is drawn one scaled unit above the row's bottom edge.
		lineY = height - scale;
	}

	@Override
	public void update(double timespan)
	{
	}
	
	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		app.session.openGame(item, new GameItemClickCallback(this));
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(picture != null)
			picture.drawTransformed(canvas);
		
		scoreText.draw(canvas);
		detailText.draw(canvas);
		
		canvas.drawLine(0, lineY, width, lineY, linePaint);
	}
}
