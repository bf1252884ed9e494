/*
 * Row of 440 by 110 for one HeadbandTile. Nothing is drawn until loadPreview, run by
 * ItemLoaderThread, sets the preview icon, name and status and marks the row loaded. refresh picks
 * the status icon and text from the tile and places them under the title; the screen calls it
 * again on dismiss. A click opens a HeadbandEquipButton for the tile.
 */
package me.pou.appa.headbands;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandItemView extends Element {

	private HeadbandTile model;
	private Sprite previewDrawer;
	private TextLabel titleText;
	private Sprite imageDrawer;
	private TextLabel descText;
	private boolean loaded;
	private HeadbandSession session;
	
	public HeadbandItemView(ScrollList list, HeadbandTile model, HeadbandSession session) {
		super(list, 440, 110);
		
		this.model = model;
		this.session = session;
		previewDrawer = new Sprite(null);
		titleText = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, list.app.typeface, 250 * scale);
		imageDrawer = new Sprite(null);
		descText = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
	}

	@Override
	public void update(double elapsed) {
	}

	@Override
    public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);

    	view.setScreen(new HeadbandEquipButton(
		    app,
		    state,
		    view,
		    list,
		    model,
		    session));
	}
	
	@Override
    public void draw(Canvas canvas) {
    	// Drawing waits for loaded so sprites that are still empty are never drawn.
    	if (loaded) {
    		previewDrawer.drawTransformed(canvas);
    		titleText.draw(canvas);
    		imageDrawer.drawTransformed(canvas);
    		descText.draw(canvas);
    	}
    }

	public void loadPreview() {
		HeadbandItem item = model.getItem();
        
	    previewDrawer.setBitmap(item.getIcon(true));
		// The preview sits 15 scaled units from the left edge, centred vertically, and the title
		// starts 10 units to its right.
		previewDrawer.snapTo(scale * 15, height / 2 - previewDrawer.height / 2);
		titleText.setText(item.getName());
		titleText.setPosition(previewDrawer.x + previewDrawer.width
		    + scale * 10,
			height / 2 - scale * 10);
		
		refresh();
		
		loaded = true;
	}

	public void refresh() {
		int cost = model.getPrice();
                
        // The checks run in order: owned shows the equip text, then the level lock, then a coin
        // price when cost is 0 or more, and otherwise the cash icon with the item's subtitle.
        if (model.isOwned()) {
			imageDrawer.setBitmap(ItemList.ownedIcon());
			descText.setText(App.getStringById(R.string.items_equip));
		} else if (model.isLevelLocked(state)) {
			imageDrawer.setBitmap(ItemList.lockIcon());
			
			int level = model.getLimit();
			// A required level above the levelCurve value shows the max-level text; a limit of 8
			// with a curve value of 10 shows the avatar_level string followed by 8.
			if (level > PetState.levelCurve.getValue()) {
				descText.setText(App.getStringById(R.string.avatar_max_level));
			} else {
				descText.setText(App.getStringById(R.string.avatar_level) + " " + level);
			}
		} else if (cost >= 0) {
			imageDrawer.setBitmap(ItemList.coinIcon());
			descText.setText("" + cost);
		} else {                            	
			imageDrawer.setBitmap(ItemList.cashIcon());
			descText.setText(model.context.getSubtitle());
		}
		
		// The status icon sits 20 units below the title position, and its text sits 5 units to its
		// right, aligned near the icon's bottom.
		imageDrawer.snapTo(titleText.x, titleText.y + 20 * scale);
		descText.setPosition(imageDrawer.x + imageDrawer.width + 5 * scale, imageDrawer.y + imageDrawer.height - 2 * scale);
	}
}
