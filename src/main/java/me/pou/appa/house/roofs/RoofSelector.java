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
        ((OutsideView) view).flowerScene.setRoof(roof);
        return roof.getTitle(app);
    }

    @Override
    protected void notifySelected(Upgrade upgrade, boolean applied) {
        // The state is marked dirty only when the selection really changes, so reselecting the
        // same tile does not trigger a save.
        if (state.roofs.roof != (RoofTile)upgrade) {
            state.roofs.roof = (RoofTile)upgrade;
            state.dirty = true;
        }

        // When the dialog closes without applying, the camera returns to its default view.
        if (!applied && view instanceof OutsideView) {
            ((OutsideView) view).camera.reset();
        }

        super.notifySelected(upgrade, applied);
    }

    @Override
    public void dispose() {
        ((OutsideView) view).flowerScene.setRoof(state.roofs.roof);

        super.dispose();
    }
}
