/*
 * Purchase dialog for one phone that previews it on the outside view. describe shows the phone and
 * returns its name; notifySelected stores it as the selected phone and calls playIdle on the
 * camera; dispose restores the view to the selected phone, so a phone only browsed is not left
 * showing.
 */
package me.pou.appa.phone;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class PhoneSelector extends PurchaseDialog2 {

    public PhoneSelector(App app, PetState state, OutsideView view, Control list, Phone phone) {
        super(app, state, view, list, phone, false);
    }

    @Override
    protected String describe(Upgrade upgrade) {
        Phone phone = (Phone) upgrade;
        ((OutsideView) view).setPhone(phone);
        return phone.getPhoneName(app);
    }

    @Override
    protected void notifySelected(Upgrade tool, boolean purchased) {
        if (state.phones.selected != (Phone) tool) {
            state.phones.selected = (Phone) tool;
        }
        ((OutsideView) view).camera.playIdle();
        super.notifySelected(tool, purchased);
    }

    @Override
    public void dispose() {
        ((OutsideView) view).setPhone(state.phones.selected);
        super.dispose();
    }
}
