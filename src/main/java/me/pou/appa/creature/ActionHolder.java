/*
 * Pairs an Upgrade with an Action and runs that action on demand through run, so a caller can keep
 * the item next to what to do with it.
 */
package me.pou.appa.creature;

public class ActionHolder {
    private Action action;
    public Upgrade item;

    public ActionHolder(Upgrade item, Action action) {
        this.item = item;
        this.action = action;
    }

    public void run() {
        this.action.run();
    }
}
