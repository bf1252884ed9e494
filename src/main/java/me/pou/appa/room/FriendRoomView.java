/*
 * Shows a visit to another user's rooms: two avatars stand side by side, one built from the
 * PetState passed in and one from app.state, over one of six room wallpapers taken from the
 * visited state's wallpaper slots. The top buttons and wide two-finger swipes change rooms with an
 * eased slide that update advances and drawRooms renders. A ball can be dragged, thrown and
 * bounced off the edges, and the avatars follow the pointer or the moving ball. Stroking the
 * app.state avatar can pay a coin, the star button toggles a like for the visited user through
 * app.session, and the camera button draws the scene into a bitmap for a snapshot dialog.
 */
package me.pou.appa.room;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.balls.Ball;
import me.pou.appa.balls.BallChoice;
import me.pou.appa.pillow.Pillow;
import me.pou.appa.decor.Wallpaper;
import me.pou.appa.h.SnapshotDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserSummary;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.EmptyControl;

public class FriendRoomView extends AppView {
    /**
     * True when the new room enters from the right and slideOffset falls towards 0; false when it
     * enters from the left and slideOffset rises towards width.
     */
    private boolean slidingLeft;
    /**
     * Horizontal shift in pixels during a slide, between 0 and width; drawRooms translates by
     * slideOffset minus width.
     */
    private float slideOffset;
    private float shelfY;
    private float footerY;
    private float footerHeight;
    private float ballHomeX;
    private float ballHomeY;
    private float ballBounciness;
    /**
     * Set when the ball is released with pointer speed; while set, the avatars track the ball and
     * app.state gets updateFunTiny each frame. Cleared once both velocity components drop below
     * uiScale or the ball is tapped.
     */
    private boolean ballThrown;
    private int bounceSound;
    /**
     * The sprite the current gesture moves; only the ball is ever assigned here, and while it is
     * set the ball skips its physics step.
     */
    private Sprite draggedSprite;
    /**
     * Earliest time, in seconds of elapsedRealtime, at which stroking can pay another coin.
     */
    private double lastTapTime;
    private int currentRoom;
    private int slideFrom;
    private int slideTo;
    private boolean sliding;
    /**
     * The visited user, taken from the passed state's currency field; its like flags and like
     * count drive the star button and its label.
     */
    UserSummary friend;
    /**
     * The app's own state (app.state), as opposed to the visited state passed to the constructor.
     */
    private PetState gameState2;
    /**
     * Shows the current room's name between the prev and next buttons.
     */
    private TextLabel coinLabel2;
    private Matrix wallpaperMatrix;
    private Sprite cameraButton;
    private Sprite nextButton;
    private Sprite prevButton;
    Avatar leftAvatar;
    private Avatar rightAvatar;
    private Paint shadowPaint;
    private Paint kitchenPaint;
    private Paint bathroomPaint;
    private Paint laboratoryPaint;
    private Paint gameRoomPaint;
    private Sprite ball;
    private Paint bedroomPaint;
    private Pillow leftItem;
    private Sprite leftItemSprite;
    private Pillow rightItem;
    private Sprite rightItemSprite;
    private Paint hallPaint;
    Sprite starButton;
    TextLabel starCountLabel;
    private Sprite doorButton;

    /**
     * room is the initial room, 1 to 6; since currentRoom starts at 0, the setRoom call at the end
     * also fills in the room-name label.
     */
    public FriendRoomView(App app, PetState gameState1, int room) {
        super(app, gameState1);
        this.friend = gameState1.currency;
        this.gameState2 = app.state;
        this.coinLabel2 = new TextLabel("", 28.0f, -1, 7.0f, -16777216, app.typeface, uiScale * 170.0f);
        this.coinLabel2.setAlign(Paint.Align.CENTER);
        this.wallpaperMatrix = new Matrix();
        this.cameraButton = new Sprite(AppUtils.loadImage("icons/camera.png"));
        this.nextButton = new Sprite(AppUtils.loadImage("icons/next.png"));
        this.prevButton = new Sprite(AppUtils.loadImage("icons/prev.png"));
        this.leftAvatar = new Avatar(app, gameState1);
        this.leftAvatar.setScale(0.7f);
        // rightAvatar is also stored as the base view's scene.
        this.rightAvatar = this.scene = new Avatar(app, this.gameState2);
        this.rightAvatar.setScale(0.7f);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(-16777216);
        this.shadowPaint.setAlpha(100);
        this.kitchenPaint = new Paint();
        // Each room paint takes one wallpaper slot of the visited state: head for room 1, top 2,
        // body 3, hand 4, leg 5, foot 6.
        setKitchenWallpaper(gameState1.wallpapers.headSlot);
        this.bathroomPaint = new Paint();
        setBathroomWallpaper(gameState1.wallpapers.topSlot);
        this.laboratoryPaint = new Paint();
        setLaboratoryWallpaper(gameState1.wallpapers.bodySlot);
        this.gameRoomPaint = new Paint();
        setGameRoomWallpaper(gameState1.wallpapers.handSlot);
        this.ball = new Sprite(null).enableFiltering();
        setBall(gameState1.toilet.ball);
        this.bedroomPaint = new Paint();
        setBedroomWallpaper(gameState1.wallpapers.legSlot);
        this.leftItem = gameState1.hats.selectedPillow.getPillow();
        this.leftItemSprite = new Sprite(this.leftItem.getBitmap(false));
        this.leftItemSprite.setScale(0.7f, 0.7f);
        this.rightItem = this.gameState2.hats.selectedPillow.getPillow();
        this.rightItemSprite = new Sprite(this.rightItem.getBitmap(false));
        this.rightItemSprite.setScale(0.7f, 0.7f);
        this.hallPaint = new Paint();
        setHallWallpaper(gameState1.wallpapers.footSlot);
        // The star image name gains L when liked and R when muted, so a liked, unmuted friend
        // loads star/starL.png.
        this.starButton = new Sprite(AppUtils.loadImage(new StringBuilder("star/star").append(this.friend.isLiked ? "L" : "").append(this.friend.isMuted ? "R" : "").append(".png").toString()));
        this.starButton.enableFiltering();
        this.starCountLabel = new TextLabel(new StringBuilder("x").append(this.friend.likeCount).toString(), 20.0f, -16777216, 4.0f, -1, app.typeface, uiScale * 150.0f);
        this.starCountLabel.setAlign(Paint.Align.CENTER);
        this.doorButton = new Sprite(AppUtils.loadImage("room/door.png"));
        this.doorButton.enableFiltering();
        setRoom(room);
    }

    /**
     * Fills the whole view with the room's paint; room 5 also draws both pillow sprites, and any
     * other room number draws nothing.
     */
    private void drawWallpaper(int room, Canvas canvas) {
        switch (room) {
            case 1:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.kitchenPaint);
                break;
            case 2:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.bathroomPaint);
                break;
            case 3:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.laboratoryPaint);
                break;
            case 4:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.gameRoomPaint);
                break;
            case 5:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.bedroomPaint);
                this.rightItemSprite.drawTransformed(canvas);
                this.leftItemSprite.drawTransformed(canvas);
                break;
            case 6:
                canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.hallPaint);
                break;
        }
    }

    /**
     * During a slide the outgoing and incoming rooms sit one view-width apart, shifted by
     * slideOffset minus width. With width 1000 and slideOffset 1000, slideFrom fills the screen
     * and slideTo sits just past the right edge; at slideOffset 0, slideTo fills it.
     */
    private void drawRooms(Canvas canvas) {
        if (this.sliding) {
            canvas.save();
            canvas.translate(this.slideOffset - this.width, 0.0f);
            drawWallpaper(this.slideFrom, canvas);
            canvas.translate(this.width, 0.0f);
            drawWallpaper(this.slideTo, canvas);
            canvas.restore();
            return;
        }
        drawWallpaper(this.currentRoom, canvas);
    }

    /**
     * A non-zero wallpaper color wins and removes any shader; otherwise the texture is tiled in
     * both directions using wallpaperMatrix. If the texture cannot be loaded, the paint keeps
     * whatever it had before.
     */
    private void applyWallpaper(Paint paint, Wallpaper wallpaper) {
        if (wallpaper.color != 0) {
            paint.setColor(-16777216 + wallpaper.color);
            paint.setShader(null);
            return;
        }
        Bitmap bitmap = wallpaper.loadTexture(this.app);
        if (bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            shader.setLocalMatrix(this.wallpaperMatrix);
            paint.setShader(shader);
        }
    }

    private void drawOverlay(int room, Canvas canvas) {
    }

    /**
     * Mirrors drawRooms so each room's overlay moves with its wallpaper during a slide.
     */
    private void drawOverlays(Canvas canvas) {
        if (this.sliding) {
            canvas.save();
            canvas.translate(this.slideOffset - this.width, 0.0f);
            drawOverlay(this.slideFrom, canvas);
            canvas.translate(this.width, 0.0f);
            drawOverlay(this.slideTo, canvas);
            canvas.restore();
            return;
        }
        drawOverlay(this.currentRoom, canvas);
    }

    /**
     * Positions everything from width, height and uiScale: the avatars stand on a shelf line at 70
     * percent of the height, buttons sit in a top row and a footer strip 80 scaled units high, and
     * the ball's home is near the bottom-right corner.
     */
    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        this.shelfY = this.height * 0.7f;
        this.wallpaperMatrix.setTranslate(this.centerX, 0.0f);
        this.leftAvatar.setPosition(this.width * 0.75f, this.shelfY - this.leftAvatar.headSize);
        this.rightAvatar.setPosition(this.width * 0.25f, this.shelfY - this.rightAvatar.headSize);
        float buttonY = uiScale * 85.0f;
        float buttonPad = uiScale * 15.0f;
        this.cameraButton.snapTo(buttonPad, buttonY);
        this.prevButton.snapTo(buttonPad + (this.cameraButton.x + this.cameraButton.width), buttonY);
        // The next button mirrors the camera button's left margin at the right edge.
        this.nextButton.snapTo((this.width - this.cameraButton.x) - this.nextButton.width, buttonY);
        // Centres the room-name label horizontally in the gap between the prev and next buttons.
        this.coinLabel2.setPosition(this.prevButton.x + this.prevButton.width + (((this.nextButton.x - (this.prevButton.x + this.prevButton.width)) / 2.0f)), 124.0f * uiScale);
        this.footerHeight = 80.0f * uiScale;
        this.footerY = this.height - this.footerHeight;
        float footerButtonY = this.height - (65.0f * uiScale);
        // Each pillow is centred under its avatar and lowered below the shelf by its getCost value
        // times 0.88 scaled units.
        this.leftItemSprite.snapTo(this.leftAvatar.posX - (this.leftItemSprite.halfWidth), this.shelfY + (this.leftItem.getCost() * 0.88f * uiScale));
        this.rightItemSprite.snapTo(this.rightAvatar.posX - (this.rightItemSprite.halfWidth), this.shelfY + (this.rightItem.getCost() * 0.88f * uiScale));
        this.starButton.setPosition(64.0f * uiScale, footerButtonY);
        this.starCountLabel.setPosition(this.starButton.getCenterX(), this.height - (12.0f * uiScale));
        this.doorButton.setPosition(this.centerX, (uiScale * 5.0f) + footerButtonY);
        this.ballHomeX = this.width - (68.0f * uiScale);
        this.ballHomeY = footerButtonY;
        // Every layout pass puts the ball back at its home point.
        this.ball.setPosition(this.ballHomeX, this.ballHomeY);
    }

    /**
     * Runs once per frame: advances any room slide, the avatars and the ball, and keeps the
     * avatars' gaze on a thrown ball.
     */
    @Override
    public void update(double elapsedTime) {
        super.update(elapsedTime);
        // Ease the room slide towards its end position
        if (this.sliding) {
            if (this.slidingLeft) {
                // Removes a fifth of the remaining distance each frame; with width 1000 the offset
                // goes 800, 640, 512 and the slide ends after 31 frames, when it drops below 1 and
                // truncates to 0.
                this.slideOffset -= this.slideOffset / 5.0f;
                if (((int) this.slideOffset) == 0) {
                    this.sliding = false;
                }
            } else {
                // Same easing towards width; the slide ends once slideOffset reaches width minus
                // 1, e.g. 999 for width 1000.
                this.slideOffset += (this.width - this.slideOffset) / 5.0f;
                if (((int) (this.slideOffset + 1.0f)) == this.width) {
                    this.sliding = false;
                }
            }
        }
        this.leftAvatar.update(elapsedTime);
        this.rightAvatar.update(elapsedTime);
        // A dragged ball follows the finger instead of its own velocity.
        if (this.draggedSprite != this.ball) {
            this.ball.update();
            this.ball.updateRotation();
            this.ball.scaleSpeed(0.99f);
            // Bounce the ball off the screen edges
            if (this.ball.x < 0.0f) {
                // Setting the sign with abs rather than negating keeps the ball from flipping back
                // and forth while it is still past the edge on the next frame. Because of the
                // else-if chain only one edge is handled per frame.
                this.ball.velocityX = Math.abs(this.ball.velocityX);
                this.ball.rotationVelocity = this.ball.velocityX / uiScale;
                this.app.soundManager.play(this.bounceSound, this.ballBounciness);
            } else if (this.ball.x + this.ball.width > this.width) {
                this.ball.velocityX = -Math.abs(this.ball.velocityX);
                this.ball.rotationVelocity = this.ball.velocityX / uiScale;
                this.app.soundManager.play(this.bounceSound, this.ballBounciness);
            } else if (this.ball.y < this.topBarHeight) {
                this.ball.velocityY = Math.abs(this.ball.velocityY);
                this.ball.rotationVelocity = this.ball.velocityX / uiScale;
                this.app.soundManager.play(this.bounceSound, this.ballBounciness);
            } else if (this.ball.y + this.ball.height > this.height) {
                this.ball.velocityY = -Math.abs(this.ball.velocityY);
                this.ball.rotationVelocity = this.ball.velocityX / uiScale;
                this.app.soundManager.play(this.bounceSound, this.ballBounciness);
            }
            if (this.ballThrown) {
                // Motion below one uiScale on both axes counts as stopped, which ends the throw
                // and resets both avatars' gaze.
                if (Math.abs(this.ball.velocityX) < uiScale && Math.abs(this.ball.velocityY) < uiScale) {
                    this.ballThrown = false;
                    this.leftAvatar.lookAt(0.0f, 0.0f);
                    this.rightAvatar.lookAt(0.0f, 0.0f);
                } else {
                    this.gameState2.updateFunTiny();
                }
            }
        }
        if (this.ballThrown) {
            float ballX = this.ball.getCenterX();
            float ballY = this.ball.getCenterY();
            this.leftAvatar.lookAt(ballX, ballY);
            this.rightAvatar.lookAt(ballX, ballY);
        }
    }

    public void setRoom(int room) {
        if (this.currentRoom != room) {
            this.coinLabel2.setText(RoomView.getRoomName(room));
            this.currentRoom = room;
        }
    }

    /**
     * Draws back to front: rooms, avatars, overlays, the dark footer strip with its controls, the
     * ball, then the top controls, and the base view last so it covers everything.
     */
    @Override
    public void draw(Canvas canvas, float interpolation) {
        drawRooms(canvas);
        this.leftAvatar.draw(canvas);
        this.rightAvatar.draw(canvas);
        drawOverlays(canvas);
        canvas.drawRect(0.0f, this.footerY, this.width, this.height, this.shadowPaint);
        this.doorButton.drawTransformed(canvas);
        this.starButton.drawTransformed(canvas);
        this.starCountLabel.draw(canvas);
        // A dragged ball is drawn at its current transform; otherwise it is interpolated between
        // physics steps.
        if (this.draggedSprite == this.ball) {
            this.ball.drawTransformed(canvas);
        } else {
            this.ball.drawInterpolated(canvas, interpolation);
        }
        // The camera, prev and next buttons and the room label are hidden whenever a sub-screen is
        // open, which also keeps them out of snapshots.
        if (this.currentScreen == null) {
            this.cameraButton.drawTransformed(canvas);
            this.coinLabel2.draw(canvas);
            this.prevButton.drawTransformed(canvas);
            this.nextButton.drawTransformed(canvas);
        }
        super.draw(canvas, interpolation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    /**
     * Starts a ball drag when the base view doesn't take the touch, nothing is already dragged and
     * the touch lands on the ball; always returns true.
     */
    @Override
    protected boolean isTouchable(float x, float y) {
        if (!super.isTouchable(x, y) && this.draggedSprite == null && this.ball.checkTouch(x, y, false)) {
            this.draggedSprite = this.ball;
        }
        return true;
    }

    @Override
    public boolean onTwoFingerDrag(float x1, float y1, float x2, float y2) {
        // A two-finger swipe counts only in the upper half with no sub-screen open, and only when
        // it spans more than half the width: with width 1000, x1 100 and x2 700 gives 600 and
        // moves to the previous room, the reverse direction moves to the next.
        if (!super.onTwoFingerDrag(x1, y1, x2, y2) && y1 < this.centerY && this.currentScreen == null) {
            if (x2 - x1 > this.centerX) {
                updateFullnessColor();
                this.app.soundManager.play(Sounds.CLICK);
            } else if (x2 - x1 < (-this.centerX)) {
                stopRenderThread();
                this.app.soundManager.play(Sounds.CLICK);
            }
        }
        return true;
    }

    @Override
    public boolean onSecondPointerMove(float x1, float y1, float x2, float y2, float pxPerSecX, float pxPerSecY) {
        if (!super.onSecondPointerMove(x1, y1, x2, y2, pxPerSecX, pxPerSecY)) {
            if (this.draggedSprite != null) {
                // The ball is dragged a second time with true and given the pointer speed, so on
                // release it keeps moving and update treats it as thrown.
                this.draggedSprite.dragTo(x2, y2, false);
                if (this.draggedSprite == this.ball) {
                    this.ball.dragTo(x2, y2, true);
                    this.ball.velocityX = pxPerSecX;
                    this.ball.velocityY = pxPerSecY;
                    this.ballThrown = true;
                }
            } else if (this.leftAvatar.isTouchAt(x1, y1) && this.leftAvatar.isTouchAt(x2, y2)) {
                this.leftAvatar.tryReact(((double) SystemClock.elapsedRealtime()) / 1000.0d);
            } else if (this.rightAvatar.isTouchAt(x1, y1) && this.rightAvatar.isTouchAt(x2, y2)) {
                double now = ((double) SystemClock.elapsedRealtime()) / 1000.0d;
                if (this.rightAvatar.tryReact(now)) {
                    this.gameState2.updateFunSlow();
                    // Stroking the player's pet can drop a coin at most every two seconds
                    if (this.gameState2.fun < 100.0d && now > this.lastTapTime) {
                        this.lastTapTime = 2.0d + now;
                        this.gameState2.coins.playCounter.increment();
                        // Spawns the coin sprite at the avatar; getSpriteImagePath and
                        // getSpriteCount below return the coin image and a count of 1.
                        spawnSprite(this.rightAvatar.posX, this.rightAvatar.posY);
                        this.app.soundManager.play(Sounds.COIN);
                    }
                }
            }
        }
        return true;
    }

    /**
     * The avatars follow the finger only while no throw is in progress, because update steers
     * their gaze to the ball then.
     */
    @Override
    public void onPointerMove(float x, float y) {
        if (!this.ballThrown) {
            this.leftAvatar.lookAt(x, y);
            this.rightAvatar.lookAt(x, y);
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y) {
        if (!super.releaseDrag(x, y) && this.draggedSprite != null) {
            if (this.draggedSprite == this.ball) {
                // Clamps a released ball inside the view and below topBarHeight, so update's edge
                // checks start from inside.
                if (this.ball.x < 0.0f) {
                    this.ball.x = 0.0f;
                } else if (this.ball.x + this.ball.width > this.width) {
                    this.ball.x = this.width - this.ball.width;
                }
                if (this.ball.y < this.topBarHeight) {
                    this.ball.y = this.topBarHeight;
                } else if (this.ball.y + this.ball.height > this.height) {
                    this.ball.y = this.height - this.ball.height;
                }
            }
            this.draggedSprite = null;
        }
        // Gaze resets after a drag unless a throw keeps it on the ball.
        if (!this.ballThrown) {
            this.leftAvatar.lookAt(0.0f, 0.0f);
            this.rightAvatar.lookAt(0.0f, 0.0f);
        }
        return true;
    }

    /**
     * Only one control reacts per tap, checked in this order, and only with no sub-screen open;
     * next and prev use the same room-change methods as the swipe.
     */
    @Override
    public boolean onTap(float x, float y) {
        if (!super.onTap(x, y) && this.currentScreen == null) {
            if (this.nextButton.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.CLICK);
                stopRenderThread();
            } else if (this.prevButton.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.CLICK);
                updateFullnessColor();
            } else if (this.doorButton.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.CLICK);
                this.app.postSection(1, 0, this.gameState);
            } else if (this.ball.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.CLICK);
                Sprite sprite = this.ball;
                Sprite sprite2 = this.ball;
                this.ball.rotationVelocity = 0.0f;
                sprite2.velocityY = 0.0f;
                sprite.velocityX = 0.0f;
                // Tapping the ball stops it and sets its target so the ball is centred on its home
                // point.
                this.ball.targetX = this.ballHomeX - (this.ball.width / 2.0f);
                this.ball.targetY = this.ballHomeY - (this.ball.height / 2.0f);
                this.ballThrown = false;
            } else if (this.starButton.checkTouch(x, y, false)) {
                // The plain click plays when removing a like; the request asks for the flipped
                // isLiked value and passes StarIndicatorUpdater as the callback.
                this.app.soundManager.play(this.friend.isLiked ? Sounds.CLICK : Sounds.LIKE);
                this.app.session.setLiked(this.friend, !this.friend.isLiked, new StarIndicatorUpdater(this));
            } else if (this.cameraButton.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.CAMERA);
                if (!this.ballThrown) {
                    this.leftAvatar.lookAt(0.0f, 0.0f);
                    this.leftAvatar.resetLook();
                    this.rightAvatar.lookAt(0.0f, 0.0f);
                    this.rightAvatar.resetLook();
                }
                // Opening an empty sub-screen first makes draw skip the top controls, so they stay
                // out of the captured bitmap.
                setScreen(new EmptyControl(this.app, this.gameState, this));
                updateMessage();
                // Move the labels for the snapshot, draw the scene into a bitmap, then put them back
                this.dialogLabel.setPosition(uiScale * 15.0f, this.coinLabel2.y);
                float dialogY = this.homeLabel.y;
                this.homeLabel.setPosition(this.width - this.dialogLabel.x, this.dialogLabel.y);
                this.homeLabel.setAlign(Paint.Align.RIGHT);
                float coinX = this.coinLabel2.x;
                this.coinLabel2.setPosition(this.centerX, dialogY);
                try {
                    // The capture is screen-sized in RGB_565, and the two labels are drawn onto it
                    // explicitly after the scene.
                    Bitmap bitmap = Bitmap.createBitmap((int) this.width, (int) this.height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    draw(canvas, 0.0f);
                    this.dialogLabel.draw(canvas);
                    this.coinLabel2.draw(canvas);
                    setScreen(new SnapshotDialog(this.app, this.gameState, this, bitmap));
                } catch (OutOfMemoryError e) {
                    this.app.postToast("Oups, not enough memory! Try again");
                }
                // Puts homeLabel and coinLabel2 back at their earlier positions; dialogLabel keeps
                // its snapshot position.
                this.homeLabel.setPosition(this.centerX, this.coinLabel2.y);
                this.homeLabel.setAlign(Paint.Align.CENTER);
                this.coinLabel2.setPosition(coinX, this.dialogLabel.y);
            }
        }
        return true;
    }

    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    /**
     * Back handling: an open sub-screen gives way to its parent or is cleared; with none open the
     * view is left through postSectionCallback with app.state's mood.
     */
    @Override
    public void pauseCurrentScreen() {
        this.app.soundManager.play(Sounds.CLICK);
        if (this.currentScreen != null) {
            if (this.currentScreen.parent != null) {
                setScreen(this.currentScreen.parent);
            } else {
                clearScreen();
            }
        } else {
            this.app.postSectionCallback(this.gameState2.getMood(), this.gameState2, null);
        }
    }

    @Override
    public void onStart() {
        // Does nothing while the settings menu is already showing, so repeated presses don't stack
        // it.
        if (this.currentScreen == null || !(this.currentScreen instanceof SettingsMenu)) {
            this.app.soundManager.play(Sounds.CLICK);
            setScreen(new SettingsMenu(this.app, this.gameState2, this, this.currentScreen));
        }
    }

    /**
     * Moves forward one room, 1 to 2 up to 6 back to 1, then starts a slide with the old room as
     * slideFrom and the new one entering from the right. For a room outside 1 to 6 the room stays
     * and both ends of the slide are the same room.
     */
    protected void stopRenderThread() {
        this.slideFrom = this.currentRoom;
        switch (this.currentRoom) {
            case 1:
                setRoom(2);
                break;
            case 2:
                setRoom(3);
                break;
            case 3:
                setRoom(4);
                break;
            case 4:
                setRoom(5);
                break;
            case 5:
                setRoom(6);
                break;
            case 6:
                setRoom(1);
                break;
        }
        this.slideTo = this.currentRoom;
        this.slideOffset = this.width;
        this.slidingLeft = true;
        this.sliding = true;
    }

    /**
     * Moves back one room, 1 to 6 and otherwise down by one, with the new room as slideFrom
     * entering from the left and slideOffset starting at 0.
     */
    protected void updateFullnessColor() {
        this.slideTo = this.currentRoom;
        switch (this.currentRoom) {
            case 1:
                setRoom(6);
                break;
            case 2:
                setRoom(1);
                break;
            case 3:
                setRoom(2);
                break;
            case 4:
                setRoom(3);
                break;
            case 5:
                setRoom(4);
                break;
            case 6:
                setRoom(5);
                break;
        }
        this.slideFrom = this.currentRoom;
        this.slideOffset = 0.0f;
        this.slidingLeft = false;
        this.sliding = true;
    }

    /**
     * Swaps the ball's image and its bounce-sound settings from the chosen Ball; a ball that isn't
     * moving horizontally is also moved to the horizontal centre at the home height.
     */
    public void setBall(BallChoice choice) {
        Ball ball = choice.getBall();
        this.ball.setBitmap(ball.getImage());
        if (this.ball.velocityX == 0.0f) {
            this.ball.setPosition(this.centerX, this.ballHomeY);
        }
        // getColor is used as the sound id and getScale as the second argument to
        // soundManager.play on each bounce.
        this.bounceSound = ball.getColor();
        this.ballBounciness = ball.getScale();
    }

    public void setBathroomWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.bathroomPaint, wallpaper);
    }

    public void setBedroomWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.bedroomPaint, wallpaper);
    }

    public void setGameRoomWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.gameRoomPaint, wallpaper);
    }

    public void setHallWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.hallPaint, wallpaper);
    }

    public void setKitchenWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.kitchenPaint, wallpaper);
    }

    public void setLaboratoryWallpaper(Wallpaper wallpaper) {
        applyWallpaper(this.laboratoryPaint, wallpaper);
    }
}
