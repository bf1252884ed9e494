/*
 * Holds one queued change to the pet state and applies it. isValid checks that the type is known
 * and that the game, section, part or amount the action refers to fits the current state. apply
 * then changes that state by type and refreshes the view's labels when a view is present. apply
 * repeats the lookups it needs and skips the change when a target is missing.
 */
package me.pou.appa.server;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;

public class PendingAction {
    public int id;
    public int type;//action type
    public int slot;//section index
    public int target;//item or stat id
    /**
     * amount is the quantity each type applies; isValid rejects amounts of zero or less for types
     * 33 and 41, and negative amounts for 42 and 44.
     */
    public int amount;
    public int extra;
    public int extraTwo;

    public PendingAction(int i, int t, int s, int tid, int a, int e, int e2) {
        id = i;
        type = t;
        slot = s;
        target = tid;
        amount = a;
        extra = e;
        extraTwo = e2;
    }

    /**
     * view may be null, so every label refresh is guarded; app and view are also passed through to
     * purchase completion.
     */
    public void apply(App app, PetState state, AppView view) {
        switch (type) {
            // Type 22 counts one more well on the plot and adds amount both to its cows and to the
            // coin balance; if no game is found for target, nothing changes.
            case 22:
                Plot plot = (Plot) state.food.getGame(target);
                if (plot != null) {
                    plot.wells.increment();
                    plot.cows.add(amount);
                    state.coins.balance.add(amount);
                    if (view != null) view.updateCoinLabel();
                }
                break;
            case 31:
            case 32:
                ItemList category = state.findSection(slot);
                if (category != null) {
                    Upgrade item = category.findById(target);
                    if (item != null) {
                        // Completion runs once per unit, so amount 3 gives three finishPurchase
                        // calls and an amount of zero or less gives none.
                        for (int i = 0; i < amount; i++) {
                            item.finishPurchase(app, state, view, false);
                        }
                    }
                } else {
                    NodeStore part = state.getPart(slot);
                    if (part != null) {
                        // apply uses getOrCreateNodeById here, while isValid checks the part's
                        // source for the node.
                        PurchaseItem item = part.getOrCreateNodeById(target);
                        if (item != null) {
                            for (int i = 0; i < amount; i++) {
                                item.finish(app, state, view, false);
                            }
                        }
                    }
                }
                break;
            case 33:
                // This guard repeats isValid's rule, so an amount of zero or less never reaches
                // gems.add even if isValid was not called.
                if (amount > 0) {
                    state.coins.gems.add(amount);
                    if (view != null) view.updateCoinLabel();
                }
                break;
            case 41:
                if (amount > 0) {
                    state.setLevel(amount);
                    // updateSections and the pet label refresh come after setLevel, so both run
                    // once the level has changed.
                    state.updateSections();
                    if (view != null) view.updatePetLabel();
                }
                break;
            case 42:
                plot = (Plot) state.food.getGame(target);
                if (plot != null) {
                    plot.hotSprings.add(amount);
                    // Achievements are rechecked after the hot springs change; the same happens
                    // for every type 44 action.
                    state.achievements.unlockAvailable(null);
                    if (view != null) view.updateCoinLabel();
                }
                break;
            case 43:
                plot = (Plot) state.food.getGame(target);
                if (plot != null) {
                    plot.hotSprings.add(0);
                }
                break;
            case 44:
                // Targets 1 to 8 each pick one stats counter, e.g. target 3 with amount 5 adds 5
                // to woodTotal; any other target adds nothing, but the achievement check and label
                // refresh below still run.
                switch (target) {
                    case 1:
                        state.stats.foodTotal.add(amount);
                        break;
                    case 2:
                        state.stats.stoneTotal.add(amount);
                        break;
                    case 3:
                        state.stats.woodTotal.add(amount);
                        break;
                    case 4:
                        state.stats.herbTotal.add(amount);
                        break;
                    case 5:
                        state.stats.eggStock.add(amount);
                        break;
                    case 6:
                        state.stats.eggPending.add(amount);
                        break;
                    case 7:
                        state.stats.wheat.add(amount);
                        break;
                    case 8:
                        state.stats.wheatField.add(amount);
                        break;
                }
                state.achievements.unlockAvailable(null);
                if (view != null) view.updateCoinLabel();
                break;
        }
    }

    /**
     * valid starts true and any failed rule clears it; unknown types fall to default and are
     * rejected.
     */
    public boolean isValid(PetState state) {
        boolean valid = true;
        switch (type) {
            case 22:
                if (state.food.getGame(target) == null) valid = false;
                break;
            case 31:
            case 32:
                ItemList category = state.findSection(slot);
                // A 31 or 32 action passes if either the section holds the item or the part's
                // source has the node.
                if (category == null || category.findById(target) == null) {
                    NodeStore part = state.getPart(slot);
                    if (part == null || part.source.getNode(target) == null) valid = false;
                }
                break;
            case 33:
                if (amount <= 0) valid = false;
                break;
            case 41:
                if (amount <= 0) valid = false;
                break;
            case 42:
                // Type 42 allows an amount of 0, unlike 33 and 41.
                if (state.food.getGame(target) == null || amount < 0) valid = false;
                break;
            case 43:
                if (state.food.getGame(target) == null) valid = false;
                break;
            case 44:
                if (amount < 0) valid = false;
                switch (target) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        valid = false;
                        break;
                }
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }
}
