/*
 * Animates a small closed shape built from four points joined by two quadratic curves, with a
 * thermometer image beside it when the pet is sick. Each pose method sets eight target coordinates
 * and a smoothing divisor. update() runs a time-driven state machine and then eases every current
 * point toward its target. Timed poses (show, tap then recoil, float, hide, delay, bounce) fall
 * back to state 0, after which tiredness, hunger, light, sleep and mood choose the resting pose.
 * draw() rebuilds the path from the current points, so it shows whatever the last update()
 * reached.
 */
package me.pou.appa.character;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import me.pou.appa.App;
import me.pou.appa.g.o.lipsticks.LipstickItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;

public class ThermometerNeedle {

    public static int largeSwing = 1;
    public static int mediumSwing = 2;
    public static int smallSwing = 3;
    public static int largeShake = 4;
    public static int shake = 5;
    public static int down = 6;
    public static int hold = 7;
    public static int show = 8;
    public static int bounce = 9;
    public static int tap = 10;
    public static int recoil = 11;
    public static int delay = 12;
    public static int float_ = 13;
    public static int hide = 14;
    /**
     * 0 matches no constant and means no pose is held; whenever update() starts with state 0, the
     * tired and mood branches choose one.
     */
    public int state = 0;

    private Paint fillPaint, strokePaint;
    private Path path;
    private Bitmap thermometerBitmap;
    private float bitmapWidth, bitmapHeight;
    private float scale;

    private PetState settings;
    private App app;

    /**
     * Current positions drawn by draw(), relative to the canvas origin. Points 1 and 4 are the
     * ends of both curves, point 2 controls the outgoing curve and point 3 the returning one.
     */
    private float pointX1 = 0, pointY1 = 0, pointX2 = 0, pointY2 = 0, pointX3 = 0, pointY3 = 0, pointX4 = 0, pointY4 = 0;

    private float targetX1, targetY1, targetX2, targetY2, targetX3, targetY3, targetX4, targetY4;
    /**
     * Divisor of each easing step: 2 closes half the gap per update, 10 a tenth. The constructor
     * always calls a pose method that sets it, so it is never 0 inside update().
     */
    private int smoothing;
    /**
     * Instants in seconds, except shakeDuration, which is a length. scheduleNextIdle, startFloat
     * and startHide read SystemClock.elapsedRealtime() / 1000, so the time passed to update() must
     * be on that same clock.
     */
    private double nextSwingTime, nextIdleTime, showEndTime, tapStartTime, recoilStartTime, delayEndTime, floatEndTime, hideEndTime, shakeStartTime, shakeDuration, lastFlickTime;
    private boolean playSoundOnEnd;

    public ThermometerNeedle(App app, PetState settings) {
        this.app = app;
        this.settings = settings;
        scale = App.scale;

        path = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFF7E261C);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Must come after strokePaint is created, since it configures that paint.
        applyStyle(settings.lipsticks.selectedItem);

        thermometerBitmap = AppUtils.loadImage("pou/thermometer.png");
        if (thermometerBitmap != null) {
            bitmapWidth = thermometerBitmap.getWidth();
            bitmapHeight = thermometerBitmap.getHeight();
        }

        // The starting pose uses the same mood thresholds as update(): above 90 shake, above 60
        // large swing, above 40 medium, otherwise small.
        if (settings.overallMood > 90) {
            startShake();
        } else if (settings.overallMood > 60) {
            setLargeSwing();
        } else if (settings.overallMood > 40) {
            setMediumSwing();
        } else {
            setSmallSwing();
        }

        // Jumps the points straight to the starting pose so the first frame does not ease in from
        // all zeros.
        snapToTargets();
        scheduleNextIdle();
    }

    private void setBounceState() {
        state = bounce;

        targetX1 = (float) -45 * scale;
        targetY1 = (float) 45 * scale;

        targetX2 = 0;
        targetY2 = (float) -90 * scale;

        targetX3 = 0;
        targetY3 = (float) 90 * scale;

        targetX4 = (float) 45 * scale;
        targetY4 = (float) 45 * scale;

        smoothing = 10;
    }

    /**
     * With size 1 the ends sit at (±67.5, 60), the top control at -120 and the bottom control at
     * 105, all times scale. Smoothing 2 halves the gap on each update.
     */
    private void setRecoilState() {
        state = recoil;

        targetX1 = (float) -67.5f * settings.size * scale;
        targetY1 = (float) 60 * settings.size * scale;

        targetX2 = 0;
        targetY2 = (float) -(75 + 45 * settings.size) * scale;

        targetX3 = 0;
        targetY3 = (float) 105 * settings.size * scale;

        targetX4 = (float) 67.5f * settings.size * scale;
        targetY4 = (float) 60 * settings.size * scale;

        smoothing = 2;
    }

    private void scheduleNextIdle() {
        nextIdleTime = (double) SystemClock.elapsedRealtime() / 1000 + (double) 4 + Math.random() * 2.0;
    }

    /**
     * Stores mediumSwing, which the lowest-mood branch of update() tests for. Both controls sit
     * 22.5 scaled pixels above the ends, giving a thin arch.
     */
    public void setSmallSwing() {
        state = mediumSwing;

        targetX1 = (float) -15 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = (float) -22.5 * scale;

        targetX3 = 0;
        targetY3 = (float) -22.5 * scale;

        targetX4 = (float) 15 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    /**
     * Handles at most one state transition, then eases each coordinate by (target - current) /
     * smoothing and snaps it to the target once it is within scale pixels. Example: current 0,
     * target 90, smoothing 5 gives 18, then 32.4, then 43.92.
     */
    public void update(double time) {
        if (state == show) {
            if (time < showEndTime) {
                // Every 0.1 s the bottom control flips between the top control's height and 45
                // scaled pixels below it. From startShow's pose (top -15, bottom 90), the first
                // flip gives -15 and the next gives 30.
                if (time - lastFlickTime > 0.1) {
                    lastFlickTime = time;
                    if (targetY3 == targetY2) {
                        targetY3 = targetY2 + (float) 45 * scale;
                    } else {
                        targetY3 = targetY2;
                    }
                }
            } else {
                // State is cleared first because tryStartDelay refuses to start while state is
                // still show.
                state = 0;
                scheduleNextIdle();

                if (playSoundOnEnd) {
                    tryStartDelay(time, 0.4);
                    app.soundManager.play(Sounds.burp);
                }
            }
        } else if (state == hold) {
            // the hold pose stays until reset()
        } else if (state == tap) {
            // Tap lasts 0.3 s, then recoil runs for 0.25 s before returning to state 0.
            if (time - tapStartTime > 0.3) {
                setRecoilState();
                recoilStartTime = time;
            }
        } else if (state == recoil) {
            if (time - recoilStartTime > 0.25) {
                state = 0;
            }
        } else if (state == float_) {
            if (time > floatEndTime) {
                state = 0;
            }
        } else if (state == hide) {
            if (time > hideEndTime) {
                state = 0;
            }
        } else if (state == delay) {
            if (time > delayEndTime) {
                state = 0;
            }
        } else if (state == bounce) {
            if (time - shakeStartTime > shakeDuration) {
                state = 0;
                smoothing = 5;
                scheduleNextIdle();
            }
        } else if (settings.tired && settings.lightOn && time > nextIdleTime) {
            setBounceState();

            shakeStartTime = time;
            shakeDuration = 1.0 + Math.random() * 1.0;
        } else if (!settings.hungry && (settings.lightOn || settings.sleeping)) {
            if (settings.overallMood > 90) {
                // Above 90 the needle alternates between shake for 1 to 2 s and the large swing
                // for 3 to 4 s. Because && binds tighter than ||, any state other than largeShake
                // enters shake at once.
                if (state == shake) {
                    if (time > nextSwingTime) {
                        setLargeSwing();
                        nextSwingTime = (double) 3 + time + Math.random() * 1.0;
                    }
                } else if (state != shake && state != largeShake || time > nextSwingTime) {
                    startShake();
                    nextSwingTime = time + 1.0 + Math.random() * 1.0;
                }
            } else if (settings.overallMood > 60) {
                // Each check compares with the value its setter stores (setLargeSwing largeShake,
                // setMediumSwing smallSwing, setSmallSwing mediumSwing), so targets are only reset
                // when the pose is entered.
                if (state != largeShake) {
                    setLargeSwing();
                }
            } else if (settings.overallMood > 40) {
                if (state != smallSwing) {
                    setMediumSwing();
                }
            } else {
                if (state != mediumSwing) {
                    setSmallSwing();
                }
            }
        } else {
            // Reached when hungry, or when the light is off and the pet is awake.
            if (state != down) {
                setDownState();
            }
        }

        if (pointX1 != targetX1) {
            pointX1 += (targetX1 - pointX1) / smoothing;
            if (Math.abs(pointX1 - targetX1) < scale) {
                pointX1 = targetX1;
            }
        }

        if (pointY1 != targetY1) {
            pointY1 += (targetY1 - pointY1) / smoothing;
            if (Math.abs(pointY1 - targetY1) < scale) {
                pointY1 = targetY1;
            }
        }

        if (pointX2 != targetX2) {
            pointX2 += (targetX2 - pointX2) / smoothing;
            if (Math.abs(pointX2 - targetX2) < scale) {
                pointX2 = targetX2;
            }
        }

        if (pointY2 != targetY2) {
            pointY2 += (targetY2 - pointY2) / smoothing;
            if (Math.abs(pointY2 - targetY2) < scale) {
                pointY2 = targetY2;
            }
        }

        if (pointX3 != targetX3) {
            pointX3 += (targetX3 - pointX3) / smoothing;
            if (Math.abs(pointX3 - targetX3) < scale) {
                pointX3 = targetX3;
            }
        }

        if (pointY3 != targetY3) {
            pointY3 += (targetY3 - pointY3) / smoothing;
            if (Math.abs(pointY3 - targetY3) < scale) {
                pointY3 = targetY3;
            }
        }

        if (pointX4 != targetX4) {
            pointX4 += (targetX4 - pointX4) / smoothing;
            if (Math.abs(pointX4 - targetX4) < scale) {
                pointX4 = targetX4;
            }
        }

        if (pointY4 != targetY4) {
            pointY4 += (targetY4 - pointY4) / smoothing;
            if (Math.abs(pointY4 - targetY4) < scale) {
                pointY4 = targetY4;
            }
        }
    }

    /**
     * Holds for duration seconds while update() flickers the bottom control. The time argument
     * must be on update()'s clock.
     */
    public void startShow(double time, double duration, boolean playSound) {
        state = show;
        showEndTime = time + duration;
        playSoundOnEnd = playSound;

        targetX1 = (float) -30 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = (float) -15 * scale;

        targetX3 = 0;
        targetY3 = (float) 90 * scale;

        targetX4 = (float) 30 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    /**
     * Lasts 0.4 s. Size widens the shape linearly: size 0 puts the ends at ±20, the top control at
     * -15 and the bottom at 40, and size 1 puts them at ±60, -35 and 95, times scale.
     */
    public void startFloat(float size) {
        state = float_;
        floatEndTime = (double) SystemClock.elapsedRealtime() / 1000 + 0.4;

        targetX1 = -((float) 20 + 40 * size) * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = -((float) 15 + 20 * size) * scale;

        targetX3 = 0;
        targetY3 = ((float) 40 + 55 * size) * scale;

        targetX4 = -targetX1;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    /**
     * Fill is drawn before stroke so the outline stays on top.
     */
    public void draw(Canvas canvas) {
        path.reset();

        path.moveTo(pointX1, pointY1);
        path.quadTo(pointX2, pointY2, pointX4, pointY4);
        path.quadTo(pointX3, pointY3, pointX1, pointY1);
        path.close();

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        if (settings.sick) {
            // Subtracting the image size puts its bottom-right corner at point 1.
            canvas.drawBitmap(thermometerBitmap, pointX1 - bitmapWidth, pointY1 - bitmapHeight, fillPaint);
        }
    }

    /**
     * Returns false and changes nothing while a show runs, so a show is never cut short. With size
     * 1 the ends sit at ±60, the top control at -45 and the bottom at 105, times scale.
     */
    public boolean tryStartDelay(double time, double duration) {
        if (state != show) {
            state = delay;
            delayEndTime = time + duration;

            targetX1 = -((float) 30 + 30 * settings.size) * scale;
            targetY1 = (float) 0 * scale;

            targetX2 = 0;
            targetY2 = -((float) 30 + 15 * settings.size) * scale;

            targetX3 = 0;
            targetY3 = ((float) 70 + 35 * settings.size) * scale;

            targetX4 = -targetX1;
            targetY4 = (float) 0 * scale;

            smoothing = 10;

            return true;
        } else {
            return false;
        }
    }

    /**
     * A null item gives a dark outline 4 scaled pixels wide; otherwise the item's colour and
     * padding set the colour and width.
     */
    public void applyStyle(LipstickItem item) {
        if (item != null) {
            strokePaint.setColor(item.getColor());
            strokePaint.setStrokeWidth(item.getPadding() * scale);
        } else {
            strokePaint.setColor(0xFF111111);
            strokePaint.setStrokeWidth(4 * scale);
        }
    }

    /**
     * Stores smallSwing. All points lie on one line, so the shape flattens to a segment 30 scaled
     * pixels wide that only the stroke shows.
     */
    public void setMediumSwing() {
        state = smallSwing;

        targetX1 = (float) -15 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = (float) 0 * scale;

        targetX3 = 0;
        targetY3 = (float) 0 * scale;

        targetX4 = (float) 15 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    /**
     * Uses the same targets as setSmallSwing. The second play argument is 1.25 at size 0 and 1.0
     * at size 1.
     */
    public void startTap(double time) {
        state = tap;
        tapStartTime = time;

        targetX1 = (float) -15 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = (float) -22.5 * scale;

        targetX3 = 0;
        targetY3 = (float) -22.5 * scale;

        targetX4 = (float) 15 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;

        app.soundManager.play(Sounds.mouthPop, 1.25f - 0.25f * settings.size);
    }

    /**
     * Stores largeShake. Every coordinate scales with size, and both controls share one point left
     * of both ends, so the shape bends left.
     */
    public void setLargeSwing() {
        state = largeShake;

        targetX1 = -((float) 75 * settings.size) * scale;
        targetY1 = -((float) 30 * settings.size) * scale;

        targetX2 = (float) -90 * settings.size * scale;
        targetY2 = (float) 22.5f * settings.size * scale;

        targetX3 = (float) -90 * settings.size * scale;
        targetY3 = (float) 22.5f * settings.size * scale;

        targetX4 = -((float) 45 * settings.size) * scale;
        targetY4 = (float) 7.5f * settings.size * scale;

        smoothing = 5;
    }

    // used if overall mood > 90%
    public void startShake() {
        // The ends and the top control share one height, so the upper edge is straight and only
        // the lower curve bulges.
        state = shake;

        targetX1 = (float) -45 * scale;
        targetY1 = (float) -10 * scale;

        targetX2 = 0;
        targetY2 = targetY1;

        targetX3 = 0;
        targetY3 = (float) 45 * scale;

        targetX4 = (float) 45 * scale;
        targetY4 = targetY1;

        smoothing = 5;
    }

    public void setDownState() {
        state = down;

        targetX1 = (float) -15 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = (float) 0 * scale;

        targetX3 = 0;
        targetY3 = (float) 0 * scale;

        targetX4 = (float) 15 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    public void setHoldState() {
        state = hold;

        targetX1 = (float) -67.5f * settings.size * scale;
        targetY1 = (float) 30 * scale;

        targetX2 = 0;
        targetY2 = (float) -75 * scale;

        targetX3 = 0;
        targetY3 = (float) 120 * settings.size * scale;

        targetX4 = (float) 67.5f * settings.size * scale;
        targetY4 = (float) 30 * scale;

        smoothing = 5;
    }

    /**
     * Pushing the idle time forward keeps a bounce from starting straight after the reset.
     */
    public void reset() {
        state = 0;
        scheduleNextIdle();
    }

    /**
     * Flattens for 0.1 s of elapsed realtime.
     */
    public void startHide() {
        state = hide;
        hideEndTime = (double) SystemClock.elapsedRealtime() / 1000 + 0.1;

        targetX1 = (float) -15 * scale;
        targetY1 = (float) 0 * scale;

        targetX2 = 0;
        targetY2 = 0;

        targetX3 = 0;
        targetY3 = 0;

        targetX4 = (float) 15 * scale;
        targetY4 = (float) 0 * scale;

        smoothing = 5;
    }

    public void snapToTargets() {
        pointX1 = targetX1;
        pointY1 = targetY1;

        pointX2 = targetX2;
        pointY2 = targetY2;

        pointX3 = targetX3;
        pointY3 = targetY3;

        pointX4 = targetX4;
        pointY4 = targetY4;
    }
}
