/*
 * Action run after a locked phone's result dialog; it recomputes that button's icon and caption.
 */
package me.pou.appa.phone;

import me.pou.appa.creature.Action;

class PhoneCallback implements Action {

    final PhoneButton owner;

    PhoneCallback(PhoneButton phoneButton) {
        owner = phoneButton;
    }

    @Override
    public void run() {
        owner.updateLabels();
    }
}
