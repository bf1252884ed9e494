package me.pou.appa.game.hoops;

import me.pou.appa.game.PhysicsSprite;

import org.a.a.b;
import org.a.a.c;
import org.a.b.u;
import org.a.d.a.d;

class HoopsContactListener implements c {

    final HoopsView view;

    HoopsContactListener(HoopsView view) {
        this.view = view;
    }

    @Override
    public void a(d p) {
        // Either fixture in the contact can be the ball. Each side is checked, and the other
        // fixture is taken as the ball.
        if (!(p.g_3.c.y instanceof PhysicsSprite)) {
            if (p.g_3.c.y == view.groundSprite) view.forgetBall((PhysicsSprite) p.h.c.y);        // ball hit the ground
            else if (p.g_3.c.y == view.rimLeft) view.markRimContact((PhysicsSprite) p.h.c.y);    // ball passed the upper sensor
            else if (p.g_3.c.y == view.rimRight) view.onBallScored((PhysicsSprite) p.h.c.y);    // ball reached the lower sensor
            else view.markNetContact((PhysicsSprite) p.h.c.y);                                   // ball touched the rim or stand
        }

        if (!(p.h.c.y instanceof PhysicsSprite)) {
            if (p.h.c.y == view.groundSprite) view.forgetBall((PhysicsSprite) p.g_3.c.y);
            else if (p.h.c.y == view.rimLeft) view.markRimContact((PhysicsSprite) p.g_3.c.y);
            else if (p.h.c.y == view.rimRight) view.onBallScored((PhysicsSprite) p.g_3.c.y);
            else view.markNetContact((PhysicsSprite) p.g_3.c.y);
        }

        // The bounce sound plays only when neither fixture is a sensor, so passing through the
        // hoop sensors stays silent.
        if (!p.g_3.j && !p.h.j) view.app.soundManager.play(view.scoreSoundId, view.scoreVolume); // bounce sound
    }

    @Override public void a(d p, u impulse) {}

    @Override public void b(d p) {}

    @Override public void a(d p, b impulse) {}
}
