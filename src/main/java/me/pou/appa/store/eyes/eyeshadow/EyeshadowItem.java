/*
 * One eyeshadow color, with ids 101 to 120 from EyeshadowCatalog. It has a flat value of 25 and a
 * cost of 349, and its color and localized name come from BallColors by color index.
 */
package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class EyeshadowItem extends Thing
{
    public EyeshadowItem(int n) {
        super(null, n);
    }
    
    // Eyeshadow ids start at 101, so the color index is the id minus 100
    private int getColorIndex() {
        return this.getCounter() - 100;
    }
    
    @Override
    public int getType() {
        return 27;
    }
    
    @Override
    public int getValueFor(final PurchaseItem purchaseItem) {
        return 25;
    }
    
    public int getColor() {
        final int colorIndex = this.getColorIndex();
        int n = 0;
        // Color indexes 1 and 18 use fixed ARGB values. Every other index takes
        // BallColors.ballColor.
        switch (colorIndex) {
            case 1: {
                n = -15658735;
                break;
            }
            case 18: {
                n = -1118482;
                break;
            }
            default: {
                n = BallColors.ballColor(colorIndex);
                break;
            }
        }
        return n;
    }
    
    @Override
    public int getCostFor(final PurchaseItem purchaseItem) {
        return 349;
    }
    
    public String getColorName() {
        // ballName gives a resource name, which App then looks up as a localized string.
        return App.getStringByName(BallColors.ballName(this.getColorIndex()));
    }
}
