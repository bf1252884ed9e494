/*
 * A tap puzzle on a 6x6 tile grid. Each new level, updateGame picks an even-sized centered
 * sub-rectangle and two distinct colors, fills it randomly with both, and stores the smaller color
 * count in pairCounter. isTouchable maps a touch to a cell and flips that tile between the two
 * colors. Once sendFinishResult reports the region uniform, it scores the pair count, pushes the
 * fill bar back and flags a new level. After the first tap, each tick grows the bar, and the
 * player loses when it passes the screen width.
 */
package me.pou.appa.game.colortap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class ColorTapView extends GameView
{
	private static final int ROWS_INITIAL=  6;
	private static final int COLS_INITIAL=  6;
	
	/**
	 * Integer division gives 480/6=80, so each cell is 80*uiScale and the grid is 480*uiScale
	 * square; the height also takes its cell size from COLS_INITIAL.
	 */
	private float gridHeight=(480 / COLS_INITIAL)*uiScale * ROWS_INITIAL;
	private float gridWidth=(480 / COLS_INITIAL)*uiScale * COLS_INITIAL;
	private float cellWidth=((480 / COLS_INITIAL)*uiScale);
	private float cellHeight=cellWidth;
	
	private SpriteFrameCache tileBoard;
	private Paint bgPaint;
	private Paint redPaint;
	private Paint greyPaint;
	
	private TextLabel banner;
	
	private int rows=ROWS_INITIAL;
	private int cols=COLS_INITIAL;
	int tileCount;
	/**
	 * fillGain is added to targetFill each tick, fillCost is removed per pair on a solve, and
	 * currentFill eases toward targetFill.
	 */
	private float fillGain;
	private float fillCost;
	private float targetFill;
	private float currentFill;
	/**
	 * Inclusive row and column bounds of the active region; only tiles inside it are drawn,
	 * tapped, blinked and checked.
	 */
	private int minRow;
	private int maxRow;
	private int minCol;
	private int maxCol;
	private int colorA;
	private int colorB;
	
	private boolean started2;
	private boolean needsNewLevel;
	private boolean showBanner;
	BubbleSprite[] tiles;
	
	private float scale;
	private float barTop2;
	private float barBottom2;
	private float gridLeft;
	private float gridRight;
	private float gridTop;
	private float gridBottom;
	private float scaledCellWidth;
	private float scaledCellHeight;
	private float scaledGridWidth;
	private float scaledGridHeight;
	
	private Counter tapCounter;
	private Counter pairCounter;
	
	public ColorTapView(App app, PetState state, Plot plot)
	{
		super(app, state, plot);
		tileBoard=new SpriteFrameCache(app,state, 8, cellWidth, false, false,false,false,new ColorTapListener(this));
		
		
		tileCount=rows*cols;
		tiles=new BubbleSprite[tileCount];
		int row=0;
		int col=0;
		// Tiles are stored row-major (index = row*cols+col), which the touch mapping and the
		// region scans rely on.
		for(int i=0;i<tileCount;++i)
		{
			tiles[i]=new BubbleSprite(tileBoard, row, col);
			if(++col==cols)
			{
				++row;
				col=0;
			}
		}
		bgPaint=new Paint();
		bgPaint.setColor(0xFF222222);
		redPaint=new Paint();
		redPaint.setColor(0xFFFF0000);
		greyPaint=new Paint();
		greyPaint.setColor(0xFF444444);
		banner=new TextLabel(App.getResString(R.string.drag_to_fill),30,0xFFFFFFFF,6,0xFF000000,app.typeface);
		
		tapCounter=new Counter();
		pairCounter=new Counter();
	}
	// true when every tile of the active region shows the same color
	private boolean sendFinishResult()
	{
		// The region's top-left tile is the reference color, which assumes the region holds at
		// least one tile.
		int targetIndex=minRow*cols+minCol;
		int targetColor=tiles[targetIndex].frameIndex;
		for(int row=minRow;row<=maxRow;++row)
		{
			targetIndex=row*cols;
			for(int col=minCol;col<=maxCol;++col)
			{
				if(tiles[targetIndex+col].frameIndex!=targetColor)
				{
					return false;
				}
			}
		}
		return true;
	}
	@Override
	protected void layoutWidgets()
	{
		super.layoutWidgets();
		gridBottom=height;
		gridTop=gridBottom-gridHeight;
		// If the grid would overlap the top bar it is shrunk uniformly, e.g. height 800,
		// gridHeight 720, topBarHeight 150 gives gridTop 80, so scale=650/720≈0.90 and gridTop
		// becomes 150.
		if(gridTop<topBarHeight)
		{
			scale=(gridBottom-topBarHeight)/(gridBottom-gridTop);
			gridTop=topBarHeight;
		}else scale=1f;
		scaledCellWidth=scale*cellWidth;
		scaledCellHeight=scale*cellHeight;
		scaledGridWidth=scale*gridWidth;
		scaledGridHeight=scale*gridHeight;
		gridLeft=centerX-scaledGridWidth/2;
		gridRight=width-gridLeft;
		
		
		barBottom2=gridTop;
		// The bar fills the strip above the grid and is pushed upward so it stays at least
		// 5*uiScale tall.
		barTop2=Math.min(topBarHeight,barBottom2-(5*uiScale));
		
		float barHeight=barBottom2-barTop2;
		if(showBanner=(barHeight > (uiScale*40)))
		{
			banner.setPosition(15*uiScale, barTop2 + (Math.min(barHeight/2+10*uiScale, 40*uiScale)));
		}		
		// Positions are cell centers in unscaled grid-local units, e.g. col 2 sits at
		// x=2.5*cellWidth; draw applies the translate and scale.
		float y=cellHeight*0.5f;
		int idx=0;
		for(int row=0;row<rows;++row)
		{
			float x=cellWidth*0.5f;
			for(int col=0;col<cols;++col)
			{
				tiles[idx++].setPosition(x,y);
				x+=cellWidth;
			}
			y+=cellHeight;
		}
	}

	@Override
	public void draw(Canvas canvas,float dt)
	{
		canvas.drawRect(0,0,width,height,bgPaint);
		if(currentScreen==null)
		{
			// The red part covers 0..currentFill pixels and grey fills the rest up to the width.
			canvas.drawRect(0,barTop2,currentFill,barBottom2,redPaint);
			canvas.drawRect(currentFill,barTop2,width,barBottom2,greyPaint);
			if(showBanner)
			{
				banner.draw(canvas);
			}
			canvas.save();
			canvas.translate(gridLeft, gridTop);
			if (scale!=1f)
			{
				canvas.scale(scale, scale);
			}
			for(int i=0;i<tileCount;++i)
			{
				BubbleSprite tile=tiles[i];
				if(tile.row>=minRow && tile.row<=maxRow && tile.col>=minCol && tile.col<=maxCol)
				{
					tiles[i].drawTransformed(canvas);
				}
			}
			canvas.restore();
		}
		super.draw(canvas, dt);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		
	}
	@Override
	public boolean isTouchable(float dx, float dy)
	{
		if(super.isTouchable(dx, dy) || currentScreen!=null) return true;
		float localY=dy-gridTop;
		int index;
		// Every tile gets the pointer as its target, with y made grid-local, before any hit test.
		for(int i=0;i<tileCount;++i)
		{
			index=i;
			tiles[index].setTargetPosition(dx,localY);
		}
		if(dx<=gridLeft || dx>=gridRight || dy<=gridTop || dy>=gridBottom) return true;
		// Scaled cell size converts screen to cell, e.g. 170px right of gridLeft with 80px cells
		// gives col 2.
		int col=(int)(((dx-gridLeft)/scaledCellWidth));
		int row=(int)(((dy-gridTop)/scaledCellHeight));
		if(col>maxCol || col<minCol || row>maxRow || row<minRow) return true;

		BubbleSprite tile=tiles[col+(row*cols)];
		if(!started2)
		{
			// The first valid tap starts the bar growing in updateGame.
			started2=true;
			
		}
		app.soundManager.play(Sounds.tap);
		// a tap swaps the tile between the two colors of the level
		int which= tile.frameIndex ==colorA?colorB:colorA;
		
		tile.setFrame(which);

		if(sendFinishResult())
		{
			int pairs=pairCounter.getValue();
			scoreCounter.addValue(pairs);
			scoreText.setText(titleText+": "+scoreCounter.getValue());
			// Bonus is 1+pairs/6 in integer math, e.g. 8 pairs gives 2.
			this.onScoreAdded(1+(pairs/6));
			app.soundManager.play(Sounds.score);
			this.spawnSprite(tile.x,gridTop+tile.y);

			// E.g. 3 pairs with fillCost 10*uiScale pulls the target back 30*uiScale, clamped at
			// 0.
			targetFill-=pairs*fillCost;
			if(targetFill<0) targetFill=0;
			
			needsNewLevel=true;
		}
		return true;
	}
	@Override
	public boolean onSecondPointerMove(float px1, float py1, float px2, float py2, float dx, float dy)
	{
		if(super.onSecondPointerMove(px1, py1, px2, py2, dx, dy) || currentScreen!=null) return true;
		dy=py2-gridTop;
		for(int i=0;i<tileCount;++i)
		{
			tiles[i].setTargetPosition(px2,dy);
		}
		return true;
	}

	@Override
	public void updateGame(double dt)
	{
		if(needsNewLevel)
		{
			needsNewLevel=false;
			tapCounter.increment();
			int rowSpan;
			int colSpan;
			int targetCells;
			do
			{
				// Each span comes out as 2, 4 or 6 (e.g. 6*0.9=5.4 truncates to 5, then rounds up
				// to 6); areas over 16 are redrawn, so a side of 6 only pairs with 2.
				rowSpan=(int) Math.max(2, ROWS_INITIAL*Math.random());
				colSpan=(int) Math.max(2, COLS_INITIAL*Math.random());
				if((rowSpan%2)==1) ++rowSpan;
				if((colSpan%2)==1) ++colSpan;
				targetCells=(rowSpan*colSpan);
			}while(targetCells>16);
			//Random sizes need to be even and aligned with middle
			switch(rowSpan)
			{
				case 2:
					minRow=2;
					maxRow=3;
					break;
				case 4:
					minRow=1;
					maxRow=4;
					break;
				case 6:
					minRow=0;
					maxRow=5;
					break;
			}
			switch(colSpan)
			{
				case 2:
					minCol=2;
					maxCol=3;
					break;
				case 4:
					minCol=1;
					maxCol=4;
					break;
				case 6:
					minCol=0;
					maxCol=5;
					break;
			}
			
			int frames=tileBoard.counter.getValue();
			// colorB is redrawn until it differs, which needs the cache to report at least two
			// frames.
			colorA=(int) (frames*Math.random());
			do
			{
				colorB=(int) (frames*Math.random());
			}while(colorA==colorB);
			int dupsA;
			int dupsB;
			// The fill repeats until both colors appear, so a level never starts already solved.
			do
			{
				dupsA=dupsB=0;
				for (int row = minRow; row <= maxRow; ++row)
				{
					int targetIndex = row * cols;
					for (int col = minCol; col <= maxCol; ++col)
					{
						int value;
						if ((Math.random() < 0.5)) value = colorA;
						else value = colorB;
						tiles[targetIndex + col].setFrame(value);
						if(value==colorA) ++dupsA;
						else ++dupsB;
					}
				}
			}while(dupsA==0 || dupsB==0);
			// E.g. 9 tiles of colorA and 7 of colorB store 7.
			pairCounter.setValue(dupsA<dupsB?dupsA:dupsB);
		}
		for (int row = 0; row < tileCount; ++row)
		{
			BubbleSprite tile=tiles[row];

			if(tile.row>=minRow && tile.row<=maxRow && tile.col>=minCol && tile.col<=maxCol)
			{
				tiles[row].updateBlink(dt);
			}
		}
		if(started2)
		{
			targetFill+=fillGain;
			// currentFill closes a fifth of the gap per tick, e.g. target 100 and current 50 gives
			// 60.
			currentFill+=(targetFill-currentFill)/5;
			if(currentFill>width)
			{
				showResult(false,app.getResources().getString(R.string.you_lose));
			}
		}
	}
	@Override
	protected int getSpriteCount()
	{
		return 4;
	}
	@Override
	protected String getSpriteImagePath()
	{
		return "coin/coin_sm.png";
	}
	@Override
	protected void stopRenderThread()
	{
		super.stopRenderThread();

		started2=false;

		tapCounter.setValue(0);
		// The timer stays off until the next tap, and needsNewLevel makes the next updateGame
		// build a region.
		needsNewLevel=true;
		scoreText.setText(titleText+": 0");

		targetFill=0;
		currentFill=0;
		
		
		fillGain=0.6f*uiScale;
		fillCost=10f*uiScale;
		
		for(int i=0;i<tileCount;++i)
		{
			tiles[i].reset();
		}

	}
}
