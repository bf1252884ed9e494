/*
 * Routes JBox2D contact starts to the hoops view. For whichever fixture belongs to a body whose
 * user data is not a PhysicsSprite, the other fixture's sprite is handed to one of four view
 * callbacks. The callback is chosen by the identity of that user data: ground, upper sensor, lower
 * sensor or anything else. Both orderings are checked because JBox2D does not fix which fixture is
 * A. A bounce sound plays for any contact where neither fixture is a sensor.
 */
package me.pou.appa.game.hoops;

import me.pou.appa.game.PhysicsSprite;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class HoopsContactListener implements ContactListener {

    final HoopsView view;

    HoopsContactListener(HoopsView view) {
        this.view = view;
    }

    @Override
    public void beginContact(Contact p) {
        // The else branch catches the stand and both rim bodies, whose user data is
        // netStandSprite. The cast assumes the other fixture carries a PhysicsSprite.
        if (!(p.m_fixtureA.m_body.m_userData instanceof PhysicsSprite)) {
            if (p.m_fixtureA.m_body.m_userData == view.groundSprite) view.forgetBall((PhysicsSprite) p.m_fixtureB.m_body.m_userData);        // ball hit the ground
            else if (p.m_fixtureA.m_body.m_userData == view.rimLeft) view.markRimContact((PhysicsSprite) p.m_fixtureB.m_body.m_userData);    // ball passed the upper sensor
            else if (p.m_fixtureA.m_body.m_userData == view.rimRight) view.onBallScored((PhysicsSprite) p.m_fixtureB.m_body.m_userData);    // ball reached the lower sensor
            else view.markNetContact((PhysicsSprite) p.m_fixtureB.m_body.m_userData);                                   // ball touched the rim or stand
        }

        if (!(p.m_fixtureB.m_body.m_userData instanceof PhysicsSprite)) {
            if (p.m_fixtureB.m_body.m_userData == view.groundSprite) view.forgetBall((PhysicsSprite) p.m_fixtureA.m_body.m_userData);
            else if (p.m_fixtureB.m_body.m_userData == view.rimLeft) view.markRimContact((PhysicsSprite) p.m_fixtureA.m_body.m_userData);
            else if (p.m_fixtureB.m_body.m_userData == view.rimRight) view.onBallScored((PhysicsSprite) p.m_fixtureA.m_body.m_userData);
            else view.markNetContact((PhysicsSprite) p.m_fixtureA.m_body.m_userData);
        }

        // Ball-on-ball contacts skip both dispatch blocks but still reach this sound.
        if (!p.m_fixtureA.m_isSensor && !p.m_fixtureB.m_isSensor) view.app.soundManager.play(view.scoreSoundId, view.scoreVolume); // bounce sound
    }

    @Override public void preSolve(Contact p, Manifold impulse) {}

    @Override public void endContact(Contact p) {}

    @Override public void postSolve(Contact p, ContactImpulse impulse) {}
}
