/*
 * Purchase state for one wig-browsing session, pairing the avatar with the WigSaveState that every
 * wig screen and dialog reads and writes.
 */
package me.pou.appa.wigs;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class WigContext extends PurchaseState {
    public WigSaveState saveState;

    public WigContext(WigSaveState wigSaveState, Avatar avatar) {
        super(avatar);
        this.saveState = wigSaveState;
    }
}
