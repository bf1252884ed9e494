/*
 * List row for one HeadbandGroup. A click goes to another HeadbandListView while the group still
 * has color rows, and to a HeadbandGroupScreen of items otherwise. loadBitmaps, run from
 * HeadbandPreviewThread, fills in the icon and subtitle.
 */
package me.pou.appa.headbands;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandGroupButton extends ImageCaption {
	
	private HeadbandGroup group;
	private HeadbandSession session;

	public HeadbandGroupButton(ScrollList list,
								HeadbandGroup group,
								HeadbandSession session) {
		// The image and caption start empty and are set later by loadBitmaps.
		super(list, null, "");

		this.group = group;
		this.session = session;
	}

	@Override
    	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
    		ArrayList rows = group.getRows();
    		if (rows != null) {
	    		view.setScreen(new HeadbandListView(app,
	    			state,
	    			view,
	    			list,
	    			false,
	    			group,
	    			rows,
	    			session));
    		} else {
    			view.setScreen(new HeadbandGroupScreen(app,
    				state,
    				view,
    				list,
    				group,
    				session));
    		}
    	}
    	
   public void loadBitmaps(SparseArray folderCache,
						   SparseArray		catalogCache) {
		setImage(group.createBitmap(session.state.source,
			folderCache,
			catalogCache));

		// Icons taller than 100 scaled units are shrunk evenly; at scale 1, a 150-high image gets
		// a factor of 100/150, about 0.67.
		if (imageCard.height > 100 * scale) {
			float scale = 100 * this.scale / imageCard.height;
			imageCard.setScale(scale, scale);
		}

		setText(group.getSubtitle());
    }
}
