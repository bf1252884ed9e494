/*
 * Screen listing one group's stickers. createItems turns each StickerItem into the level's
 * purchase node and stores those nodes in the session for the preview dialog. It then starts an
 * ItemLoader to fill the rows in the background. On dismiss, when the dismissed flag is set, each
 * row re-reads its ownership and price status.
 */
package me.pou.appa.stickers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class StickerGroupScreen extends ScrollList {
	
	public StickerGroupScreen(App app, PetState state, AppView view, Control parent,
			StickerGroup context, StickerSession wardrobe) {
		super(app, state, view, parent, true, context.getTitle());
		group = context;
		session = wardrobe;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		PurchaseItem node;
		// Replaced on every build, so StickerPreviewScreen pages through exactly this group's
		// nodes.
		session.items = new ArrayList();
		for (Thing context : (ArrayList<Thing>)group.getColumns()) {
			node = session.level.getOrCreateNode(context);
			session.items.add(node);
			items.add(new StickerItemView(this, (StickerItemRef)node, session));
		}
		new ItemLoader(this, items).start();
		return items;
	}
	
	@Override
	public void dismiss() {
		if (dismissed)
			for (Element item : (ArrayList<Element>)items)
				((StickerItemView)item).updateStatus();
		super.dismiss();
	}
	
	private StickerSession session;
	private StickerGroup group;
}
