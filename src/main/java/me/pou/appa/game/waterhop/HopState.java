/*
 * Plain data holder for one hop, set through the constructor; all four fields are public and
 * mutable, so whoever builds or reads a hop owns its values.
 */
package me.pou.appa.game.waterhop;

/**
 * One hop as it is sent with message 422: the hop it starts from, its direction (forward is one
 * hop, otherwise two) and whether a coin or a clock was collected on landing.
 */
public class HopState {

    public int index;
    public boolean forward;
    public boolean coin;
    public boolean gain;

    public HopState(int index, boolean forward, boolean coin, boolean gain) {
        this.index = index;
        this.forward = forward;
        this.coin = coin;
        this.gain = gain;
    }
}
