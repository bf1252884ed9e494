/*
 * Handles the start of each JBox2D contact by checking the user data of both bodies. A
 * HillDriveMarker that anything touches gets its touched flag set. A body carrying an Avatar that
 * touches any body other than a marker makes the view send its result. Both fixtures are checked
 * the same way because JBox2D gives no fixed order for A and B.
 */
package me.pou.appa.game.hilldrive;

import me.pou.appa.character.Avatar;

import org.jbox2d.collision.Manifold;

class HillDriveContactListener implements org.jbox2d.callbacks.ContactListener {
    final HillDriveView view;

    HillDriveContactListener(HillDriveView hillDriveView) {
        this.view = hillDriveView;
    }

    @Override
    public void beginContact(final org.jbox2d.dynamics.contacts.Contact contact) {
        // For example, when the bike frame (an Avatar) meets a body with no user data, that body
        // is not a marker, so sendResultToRemote runs; overlapping a marker sensor only sets
        // touched.
        if (contact.m_fixtureA.m_body.m_userData != null) {
            if (contact.m_fixtureA.m_body.m_userData instanceof HillDriveMarker) {
                ((HillDriveMarker) contact.m_fixtureA.m_body.m_userData).touched = true;
            } else if (contact.m_fixtureA.m_body.m_userData instanceof Avatar && !(contact.m_fixtureB.m_body.m_userData instanceof HillDriveMarker)) {
                this.view.sendResultToRemote();
            }
        }
        if (contact.m_fixtureB.m_body.m_userData != null) {
            if (contact.m_fixtureB.m_body.m_userData instanceof HillDriveMarker) {
                ((HillDriveMarker) contact.m_fixtureB.m_body.m_userData).touched = true;
            } else if (contact.m_fixtureB.m_body.m_userData instanceof Avatar && !(contact.m_fixtureA.m_body.m_userData instanceof HillDriveMarker)) {
                this.view.sendResultToRemote();
            }
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void postSolve(final org.jbox2d.dynamics.contacts.Contact contact, final org.jbox2d.callbacks.ContactImpulse manifold) {
    }

    @Override
    public void preSolve(final org.jbox2d.dynamics.contacts.Contact contact, final Manifold impulse) {
    }

    @Override
    public void endContact(final org.jbox2d.dynamics.contacts.Contact contact) {
    }
}
