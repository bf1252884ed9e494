/*
 * Eyelash state object that adds the eyelash controller to an EyeItem, giving screens one place to
 * reach the selection, frame and item list.
 */
package me.pou.appa.eyelash;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class EyelashState extends EyeItem {
    public EyelashController controller;

    public EyelashState(EyelashController eyelashController, EyePair eyePair, boolean z, Avatar avatar) {
        super(eyePair, z, avatar);
        this.controller = eyelashController;
    }
}
