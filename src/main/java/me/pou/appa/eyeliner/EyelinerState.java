/*
 * Eyeliner state object that adds the eyeliner controller to an EyeItem, giving screens one place
 * to reach the selection, frame and item list.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class EyelinerState extends EyeItem {
    public EyelinerController controller;

    public EyelinerState(EyelinerController eyelinerController, EyePair eyePair, boolean z, Avatar avatar) {
        super(eyePair, z, avatar);
        this.controller = eyelinerController;
    }
}
