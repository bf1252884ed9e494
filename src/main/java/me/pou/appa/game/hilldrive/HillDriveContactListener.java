package me.pou.appa.game.hilldrive;

import me.pou.appa.character.avatar.Avatar;

import org.a.b.u;

class HillDriveContactListener implements org.a.a.c {
    final HillDriveView view;

    HillDriveContactListener(HillDriveView hillDriveView) {
        this.view = hillDriveView;
    }

    @Override
    public void a(final org.a.d.a.d contact) {
        if (contact.g_3.c.y != null) {
            if (contact.g_3.c.y instanceof HillDriveMarker) {
                ((HillDriveMarker) contact.g_3.c.y).touched = true;
            } else if (contact.g_3.c.y instanceof Avatar && !(contact.h.c.y instanceof HillDriveMarker)) {
                this.view.sendResultToRemote();
            }
        }
        if (contact.h.c.y != null) {
            if (contact.h.c.y instanceof HillDriveMarker) {
                ((HillDriveMarker) contact.h.c.y).touched = true;
            } else if (contact.h.c.y instanceof Avatar && !(contact.g_3.c.y instanceof HillDriveMarker)) {
                this.view.sendResultToRemote();
            }
        }
    }

    @Override
    public void a(final org.a.d.a.d contact, final org.a.a.b manifold) {
    }

    @Override
    public void a(final org.a.d.a.d contact, final u impulse) {
    }

    @Override
    public void b(final org.a.d.a.d contact) {
    }
}
