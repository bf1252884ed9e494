/*
 * Bundles the saved neckwear choices with the avatar they are shown on. NeckwearMenu fills the
 * inherited items list, which the select dialog then browses.
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class NeckwearData extends PurchaseState {

    public NeckwearSaveData data;

    public NeckwearData( NeckwearSaveData data, Avatar owner ) {

        super( owner );

        this.data = data;
    }
}
