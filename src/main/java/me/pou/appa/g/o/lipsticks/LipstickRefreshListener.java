/*
 * An action that reruns a LipstickEntry's rebuildLabels so its icon and price text match the
 * item's current state.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.creature.Action;

class LipstickRefreshListener implements Action
{
	final LipstickEntry panel;

	LipstickRefreshListener(LipstickEntry panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.rebuildLabels();
	}
}
