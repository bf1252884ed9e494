/*
 * Draws one wallpaper as a 440 by 100 card with an icon and a short label that show whether it is
 * owned, locked by level, priced in coins or priced by a store SKU. The card is filled with the
 * wallpaper's flat color or, once a background loader calls applyTexture, with its tiled texture.
 * Tapping a locked item opens a ResultDialog whose callback, WallpaperItemListener, calls refresh
 * so the icon and label change afterwards. Tapping an unlocked item opens WallpaperRoomScreen to
 * preview and buy it. The constructor calls refresh so that icon and label are set before draw
 * uses them.
 */
package me.pou.appa.decor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.Element;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Represents a single wallpaper item on screen, in a list.
 * Via user interaction determines what happens next, showing a dialog to purchase the Wallpaper 
 * or dislaying the Wallpaper in the room.
 */
public class WallpaperItem extends Element {
	private Matrix matrix;
	private Paint fillPaint;
	private Paint borderPaint;

	private Wallpaper wallpaper;
	private Sprite icon;
	private TextLabel label;
	
	public WallpaperItem(WallpaperList list, Wallpaper wallpaper) {
		super(list, 440f, 100f);
		this.wallpaper = wallpaper;

		matrix = new Matrix();

		fillPaint = new Paint();
		
		if (wallpaper.color != 0) {
			// Adding 0xFF000000 fills the alpha byte so a stored 0xRRGGBB color is drawn opaque;
			// for example 0x3366CC becomes 0xFF3366CC. A color of 0 marks a textured wallpaper,
			// which stays white until applyTexture sets a shader.
			fillPaint.setColor(wallpaper.color + 0xFF000000);
		}
		else {
			fillPaint.setColor(Color.WHITE);
		}
		
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(scale);
		borderPaint.setColor(Color.BLACK);

		refresh();
	}

	final void refresh() {
		// The checks run in order and only the first match sets icon and label, so an owned or
		// coin-free item shows as in inventory even when it is also locked.
		if (wallpaper.getBalance() > 0 || wallpaper.costCoins.get() == 0) {
			icon = new Sprite(ItemList.ownedIcon());
			label = new TextLabel(App.getString2(R.string.in_inventory), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
		}
		else if (wallpaper.locked) {
			icon = new Sprite(ItemList.lockIcon());
			// While the item is locked, costGems is shown as the required level. If it exceeds
			// PetState.levelCurve, only the generic text appears; otherwise the number is
			// appended, so 12 gives level_required followed by " 12".
			label = new TextLabel(wallpaper.costGems.get() > PetState.levelCurve.get()
						  ? App.getString2(R.string.levels_required)
						  : App.getString2(R.string.level_required) + " " + wallpaper.costGems.get(),
					              25f, Color.WHITE, 6f, Color.BLACK, app.typeface);
		}
		else if (wallpaper.costCoins.get() > 0) {
			icon = new Sprite(ItemList.coinIcon());
			label = new TextLabel(String.valueOf(wallpaper.costCoins.get()), 25f, Color.WHITE, 6f, Color.BLACK, app.typeface);
		}
		else {
			icon = new Sprite(ItemList.cashIcon());
			label = new TextLabel(wallpaper.sku, 25f, Color.WHITE, 6f, Color.BLACK, app.typeface);
		}
		// Pins the icon 15 scaled units from the left and bottom edges. The label baseline then
		// sits 5 units right of the icon and 3 units above its bottom.
		icon.snapTo(15f * scale, height - (15f * scale) - icon.height);
		label.setPosition(icon.x + icon.width + (scale * 5f), icon.y + icon.height - (scale * 3f));
	}

	@Override
	public void update(double delta) { }
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		if (wallpaper.locked) {
			view.setScreen(
					new ResultDialog(app, state, view, list, new ActionHolder(wallpaper, new WallpaperItemListener(this)))
					);
		}
		else {
			view.setScreen(
					new WallpaperRoomScreen(app, state, view, list, wallpaper)
					);
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, width, height, fillPaint);
		// The border is drawn one pixel short on the right and bottom so the stroke stays within
		// the card's width and height.
		canvas.drawRect(0, 0, width - 1, height - 1, borderPaint);
		icon.drawTransformed(canvas);
		label.draw(canvas);
	}

	public void applyTexture() {
		// Only textured wallpapers (color 0) get a shader, and a null texture leaves the white
		// fill in place. The bitmap repeats in both directions, and the shared matrix is its local
		// transform.
		if (wallpaper.color == 0) {
			Bitmap texture = wallpaper.loadTexture(app);
			if (texture != null) {
				BitmapShader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				shader.setLocalMatrix(matrix);
				fillPaint.setShader(shader);
			}
		}
	}
}
