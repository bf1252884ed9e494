/*
 * Base for a buyable item: it links a Thing that supplies the cost, level limit and labels with
 * the NodeStore the item is recorded in, and subclasses supply the counters and JSON storage.
 * Buying has two stages. purchase lifts a level lock by paying a flat coin cost and calling
 * complete, which sets purchased. tryBuy, once no lock remains, charges the Thing's cost in coins,
 * gives the item free, or uses the external purchase flow, then calls finish to add one unit. Each
 * successful path ends by running the caller's ActionListener.
 */
package me.pou.appa.creature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.Control;

import org.json.JSONObject;

public abstract class PurchaseItem implements Serializable {

    public Thing context;

    public NodeStore shop;

    public boolean purchased;
    public boolean blocked;

    protected ArrayList children;

    public PurchaseItem(Thing contextIn, NodeStore sourceIn) {

        this.context = contextIn;
        this.shop = sourceIn;
        // createChildren is called from the constructor, so an override runs before the subclass's
        // own field initializers; the base returns null, and every children loop checks for that.
        this.children = createChildren();
    }

    public void complete(App game, PetState state, AppView view) {

        // Marks the level lock as paid, so isLevelLocked is false from here on.
        this.purchased = true;
        this.shop.addIfAbsent(this);
        game.throttledUpdate();
    }

    public void finish(App game, PetState state, AppView view, boolean isSecondary) {
        // Every caller shown passes true, so the secondary counter is the one incremented.
        if (isSecondary) {

            applySecondary();
        } else {

            applyPrimary();
        }
        this.shop.addIfAbsent(this);

        game.throttledUpdate();
    }

    public boolean isLevelLocked(PetState state) {

        // Locked means neither purchased nor blocked, with the player's level below the Thing's
        // value for this item; for example, level 4 against a value of 6 is locked.
        return !this.purchased && !this.blocked && state.getLevel() < this.context.getValueFor(this);
    }

    public final void purchase(final App game, final PetState state, final AppView view, final Control parent, final ActionListener callback) {

        // Does nothing when the item is not level-locked, so the callback is not run in that case.
        if (isLevelLocked(state)) {

            // The unlock price is the flat value from Upgrade.getVersion, not the item's own cost.
            int cost = Upgrade.getVersion();

            int balance = state.coins.getAmount();

            if (balance >= cost) {

                state.coins.spent.addValue(cost);

                if (view != null) {

                    view.updateCoinLabel();
                }
                complete(game, state, view);
                game.soundManager.play(Sounds.PURCHASE);
                callback.execute();
            } else if (view != null) {

                // On a shortfall, a ContinueDialog asks for the missing amount (cost 10 with 7
                // coins asks for 3); the callback is not run, and RedrawCallback returns to the
                // parent.
                view.setScreen(new ContinueDialog(game, state, view, parent, cost - balance, true, new RedrawCallback(this, view, parent)));
            }
        }
    }

    /**
     * Runs only when isLevelLocked is false. A cost of 0 is free, a positive cost is paid in coins,
     * and a negative cost goes to the external purchase flow.
     */
    public final void tryBuy(final App game, final PetState state, final AppView view, final Control parent, final ActionListener callback) {

        if (!isLevelLocked(state)) {
            int cost = this.context.getCostFor(this);
            // A movable Thing that is already owned cannot be bought again; the callback still
            // runs, with no charge.
            if (!this.context.isMovable() || !isOwned()) {

                if (cost == 0) {

                    finish(game, state, view, true);
                    callback.execute();
                } else if (cost > 0) {

                    if (state.coins.getAmount() >= cost) {

                        // Coins are charged by adding to the spent counter rather than by lowering
                        // a stored amount.
                        state.coins.spent.addValue(cost);

                        if (view != null) {

                            view.updateCoinLabel();
                        }

                        App.setPauseUntil(1500L);

                        game.soundManager.play(Sounds.SPEND);

                        finish(game, state, view, true);
                        callback.execute();
                    } else if (view != null) {

                        // The missing amount is computed from the current coins; for example, cost
                        // 50 with 20 coins asks for 30.
                        view.setScreen(new ContinueDialog(game, state, view, parent, cost - state.coins.getAmount(), false, new ReopenCallback(this, view, parent)));
                    }
                } else {

                    // PurchaseCallback grants the unit and runs the callback once the flow asks
                    // whether the purchase is allowed.
                    game.startPurchaseFlow(this.context.getTitle(), this.context.getSubtitle(), this.context.getLabel(),
                            new PurchaseCallback(this, game, state, view, callback));
                }
            } else {
                callback.execute();
            }
        }
    }

    /**
     * Marks the item blocked, which makes isLevelLocked false from then on.
     */
    public void block(PetState state, AppView view) {

        this.blocked = true;
        this.shop.addIfAbsent(this);
    }

    protected ArrayList createChildren() {

        return null;
    }

    public abstract void applyPrimary();

    public abstract void applySecondary();

    public abstract void applySpent();

    public NodeStore findChild(int value) {

        if (this.children != null) {

            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {

                NodeStore child = (NodeStore) iterator.next();
                // Matches on the child source's count; the first match wins, and null means there
                // was no match.
                if (child.source.getCount() == value) {

                    return child;
                }
            }
        }
        return null;
    }

    public void refreshChildren() {

        if (this.children != null) {

            Iterator iterator = this.children.iterator();

            while (iterator.hasNext()) {

                ((NodeStore) iterator.next()).refresh();
            }
        }
    }

    public int getLevel() {

        return this.context.getCounter();
    }

    public int getPrice() {

        return this.context.getCostFor(this);
    }

    public int getLimit() {

        return this.context.getValueFor(this);
    }

    public abstract boolean isOwned();

    public abstract boolean hasPrimary();

    public abstract boolean hasSecondary();

    public abstract void load(JSONObject json, int version, int privVersion);

    public abstract JSONObject save();

}
