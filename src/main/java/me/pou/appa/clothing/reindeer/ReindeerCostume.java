/*
 * Dresses the figure as a reindeer: the constructor loads nose, ear and horn sprites and sizes an
 * oval head, and draw layers them around the body outline built by Clothing.updatePath. Ears and
 * horns move with 0.4 of the figure's offset, while the head and nose move with all of it. The
 * body color is fixed here, and setFillColor afterwards recolors only the head.
 */
package me.pou.appa.clothing.reindeer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class ReindeerCostume extends Clothing
{
	private RectF headBounds;
	private Paint headFill;
	private Paint headStroke;
	private float bodyOffset;

	private Paint accentPaint;
	private Sprite nose;
	private Sprite rightEar;
	private Sprite leftEar;
	private Sprite rightHorn;
	private Sprite leftHorn;
	
	public ReindeerCostume (App app, Avatar figure, PetState player)
	{
		super(app, figure, player);
		// Calls the base version directly because this class's override sets only headFill, so
		// this is the one place fillPaint, the body color, gets set.
		super.setFillColor(0xffcc6600);
		super.setStrokeColor(0xff4c2600);
		float r = Avatar.getHandOffset()*2.3f*scale;
		float eyeR = Avatar.getFootOffset()*1.1f*scale;
		float offset = -Avatar.getHipOffset()*scale;
		// Oval head centred on x = 0, 2r wide and 2·eyeR tall, with its centre raised by the hip
		// offset.
		this.headBounds = new RectF(-r, offset-eyeR, r, offset+eyeR);
		this.headFill = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.headStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.headStroke.setStyle(Paint.Style.STROKE);
		this.headStroke.setStrokeWidth(2*scale);
		this.headStroke.setColor(0xff4c2600);
		this.nose = new Sprite(AppUtils.loadImage("outfits/reindeer/nose.png"));
		this.nose.snapTo(-11*scale, -50*scale);
		this.nose.enableFiltering();
		this.accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.accentPaint.setColor(0xfffdc58a);
		this.bodyOffset = 70*scale;
		Bitmap ear = AppUtils.loadImage("outfits/reindeer/ear.png");
		this.rightEar = new Sprite(ear);
		this.rightEar.snapTo(60*scale, -150*scale);
		this.rightEar.enableFiltering();
		this.leftEar = new Sprite(ear);
		this.leftEar.setScale(-1,1);
		// Mirrors the right ear about x = 0: at scale 1 with an ear width of 40, x becomes -60 -
		// 40 = -100.
		this.leftEar.snapTo(-rightEar.x-leftEar.width, rightEar.y);
		this.leftEar.enableFiltering();
		Bitmap horn = AppUtils.loadImage("outfits/reindeer/horn.png");
		this.rightHorn = new Sprite(horn);
		this.rightHorn.snapTo(30*scale, -225*scale);
		this.rightHorn.enableFiltering();
		this.leftHorn = new Sprite(horn);
		this.leftHorn.setScale(-1,1);
		this.leftHorn.snapTo(-rightHorn.x-leftHorn.width, rightHorn.y);
		this.leftHorn.enableFiltering();
	}

	@Override
	public float getTopEdge()
	{
		// Takes the smaller of the body edge and the horn's y value, so the horn can raise the
		// reported top edge.
		return Math.min(super.getTopEdge(), this.leftHorn.y);
	}
	/**
	 * Until this is called, headFill keeps Paint's default black.
	 */
	@Override
	public void setFillColor(int color)
	{
		this.headFill.setColor(color);
	}
	@Override
	public void draw (Canvas c)
	{
		c.save();
		// Shifting by only 0.4 of the figure offset makes the ears and horns lag behind the head,
		// which gets the full offset below.
		c.translate(figure.offsetX*0.4f, figure.offsetY*0.4f);
		this.leftEar.drawTransformed(c);
		this.rightEar.drawTransformed(c);
		this.leftHorn.drawTransformed(c);
		this.rightHorn.drawTransformed(c);
		c.restore();
		updatePath(c);
		c.drawPath(outline, fillPaint);
		c.drawPath(outline, strokePaint);
		c.save();
		// The accent is the body outline shrunk to 75% width and 60% height. The translate runs
		// after the scale, so its 70·scale drop becomes 42·scale on screen.
		c.scale(0.75f, 0.6f);			
		c.translate(0, bodyOffset);
		c.drawPath(outline, accentPaint);
		c.restore();
		c.save();
		c.translate(figure.offsetX, figure.offsetY);
		c.drawOval(headBounds, headFill);
		c.drawOval(headBounds, headStroke);
		this.nose.drawTransformed(c);
		c.restore();
		if (alpha > 0)
		c.drawPath(outline, this.texturePaint);
	}
}
