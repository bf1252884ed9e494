/*
 * Shop entry that opens the top-level mask list.
 */
package me.pou.appa.masks;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class MaskOpenButton extends ShopItem
{
	private MaskSession session;
	
	public MaskOpenButton(ScrollList list, MaskSession maskSession)
	{
		super(list, "masks");
		
		this.session = maskSession;
	}

	@Override
	public void onClick(float x, float y) {
		this.app.soundManager.play(Sounds.click);
		// A null category and null custom items make MaskListView show the mask roots, and
		// showRemove set to true lets it offer the remove button.
		this.view.setScreen(new MaskListView(this.app, this.state, this.view, this.list, true, null, null, this.session));
	}
}
