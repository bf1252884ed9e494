/*
 * Action that rebuilds a floater card's status icon and text when run.
 */
package me.pou.appa.store.playground.floaters;

import me.pou.appa.creature.Action;

class FloaterItemListener implements Action
{
	final FloaterItem item;
		
	FloaterItemListener (FloaterItem item)
	{
		this.item = item;		
	}
	
	@Override
	public void run()
	{		
		item.updateStatus();			
	}
}
