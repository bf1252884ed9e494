/*
 * Defines the food category tree: getRoots lists the eleven category ids, getNode maps an item id
 * to its FoodCategory, and adjustIndex renames item ids from old saves.
 */
package me.pou.appa.food;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class FoodWorld extends TreeNavigator
{
    public FoodWorld()
    {
        // The 8 matches FoodItem.getType().
        super(8);
    }

    @Override
    public String getKey()
    {
        return "food";
    }

    // Maps an item id to the id of its category.
    @Override
    public ItemSource getNode(int id)
    {
        // The tests use strict greater-than: 358 gives 350, but 450 itself gives 400, and any id
        // at or below 100 keeps category 0.
        int category = 0;
        if (id > 700) {
            category = 700;
        } else if (id > 600) {
            category = 600;
        } else if (id > 500) {
            category = 500;
        } else if (id > 450) {
            category = 450;
        } else if (id > 400) {
            category = 400;
        } else if (id > 350) {
            category = 350;
        } else if (id > 300) {
            category = 300;
        } else if (id > 200) {
            category = 200;
        } else if (id > 150) {
            category = 150;
        } else if (id > 120) {
            category = 120;
        } else if (id > 100) {
            category = 100;
        }
        return new FoodCategory(category);
    }

    @Override
    public ArrayList getRoots()
    {
        // The list is built in this order rather than by id, and a new list is made on every call.
        ArrayList roots = new ArrayList();
        roots.add(new FoodCategory(600));
        roots.add(new FoodCategory(100));
        roots.add(new FoodCategory(150));
        roots.add(new FoodCategory(200));
        roots.add(new FoodCategory(300));
        roots.add(new FoodCategory(350));
        roots.add(new FoodCategory(700));
        roots.add(new FoodCategory(400));
        roots.add(new FoodCategory(450));
        roots.add(new FoodCategory(120));
        roots.add(new FoodCategory(500));
        return roots;
    }

    @Override
    public ArrayList getExtraRoots()
    {
        return null;
    }

    // Saves older than version 202 used other ids for some items.
    @Override
    public int adjustIndex(int storeId, int node, int version)
    {
        // Old ids 161 and 144 become cookie 156 and gingerbread 157, and 202 and 203 become chips
        // 154 and 155. From version 202 on, 202 is left as is and is the dumpling id.
        if (version < 202) {
            if (storeId == 161) {
                return 156;
            } else if (storeId == 144) {
                return 157;
            } else if (storeId == 202) {
                return 154;
            } else if (storeId == 203) {
                return 155;
            }
        }
        return storeId;
    }

    @Override
    public String getNameFor(int storeId, int node)
    {
        // Returns "food" for any arguments.
        return getKey();
    }
}
