/*
 * Action that reruns refresh on its PoolButton, so the card's icon and status follow changes made
 * in the unlock dialog.
 */
package me.pou.appa.pools;

import me.pou.appa.creature.Action;

class PoolRefreshListener implements Action {
	final PoolButton owner;

	PoolRefreshListener(PoolButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refresh();
	}
}
