/*
 * Base class for purchasable items. It tracks gained, bought, sold and taken counts, whose net is
 * the balance, along with a coin cost, a gem cost and a lock state. purchase checks the lock, the
 * consumable balance and the coin cost in that order, then either spends coins, asks for more
 * through ContinueDialog, or starts the app's purchase flow with a PurchaseCheck. Each path that
 * completes a purchase calls finishPurchase and then the action. loadFromJson and toJson persist
 * the counters and the unlock flag under short keys.
 */
package me.pou.appa.creature;

import java.io.Serializable;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.Counter;
import me.pou.appa.ui.view.Control;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Upgrade implements Serializable {

    public ItemList manager;

    public int kind, levelId;
    public int tier;
    public String sku, itemName;
    public Counter gained, bought, sold, taken;
    /**
     * locked blocks purchase; unlocked is the persisted flag that keeps the item open after a
     * load.
     */
    public boolean locked, unlocked;
    public Counter costCoins, costGems;

    public Upgrade(int kind, int levelId, int tier, int coins, int gems) {
        this.kind = kind;
        this.levelId = levelId;
        this.tier = tier;
        costCoins = new Counter(coins);
        costGems = new Counter(gems);
        // starts locked unless gems is 1
        locked = gems != 1;
        gained = new Counter();
        bought = new Counter();
        sold = new Counter();
        taken = new Counter();
    }

    /**
     * Fixed coin amount that ResultDialog and ResultCallback use as the unlock price.
     */
    public static final int getVersion() {
        return 1999;
    }

    public String getLabel() {
        return "";
    }

    public final void purchase(final App app, final PetState state, final AppView view, Control currentScreen, final Action2 action) {
        // A locked upgrade ignores the request, and the action does not run.
        if (!locked) {
            // A consumable with stock left is not bought again, but the action still runs.
            if (isConsumable() && getBalance() > 0) {
                // can't buy
                action.run();
            } else if (costCoins.getValue() == 0) { // free
                finishPurchase(app, state, view, true);
                action.run();
            } else if (costCoins.getValue() > 0) {
                int finalCost = costCoins.getValue();
                // e.g. cost 50 with 80 coins spends 50; with 30 coins, ContinueDialog asks for 20.
                if (state.coins.getAmount() >= finalCost) {
                    state.coins.spent.addValue(finalCost);
                    if (view != null) {
                        view.updateCoinLabel();
                    }
                    App.setPauseUntil(1500);
                    app.soundManager.play(Sounds.purchase);
                    finishPurchase(app, state, view, true);
                    action.run();
                } else if (view != null) {
                    view.setScreen(new ContinueDialog(app, state, view, currentScreen, finalCost - state.coins.getAmount(), false, new UpgradeCallback(this, view, currentScreen)));
                }
            } else {
                app.startPurchaseFlow(itemName, sku, getLabel(), new PurchaseCheck(this, app, state, view, action));
            }
        }
    }

    public void finishPurchase(App app, PetState state, AppView view, boolean isPurchase) {
        if (isPurchase) {
            bought.increment();
        } else {
            gained.increment();
        }
        // Runs after either counter changes, so each purchase or gain is followed by an app
        // update.
        app.throttledUpdate();
    }

    public void loadFromJson(JSONObject data, int upgradeIndex, int version) {
        gained.setValue(data.optInt("g"));
        // Below version 74, bought is read from "o" instead of "b".
        bought.setValue(data.optInt(version < 74 ? "o" : "b"));
        sold.setValue(data.optInt("s"));
        taken.setValue(data.optInt("t"));
        // Any positive balance, or a "u" value of 1, clears the lock.
        if (getBalance() > 0) {
            locked = false;
        }
        if (data.optInt("u") == 1) {
            unlocked = true;
            locked = false;
        }
    }

    public JSONObject toJson() {
        int gainedCount = gained.getValue();
        int boughtCount = bought.getValue();
        // Nothing is written unless something was gained, bought or unlocked, and zero counts are
        // omitted, e.g. gained 2 with nothing else gives {"i":levelId,"g":2}.
        if (gainedCount > 0 || boughtCount > 0 || unlocked) {
            try {
                int soldCount = sold.getValue();
                int takenCount = taken.getValue();
                JSONObject result = new JSONObject();
                result.put("i", levelId);
                if (gainedCount > 0) {
                    result.put("g", gainedCount);
                }
                if (boughtCount > 0) {
                    result.put("b", boughtCount);
                }
                if (soldCount > 0) {
                    result.put("s", soldCount);
                }
                if (takenCount > 0) {
                    result.put("t", takenCount);
                }
                if (unlocked) {
                    result.put("u", 1);
                }
                return result;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * e.g. gained 2, bought 1, sold 0 and taken 1 give a balance of 2.
     */
    public int getBalance() {
        return gained.getValue() + bought.getValue() - sold.getValue() - taken.getValue();
    }

    public Upgrade getPrevious() {
        return manager.nextSibling(this);
    }

    public Upgrade getNext() {
        return manager.previousSibling(this);
    }

    /**
     * Every kind except 3 and 16 counts as consumable.
     */
    public boolean isConsumable() {
        switch (kind) {
            case 3:
            case 16:
                return false;
        }
        return true;
    }

}
