/*
 * List of sticker groups. At the root, where there is no group, it shows the provider's root
 * groups plus a RemoveButton when a sticker is selected. Otherwise it shows the given sub-groups
 * or the group's rows. Every row is a GroupButton whose image a ListLoader fills on a background
 * thread.
 */
package me.pou.appa.stickers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class StickerListScreen extends ScrollList {
	
	public StickerListScreen(App app, PetState state, AppView view, Control parent,
			boolean root, StickerGroup context, ArrayList subs, StickerSession wardrobe) {
		super(app, state, view, parent, true, context == null ? App.getStringByName("stickers") : context.getTitle());
		showRemove = root;
		group = context;
		subgroups = subs;
		session = wardrobe;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList rows = new ArrayList();
		if (showRemove && session.level.selectedItem != null)
			rows.add(new RemoveButton(this, session));
		// Sub-groups already fetched by GroupButton are reused instead of calling getRows again.
		ArrayList subs = group == null ? session.level.source.getRoots() : 
										 subgroups != null ? subgroups : group.getRows();
		for (ItemSource sub : (ArrayList<ItemSource>)subs)
			rows.add(new GroupButton(this, (StickerGroup)sub, session));
		new ListLoader(this, rows).start();
		return rows;
	}
	
	private boolean showRemove;
	private StickerGroup group;
	private ArrayList subgroups;
	private StickerSession session;
}
