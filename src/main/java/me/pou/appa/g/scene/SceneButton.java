/*
 * A list row for one Scene that draws the scene image, its label, and a status icon with a
 * caption, and opens either an unlock dialog or the purchase screen when tapped. The constructor
 * builds the title and calls refresh, which picks the icon and caption. The background bitmap
 * stays empty until updateView runs, which SceneList triggers through a SceneRefreshThread. After
 * an unlock dialog, SceneButtonCallback calls refresh again so the row shows the new status.
 */
package me.pou.appa.g.scene;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class SceneButton extends Element {

	private TextLabel title;

	private TextLabel caption;
	private Sprite background;
	private Sprite icon;

	private Scene scene;
	
	public SceneButton(ScrollList list, Scene scene) {
		super(list, 440f, 110f);

		this.scene = scene;

		background = new Sprite(null);
		title = new TextLabel(scene.getLabel(list.app), 40f, Color.WHITE, 8f, Color.BLACK, list.app.typeface);
		// The title sits 10 scaled units above the row's vertical middle; refresh then places the
		// icon 20 scaled units below it.
		title.setPosition(20f*scale, height / 2f - 10f*scale);
		
		refresh();
	}

	@Override
	public void update(double delta) {
			
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// A locked scene opens a ResultDialog whose ActionHolder carries a callback that refreshes
		// this row. An unlocked one opens SceneScreen, which needs the current view to be an
		// OutsideView because of the cast.
		if (scene.locked) {
						
			view.setScreen(new ResultDialog(app, state,view, list, 
					new ActionHolder(scene, new SceneButtonCallback(this))
					));
		} else 
			view.setScreen(new SceneScreen(app, state,  (OutsideView)app.currentView, list, scene));
	}
	
	@Override
	public void draw(Canvas canvas) {		
		// draw relies on icon and caption being set, which the constructor ensures by calling
		// refresh.
		background.drawTransformed(canvas);
		
		
		title.draw(canvas);
		
		icon.drawTransformed(canvas);		
		caption.draw(canvas);		
	}


	public void updateView() {
		
		this.background.setBitmap(scene.getBitmap(app));
		this.background.setPosition(width/2f, height/2f);
		
	}
	
	public void refresh() {
					
		// The purchasable branch applies only when the balance is zero or less and the coin cost
		// is nonzero; everything else, including a zero coin cost, is shown as owned.
		if (scene.getBalance() <= 0 && scene.costCoins.getValue() != 0) {
			if (scene.locked) {
				icon = new Sprite(ItemList.lockIcon());			
				
				// costGems is compared against the level curve value: if it is larger the caption
				// just says locked, otherwise it reads the unlock-on-level text followed by
				// costGems.
				caption = new TextLabel(scene.costGems.getValue() > PetState.levelCurve.getValue() ? App.getString2(R.string.locked) : App.getString2(R.string.unlock_on_level)+" "+scene.costGems.getValue(), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
				
			} else if (scene.costCoins.getValue() > 0) {
				icon = new Sprite(ItemList.coinIcon());			
				
				caption = new TextLabel(""+scene.costCoins.getValue(), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);							
			} else {
				
				icon = new Sprite(ItemList.cashIcon());			
				
				// A negative coin cost lands here and shows the item's sku as the caption.
				caption = new TextLabel(scene.sku, 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);							
			}			
		} else {
				
				icon = new Sprite(ItemList.ownedIcon());						
				caption = new TextLabel(App.getString2(R.string.owned_lowercase), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);											
		} 		
		
		icon.snapTo(title.x, title.y+20f*scale);
		// The caption starts 5 scaled units right of the icon, at a y 2 scaled units above the
		// icon's bottom edge.
		caption.setPosition(icon.x+icon.width+5f*scale, icon.y+icon.height-2f*scale);
	}
	
}
