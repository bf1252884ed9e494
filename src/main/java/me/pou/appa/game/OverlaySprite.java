/*
 * Draws a FlowerHead with an avatar on top. The avatar is placed once, at construction, so that
 * its bottom edge sits BoardPart.getSpeed times snapThreshold times scale above the origin.
 */
package me.pou.appa.game;

import android.graphics.Canvas;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.g.boards.skateboard.BoardPart;
import me.pou.appa.g.g.boards.skateboard.SkateboardNode;
import me.pou.appa.skateboard.wheels.WheelHolder;
import me.pou.appa.outside.FlowerHead;

public class OverlaySprite extends FlowerHead {
    private Avatar avatar;

    public OverlaySprite(float scale, SkateboardNode board, WheelHolder flower, Avatar avatar) {
        super(scale, board, flower);
        this.avatar = avatar;
        avatar.setPosition(0.0f, ((-BoardPart.getSpeed()) * snapThreshold * scale) - avatar.height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The avatar is drawn after the base so it overlays it.
        super.draw(canvas);
        this.avatar.draw(canvas);
    }
}
