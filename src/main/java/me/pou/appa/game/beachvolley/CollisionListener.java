/*
 * Routes jbox2d contact starts to the view by comparing each body's user data with the view's ball
 * and its two player objects. Only beginContact acts; the other three callbacks do nothing.
 */
package me.pou.appa.game.beachvolley;

import org.jbox2d.collision.Manifold;

class CollisionListener implements org.jbox2d.callbacks.ContactListener {
	final BeachVolleyView view;
	
	CollisionListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.callbacks.ContactImpulse impulse) {
	}

	@Override
	public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, Manifold manifold) {
	}

	@Override
	public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
	}

	@Override
	public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
		// Checks fixture A first and passes the other body's user data, which may be null, to the
		// handler.
		if (contact.m_fixtureA.m_body.m_userData != null) {
			if (contact.m_fixtureA.m_body.m_userData == this.view.ball) {
				this.view.onBallHit(contact.m_fixtureB.m_body.m_userData);
			}
			else if (contact.m_fixtureA.m_body.m_userData == view.leftPlayer) {
				this.view.onPlayerCollision(view.leftPlayer, contact.m_fixtureB.m_body.m_userData);
			}
			else if (contact.m_fixtureA.m_body.m_userData == view.rightPlayer) {
				this.view.onPlayerCollision(view.rightPlayer, contact.m_fixtureB.m_body.m_userData);
			}
		}
		
		// Fixture B is checked separately, so a ball-player contact triggers both onBallHit and
		// onPlayerCollision, one from each side.
		if (contact.m_fixtureB.m_body.m_userData != null) {
			if (contact.m_fixtureB.m_body.m_userData == this.view.ball) {
				this.view.onBallHit(contact.m_fixtureA.m_body.m_userData);
			}
			else if (contact.m_fixtureB.m_body.m_userData == view.leftPlayer) {
				this.view.onPlayerCollision(view.leftPlayer, contact.m_fixtureA.m_body.m_userData);
			}
			else if (contact.m_fixtureB.m_body.m_userData == view.rightPlayer) {
				this.view.onPlayerCollision(view.rightPlayer, contact.m_fixtureA.m_body.m_userData);
			}
		}
	}
}
