/*
 * Eye-item state that also carries the EyeshadowData shared by the eyeshadow menu, buttons and
 * selector.
 */
package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class EyeshadowState extends EyeItem
{
    public EyeshadowData data;
    
    public EyeshadowState(final EyeshadowData data, final EyePair eyePair, final boolean b, final Avatar avatar) {
        super(eyePair, b, avatar);
        this.data = data;
    }
}
