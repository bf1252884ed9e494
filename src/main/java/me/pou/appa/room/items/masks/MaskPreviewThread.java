/*
 * Renders the mask into the owning tile's preview sprite away from the UI thread and centres it.
 * If the image plus a 30-scale-unit margin would be too big for the tile, it scales the image
 * down.
 */
package me.pou.appa.room.items.masks;

class MaskPreviewThread extends Thread {
	
	final MaskItemButton owner;
	
	MaskPreviewThread(MaskItemButton itemb) {
		this.owner = itemb;
	}
	
	@Override
	public void run() {
		owner.preview.setBitmap(owner.item.getMask().render(0.7f));
		owner.preview.setPosition(owner.width/2, owner.height/2);
		
		// For example, with scale 1 a 160-wide, 200-high image fits across but gives 230 in
		// height, more than 170, so it is scaled by 170/230, about 0.74.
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
