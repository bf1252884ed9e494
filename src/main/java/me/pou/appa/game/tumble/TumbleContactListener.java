/*
 * Turns Box2D contact starts into tumble game events. Each contact's two bodies are checked
 * separately, and any body that is not the ball is dispatched by the type of its user data. End,
 * pre-solve and post-solve do nothing.
 */
package me.pou.appa.game.tumble;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class TumbleContactListener implements ContactListener {
	final TumbleView view;
	
	TumbleContactListener(TumbleView view) {
		this.view = view;
	}
	
	
	@Override
	public void beginContact(Contact contact) {
		// A contact between two non-ball bodies reports both of them, so one contact can cause two
		// view calls. User data that is neither Coin nor Column, null included, reaches
		// sendResultToRemote.
		if (contact.m_fixtureA.m_body.m_userData != view.ball) {
			if (contact.m_fixtureA.m_body.m_userData instanceof Coin)
				view.flagCoinCollected((Coin)contact.m_fixtureA.m_body.m_userData);
			else if (contact.m_fixtureA.m_body.m_userData instanceof Column)
				view.onColumnContact((Column)contact.m_fixtureA.m_body.m_userData);
			else
				view.sendResultToRemote();
		}
		
		if (contact.m_fixtureB.m_body.m_userData != view.ball) {
			if (contact.m_fixtureB.m_body.m_userData instanceof Coin)
				view.flagCoinCollected((Coin)contact.m_fixtureB.m_body.m_userData);
			else if (contact.m_fixtureB.m_body.m_userData instanceof Column)
				view.onColumnContact((Column)contact.m_fixtureB.m_body.m_userData);
			else
				view.sendResultToRemote();
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}
}
