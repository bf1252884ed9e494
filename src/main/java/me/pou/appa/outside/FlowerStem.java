/*
 * Draws one of five numbered garden stems together with its slot's flower, and animates that
 * flower tilting away from a per-slot rest angle and back. The constructor loads the stem image by
 * index, reads the flower from the shared PetState slot, and sets the rest angle and mirroring.
 * place positions the stem and then the flower. While swaying, tick turns the flower outward, and
 * returnToRest steps it back one degree per call, clearing the public animating flag when it
 * arrives.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.garden.flowers.Flower;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;

public class FlowerStem extends Sprite {
    private App app;
    private PetState sourceData;
    private Sprite leaf;
    private int restAngle;
    private int index;
    private float unit;
    private Flower image;
    private boolean leftSide;
    private boolean swaying;

    public boolean animating;

    public FlowerStem(App app, PetState sourceData, int index, boolean activated) {
        // Stem images are numbered from 1, so index 0 loads stem1.png.
        super(AppUtils.loadImage("flowers/stem" + (index + 1) + ".png"));

        this.app = app;
        this.sourceData = sourceData;
        this.index = index;
        unit = App.scale;

        leaf = new Sprite(null);
        leaf.enableFiltering();

        // These stems carry their flower mirrored to the left
        leftSide = index == 0 || index == 2 || index == 3;
        setImage(sourceData.flowers.getSlot(index));

        // Only slots 2 and 4 start tilted, at -10 and 7 degrees.
        restAngle = 0;
        if (index == 2) {
            restAngle = -10;
        } else if (index == 4) {
            restAngle = 7;
        }
        if (restAngle != 0) {
            leaf.setRotation(restAngle);
        }

        if (activated) {
            animating = true;

            // An activated stem starts fully turned out and at half size. For example, slot 2 is
            // on the left side and starts at -110 degrees with scale -0.5, so that returnToRest
            // can bring it back.
            leaf.setRotation(restAngle + (leftSide ? -100 : 100));
            leaf.setScale(leftSide ? -.5f : .5f, .5f);
        } else if (leftSide) {
            leaf.setScale(-1, 1);
        }
    }

    private void updatePosition() {
        if (image != null) {
            leaf.setPosition(
                x + getSizeOffset() * unit,
                y + 2 * unit
            );
        }
    }

    /**
     * Horizontal offset of the flower from the stem origin in base units, multiplied by unit in
     * updatePosition; any index outside 0 to 4 gives 0.
     */
    private int getSizeOffset() {
        switch (index) {
            case 0:
                return 5;
            case 1:
                return 25;
            case 2:
                return 3;
            case 3:
                return 23;
            case 4:
                return 50;
        }
        return 0;
    }

    public void startSwaying() {
        swaying = true;
        animating = true;
    }

    // Turns the flower one degree further from rest per call, shrinking it as it goes
    public void tick(double delta) {
        if (!swaying) {
            return;
        }

        if (leftSide) {
            if (leaf.rotation > restAngle - 100) {
                leaf.rotation--;

                // Scale falls linearly with the angle from rest and reaches 0.5 at 100 degrees. At
                // 50 degrees out it is 1 - 50 * 0.5 / 100 = 0.75, negated on X to keep the mirror.
                float scale = 1 - (restAngle - leaf.rotation) * .5f / 100;
                leaf.setScale(-scale, scale);
            } else {
                // Stops at 100 degrees from rest but leaves animating set, so returnToRest still
                // has work to do.
                swaying = false;
            }
        } else {
            if (leaf.rotation < restAngle + 100) {
                leaf.rotation++;

                float scale = 1 - (leaf.rotation - restAngle) * .5f / 100;
                leaf.setScale(scale, scale);
            } else {
                swaying = false;
            }
        }
    }

    public void setImage(Flower value) {
        // The comparison is by identity, so passing the same Flower again returns before any
        // reload. A bitmap that fails to load resets image to null, which hides the whole stem in
        // drawTransformed.
        if (image == value){
            return;
        }
        image = value;

        if (image == null) {
            return;
        }
        Bitmap bitmap = value.getImage(app);
        if (bitmap != null) {
            leaf.setBitmap(bitmap);
            updatePosition();
        } else {
            image = null;
        }
    }

    /**
     * Reloads this slot's flower from the state; the same flower is not reloaded.
     */
    public void refresh() {
        setImage(sourceData.flowers.getSlot(index));
    }

    @Override
    public void drawTransformed(Canvas canvas) {
        if (image == null) {
            return;
        }
        super.drawTransformed(canvas);
        leaf.drawTransformed(canvas);
    }

    public void returnToRest() {
        if (swaying) {
            swaying = false;
        }

        // Each call moves one degree back toward restAngle. animating turns false only on the step
        // that lands exactly on it, so a flower already at rest leaves the flag unchanged.
        if (leftSide) {
            if (leaf.rotation < restAngle) {
                leaf.rotation++;

                float scale = 1 - (restAngle - leaf.rotation) * .5f / 100;
                leaf.setScale(-scale, scale);

                if (leaf.rotation == restAngle) {
                    animating = false;
                }
            }
        } else {
            if (leaf.rotation > restAngle) {
                leaf.rotation--;

                float scale = 1 - (leaf.rotation - restAngle) * .5f / 100;
                leaf.setScale(scale, scale);

                if (leaf.rotation == restAngle) {
                    animating = false;
                }
            }
        }
    }

    /**
     * The per-slot offset in base units sets the stem's x, and its bottom edge is placed at y;
     * slot 1 at x 0 goes to 67 * unit. The flower is repositioned afterward because it follows the
     * stem's x and y.
     */
    public void place(float x, float y) {
        float offset = 0;
        switch (index) {
            case 0:
                offset = 18;
                break;
            case 1:
                offset = 67;
                break;
            case 2:
                offset = 125;
                break;
            case 3:
                offset = 165;
                break;
            case 4:
                offset = 211;
                break;
        }

        snapTo(
            x + offset * unit,
            y - height
        );

        updatePosition();
    }
}
