/*
 * Loads the headband icon into the owning tile's preview sprite away from the UI thread and
 * centres it in the tile. If the icon plus a 30-scale-unit margin would be too big for the tile,
 * it shrinks the icon.
 */
package me.pou.appa.room.items.headbands;

class HeadbandPreviewThread extends Thread {
	
	final HeadbandItemButton owner;
	
	HeadbandPreviewThread(HeadbandItemButton itemb) {
		this.owner = itemb;
	}
	
	@Override
	public void run() {
		owner.preview.setBitmap(owner.item.getItem().getIcon(true));
		owner.preview.setPosition(owner.width/2, owner.height/2);
		
		// For example, with scale 1 a 200-wide icon gives 230, which is more than 215, so it is
		// scaled by 215/230, about 0.93. Height is checked only when the width fits.
		if (owner.preview.width+(30*owner.scale) > owner.width) {
			float scale = owner.width/(owner.preview.width+(30*owner.scale));
			owner.preview.setScale(scale, scale);
			owner.preview.enableFiltering();
		}
		else if (owner.preview.height+(30*owner.scale) > owner.height) {
			float scale = owner.height/(owner.preview.height+(30*owner.scale));
			owner.preview.setScale(scale, scale);
			owner.preview.enableFiltering();
		}
	}
}
