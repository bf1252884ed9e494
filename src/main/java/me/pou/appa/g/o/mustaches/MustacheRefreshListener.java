/*
 * An action that reruns a MustacheEntry's rebuildLabels so its icon and price text match the
 * item's current state.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.creature.Action;

class MustacheRefreshListener implements Action
{
	final MustacheEntry panel;

	MustacheRefreshListener(MustacheEntry panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.rebuildLabels();
	}
}
