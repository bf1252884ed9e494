/*
 * Purchase dialog for one ball choice that previews the ball in the current room or outside view.
 * refresh shows the browsed ball. finishPurchase makes it the pet's selected ball. dispose puts
 * the selected ball back on the view, so a ball that was only browsed is no longer shown.
 */
package me.pou.appa.balls;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class BallPickScreen extends PurchaseDialog
{
    public BallPickScreen(final App app, final PetState state, final AppView view, final Control control, final BallChoice ball, final ArrayList list) {
        super(app, state, view, control, list, ball, false);
        this.enabled = false;
    }
    
    @Override
    protected void finishPurchase(final boolean b) {
        // The state is marked dirty only when the selection really changes.
        if (this.state.toilet.ball != (BallChoice)super.item) {
            this.state.toilet.ball = (BallChoice)super.item;
            this.state.dirtyFlag = true;
        }
        // When the flag passed in is false, the view's figure goes back to its idle animation. Any
        // view that is not a RoomView is assumed to be an OutsideView.
        if (!b) {
            if (super.view instanceof RoomView) {
                ((RoomView)super.view).player.playIdle();
            }
            else {
                ((OutsideView)super.view).camera.playIdle();
            }
        }
        super.finishPurchase(b);
    }
    
    @Override
    protected String getTitle() {
        return ((BallChoice)super.item).getBall().getName();
    }
    
    @Override
    public void dispose() {
        // Restores whichever ball is selected in the state, which undoes any preview set by
        // refresh.
        if (super.view instanceof RoomView) {
            ((RoomView)super.view).setBall(this.state.toilet.ball);
        }
        else {
            ((OutsideView)super.view).setBall(this.state.toilet.ball);
        }
        super.dispose();
    }
    
    @Override
    protected void refresh() {
        if (super.view instanceof RoomView) {
            ((RoomView)super.view).setBall((BallChoice)super.item);
        }
        else {
            ((OutsideView)super.view).setBall((BallChoice)super.item);
        }
    }
}
