/*
 * Defines one of three terrains by its counter: store pricing, a localized name, two images, and
 * per-terrain numbers such as movement, weight, growth, capacity and score factor. Each number
 * comes from a switch on getCounter, and most switches have a default for counters outside 1 to 3.
 * TerrainButton shows the name, the option image and the damage multiplier; the store asks
 * getValueFor and getCostFor.
 */
package me.pou.appa.games.terrain;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;

public class TerrainType extends Thing
{
    public TerrainType(final int index) {
        super(null, index);
    }
    
    @Override
    public int getType() {
        // Returns the same 32 that TerrainDefinition passes to its base and that Plot.getItems
        // looks up.
        return 32;
    }
    
    @Override
    public int getValueFor(final PurchaseItem node) {
        // Only terrains under a store root whose getLevel() is 21 get a value: the current
        // levelCurve value plus one, for example 8 when the curve reads 7. Under any other root
        // the value is 0.
        switch (node.shop.root.getLevel()) {
            case 21: {
                return PetState.levelCurve.getValue() + 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    @Override
    public int getCostFor(final PurchaseItem node) {
        // Under a root whose getLevel() is 21, terrain 1 costs 0, terrain 2 costs 99 and terrain 3
        // costs 199. Under any other root every terrain costs 0.
        switch (node.shop.root.getLevel()) {
            case 21: {
                switch (this.getCounter()) {
                    case 2: {
                        return 99;
                    }
                    case 3: {
                        return 199;
                    }
                    default: {
                        return 0;
                    }
                }
            }
            default: {
                return 0;
            }
        }
    }
    
    public String getName() {
        String name = "";
        switch (this.getCounter()) {
            case 1: {
                name = "grass";
                break;
            }
            case 2: {
                name = "snow";
                break;
            }
            case 3: {
                name = "mud";
                break;
            }
        }
        // Builds a resource name such as "terrain_snow". A counter outside 1 to 3 looks up plain
        // "terrain_".
        return App.getStringByName("terrain_" + name);
    }
    
    public Bitmap getPatternImage() {
        // The path is built from the counter; terrain 2 loads "games/terrains/patterns/2.png".
        return AppUtils.loadImage("games/terrains/patterns/" + this.getCounter() + ".png");
    }
    
    public Bitmap getOptionImage() {
        return AppUtils.loadImage("games/terrains/options/" + this.getCounter() + ".png");
    }
    
    public float getMoveFactor() {
        float factor = 0.0f;
        // Only terrain 3 halves movement; every other terrain moves with factor 1.
        switch (this.getCounter()) {
            case 3: {
                factor = 0.5f;
                break;
            }
            default: {
                factor = 1.0f;
                break;
            }
        }
        return factor;
    }
    
    public float getWeight() {
        float weight = 0.0f;
        switch (this.getCounter()) {
            case 1: {
                weight = 7.0f;
                break;
            }
            case 2: {
                weight = 5.0f;
                break;
            }
            default: {
                weight = 1.0f;
                break;
            }
        }
        return weight;
    }
    
    public float getGrowthRate() {
        float rate = 0.0f;
        // Unlike most of these tables, the default here is 0 rather than 1, so an unknown counter
        // gets a growth rate of 0.
        switch (this.getCounter()) {
            case 1: {
                rate = 0.03f;
                break;
            }
            case 2: {
                rate = 0.06f;
                break;
            }
            case 3: {
                rate = 0.003f;
                break;
            }
        }
        return rate;
    }
    
    public float getMaxHeight() {
        float height = 0.0f;
        switch (this.getCounter()) {
            case 1: {
                height = 8.0f;
                break;
            }
            case 2: {
                height = 5.0f;
                break;
            }
            default: {
                height = 1.0f;
                break;
            }
        }
        return height;
    }
    
    public int getCost() {
        int cost = 0;
        switch (this.getCounter()) {
            case 1: {
                cost = 2;
                break;
            }
            case 2: {
                cost = 2;
                break;
            }
            case 3: {
                cost = 5;
                break;
            }
            default: {
                cost = 1;
                break;
            }
        }
        return cost;
    }
    
    public int getCapacity() {
        int capacity = 0;
        switch (this.getCounter()) {
            case 1: {
                capacity = 10;
                break;
            }
            case 2: {
                capacity = 7;
                break;
            }
            case 3: {
                capacity = 16;
                break;
            }
            default: {
                capacity = 1;
                break;
            }
        }
        return capacity;
    }
    
    public float getSlowdown() {
        float slow = 0.0f;
        // Only terrain 2 slows, to 0.4; every other terrain returns 1.
        switch (this.getCounter()) {
            case 2: {
                slow = 0.4f;
                break;
            }
            default: {
                slow = 1.0f;
                break;
            }
        }
        return slow;
    }
    
    public float getDamageMultiplier() {
        float factor = 0.0f;
        // TerrainButton joins this value into "score x" plus the number, which gives "score x1.5"
        // for terrain 2 and "score x1.0" for terrain 1.
        switch (this.getCounter()) {
            case 2: {
                factor = 1.5f;
                break;
            }
            case 3: {
                factor = 3.0f;
                break;
            }
            default: {
                factor = 1.0f;
                break;
            }
        }
        return factor;
    }
}
