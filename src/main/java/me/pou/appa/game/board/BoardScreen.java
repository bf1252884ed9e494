/*
 * Shows a rows-by-columns board of Tiles in a scroll list for one move of a line game, where
 * winLength same-coloured cells in a row form a group. The constructor restores cell values from
 * the item's savedState JSON, and createItems turns them into Tiles. onCellClicked places the
 * player's piece. The next or surrender button then builds a copy of the GameItem holding the
 * outcome. saveAndSubmit encodes the cells and submits that copy, and BoardFinishCallback or
 * BoardRetryCallback takes over afterwards. isLocked blocks input while a submit is pending or
 * when it is not the player's turn.
 */
package me.pou.appa.game.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class BoardScreen extends ScrollList
{
	/**
	 * cellCount is rows*cols. Cells are stored row-major, so row r, column c sits at index
	 * r*cols+c, and each neighbour lookup below relies on this.
	 */
	protected int cols, rows, cellCount, winLength, stepIndex;
	protected Sprite player1Image, player2Image, ownImage;
	protected Tile[] cells;
	protected int cellSize;
	protected GameItem gameItem;
	/**
	 * hasWinner comes from the last clearGroups run after a click. canRetry is true only right
	 * after a piece was placed on an empty cell, and it gates the next button. loadFailed makes
	 * dismiss leave the screen.
	 */
	protected boolean hasWinner, canRetry, isLocked, loadFailed;
	/**
	 * cellValues holds 0 for empty, or 1 or 2 for a player. cellColors maps each value to a
	 * translucent tint: blue for the local player and red for the opponent.
	 */
	protected int cellValues[], cellColors[];
	
	protected TextLabel titleText;
	protected Sprite surrenderButton, nextButton;

	public BoardScreen(App app, PetState state, AppView view, Control parent, String title, int rows, int columns, int winLength, int stepIndex, final GameItem gameItem)
	{
		super(app, state, view, parent, true, title);
		
		this.rows = rows;
		this.cols = columns;
		this.cellCount = rows * columns;
		this.winLength = winLength;
		this.stepIndex = stepIndex;
		this.gameItem = gameItem;
		// The board can be edited only while the item is full, meaning not finished and
		// filledCount equals player. Otherwise the buttons are never created, and touches are
		// swallowed.
		isLocked = !gameItem.isFull();
		
		if(gameItem.isPlayable())
		gameItem.board.palms.increment();
		
		bottomPadding = scale * 70f;
		itemSpacing = 0;
		
		// Cell width in unscaled units uses integer division of 450 by the column count. For
		// example, 7 columns gives 64, which is then multiplied by scale.
		cellSize = 450 / columns;
		float size = cellSize * scale;
		float halfSize = size / 2f;
		
		player1Image = new Sprite(null);
		player1Image.enableFiltering();
		
		player2Image = new Sprite(null);
		player2Image.enableFiltering();
		
		Sprite ghostImage;
		
		// The local player's sprite gets the rendered pet picture. The other sprite starts as a
		// hidden icon until BoardImageCallback supplies the opponent's bitmap.
		if(gameItem.player == 1)
		{
			ownImage = player1Image;
			ghostImage = player2Image;
		}
		else
		{
			ownImage = player2Image;
			ghostImage = player1Image;
		}
		
		ownImage.setBitmap(AppUtils.renderSprite(app, app.state, 110, 110, 0.294f, 55f, 72.3f));
		ownImage.fitToBox(size, size);
		ownImage.setPosition(halfSize, halfSize);
		
		ghostImage.setBitmap(AppUtils.loadImage("pou/icon100.png"));
		ghostImage.setAlpha(0);
		ghostImage.fitToBox(size, size);
		ghostImage.setPosition(halfSize, halfSize);
		
		// The profile title is used as the image source, and only when it is non-empty.
		if(!gameItem.profile.title.equals(""))
		app.session.loadBitmap(gameItem.profile.title, new BoardImageCallback(this, ghostImage, size, halfSize));
		
		titleText = new TextLabel(gameItem.getTitle(), 30f, gameItem.getColor(), 6f, 0xff000000, app.typeface);
		titleText.setAlign(Paint.Align.CENTER);
		
		if(!isLocked)
		{
			surrenderButton = new Sprite(AppUtils.loadImage("icons/surrender.png"));
			nextButton = new Sprite(AppUtils.loadImage("icons/next_green.png"));
			nextButton.enableFiltering();
		}
		
		cellValues = new int[cellCount];
		cellColors = new int[3];
		cellColors[0] = Color.TRANSPARENT;
		cellColors[1] = gameItem.player == 1 ? 0x6600aaff : 0x66ff0000;
		cellColors[2] = gameItem.player == 2 ? 0x6600aaff : 0x66ff0000;
		
		//check existing state
		if(gameItem.savedState != null && !gameItem.savedState.equals(""))
		{
			// The saved state must match the board size and hold one digit per cell in pI. For
			// example, a 6x7 board needs 42 characters. A size mismatch, a length mismatch or any
			// parse error sets loadFailed.
			try
			{
				JSONObject json = new JSONObject(gameItem.savedState);
				
				if(json.getInt("nR") != rows || json.getInt("nC") != columns)
					loadFailed = true;
				else
				{
					String savedValues = json.getString("pI");
					
					if(savedValues.length() != cellCount)
						loadFailed = true;
					else
					{
						for(int i = 0; i < cellCount; i++)
							cellValues[i] = Integer.parseInt("" + savedValues.charAt(i));
					}
				}
			}
			catch(Exception ex)
			{
				loadFailed = true;
			}
		}
	}
	
	/**
	 * Locks the board and writes each cell's color value, in index order, as the pI string along
	 * with nR and nC. It stores that JSON on the given item and submits it. The lock stops a
	 * second submit while one is pending. Any exception unlocks the board and shows a toast.
	 */
	void saveAndSubmit(GameItem item)
	{
		try
		{
			if(!isLocked)
			{
				isLocked = true;
				
				String cellSet = "";
				
				for(int i = 0; i < cellCount; i++)
					cellSet += cells[i].color;
				
				JSONStringer stringer = new JSONStringer()
				.object()
				.key("nR").value(rows)
				.key("nC").value(cols)
				.key("pI").value(cellSet);
				
				stringer.endObject();
				
				item.savedState = stringer.toString();
				
				app.session.submitGame(item, new BoardFinishCallback(this, item), new BoardRetryCallback(this, item));
			}
		}
		catch(Exception ex)
		{
			app.postToast("Oups! Error occured...");
			isLocked = false;
		}
	}

	/**
	 * Flood-fills same-colour cells along one line, using selected to avoid visiting a cell twice.
	 */
	private void collectHorizontal(Tile cell, CellGroup group)
	{
		// Recursion stops at the board edge, at empty cells (color 0) and at cells of another
		// colour. clearGroups clears the flag before each scan.
		if(!cell.selected && cell.color > 0 && cell.color == group.color)
		{
			group.cells.add(cell);
			cell.selected = true;
			
			if(cell.column > 0)
			collectHorizontal(cells[cell.row * cols + (cell.column - 1)], group);
			
			if(cell.column < cols - 1)
			collectHorizontal(cells[cell.row * cols + (cell.column + 1)], group);
		}
	}
	
	/**
	 * Same walk as collectHorizontal, but up and down a column, with revealed as the visited flag.
	 */
	private void collectVertical(Tile cell, CellGroup group)
	{
		if(!cell.revealed && cell.color > 0 && cell.color == group.color)
		{
			group.cells.add(cell);
			cell.revealed = true;
			
			if(cell.row > 0)
			collectVertical(cells[(cell.row - 1) * cols + cell.column], group);
			
			if(cell.row < rows - 1)
			collectVertical(cells[(cell.row + 1) * cols + cell.column], group);
		}
	}
	
	/**
	 * Same walk along the top-left to bottom-right diagonal, with highlighted as the visited flag.
	 */
	private void collectDiagonal(Tile cell, CellGroup group)
	{
		if(!cell.highlighted && cell.color > 0 && cell.color == group.color)
		{
			group.cells.add(cell);
			cell.highlighted = true;
			
			if(cell.row > 0 && cell.column > 0)
			collectDiagonal(cells[(cell.row - 1) * cols + (cell.column - 1)], group);
			
			if(cell.row < rows - 1 && cell.column < cols - 1)
			collectDiagonal(cells[(cell.row + 1) * cols + (cell.column + 1)], group);
		}
	}
	
	/**
	 * Same walk along the top-right to bottom-left diagonal, with locked as the visited flag.
	 */
	private void collectAntiDiagonal(Tile cell, CellGroup group)
	{
		if(!cell.locked && cell.color > 0 && cell.color == group.color)
		{
			group.cells.add(cell);
			cell.locked = true;
			
			if(cell.row > 0 && cell.column < cols - 1)
			collectAntiDiagonal(cells[(cell.row - 1) * cols + (cell.column + 1)], group);
			
			if(cell.row < rows - 1 && cell.column > 0)
			collectAntiDiagonal(cells[(cell.row + 1) * cols + (cell.column - 1)], group);
		}
	}

	/**
	 * Builds one Tile per cell in row-major order from cellValues. Each Tile gets its tint, the
	 * matching player sprite (null when empty) and whether the board is unlocked. The cells array
	 * is filled in the same pass, so index lookups match list order.
	 */
	@Override protected ArrayList createItems()
	{
		cells = new Tile[cellCount];
		ArrayList list = new ArrayList();
		
		for(int i = 0; i < rows; i++)
		{
			for(int j = 0; j < cols; j++)
			{
				int index = i * cols + j;
				int cellValue = cellValues[index];
				Tile cell = new Tile(this, cellSize, i, rows, j, cols, cellValue, cellColors[cellValue], cellValue == 0 ? null : (cellValue == 1 ? player1Image : player2Image), !isLocked);
				list.add(cell);
				cells[index] = cell;
			}
		}
		
		return list;
	}
	
	@Override
	public void update(double timespan)
	{
		super.update(timespan);
		// nextButton exists only on an unlocked board, hence the null check.
		if(nextButton != null)
		nextButton.updatePulse(timespan);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		
		titleText.draw(canvas);
		
		// Buttons are drawn only on an unlocked board, and the next button only after a placement.
		if(!isLocked)
		{
			surrenderButton.drawTransformed(canvas);
			
			if(canRetry)
			nextButton.drawTransformed(canvas);
		}
	}
	
	/**
	 * First calls updateVisibleRange, which resets every tile and the next button. An empty cell
	 * then gets the player's value, tint and sprite, and the board is checked for groups. Clicking
	 * a filled cell only turns the next button off.
	 */
	public void onCellClicked(final Tile thisCell)
	{
		if(!isLocked)
		{
			updateVisibleRange();
			
			if(thisCell.color == 0)
			{
				thisCell.dim();
				thisCell.setContent(gameItem.player, cellColors[gameItem.player], ownImage);
				// clearGroups scans the whole board, so this is true for any line of winLength or
				// more, not only lines through this cell.
				hasWinner = clearGroups();
				if(hasWinner)
				app.soundManager.play(Sounds.win);
				
				canRetry = true;
				nextButton.setPulsing(true);
			}
			else
			{
				canRetry = false;
				nextButton.setPulsing(false);
			}
		}
	}
	
	/**
	 * Touches that the scroll list does not consume go to the buttons. A locked board swallows
	 * them and returns true.
	 */
	@Override
	public boolean onTouch(final float x, final float y)
	{
		if(!super.onTouch(x, y))
		{
			if(isLocked)
			return true;
			
			if(surrenderButton.checkTouch(x, y, false))
			{
				app.soundManager.play(Sounds.click);
				updateVisibleRange();
				
				int emptyCount = 0;
				for(int i = 0; i < cellCount; i++)
					if(cells[i].color == 0)
						emptyCount++;
				
				// Surrender counts as expensive once at least half the board is filled. For
				// example, a 42-cell board with 21 or fewer empty cells is expensive, and the
				// dialog then adds the ranked restart message.
				boolean isExpensive = emptyCount <= cellCount / 2;
				
				app.showTextDialog(app.getString(R.string.msgSurrender), app.getString(R.string.msgWillSurrender) + (isExpensive ? (" " + app.getString(R.string.msgRankedGameRestart)) : ""),
						new BoardRestartCallback(this, isExpensive));
			}
			else
			{
				if(canRetry)
				{
					if(nextButton.checkTouch(x, y, false))
					{	
						app.soundManager.play(Sounds.click);
						
						GameItem item = new GameItem(gameItem);
						
						// With no line yet, the outcome depends on the empty cells left. None
						// finishes the game. Exactly one is filled with the opponent's value and
						// checked for a line. More than one passes the turn on through
						// filledCount.
						if(!hasWinner)
						{
							int emptyCount = 0;
							Tile lastEmptyCell = null;
							
							for(int i = 0; i < cellCount; i++)
							{
								if(cells[i].color == 0)
								{
									emptyCount++;
									if(lastEmptyCell == null)
										lastEmptyCell = cells[i];
								}
							}
							
							if(emptyCount == 0)
							{
								item.finished = true;
							}
							else if(emptyCount == 1)
							{
								int newColor = item.player == 1 ? 2 : 1;
								lastEmptyCell.color = newColor;
								// This local shadows the field, so the screen's hasWinner is not
								// changed here.
								boolean hasWinner = clearGroups();
								
								if(hasWinner)
								{	
									item.finished = true;
									item.winner = newColor;
									item.turnStep = stepIndex;
								}
								else
								{
									item.finished = true;
								}
							}
							else
							{
								// filledCount is set to the other player's number: 2 when player
								// is 1, and 1 otherwise.
								item.filledCount = 1;
								
								if(item.player == 1)
								item.filledCount = 2;
							}
						}
						else
						{
							// Any line on the board at this point ends the game with the local
							// player as winner.
							item.finished = true;
							item.winner = item.player;
						}
						
						saveAndSubmit(item);
					}
				}
			}
			
			return false;
		}
		
		return false;
	}
	
	@Override
	public void dismiss()
	{
		// After a failed restore, the screen shows an error toast and returns to its parent
		// instead of dismissing normally.
		if(loadFailed)
		{
			app.postToast("Oups! Error occured!");
			view.setScreen(parent);
		}
		else
		super.dismiss();
	}
	
	/**
	 * Calls reset on every tile and clears canRetry and the next button's pulse. It is used before
	 * each placement, before surrender and when a retry is declined.
	 */
	protected void updateVisibleRange()
	{
		for(int i = 0; i < cellCount; i++)
			cells[i].reset();
		
		canRetry = false;
		nextButton.setPulsing(false);
	}
	
	/**
	 * Scans every filled cell in four directions and collects runs of one colour. Each run of at
	 * least winLength is dimmed, and the method returns whether any run was found. Each direction
	 * has its own visited flag, so a cell already in a horizontal run can still start a vertical
	 * one. For example, with winLength 4 the row 1,1,1,1,0,2 yields one horizontal group and
	 * returns true.
	 */
	protected boolean clearGroups()
	{
		boolean didGroup = false;
		ArrayList groups = new ArrayList();
		
		//reset states for check
		for(int i = 0; i < cellCount; i++)
		{
			Tile check = cells[i];
			check.locked = false;
			check.highlighted = false;
			check.revealed = false;
			check.selected = false;
		}
		
		for(int i = 0; i < rows; i++)
		{
			int baseIndex = i * cols;
			
			for(int j = 0; j < cols; j++)
			{
				Tile check = cells[baseIndex + j];
				
				if(check.color > 0)
				{	
					if(!check.selected)
					{
						CellGroup group = new CellGroup();
						group.color = check.color;
						collectHorizontal(check, group);
						
						if(group.cells.size() >= winLength)
							groups.add(group);
					}
					
					if(!check.revealed)
					{
						CellGroup group = new CellGroup();
						group.color = check.color;
						collectVertical(check, group);
						
						if(group.cells.size() >= winLength)
							groups.add(group);
					}
					
					if(!check.highlighted)
					{
						CellGroup group = new CellGroup();
						group.color = check.color;
						collectDiagonal(check, group);
						
						if(group.cells.size() >= winLength)
							groups.add(group);
					}
					
					if(!check.locked)
					{
						CellGroup group = new CellGroup();
						group.color = check.color;
						collectAntiDiagonal(check, group);
						
						if(group.cells.size() >= winLength)
							groups.add(group);
					}
				}
			}
		}
		
		if(groups.size() > 0)
		{
			didGroup = true;
			
			for(Iterator it = groups.iterator(); it.hasNext();)
			{
				CellGroup group = (CellGroup)it.next();
				
				for(Iterator it2 = group.cells.iterator(); it2.hasNext();)
				{
					Tile cell = (Tile)it2.next();
					cell.dim();
				}
			}
		}
		
		return didGroup;
	}
	
	@Override
	public void layout()
	{
		super.layout();
		// The title sits 25 scaled units above the bottom. The surrender button goes to the
		// bottom-left margin, and the next button to the bottom-right at the same height.
		titleText.setPosition(centerX, bottom - 25f * scale);
		
		if(!isLocked)
		{
			surrenderButton.snapTo(left + largeMargin, bottom - 10f * scale - surrenderButton.height);
			nextButton.snapTo(right - largeMargin - nextButton.width, surrenderButton.y);
		}
	}
}
