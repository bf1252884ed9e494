/*
 * Plain mutable holder for one hop: the constructor copies its four arguments into public fields
 * with no checks, and callers read or overwrite them directly.
 */
package me.pou.appa.game.skyhop;

/**
 * One hop as the host decides it (message 422): the cloud it starts from, its direction (forward
 * is one cloud, otherwise two) and whether a coin or a clock was collected on landing.
 */
public class SkyHopState {
    public int index;
    public boolean forward;
    public boolean coin;
    public boolean clock;

    public SkyHopState(int index, boolean forward, boolean coin, boolean clock) {
        this.index = index;
        this.forward = forward;
        this.coin = coin;
        this.clock = clock;
    }
}
