/*
 * Reapplies the current frame to every board cell and to every coin still flying, so paints
 * derived from the cache are set again. coinsFlying is a raw list, which is why each entry is
 * cast.
 */
package me.pou.appa.game.connect2;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class Connect2Listener implements ActionListener {
	
	final Connect2View view;
	
	Connect2Listener(Connect2View view) {
		this.view = view;
	}
	
	@Override
	public void execute() {
        BubbleSprite sprite;
	    for (Connect2Cell cell : view.cells) {
	        sprite = cell;
	        sprite.setFrame(sprite.frameIndex);
	    }
	    for (Object o : view.coinsFlying) {
	    	sprite = (BubbleSprite) o;
	    	sprite.setFrame(sprite.frameIndex);
	    }
	}
}
