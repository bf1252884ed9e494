/*
 * Describes one food item by looking up fixed numbers and a text key for the item id from
 * getCounter() inside the category id from owner.getCount(). Each lookup is a switch on the
 * category and then a switch on the item, and a pair that is not listed yields 0 or an empty key.
 * getValueFor, getCostFor, getPrice and getFoodKey list exactly the same item ids per category,
 * and getFoodKey's key names both the text lookup and the image file. The category ids matched
 * here are the ones FoodWorld builds FoodCategory objects for. FoodState.applyRewards turns
 * getPrice into experience and passes getGroupId to an achievement unlock.
 */
package me.pou.appa.food;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;

/**
 * Keeps no state of its own: every lookup reads the inherited owner and getCounter(), so the same
 * counter under another category id gives a different answer or none, e.g. counter 101 under owner
 * count 120 falls through to 0.
 */
public class FoodItem extends Thing
{

    /**
     * Passes the source and id straight to Thing; nothing here checks that the id appears in any
     * of the tables below.
     */
    public FoodItem(ItemSource s, int id)
    {
        super(s, id);
    }

    /**
     * The constant 8 is the same number FoodWorld passes to its TreeNavigator superclass.
     */
    @Override
    public int getType()
    {
        return 8;
    }

    /**
     * The result depends only on owner.getCount() and getCounter(): the outer switch picks the
     * category, the inner one the item. Table values are 1, 5, 10, 15, 20 or 30, except for the
     * three temaki, whose value is computed from levelCurve. Example: owner count 300 with counter
     * 306 (pineapple) returns 20.
     */
    @Override
    public int getValueFor(PurchaseItem c)
    {
        // Several inner switches list their cases out of numeric order (120, 200, 500); case order
        // does not change which case matches.
        switch (owner.getCount()) {
            // Sweets: 101 to 103 give 1, 104 to 106 give 5, and candy cane 107 and lollipop 108
            // give 10.
            case 100:
                switch (getCounter()) {
                    case 101:
                        return 1;
                    case 102:
                        return 1;
                    case 103:
                        return 1;
                    case 104:
                        return 5;
                    case 105:
                        return 5;
                    case 106:
                        return 5;
                    case 107:
                        return 10;
                    case 108:
                        return 10;
                }
                // A listed category with an unlisted counter breaks out here and ends at the final
                // return 0, e.g. owner count 100 with counter 109.
                break;
            // Values rise by kind: ice creams 121 to 123 give 1, donuts 131 to 133 give 10,
            // cupcakes 145 to 147 give 20 and cakes 141 to 143 give 30, although the cakes have
            // the lower ids.
            case 120:
                switch (getCounter()) {
                    case 121:
                        return 1;
                    case 122:
                        return 1;
                    case 123:
                        return 1;
                    case 131:
                        return 10;
                    case 132:
                        return 10;
                    case 133:
                        return 10;
                    case 145:
                        return 20;
                    case 146:
                        return 20;
                    case 147:
                        return 20;
                    case 141:
                        return 30;
                    case 142:
                        return 30;
                    case 143:
                        return 30;
                }
                break;
            // Pretzel 151 gives 1, crackers 152 and 153 give 10, chips 154 and 155 give 20, and
            // cookie 156 and gingerbread 157 give 30; FoodWorld.adjustIndex maps four ids from old
            // saves onto 154 to 157.
            case 150:
                switch (getCounter()) {
                    case 151:
                        return 1;
                    case 152:
                        return 10;
                    case 153:
                        return 10;
                    case 154:
                        return 20;
                    case 155:
                        return 20;
                    case 156:
                        return 30;
                    case 157:
                        return 30;
                }
                break;
            // Ids here are sparse (201, 202, 204, 211, 221, 231, 241, 251) and 203 is absent.
            // Fries, dumpling and onion rings give 1, and the other five give 10.
            case 200:
                switch (getCounter()) {
                    case 201:
                        return 1;
                    case 202:
                        return 1;
                    case 211:
                        return 10;
                    case 204:
                        return 1;
                    case 241:
                        return 10;
                    case 221:
                        return 10;
                    case 231:
                        return 10;
                    case 251:
                        return 10;
                }
                break;
            // Fruit values run from 1 to 20: cherries 304, strawberry 308 and raspberry 309 give
            // 1, apricot 302 and fig 313 give 5, mango and banana 311 and 312 give 15, and
            // pineapple and watermelon give 20.
            case 300:
                switch (getCounter()) {
                    case 301:
                        return 10;
                    case 302:
                        return 5;
                    case 303:
                        return 10;
                    case 304:
                        return 1;
                    case 305:
                        return 10;
                    case 306:
                        return 20;
                    case 307:
                        return 20;
                    case 308:
                        return 1;
                    case 309:
                        return 1;
                    case 310:
                        return 10;
                    case 311:
                        return 15;
                    case 312:
                        return 15;
                    case 313:
                        return 5;
                }
                break;
            // Cabbage, tomato and cucumber 352 to 354 give 1, broccoli, corn and carrot give 5,
            // and artichoke 357 and chili pepper 358 give 10.
            case 350:
                switch (getCounter()) {
                    case 351:
                        return 5;
                    case 352:
                        return 1;
                    case 353:
                        return 1;
                    case 354:
                        return 1;
                    case 355:
                        return 5;
                    case 356:
                        return 5;
                    case 357:
                        return 10;
                    case 358:
                        return 10;
                }
                break;
            // Maki 401 to 403 give 1 and sushi 411 to 414 give 20; the temaki below have no fixed
            // number.
            case 400:
                switch (getCounter()) {
                    case 401:
                        return 1;
                    case 402:
                        return 1;
                    case 403:
                        return 1;
                    case 411:
                        return 20;
                    case 412:
                        return 20;
                    case 413:
                        return 20;
                    case 414:
                        return 20;
                    case 421:
                        // These three sit one level past the level cap, so levelling alone never
                        // unlocks them (achievement 121 does).
                        return (PetState.levelCurve.getValue() + 1);
                    // Same formula as 421: a levelCurve value of 40 would make each of 421, 422
                    // and 423 return 41.
                    case 422:
                        return (PetState.levelCurve.getValue() + 1);
                    case 423:
                        return (PetState.levelCurve.getValue() + 1);
                }
                break;
            // Seafood values climb in pairs by id (10, 10, 15, 15, 20, 20), and lobster 457 alone
            // gives 30.
            case 450:
                switch (getCounter()) {
                    case 451:
                        return 10;
                    case 452:
                        return 10;
                    case 453:
                        return 15;
                    case 454:
                        return 15;
                    case 455:
                        return 20;
                    case 456:
                        return 20;
                    case 457:
                        return 30;
                }
                break;
            // The juices 504 and 505 are listed last but give 5 like milkshake 503; water and milk
            // give 1, 506 to 509 give 10, and iced tea, soda and coke 510 to 512 give 15.
            case 500:
                switch (getCounter()) {
                    case 501:
                        return 1;
                    case 502:
                        return 1;
                    case 503:
                        return 5;
                    case 506:
                        return 10;
                    case 507:
                        return 10;
                    case 508:
                        return 10;
                    case 509:
                        return 10;
                    case 510:
                        return 15;
                    case 511:
                        return 15;
                    case 512:
                        return 15;
                    case 504:
                        return 5;
                    case 505:
                        return 5;
                }
                break;
            // Breakfast values do not follow id order: sausages 609 give 5 while the jams and
            // spreads around it give 10, and waffles, pancakes and the three cereals give 20.
            case 600:
                switch (getCounter()) {
                    case 601:
                        return 1;
                    case 602:
                        return 1;
                    case 603:
                        return 10;
                    case 604:
                        return 10;
                    case 605:
                        return 20;
                    case 606:
                        return 20;
                    case 607:
                        return 10;
                    case 608:
                        return 10;
                    case 609:
                        return 5;
                    case 610:
                        return 10;
                    case 611:
                        return 10;
                    case 612:
                        return 20;
                    case 613:
                        return 20;
                    case 614:
                        return 20;
                }
                break;

            // Soup values climb one step per id: 701 gives 1, 702 gives 5, 703 gives 10, 704 gives
            // 15 and 705 gives 20.
            case 700:
                switch (getCounter()) {
                    case 701:
                        return 1;
                    case 702:
                        return 5;
                    case 703:
                        return 10;
                    case 704:
                        return 15;
                    case 705:
                        return 20;
                }
                break;
        }
        // Reached for a category id with no case, or by break for an unlisted item; 0 is the only
        // fallback value.
        return 0;
    }

    /**
     * A second table over the same category and item ids, again depending only on owner.getCount()
     * and getCounter(). An item added to one of getValueFor, getCostFor, getPrice or getFoodKey
     * needs an entry in all four, or the missing lookup returns 0 or an empty key. Example: owner
     * count 450 with counter 457 (lobster) returns 60, the largest entry here.
     */
    @Override
    public int getCostFor(PurchaseItem c)
    {
        switch (owner.getCount()) {
            // Every sweet costs 3 except candy cane 107 and lollipop 108 at 6.
            case 100:
                switch (getCounter()) {
                    case 101:
                        return 3;
                    case 102:
                        return 3;
                    case 103:
                        return 3;
                    case 104:
                        return 3;
                    case 105:
                        return 3;
                    case 106:
                        return 3;
                    case 107:
                        return 6;
                    case 108:
                        return 6;
                }
                break;
            // Costs follow the same kinds as the values: ice creams 3, donuts 6, cupcakes 8 and
            // cakes 10.
            case 120:
                switch (getCounter()) {
                    case 121:
                        return 3;
                    case 122:
                        return 3;
                    case 123:
                        return 3;
                    case 131:
                        return 6;
                    case 132:
                        return 6;
                    case 133:
                        return 6;
                    case 145:
                        return 8;
                    case 146:
                        return 8;
                    case 147:
                        return 8;
                    case 141:
                        return 10;
                    case 142:
                        return 10;
                    case 143:
                        return 10;
                }
                break;
            // Pretzel and crackers cost 3, chips 6, and cookie and gingerbread 8.
            case 150:
                switch (getCounter()) {
                    case 151:
                        return 3;
                    case 152:
                        return 3;
                    case 153:
                        return 3;
                    case 154:
                        return 6;
                    case 155:
                        return 6;
                    case 156:
                        return 8;
                    case 157:
                        return 8;
                }
                break;
            // Costs do not follow id order: dumpling 202 costs 3, fries 201 and onion rings 204
            // cost 6, and the other five cost 8.
            case 200:
                switch (getCounter()) {
                    case 201:
                        return 6;
                    case 202:
                        return 3;
                    case 211:
                        return 8;
                    case 204:
                        return 6;
                    case 241:
                        return 8;
                    case 221:
                        return 8;
                    case 231:
                        return 8;
                    case 251:
                        return 8;
                }
                break;
            // Fruit costs run from 4 (cherries, strawberry, raspberry) to 12 (pineapple 306 and
            // watermelon 307).
            case 300:
                switch (getCounter()) {
                    case 301:
                        return 8;
                    case 302:
                        return 6;
                    case 303:
                        return 8;
                    case 304:
                        return 4;
                    case 305:
                        return 6;
                    case 306:
                        return 12;
                    case 307:
                        return 12;
                    case 308:
                        return 4;
                    case 309:
                        return 4;
                    case 310:
                        return 6;
                    case 311:
                        return 8;
                    case 312:
                        return 8;
                    case 313:
                        return 6;
                }
                break;
            // Cabbage, tomato and cucumber cost 4, broccoli, corn and carrot 6, and artichoke and
            // chili pepper 8.
            case 350:
                switch (getCounter()) {
                    case 351:
                        return 6;
                    case 352:
                        return 4;
                    case 353:
                        return 4;
                    case 354:
                        return 4;
                    case 355:
                        return 6;
                    case 356:
                        return 6;
                    case 357:
                        return 8;
                    case 358:
                        return 8;
                }
                break;
            // Temaki costs step up by 5 per item (30, 35, 40), while getValueFor gives all three
            // the same computed value.
            case 400:
                switch (getCounter()) {
                    case 401:
                        return 15;
                    case 402:
                        return 15;
                    case 403:
                        return 15;
                    case 411:
                        return 23;
                    case 412:
                        return 23;
                    case 413:
                        return 23;
                    case 414:
                        return 23;
                    case 421:
                        return 30;
                    case 422:
                        return 35;
                    case 423:
                        return 40;
                }
                break;
            // Lobster 457 costs 60, four times the cost of mussel or scallop at 15.
            case 450:
                switch (getCounter()) {
                    case 451:
                        return 8;
                    case 452:
                        return 8;
                    case 453:
                        return 15;
                    case 454:
                        return 15;
                    case 455:
                        return 23;
                    case 456:
                        return 23;
                    case 457:
                        return 60;
                }
                break;
            // Water, milk and milkshake cost 3, the two juices listed last cost 4, the berry
            // juices 6, lemonade 8, and iced tea, soda and coke 10.
            case 500:
                switch (getCounter()) {
                    case 501:
                        return 3;
                    case 502:
                        return 3;
                    case 503:
                        return 3;
                    case 506:
                        return 6;
                    case 507:
                        return 6;
                    case 508:
                        return 6;
                    case 509:
                        return 8;
                    case 510:
                        return 10;
                    case 511:
                        return 10;
                    case 512:
                        return 10;
                    case 504:
                        return 4;
                    case 505:
                        return 4;
                }
                break;
            // Bacon and egg cost 3, waffles, pancakes and the cereals 8, and the croissants, jams,
            // sausages and spreads 6.
            case 600:
                switch (getCounter()) {
                    case 601:
                        return 3;
                    case 602:
                        return 3;
                    case 603:
                        return 6;
                    case 604:
                        return 6;
                    case 605:
                        return 8;
                    case 606:
                        return 8;
                    case 607:
                        return 6;
                    case 608:
                        return 6;
                    case 609:
                        return 6;
                    case 610:
                        return 6;
                    case 611:
                        return 6;
                    case 612:
                        return 8;
                    case 613:
                        return 8;
                    case 614:
                        return 8;
                }
                break;
            // Vegetable and pumpkin soup cost 8; the other three soups cost 15.
            case 700:
                switch (getCounter()) {
                    case 701:
                        return 8;
                    case 702:
                        return 8;
                    case 703:
                        return 15;
                    case 704:
                        return 15;
                    case 705:
                        return 15;
                }
                break;
        }
        // Same fallback as getValueFor: an unlisted category or item costs 0.
        return 0;
    }

    /**
     * True for category 500 alone, whose keys are drinks (water, milk, juices, soda); the item id
     * is not consulted, so an unlisted counter in 500 is also true.
     */
    public boolean isGood()
    {
        return owner.getCount() == 500;
    }

    /**
     * A third table over the same ids, with prices from 10 to 50 and 0 for unlisted pairs.
     * FoodState.applyRewards passes the result to addExperience, so item 312 (banana) under
     * category 300 adds 35.
     */
    public int getPrice()
    {
        switch (owner.getCount()) {
            // Sweets 101 to 106 cost 10 here, and candy cane and lollipop 23.
            case 100:
                switch (getCounter()) {
                    case 101:
                        return 10;
                    case 102:
                        return 10;
                    case 103:
                        return 10;
                    case 104:
                        return 10;
                    case 105:
                        return 10;
                    case 106:
                        return 10;
                    case 107:
                        return 23;
                    case 108:
                        return 23;
                }
                break;
            // Donuts and cupcakes share a price of 23 although their costs in getCostFor differ (6
            // and 8); cakes are 35 and ice creams 10.
            case 120:
                switch (getCounter()) {
                    case 121:
                        return 10;
                    case 122:
                        return 10;
                    case 123:
                        return 10;
                    case 131:
                        return 23;
                    case 132:
                        return 23;
                    case 133:
                        return 23;
                    case 145:
                        return 23;
                    case 146:
                        return 23;
                    case 147:
                        return 23;
                    case 141:
                        return 35;
                    case 142:
                        return 35;
                    case 143:
                        return 35;
                }
                break;
            // Pretzel, crackers and chips are all 10; only cookie and gingerbread rise to 23.
            case 150:
                switch (getCounter()) {
                    case 151:
                        return 10;
                    case 152:
                        return 10;
                    case 153:
                        return 10;
                    case 154:
                        return 10;
                    case 155:
                        return 10;
                    case 156:
                        return 23;
                    case 157:
                        return 23;
                }
                break;
            // Dumpling 202 is 10, fries and onion rings 23, and the five sparse ids from 211
            // upward 35.
            case 200:
                switch (getCounter()) {
                    case 201:
                        return 23;
                    case 202:
                        return 10;
                    case 211:
                        return 35;
                    case 204:
                        return 23;
                    case 241:
                        return 35;
                    case 221:
                        return 35;
                    case 231:
                        return 35;
                    case 251:
                        return 35;
                }
                break;
            // Pineapple and watermelon top the fruit at 40; cherries and the two berries are 15.
            case 300:
                switch (getCounter()) {
                    case 301:
                        return 35;
                    case 302:
                        return 23;
                    case 303:
                        return 35;
                    case 304:
                        return 15;
                    case 305:
                        return 23;
                    case 306:
                        return 40;
                    case 307:
                        return 40;
                    case 308:
                        return 15;
                    case 309:
                        return 15;
                    case 310:
                        return 23;
                    case 311:
                        return 35;
                    case 312:
                        return 35;
                    case 313:
                        return 23;
                }
                break;
            // Vegetable prices mirror their getCostFor grouping: 15 for 352 to 354, 23 for 351,
            // 355 and 356, and 35 for 357 and 358.
            case 350:
                switch (getCounter()) {
                    case 351:
                        return 23;
                    case 352:
                        return 15;
                    case 353:
                        return 15;
                    case 354:
                        return 15;
                    case 355:
                        return 23;
                    case 356:
                        return 23;
                    case 357:
                        return 35;
                    case 358:
                        return 35;
                }
                break;
            // Maki price equals its cost (15), sushi is 25, and all three temaki stay at 30 while
            // their costs climb to 35 and 40.
            case 400:
                switch (getCounter()) {
                    case 401:
                        return 15;
                    case 402:
                        return 15;
                    case 403:
                        return 15;
                    case 411:
                        return 25;
                    case 412:
                        return 25;
                    case 413:
                        return 25;
                    case 414:
                        return 25;
                    case 421:
                        return 30;
                    case 422:
                        return 30;
                    case 423:
                        return 30;
                }
                break;
            // Seafood prices climb in pairs (15, 25, 30), with lobster 457 at 50.
            case 450:
                switch (getCounter()) {
                    case 451:
                        return 15;
                    case 452:
                        return 15;
                    case 453:
                        return 25;
                    case 454:
                        return 25;
                    case 455:
                        return 30;
                    case 456:
                        return 30;
                    case 457:
                        return 50;
                }
                break;
            // Drink prices: 10 for 501 to 503, 15 for the juices 504 and 505, 20 for the berry
            // juices, 25 for lemonade and 30 for 510 to 512.
            case 500:
                switch (getCounter()) {
                    case 501:
                        return 10;
                    case 502:
                        return 10;
                    case 503:
                        return 10;
                    case 506:
                        return 20;
                    case 507:
                        return 20;
                    case 508:
                        return 20;
                    case 509:
                        return 25;
                    case 510:
                        return 30;
                    case 511:
                        return 30;
                    case 512:
                        return 30;
                    case 504:
                        return 15;
                    case 505:
                        return 15;
                }
                break;
            // Breakfast prices are 10, 23 or 35, with the 35 entries matching the items that cost
            // 8 in getCostFor.
            case 600:
                switch (getCounter()) {
                    case 601:
                        return 10;
                    case 602:
                        return 10;
                    case 603:
                        return 23;
                    case 604:
                        return 23;
                    case 605:
                        return 35;
                    case 606:
                        return 35;
                    case 607:
                        return 23;
                    case 608:
                        return 23;
                    case 609:
                        return 23;
                    case 610:
                        return 23;
                    case 611:
                        return 23;
                    case 612:
                        return 35;
                    case 613:
                        return 35;
                    case 614:
                        return 35;
                }
                break;
            // Soups are the priciest category: 35 for 701 and 702 and 50 for 703 to 705.
            case 700:
                switch (getCounter()) {
                    case 701:
                        return 35;
                    case 702:
                        return 35;
                    case 703:
                        return 50;
                    case 704:
                        return 50;
                    case 705:
                        return 50;
                }
                break;
        }
        // Unlisted pairs return a price of 0, so applyRewards would then add 0 experience.
        return 0;
    }

    /**
     * Only categories 300, 350 and 700 can produce a non-zero modifier; every other category skips
     * the switch and returns 0.
     */
    public int getModifier()
    {
        switch (owner.getCount()) {
            case 350:
                // Chili pepper 358 is the single negative entry (-30). Every other counter in this
                // category gets 5, listed or not, because this branch consults no table.
                return getCounter() == 358 ? -30 : 5;
            case 300:
                // The whole fruit category gets 5, whatever the counter.
                return 5;
            case 700:
                // Only vegetable soup 701 and pumpkin soup 702 get 5; 703 to 705 match no inner
                // case, leave the outer switch and reach the return 0 below.
                switch (getCounter()) {
                    case 701:
                        return 5;
                    case 702:
                        return 5;
                }
        }
        return 0;
    }

    /**
     * Decided by category alone, so every counter under 100, 120 or 150 gets 5, listed or not, and
     * all other categories get 0.
     */
    public int getDiscount()
    {
        switch (owner.getCount()) {
            case 100:
                return 5;
            case 120:
                return 5;
            case 150:
                return 5;
        }
        return 0;
    }

    /**
     * Resolves the text through App.getStringByName with the same key that getImage uses for the
     * file name, so renaming a key changes both lookups.
     */
    public String getName()
    {
        return App.getStringByName(getFoodKey());
    }

    /**
     * A fourth table over the same ids. Example: owner count 600 with counter 613 yields
     * chocolate_cereal, which getImage turns into food/chocolate_cereal.png.
     */
    private String getFoodKey()
    {
        switch (owner.getCount()) {
            case 100:
                switch (getCounter()) {
                    case 101:
                        return "jelly_beans";
                    case 102:
                        return "gummy_bears";
                    case 103:
                        return "candy_stick";
                    case 104:
                        return "chocolate_balls";
                    case 105:
                        return "chocolate_bar";
                    case 106:
                        return "marshmallow";
                    case 107:
                        return "candy_cane";
                    case 108:
                        return "lollipop";
                }
                break;
            case 120:
                switch (getCounter()) {
                    case 121:
                        return "chocolate_icecream";
                    case 122:
                        return "vanilla_icecream";
                    case 123:
                        return "strawberry_icecream";
                    case 131:
                        return "chocolate_donut";
                    case 132:
                        return "strawberry_donut";
                    case 133:
                        return "banana_donut";
                    case 145:
                        return "chocolate_cupcake";
                    case 146:
                        return "strawberry_cupcake";
                    case 147:
                        return "lemon_cupcake";
                    case 141:
                        return "chocolate_cake";
                    case 142:
                        return "strawberry_cake";
                    case 143:
                        return "cheese_cake";
                }
                break;
            case 150:
                switch (getCounter()) {
                    case 151:
                        return "pretzel";
                    case 152:
                        return "salty_cracker";
                    case 153:
                        return "honey_cracker";
                    case 154:
                        return "potato_chips";
                    case 155:
                        return "tortilla_chips";
                    case 156:
                        return "cookie";
                    case 157:
                        return "gingerbread";
                }
                break;
            case 200:
                switch (getCounter()) {
                    case 201:
                        return "fries";
                    case 202:
                        return "dumpling";
                    case 211:
                        return "burger";
                    case 204:
                        return "onion_rings";
                    case 241:
                        return "hotdog";
                    case 221:
                        return "chicken_leg";
                    case 231:
                        return "pizza";
                    case 251:
                        return "noodles";
                }
                break;
            case 300:
                switch (getCounter()) {
                    case 301:
                        return "apple";
                    case 302:
                        return "apricot";
                    case 303:
                        return "pear";
                    case 304:
                        return "cherries";
                    case 305:
                        return "orange_fruit";
                    case 306:
                        return "pineapple";
                    case 307:
                        return "watermelon";
                    case 308:
                        return "strawberry";
                    case 309:
                        return "raspberry";
                    case 310:
                        return "kiwi";
                    case 311:
                        return "mango";
                    case 312:
                        return "banana";
                    case 313:
                        return "fig";
                }
                break;
            case 350:
                switch (getCounter()) {
                    case 351:
                        return "broccoli";
                    case 352:
                        return "cabbage";
                    case 353:
                        return "tomato";
                    case 354:
                        return "cucumber";
                    case 355:
                        return "corn";
                    case 356:
                        return "carrot";
                    case 357:
                        return "artichoke";
                    case 358:
                        return "chili_pepper";
                }
                break;
            case 400:
                switch (getCounter()) {
                    case 401:
                        return "avocado_maki";
                    case 402:
                        return "salmon_maki";
                    case 403:
                        return "tuna_maki";
                    case 411:
                        return "octopus_sushi";
                    case 412:
                        return "shrimp_sushi";
                    case 413:
                        return "salmon_sushi";
                    case 414:
                        return "tuna_sushi";
                    case 421:
                        return "california_temaki";
                    case 422:
                        return "salmon_temaki";
                    case 423:
                        return "eel_temaki";
                }
                break;
            case 450:
                switch (getCounter()) {
                    case 451:
                        return "sardine";
                    case 452:
                        return "shrimp";
                    case 453:
                        return "mussel";
                    case 454:
                        return "scallop";
                    case 455:
                        return "squid";
                    case 456:
                        return "octopus";
                    case 457:
                        return "lobster";
                }
                break;
            case 500:
                switch (getCounter()) {
                    case 501:
                        return "water";
                    case 502:
                        return "milk";
                    case 503:
                        return "milkshake";
                    case 506:
                        return "strawberry_juice";
                    case 507:
                        return "raspberry_juice";
                    case 508:
                        return "blackberry_juice";
                    case 509:
                        return "lemonade";
                    case 510:
                        return "iced_tea";
                    case 511:
                        return "soda";
                    case 512:
                        return "coke";
                    case 504:
                        return "apple_juice";
                    case 505:
                        return "orange_juice";
                }
                break;
            case 600:
                switch (getCounter()) {
                    case 601:
                        return "bacon";
                    case 602:
                        return "egg";
                    case 603:
                        return "cheese_croissant";
                    case 604:
                        return "chocolate_croissant";
                    case 605:
                        return "waffles";
                    case 606:
                        return "pancakes";
                    case 607:
                        return "strawberry_jam";
                    case 608:
                        return "peach_jam";
                    case 609:
                        return "sausages";
                    case 610:
                        return "peanut_butter";
                    case 611:
                        return "chocolate_spread";
                    case 612:
                        return "sugar_cereal";
                    case 613:
                        return "chocolate_cereal";
                    case 614:
                        return "fruit_cereal";
                }
                break;
            case 700:
                switch (getCounter()) {
                    case 701:
                        return "vegetable_soup";
                    case 702:
                        return "pumpkin_soup";
                    case 703:
                        return "chicken_soup";
                    case 704:
                        return "wonton_soup";
                    case 705:
                        return "ramen_soup";
                }
                break;
        }
        // Unlisted pairs give an empty key, which getName and getImage use as is.
        return "";
    }

    /**
     * Maps each category id to another id, which FoodState.applyRewards passes to
     * achievements.tryUnlock. The numbers do not follow category order, e.g. 200 gives 130 and 300
     * gives 120. An unknown category gives 0, which is still passed on.
     */
    public int getGroupId()
    {
        switch (owner.getCount()) {
            case 100:
                return 170;
            case 120:
                return 175;
            case 150:
                return 180;
            case 200:
                return 130;
            case 300:
                return 120;
            case 350:
                return 125;
            case 400:
                return 140;
            case 450:
                return 145;
            case 500:
                return 150;
            case 600:
                return 160;
            case 700:
                return 190;
        }
        return 0;
    }

    /**
     * Builds a relative path under food/ from the key and loads it on every call, e.g. counter 457
     * under 450 gives food/lobster.png; nothing here caches the bitmap.
     */
    public Bitmap getImage()
    {
        return AppUtils.loadImage("food/" + getFoodKey() + ".png");
    }

}
