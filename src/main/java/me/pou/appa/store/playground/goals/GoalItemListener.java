/*
 * Action that rebuilds a goal card's status icon and text when run.
 */
package me.pou.appa.store.playground.goals;

import me.pou.appa.creature.Action;

class GoalItemListener implements Action
{
	final GoalItem item;
		
	GoalItemListener (GoalItem item)
	{
		this.item = item;		
	}
	
	@Override
	public void run()
	{		
		item.updateStatus();			
	}
}
