/*
 * A path-connecting puzzle on a square grid of 5 to 8 cells a side. Each level, updateGame colors
 * every row as one linked chain and then reshapes the chains by moving endpoints between
 * neighbouring chains. It then blanks every non-endpoint cell, so only endpoint pairs remain.
 * onPointerMove extends the dragged path into adjacent cells, using spreadColor to cut links it
 * crosses or backtracks over. releaseDrag commits the live links through saveLinks and wins when
 * every cell has saved links. The fill bar drains once dragging starts and is refilled on each
 * win; the player loses when it empties.
 */
package me.pou.appa.game.connect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class ConnectView extends GameView
{
	private float gridHeight;
	private float gridWidth;
	private float cellWidth;
	private float cellHeight;
	
	private SpriteFrameCache tileBoard;
	private Paint bgPaint;
	private Paint greenPaint;
	private Paint greyPaint;
	
	private TextLabel banner;
	private int rows=5;
	private int cols=5;
	private float fillGain;
	private float fillCost;
	private float targetFill;
	private float currentFill;
	private boolean timerStarted;
	private boolean needsNewLevel;
	/**
	 * The cell the current drag ends on; it is null between drags, and selectedColor is then -1.
	 */
	private ConnectCell selectedCell;
	private int selectedColor;
	
	private float scale;
	private float barTop3;
	private float barBottom3;
	private float gridLeft;
	private float gridRight;
	private float gridTop;
	private float gridBottom;
	private float scaledCellWidth;
	private float scaledCellHeight;
	private float scaledGridWidth;
	private float scaledGridHeight;
	private boolean showBanner;
	private String levelLabel;
	
	private Counter moveCounter;
	/**
	 * The row count the cells were last built for; it starts at 0, so the first rebuildGrid
	 * builds.
	 */
	private int lastSize;
	ConnectCell[] cells;
	/**
	 * Indexed by frame index, it holds the endpoint a path of that color was last started from.
	 */
	private ConnectCell[] cellByColor;
	int cellCount;
	private ArrayList endpoints;

	public ConnectView(App app, PetState state, Plot plot)
	{
		super(app, state, plot);
		rebuildGrid(false);
		
		bgPaint=new Paint();
		bgPaint.setColor(0xFF222222);
		greenPaint=new Paint();
		greenPaint.setColor(0xFF00FF00);
		greyPaint=new Paint();
		greyPaint.setColor(0xFF444444);
		banner=new TextLabel(App.getResString(R.string.drag_to_fill),30,0xFFFFFFFF,6,0xFF000000,app.typeface);
		levelLabel=App.getResString(R.string.level_c);
		
		moveCounter=new Counter();
	}
	private void sendFinishResult()
	{
		// Places each cell at its center in unscaled grid-local units, row-major.
		float y=cellHeight*0.5f;
		int idx=0;
		for(int row=0;row<rows;++row)
		{
			float x=cellWidth*0.5f;
			for(int col=0;col<cols;++col)
			{
				cells[idx++].setPosition(x,y);
				x+=cellWidth;
			}
			y+=cellHeight;
		}
	}
	// follows the live links of one color, unlinking the chain from check onwards
	private void spreadColor(int idColor,ConnectCell start,int dirIgnore,ConnectCell check,boolean saved,boolean remove,boolean remove2,boolean remove3)
	{
		// The dir values record the arrival side, so the walk never steps back over the link it
		// came through. With remove false, the chain is cut from the link into check onward; with
		// remove true, check is kept and the cut starts after it. remove3 keeps saved flags and
		// colors.
		ConnectCell next=null;
		int newDir=0;
		if(start.topLink && dirIgnore!=1)
		{
			next=cells[(start.row-1)*cols+start.col];
			newDir=3;
		}else if(start.rightLink && dirIgnore!=2)
		{
			next=cells[(start.row)*cols+start.col+1];
			newDir=4;
		}else if(start.bottomLink && dirIgnore!=3)
		{
			next=cells[(start.row+1)*cols+start.col];
			newDir=1;
		}else if(start.leftLink && dirIgnore!=4)
		{
			next=cells[(start.row)*cols+start.col-1];
			newDir=2;
		}

		if(next!=null && next.frameIndex==idColor)
		{
			if(next==check)
			{
				if(!remove)
				{
					unlinkCells(start,next,remove3);
					if(!remove3 && !next.endpoint)
					{
						next.frameIndex=-1;
					}
				}
				saved=true;
			}else if(saved)
			{
				unlinkCells(start,next,remove3);
				if(!remove3 && !next.endpoint)
				{
					next.frameIndex=-1;
				}
			}
			spreadColor(idColor,next,newDir,check,saved,remove,remove2,remove3);
		}
	}
	private boolean isAdjacent(ConnectCell a, ConnectCell b)
	{
		// True only for orthogonal neighbours; diagonals and the same cell are false.
		int dirX=Math.abs(a.row-b.row);
		int dirY=Math.abs(a.col-b.col);
		return (dirX==1 && dirY==0)||(dirX==0 && dirY==1);
	}
	private void unlinkCells(ConnectCell a,ConnectCell b,boolean keepSaved)
	{
		if(a.row>b.row)
		{
			b.bottomLink=false;
			a.topLink=false;
			if(!keepSaved)
			{
				b.savedBottom=false;
				a.savedTop=false;
			}
		}else if(a.row<b.row)
		{
			a.bottomLink=false;
			b.topLink=false;
			if(!keepSaved)
			{
				a.savedBottom=false;
				b.savedTop=false;
			}
		}
		if(a.col>b.col)
		{
			b.rightLink=false;
			a.leftLink=false;
			if(!keepSaved)
			{
				b.savedRight=false;
				a.savedLeft=false;
			}
		}else if(a.col<b.col)
		{
			a.rightLink=false;
			b.leftLink=false;
			if(!keepSaved)
			{
				a.savedRight=false;
				b.savedLeft=false;
			}
		}
	}
	private void linkCells(ConnectCell a,ConnectCell b,boolean keepSaved)
	{
		if(a.row>b.row)
		{
			b.bottomLink=true;
			a.topLink=true;
			if(!keepSaved)
			{
				b.savedBottom=true;
				a.savedTop=true;
			}
		}else if(a.row<b.row)
		{
			a.bottomLink=true;
			b.topLink=true;	
			if(!keepSaved)
			{
				a.savedBottom=true;
				b.savedTop=true;
			}
		}
		if(a.col>b.col)
		{
			b.rightLink=true;
			a.leftLink=true;
			if(!keepSaved)
			{
				b.savedRight=true;
				a.savedLeft=true;
			}
		}else if(a.col<b.col)
		{
			a.rightLink=true;
			b.leftLink=true;
			if(!keepSaved)
			{
				a.savedRight=true;
				b.savedLeft=true;
			}
		}
	}
	private void rebuildGrid(boolean doLayout)
	{
		// The build is skipped when the row count is unchanged, so levels of the same size reuse
		// the same cells.
		if(lastSize==rows) return;
		lastSize=rows;
		// Cell size uses integer division, e.g. 480/7=68, so a 7x7 grid is 476*uiScale wide.
		cellWidth=((480 / cols)*uiScale);
		cellHeight=cellWidth;
		gridWidth=cellWidth * cols;
		gridHeight=cellWidth * rows;
		tileBoard=new SpriteFrameCache(app,gameState, 8, cellWidth, true, false,false,false,new ConnectListener(this));
		cellCount=rows*cols;
		cells=new ConnectCell[cellCount];
		int row=0;
		int col=0;
		for(int i=0;i<cellCount;++i)
		{
			cells[i]=new ConnectCell(tileBoard, row, col);
			if(++col==cols)
			{
				++row;
				col=0;
			}
		}
		if(doLayout) layoutWidgets();
	}
	@Override
	protected void layoutWidgets()
	{
		super.layoutWidgets();
		gridBottom=height;
		gridTop=gridBottom-gridHeight;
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
		
		
		barBottom3=gridTop;
		barTop3=Math.min(topBarHeight,barBottom3-(5*uiScale));
		
		float barHeight=barBottom3-barTop3;
		if(showBanner=(barHeight > (uiScale*40)))
		{
			banner.setPosition(15*uiScale, barTop3 + (Math.min(barHeight/2+10*uiScale, 40*uiScale)));
		}
		sendFinishResult();
	}

	@Override
	public void draw(Canvas canvas,float dt)
	{
		canvas.drawRect(0,0,width,height,bgPaint);
		if(currentScreen==null)
		{
			canvas.drawRect(0,barTop3,currentFill,barBottom3,greenPaint);
			canvas.drawRect(currentFill,barTop3,width,barBottom3,greyPaint);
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
			for(int i=0;i<cellCount;++i)
			{
				cells[i].drawTransformed(canvas);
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
	public void updateGame(double dt)
	{
		if(needsNewLevel)
		{
			needsNewLevel=false;
			moveCounter.increment();
			int moves=moveCounter.getValue();
			scoreText.setText(levelLabel+" "+moves);
			// The counter counts levels: levels 1-20 use 5x5, 21-40 6x6, 41-60 7x7, and 8x8 after
			// that.
			if(moves<=20)
			{
				rows=5;
				cols=5;
			}else if(moves<=40)
			{
				rows=6;
				cols=6;
			}else if(moves<=60)
			{
				rows=7;
				cols=7;
			}else
			{
				rows=8;
				cols=8;
			}
			rebuildGrid(true);
			
			// This re-places the cells, because rebuildGrid only lays out when it actually
			// rebuilds.
			sendFinishResult();
			ConnectCell cell;
			for(int i=0;i<cellCount;++i)
			{
				cell=cells[i];
				cell.reset();
			}
			
			int frames=tileBoard.counter.getValue();
			
			this.endpoints=new ArrayList(rows*2);
			cellByColor=new ConnectCell[frames];
			//draw some lines
			
			ArrayList colors=new ArrayList(rows);
			// Each row gets a distinct color, so the loop needs at least rows frames to finish.
			for (int row = 0; row < rows; ++row)
			{
				int color;
				do
				{
					color=(int) (frames*Math.random());
				}while(colors.contains(color));
				colors.add(color);

				int firstIdx =row * cols;
				int lastIdx;
				for (int col = 0; col < cols; ++col)
				{
					lastIdx=firstIdx+col;

					cell=cells[lastIdx];
					cell.setFrame(color);

					if (col == 0 || col ==cols-1)
					{
						endpoints.add(cell);
						cell.endpoint=true;
					}else
					{
						cell.endpoint=false;
					}
					if (col > 0)
					{
						// Only saved links are set here; they describe the hidden solution chain
						// along the row.
						cell.savedLeft=true;
					}
					if (col < cols-1)
					{
						cell.savedRight=true;
					}
				}
			}
			ConnectCell next;
			ConnectCell test;
			ConnectCell test2;
			// E.g. a 5x5 grid gets 500 random reshaping attempts.
			int loops=rows*100;
			int len,dir;
			
			for(int i=0;i<loops;++i)
			{
				next=null;
				
				// Neighbours are checked up, down, left, right, and the first endpoint found is
				// used.
				cell=(ConnectCell) endpoints.get((int) (Math.random()*endpoints.size()));
				//check neighbours
				if(cell.row>0)
				{
					next=cells[(cell.row-1) * cols +cell.col];
					if(!next.endpoint) next=null;
				}
				if(next==null && cell.row<rows-1)
				{
					next=cells[(cell.row+1) * cols +cell.col];
					if(!next.endpoint) next=null;
				}
				if(next==null && cell.col>0)
				{
					next=cells[(cell.row) * cols +cell.col-1];
					if(!next.endpoint) next=null;
				}
				if(next==null && cell.col<cols-1)
				{
					next=cells[(cell.row) * cols +cell.col+1];
					if(!next.endpoint) next=null;
				}
				if(next==null) continue;//no neighbouring endpoint
				
				//walk the saved chain to measure its length
				len=1;
				dir=0;
				test=cell;
				test2=null;
				while(test!=null)
				{
					// The walk starts at the chosen endpoint; test2 ends up as the chain's next
					// cell after it, and len counts the chain's cells.
					if(test.savedTop && dir!=1)
					{
						dir=3;
						test=cells[(test.row-1) * cols +test.col];
					}else if(test.savedBottom && dir!=3)
					{
						dir=1;
						test=cells[(test.row+1) * cols +test.col];
					}else if(test.savedRight && dir!=2)
					{
						dir=4;
						test=cells[(test.row) * cols +test.col+1];
					}else if(test.savedLeft && dir!=4)
					{
						dir=2;
						test=cells[(test.row) * cols +test.col-1];
					}else test=null;
					if(test!=null)
					{
						if(test2==null) test2=test;
						++len;
					}
				}
				if(len<=3 || test2==null) continue;//chain must be long enough to give up its end
				//detach this endpoint from its chain
				unlinkCells(cell,test2,false);
				
				//attach it to the neighbouring endpoint and take its color
				linkCells(next,cell,false);
				// The cell adopts the neighbour's color and extends that chain, while it stays in
				// endpoints.
				cell.setFrame(next.frameIndex);
				
				//the next cell of the old chain becomes its endpoint
				test2.endpoint=true;
				// The donor chain keeps len-1 cells, so with len>3 it stays at least 3 long.
				endpoints.add(test2);
				
				//the neighbour is no longer an endpoint
				next.endpoint=false;
				endpoints.remove(next);
			}
			for(int i=0;i<cellCount;++i)
			{
				cell=cells[i];
				cell.reset();
			}
			selectedCell=null;
			selectedColor=-1;
			// Non-endpoints are blanked so only endpoint pairs show; their colors are what drags
			// start from.
			for(int i=0;i<cellCount;++i)
			{
				cell=cells[i];

				if(!cell.endpoint)
				{
					cell.frameIndex=-1;
				}
			}

			// Larger grids drain slower and refill more, e.g. 5x5 drains 0.05*uiScale per tick and
			// a win adds 5*2.4=12*uiScale.
			switch(rows)
			{
				case 5:
					fillCost=0.05f*uiScale;
					fillGain=2.4f*uiScale;
					break;
				case 6:
					fillCost=0.04f*uiScale;
					fillGain=2.4f*uiScale;
					break;
				case 7:
					fillCost=0.03f*uiScale;
					fillGain=2.57f*uiScale;
					break;
				default:
					fillCost=0.02f*uiScale;
					fillGain=2.7f*uiScale;
					break;
			}
		}
		for (int i=0;i<cellCount;++i)
		{
			cells[i].updateBlink(dt);
		}
		if(timerStarted)
		{
			targetFill-=fillCost;
			currentFill+=(targetFill-currentFill)/5;
			// The bar starts full at width from stopRenderThread and loses once it eases down to
			// 0.
			if(currentFill<=0)
			{
				showResult(false,app.getResources().getString(R.string.you_lose));
			}
		}
	}

	@Override
	public void onPointerMove(float dx, float dy)
	{
		if(currentScreen==null)
		{
			float localY=dy-gridTop;
			int index;
			ConnectCell cell;
			for(int i=0;i<cellCount;++i)
			{
				index=i;
				// Every cell gets the pointer as its target, with y made grid-local, even when
				// outside the grid.
				cells[index].setTargetPosition(dx,localY);
			}
			
			if(dx<=gridLeft || dx>=gridRight || dy<=gridTop || dy>=gridBottom) return;
			
			int col=(int)(((dx-gridLeft)/scaledCellWidth));
			int row=(int)(((dy-gridTop)/scaledCellHeight));
			cell=cells[col+row*cols];

			int id=cell.frameIndex;
			
			// A drag must begin on a colored cell; on a blank cell nothing is selected.
			if(selectedCell==null)
			{
				if(id>-1)
				{
					ConnectCell check=cellByColor[id];
					if(check!=null)
					{
						
						// Starting on an endpoint cuts the whole old path from the stored start
						// endpoint. Starting mid-path keeps the path up to this cell and cuts the
						// rest.
						if(cell.endpoint)
						{
							spreadColor(check.frameIndex,check,0,null,true,false,false,false);
						}else
						{
							spreadColor(check.frameIndex,check,0,cell,false,true,false,false);
						}
					}
					selectedCell=cell;
					selectedColor=id;
					
					if(cell.endpoint) cellByColor[id]=cell;
				}
			}else
			{
				// The move is accepted only to a different adjacent cell that is not an endpoint
				// or has the dragged color.
				if(cell!=selectedCell && isAdjacent(cell,selectedCell) && (!cell.endpoint || id==selectedColor))
				{
					// A path that has reached the other endpoint of its color accepts no further
					// moves.
					if(selectedCell.endpoint && selectedCell!=cellByColor[selectedColor]) return;
					boolean isColor=id==selectedColor;

					if(id>-1)
					{
						ConnectCell check=cellByColor[id];
						// Reaching the matching endpoint just links it. Stepping onto own color
						// backtracks, cutting after that cell. Crossing another color cuts that
						// color's chain at this cell, keeping saved flags, before the cell is
						// recolored.
						if(isColor && cell.endpoint && cell!=check)
						{
							linkCells(selectedCell,cell,true);
						}else spreadColor(check.frameIndex,check,0,cell,cell==check,isColor,isColor,!isColor);
					}
					if(!isColor)
					{
						cell.setFrame(selectedColor);
						linkCells(selectedCell,cell,true);
					}
					selectedCell=cell;
				}
			}
			if(!timerStarted) timerStarted=true;
		}
	}
	@Override
	protected boolean releaseDrag(float dx, float dy)
	{
		if(super.releaseDrag(dx, dy) || currentScreen!=null) return true;
		if(selectedCell==null) return true;

		if(selectedCell.endpoint)
		{
			// Ending on an endpoint other than the start endpoint of this color counts as a
			// completed connection.
			ConnectCell first=cellByColor[selectedColor];
			if(first!=null && (selectedCell!=first))
			{
				selectedCell.showHappy();
				first.showHappy();
				app.soundManager.play(Sounds.connect);
			}
		}
		boolean sendResult=true;
		ConnectCell cell;
		for(int i=0;i<cellCount;++i)
		{
			cell=cells[i];
			// Live links are committed; non-endpoint cells left without saved links lose their
			// color.
			cell.saveLinks();
			
			if(!cell.endpoint && !cell.hasSavedLinks())
			{
				cell.frameIndex=-1;
			}
			if(cell.frameIndex>-1 && cell.hasSavedLinks())
			{
				cell.highlight();
			}else
			{
				cell.unhighlight();
				if(cell.endpoint && cell.happy)
				{
					cell.showIdle();
				}
			}
		}
		// The level is won only when every cell, endpoints included, has saved links.
		for(int i=0;i<cellCount;++i)
		{
			if(!cells[i].hasSavedLinks())
			{
				sendResult=false;
			}
		}
		if(sendResult)
		{
			scoreCounter.addValue(1);
			this.onScoreAdded(2);
			app.soundManager.play(Sounds.score);
			this.spawnSprite(selectedCell.x,gridTop+selectedCell.y);
			// E.g. 6 rows with fillGain 2.4*uiScale adds 14.4*uiScale, capped at width.
			targetFill+=rows*fillGain;
			if(targetFill>width) targetFill=width;
			needsNewLevel=true;
		}
		selectedCell=null;
		selectedColor=-1;
		return true;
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

		scoreText.setText(levelLabel+" 1");
		
		// The bar starts full; zeroing moveCounter makes the next generated level level 1.
		currentFill=targetFill=width;
		cols=0;
		rows=0;
		timerStarted=false;
		moveCounter.setValue(0);
		needsNewLevel=true;
	}
}
