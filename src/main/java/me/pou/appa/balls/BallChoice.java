/*
 * Selection node wrapping a Ball, so the shop and the pick screen can ask for it by type.
 */
package me.pou.appa.balls;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class BallChoice extends FlaggedNode
{
    public BallChoice(final Thing thing, final NodeStore store) {
        super(thing, store);
    }
    
    /**
     * Fails with a cast error if the node was built around a thing that is not a Ball.
     */
    public Ball getBall() {
        return (Ball)this.context;
    }
}
