/*
 * Preview and pick dialog for an unlocked roof tile. describe paints the outside scene with the
 * previewed tile. notifySelected stores a changed choice in state.roofs.roof and marks the state
 * dirty. dispose repaints with the stored choice, so a preview that was not chosen does not stay
 * on screen.
 */
package me.pou.appa.house.roofs;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class RoofSelector extends PurchaseDialog2 {
    public RoofSelector(App app, PetState state, OutsideView view, Control parent, RoofTile tile) {
        super(app, state, view, parent, tile, false);
    }

    @Override
    protected String describe(Upgrade upgrade) {
        RoofTile roof = (RoofTile)upgrade;
        ((OutsideView) view).flowerScene.applyPaint(roof);
        return roof.getTitle(app);
    }

    @Override
    protected void notifySelected(Upgrade upgrade, boolean applied) {
        // Only a real change sets dirtyFlag; picking the current roof again leaves the state
        // untouched.
        if (state.roofs.roof != (RoofTile)upgrade) {
            state.roofs.roof = (RoofTile)upgrade;
            state.dirtyFlag = true;
        }

        // When the dialog closes without applying, the pet gives its idle reaction.
        if (!applied && view instanceof OutsideView) {
            ((OutsideView) view).camera.playIdle();
        }

        super.notifySelected(upgrade, applied);
    }

    @Override
    public void dispose() {
        ((OutsideView) view).flowerScene.applyPaint(state.roofs.roof);

        super.dispose();
    }
}
