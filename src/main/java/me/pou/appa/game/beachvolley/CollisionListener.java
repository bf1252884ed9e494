package me.pou.appa.game.beachvolley;

import org.a.b.u;

/**
 * Physics contact listener; only the last callback is handled, the other three are empty.
 */
class CollisionListener implements org.a.a.c {
	final BeachVolleyView view;
	
	CollisionListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void a(org.a.d.a.d contact, org.a.a.b impulse) {
	}

	@Override
	public void a(org.a.d.a.d contact, u manifold) {
	}

	@Override
	public void b(org.a.d.a.d contact) {
	}

	@Override
	public void a(org.a.d.a.d contact) {
		// Either fixture may belong to the ball or a player, so both sides are checked and the
		// other side's object is passed on; if both are the ball or players, both handlers run.
		if (contact.g_3.c.y != null) {
			if (contact.g_3.c.y == this.view.ball) {
				this.view.onBallHit(contact.h.c.y);
			}
			else if (contact.g_3.c.y == view.leftPlayer) {
				this.view.onPlayerCollision(view.leftPlayer, contact.h.c.y);
			}
			else if (contact.g_3.c.y == view.rightPlayer) {
				this.view.onPlayerCollision(view.rightPlayer, contact.h.c.y);
			}
		}
		
		if (contact.h.c.y != null) {
			if (contact.h.c.y == this.view.ball) {
				this.view.onBallHit(contact.g_3.c.y);
			}
			else if (contact.h.c.y == view.leftPlayer) {
				this.view.onPlayerCollision(view.leftPlayer, contact.g_3.c.y);
			}
			else if (contact.h.c.y == view.rightPlayer) {
				this.view.onPlayerCollision(view.rightPlayer, contact.g_3.c.y);
			}
		}
	}
}
