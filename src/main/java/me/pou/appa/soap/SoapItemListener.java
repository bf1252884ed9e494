package me.pou.appa.soap;

import me.pou.appa.creature.Action;

/**
 * Refreshes the item's status when called back.
 */
class SoapItemListener implements Action {
    final SoapItem soapItem;
    SoapItemListener(SoapItem item) {
		this.soapItem = item;
	}
	/**
	 * Called back by the dialog so the item can show its status again, for example after an
	 * unlock.
	 */
	public void run() {
		soapItem.refresh();
	}
}
