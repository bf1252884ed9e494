/*
 * Abstract SurfaceView base for the game's views: it lays out and draws a top bar (coin count and
 * four eased status bars, or a home icon with the currency name, plus a pet icon showing the
 * level), hosts one current Control screen, and animates a fixed pool of sprites that fly to the
 * top bar. onTouchEvent runs no game logic; it only records pointer 0 and pointer 1 positions and
 * sets flags, which update later turns into calls to isTouchable, onPointerMove,
 * onSecondPointerMove, onTwoFingerDrag, onTap and releaseDrag. surfaceChanged stores the new size,
 * calls layoutWidgets and replaces the RenderThread, and surfaceDestroyed stops it. Subclasses
 * supply the sprite image and count, sensor handling and onStart.
 */
package me.pou.appa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.progress.menu.SettingsScreen;
import me.pou.appa.progress.view.bar.StatusPanel;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.coins.CoinShopScreen;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

public abstract class AppView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {
    private static final String TAG = AppView.class.getSimpleName();
    /**
     * Surface size in pixels, set by setDimensions; layout and the bar's hit tests derive from
     * these.
     */
    public float width;
    public float height;
    public float centerX;
    public float centerY;
    /**
     * Set by setDimensions to width < height; layoutWidgets compares width and height itself.
     */
    public boolean landscape;
    /**
     * Height of the top bar (75 × uiScale); also the line above which pooled sprites stop moving
     * and are hidden.
     */
    public float topBarHeight;
    public String title;
    /**
     * The one screen control, drawn after the top bar and given update, draw and taps first; null
     * when none.
     */
    public Control currentScreen;
    public App app;
    public PetState gameState;
    public float uiScale;
    protected float uiScaleY;
    protected Avatar scene;
    protected TextLabel dialogLabel;
    protected boolean showTopBar;
    protected Sprite homeIcon;
    protected TextLabel homeLabel;
    private RenderThread renderThread;
    private SurfaceHolder holder;
    private GestureDetector gestureDetector;
    private boolean showStatusBars;
    private float tapDistanceThreshold;
    private float moveMinDistanceSq;
    private Paint topBarPaint;
    private Sprite coinIcon;
    private TextLabel coinLabel;
    /**
     * Displayed stat values, started at the game state's values and moved 1/20 of the remaining
     * gap toward them on each update, so bars animate instead of jumping.
     */
    private float fullnessTarget;
    private float healthTarget;
    private float funTarget;
    private float energyTarget;
    /**
     * Bar fill fractions (displayed value / 100), refreshed together with each bar's color by the
     * update*Color methods.
     */
    private float fullnessHeight;
    private float healthHeight;
    private float funHeight;
    private float energyHeight;
    private Paint fullnessHeightPaint;
    private Paint healthHeightPaint;
    private Paint funHeightPaint;
    private Paint energyHeightPaint;
    private Paint statusPanelPaint;
    private Sprite fullnessIcon;
    private Sprite healthIcon;
    private Sprite funIcon;
    private Sprite energyIcon;
    /**
     * Side of each status panel (46 × uiScale), used as both the panel width and the full bar
     * height.
     */
    private float height2;
    private float barTop;
    private float fullnessPanelTop;
    /**
     * Shared bottom edge of all four bars (barTop + height2), not only of the energy bar.
     */
    private float energyPanelTop;
    private float fullnessPanelLeft;
    private float fullnessPanelRight;
    private float healthPanelLeft;
    private float healthPanelRight;
    private float funPanelLeft;
    private float funPanelRight;
    private float energyPanelLeft;
    private float energyPanelRight;
    private Sprite petSprite;
    private TextLabel petLabel;
    /**
     * Number of pooled sprites, from getSpriteCount; the pool array never changes size.
     */
    private int flickerActive;
    /**
     * Next pool slot spawnSprite reuses, cycling through 0 to flickerActive − 1.
     */
    private int spriteIndex;
    private Sprite[] scoreFlickers;
    private boolean flickerInit;
    private Paint debugPaint;
    /**
     * Control captured by the first onSecondPointerMove that lands inside the current screen; it
     * receives onDrag until releaseDrag clears it.
     */
    private Control selectedControl;
    /**
     * Pointer 0 gesture state. onTouchEvent sets these flags and update clears each as it
     * dispatches it: isLongTouchDown marks a gesture in progress, isTouchPoint makes isTouchable
     * run once per gesture, isMoveDouble asks for onSecondPointerMove, isTap for onTwoFingerDrag,
     * isPressTap for onTap and isUp for releaseDrag.
     */
    private boolean isLongTouchDown;
    private boolean isTouchPoint;
    private boolean isTap;
    private boolean isMoveDouble;
    private boolean isPressTap;
    private boolean isUp;
    /**
     * Latest, down-time and last-step positions of pointer 0; the delta is the change since the
     * previous MOVE.
     */
    private float x1;
    private float y1;
    private float downX;
    private float downY;
    private float longTouchDeltaX;
    private float longTouchDeltaY;
    /**
     * Pointer 0's down time in elapsedRealtime milliseconds, used for the 500 ms short-press test.
     */
    private long longTouchDownTime;
    /**
     * Stays true once pointer 0 has passed tapDistanceThreshold, so every later change is reported
     * as a move even if small.
     */
    private boolean pointersmoved;
    /**
     * Pointer 1 counterparts of the flags above: isDoubleJump marks its gesture, isTouchTrip the
     * one-time isTouchable call, isHorizontalFling a move, isSecondDown a drag, isDown a tap and
     * isSecondMove the release.
     */
    private boolean isDoubleJump;
    private boolean isTouchTrip;
    private boolean isSecondDown;
    private boolean isHorizontalFling;
    private boolean isDown;
    private boolean isSecondMove;
    /**
     * Latest, down-time and last-step positions of pointer 1, with its down time below.
     */
    private float x2;
    private float y2;
    private float longTouchDownX2;
    private float longTouchDownY2;
    private float secondDeltaX;
    private float secondDeltaY;
    private long secondDownTime;
    /**
     * True while a second pointer is down, so the final ACTION_UP is handled as pointer 1's
     * release.
     */
    private boolean isMulti;
    /**
     * Pointer 1 equivalent of pointersmoved.
     */
    private boolean secondPointerMoved;

    public AppView(App activity, PetState gameState) {
        super(activity);
        this.title = "";
        this.app = activity;
        this.gameState = gameState;
        // Status bars and the coin are shown when there is no currency or it is the current one;
        // otherwise the bar shows a home icon labelled with the currency name, and the status and
        // coin fields stay null.
        this.showStatusBars = gameState.currency == null || gameState.currency.isCurrent;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Starts with the full display size; surfaceChanged replaces it with the real surface
        // size.
        setDimensions(dm.widthPixels, dm.heightPixels);
        this.uiScale = App.scale;
        this.uiScaleY = App.scaleY;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.gestureDetector = new GestureDetector(activity, this);
        // Long-press detection is off; touches are tracked by onTouchEvent itself.
        this.gestureDetector.setIsLongpressEnabled(false);
        setFocusable(true);
        // Both thresholds scale linearly with uiScale but are compared with MathUtil.distanceSq
        // results: the first decides when a held pointer counts as moving, the second whether a
        // short release is a tap (below it) or a drag (at or above it).
        this.tapDistanceThreshold = 5.0f * this.uiScale;
        this.moveMinDistanceSq = 20.0f * this.uiScale;
        this.app.applyLocale();
        this.showTopBar = true;
        this.topBarPaint = new Paint();
        this.topBarPaint.setColor(-1929379841);
        if (this.showStatusBars) {
            this.coinIcon = new Sprite(AppUtils.loadImage("coin/coin_add.png"));
            this.coinLabel = new TextLabel("", 20.0f, -1, 6.0f, -16777216, this.app.typeface, 85.0f * this.uiScale);
            // Must follow the coinLabel creation and the showStatusBars assignment, since
            // updateCoinLabel writes into coinLabel only when status bars are shown.
            updateCoinLabel();
            // Displayed values start equal to the state so the bars do not animate up from zero
            // when the view opens.
            this.fullnessTarget = (float) gameState.fullness;
            this.healthTarget = (float) gameState.health;
            this.funTarget = (float) gameState.fun;
            this.energyTarget = (float) gameState.energy;
            this.fullnessHeightPaint = new Paint();
            this.funHeightPaint = new Paint();
            this.energyHeightPaint = new Paint();
            this.healthHeightPaint = new Paint();
            this.statusPanelPaint = new Paint();
            this.statusPanelPaint.setStyle(Paint.Style.STROKE);
            this.statusPanelPaint.setStrokeWidth(2.0f * this.uiScale);
            this.fullnessIcon = new Sprite(AppUtils.loadImage("status/fullness.png"));
            this.healthIcon = new Sprite(AppUtils.loadImage("status/health.png"));
            this.funIcon = new Sprite(AppUtils.loadImage("status/fun.png"));
            this.energyIcon = new Sprite(AppUtils.loadImage("status/energy.png"));
            // Needs the four paints created above; these calls also set the initial fill
            // fractions.
            updateFullnessColor();
            updateHealthColor();
            updateFunColor();
            updateEnergyColor();
        } else {
            this.homeIcon = new Sprite(AppUtils.loadImage("icons/home.png"));
            this.homeLabel = new TextLabel(gameState.currency.name, 30.0f, -1, 7.0f, -16777216, this.app.typeface);
            this.homeLabel.setAlign(Paint.Align.CENTER);
        }
        this.petSprite = new Sprite(AppUtils.loadImage("icons/pou.png"));
        this.petLabel = new TextLabel("", 20.0f, -1, 6.0f, -16777216, this.app.typeface);
        this.petLabel.setAlign(Paint.Align.CENTER);
        updatePetLabel();
        // getSpriteImagePath and getSpriteCount run inside this constructor, before a subclass's
        // field initializers, so their results must not depend on subclass fields. All pool
        // sprites share one bitmap.
        Bitmap flickerBitmap = AppUtils.loadImage(getSpriteImagePath());
        this.flickerActive = getSpriteCount();
        this.scoreFlickers = new Sprite[this.flickerActive];
        for (int i = 0; i < this.flickerActive; i++) {
            this.scoreFlickers[i] = new Sprite(flickerBitmap);
        }
        this.flickerInit = false;
        this.debugPaint = new Paint();
        this.debugPaint.setColor(-65536);
        this.debugPaint.setTextSize(20.0f * this.uiScale);
        this.debugPaint.setAntiAlias(true);
    }

    /**
     * Starts a pointer 0 gesture from the event's first pointer: down and current position are the
     * same point, and the release and moved flags are cleared so an earlier gesture's state cannot
     * leak in.
     */
    private void recordTouchDown(MotionEvent e) {
        this.longTouchDownTime = SystemClock.elapsedRealtime();
        float x = e.getX();
        this.downX = x;
        this.x1 = x;
        x = e.getY();
        this.downY = x;
        this.y1 = x;
        this.isUp = false;
        this.pointersmoved = false;
        this.isLongTouchDown = true;
    }

    /**
     * Signals the render thread to stop and joins it, retrying after each interrupt so the method
     * returns only once the thread has ended.
     */
    private void stopRenderThread() {
        this.renderThread.running = false;
        boolean retry = true;
        while (retry) {
            try {
                this.renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    // Red while below half, fading towards green above half.
    private void updateFullnessColor() {
        // Fill fraction and color are recalculated together, so the drawn height and color always
        // match.
        this.fullnessHeight = this.fullnessTarget / 100.0f;
        // Example: fraction 0.25 gives rgb(255, 127, 0), 0.5 gives (255, 255, 0) and 0.75 gives
        // (127, 255, 0); green rises up to half, then red falls.
        this.fullnessHeightPaint.setColor(Color.rgb(this.fullnessHeight < 0.5f ? 255 : (int) (255.0d * (1.0d - (2.0d * (this.fullnessHeight - 0.5d)))), this.fullnessHeight > 0.5f ? 255 : (int) (510.0f * this.fullnessHeight), 0));
    }

    /**
     * Same color mapping as updateFullnessColor, for the health bar.
     */
    private void updateHealthColor() {
        this.healthHeight = this.healthTarget / 100.0f;
        this.healthHeightPaint.setColor(Color.rgb(this.healthHeight < 0.5f ? 255 : (int) (255.0d * (1.0d - (2.0d * (this.healthHeight - 0.5d)))), this.healthHeight > 0.5f ? 255 : (int) (510.0f * this.healthHeight), 0));
    }

    /**
     * Same mapping, for the fun bar.
     */
    private void updateFunColor() {
        this.funHeight = this.funTarget / 100.0f;
        this.funHeightPaint.setColor(Color.rgb(this.funHeight < 0.5f ? 255 : (int) (255.0d * (1.0d - (2.0d * (this.funHeight - 0.5d)))), this.funHeight > 0.5f ? 255 : (int) (510.0f * this.funHeight), 0));
    }

    /**
     * Same mapping, for the energy bar.
     */
    private void updateEnergyColor() {
        this.energyHeight = this.energyTarget / 100.0f;
        this.energyHeightPaint.setColor(Color.rgb(this.energyHeight < 0.5f ? 255 : (int) (255.0d * (1.0d - (2.0d * (this.energyHeight - 0.5d)))), this.energyHeight > 0.5f ? 255 : (int) (510.0f * this.energyHeight), 0));
    }

    /**
     * Asset path of the image shared by every pooled sprite.
     */
    protected abstract String getSpriteImagePath();

    /**
     * Size of the sprite pool; spawnSprite needs at least one, or it indexes an empty array.
     */
    protected abstract int getSpriteCount();

    /**
     * Reuses pool slots in a ring, so with a count of 3 calls take slots 0, 1, 2, 0 and the oldest
     * sprite is moved. A sprite is live only while y > 0: update then moves it toward the target
     * set in layoutWidgets until it reaches the top bar.
     */
    protected void spawnSprite(float x, float y) {
        Sprite sprite = this.scoreFlickers[this.spriteIndex++];
        if (this.spriteIndex == this.flickerActive) {
            this.spriteIndex = 0;
        }
        sprite.x = x;
        sprite.y = y;
    }

    /**
     * Classifies pointer 0's release. Only a press shorter than 500 ms (down at 1000 ms, up at
     * 1400 ms qualifies) becomes a tap, if it stayed within moveMinDistanceSq of the down point,
     * or a drag otherwise; any release also requests releaseDrag.
     */
    private void handleSingleTapUp() {
        long now = SystemClock.elapsedRealtime();
        boolean shortPress = now - this.longTouchDownTime < 500L;
        if (shortPress) {
            if (MathUtil.distanceSq(this.downX, this.downY, this.x1, this.y1) < this.moveMinDistanceSq) {
                this.isPressTap = true;
            } else {
                this.isTap = true;
            }
        }
        this.isUp = true;
    }

    /**
     * Same classification for pointer 1, using its own down time and position; it also clears
     * isMulti so the next ACTION_UP goes to pointer 0's path.
     */
    private void handleSecondTapUp() {
        long now = SystemClock.elapsedRealtime();
        boolean shortPress = now - this.secondDownTime < 500L;
        if (shortPress) {
            if (MathUtil.distanceSq(this.longTouchDownX2, this.longTouchDownY2, this.x2, this.y2) < this.moveMinDistanceSq) {
                this.isDown = true;
            } else {
                this.isSecondDown = true;
            }
        }
        this.isSecondMove = true;
        this.isMulti = false;
    }

    /**
     * Must run after setDimensions, as positions derive from width, height and uiScale.
     */
    protected void layoutWidgets() {
        this.topBarHeight = 75.0f * this.uiScale;
        if (this.showStatusBars) {
            this.coinIcon.snapTo(15.0f * this.uiScale, 10.0f * this.uiScale);
            this.coinLabel.setPosition(42.0f * this.uiScale, 62.0f * this.uiScale);
            float iconOffset = 4.0f * this.uiScale;
            float panelSpacing = 17.0f * this.uiScale;
            this.barTop = 15.0f * this.uiScale;
            this.fullnessPanelTop = this.barTop - iconOffset;
            this.height2 = 46.0f * this.uiScale;
            this.energyPanelTop = this.barTop + this.height2;
            // When wider than tall, the four panels plus three gaps are centered: with uiScale 1
            // and width 1280 the group is 4×46 + 3×17 = 235 px wide and starts at 640 − 117.5 =
            // 522.5; otherwise it starts at 132 × uiScale.
            this.fullnessPanelLeft = this.width > this.height ? (this.width / 2.0f) - (((this.height2 * 4.0f) + (3.0f * panelSpacing)) / 2.0f) : 132.0f * this.uiScale;
            this.fullnessPanelRight = this.fullnessPanelLeft + this.height2;
            // Each icon sits 4 × uiScale left of and above its panel.
            this.fullnessIcon.snapTo(this.fullnessPanelLeft - iconOffset, this.fullnessPanelTop);
            this.healthPanelLeft = this.fullnessPanelRight + panelSpacing;
            this.healthPanelRight = this.healthPanelLeft + this.height2;
            this.healthIcon.snapTo(this.healthPanelLeft - iconOffset, this.fullnessPanelTop);
            this.funPanelLeft = this.healthPanelRight + panelSpacing;
            this.funPanelRight = this.funPanelLeft + this.height2;
            this.funIcon.snapTo(this.funPanelLeft - iconOffset, this.fullnessPanelTop);
            this.energyPanelLeft = this.funPanelRight + panelSpacing;
            this.energyPanelRight = this.energyPanelLeft + this.height2;
            this.energyIcon.snapTo(this.energyPanelLeft - iconOffset, this.fullnessPanelTop);
        } else {
            this.homeIcon.snapTo(15.0f * this.uiScale, 10.0f * this.uiScale);
            this.homeLabel.setPosition(this.centerX, 55.0f * this.uiScale);
        }
        // Pet icon is right-aligned 15 × uiScale from the right edge, with the level label
        // centered on it horizontally.
        this.petSprite.snapTo(this.width - (15.0f * this.uiScale) - this.petSprite.width, 10.0f * this.uiScale);
        this.petLabel.setPosition(this.petSprite.getCenterX(), 49.0f * this.uiScale);
        // The current screen re-lays itself out after the view's own widgets.
        if (this.currentScreen != null) {
            this.currentScreen.layout();
        }
        float offsetX = 20.0f * this.uiScale;
        float offsetY = 10.0f * this.uiScale;
        // Every pooled sprite flies toward the same point near the top-left corner.
        for (int i = 0; i < this.flickerActive; i++) {
            Sprite flicker = this.scoreFlickers[i];
            flicker.targetX = offsetX;
            flicker.targetY = offsetY;
            flicker.moveEase = 10.0f;
        }
    }

    public void update(double suspendTime) {
        // tickDecay runs first each call, before the bars ease toward the values it may have
        // changed.
        this.app.state.tickDecay(this, this.scene);
        if (this.showStatusBars && this.showTopBar) {
            // Moves the displayed value 1/20 of the gap: from 40 toward 80 it becomes 42, then
            // 43.9. Color and fill are recomputed only while the whole-number parts differ, so
            // they freeze once the displayed value reaches the state's integer.
            this.fullnessTarget = (float) (((double) this.fullnessTarget) + (((double) (this.gameState.fullness - this.fullnessTarget)) / 20.0d));
            if (((int) this.fullnessTarget) != ((int) this.gameState.fullness)) {
                updateFullnessColor();
            }
            this.healthTarget = (float) (((double) this.healthTarget) + (((double) (this.gameState.health - this.healthTarget)) / 20.0d));
            if (((int) this.healthTarget) != ((int) this.gameState.health)) {
                updateHealthColor();
            }
            this.funTarget = (float) (((double) this.funTarget) + (((double) (this.gameState.fun - this.funTarget)) / 20.0d));
            if (((int) this.funTarget) != ((int) this.gameState.fun)) {
                updateFunColor();
            }
            this.energyTarget = (float) (((double) this.energyTarget) + (((double) (this.gameState.energy - this.energyTarget)) / 20.0d));
            if (((int) this.energyTarget) != ((int) this.gameState.energy)) {
                updateEnergyColor();
            }
        }
        if (this.currentScreen != null) {
            // Exceptions from the screen's update are swallowed, so the frame still advances the
            // sprites and dispatches touches.
            try {
                this.currentScreen.update(suspendTime);
            } catch (Exception e) {
            }
        }
        // Live sprites (y > 0) advance; on passing above the bottom of the top bar each is parked
        // at −height, which both update and draw skip.
        for (int i = 0; i < this.flickerActive; i++) {
            Sprite score = this.scoreFlickers[i];
            if (score.y > 0.0f) {
                score.update();
                if (score.y < this.topBarHeight) {
                    score.y = -this.height;
                }
            }
        }
        // Dispatch the touch events recorded by onTouchEvent.
        if (this.isLongTouchDown) {
            // isTouchable is called once per gesture with the down point; its result is not used
            // here.
            if (!this.isTouchPoint) {
                isTouchable(this.downX, this.downY);
                this.isTouchPoint = true;
            }
            // Runs on every update while the gesture lasts, moved or not.
            onPointerMove(this.x1, this.y1);
            if (this.isMoveDouble) {
                this.isMoveDouble = false;
                onSecondPointerMove(this.downX, this.downY, this.x1, this.y1, this.longTouchDeltaX, this.longTouchDeltaY);
            }
            if (this.isTap) {
                this.isTap = false;
                onTwoFingerDrag(this.downX, this.downY, this.x1, this.y1);
            }
            if (this.isPressTap) {
                this.isPressTap = false;
                onTap(this.x1, this.y1);
            }
            // Release is dispatched last, after any pending move, drag or tap of the same gesture,
            // because releaseDrag clears selectedControl and this block ends the gesture.
            if (this.isUp) {
                this.isUp = false;
                releaseDrag(this.x1, this.y1);
                this.isTouchPoint = false;
                this.isLongTouchDown = false;
            }
        }
        // Pointer 1's gesture is dispatched the same way, from its own positions and flags.
        if (this.isDoubleJump) {
            if (!this.isTouchTrip) {
                isTouchable(this.longTouchDownX2, this.longTouchDownY2);
                this.isTouchTrip = true;
            }
            onPointerMove(this.x2, this.y2);
            if (this.isHorizontalFling) {
                this.isHorizontalFling = false;
                onSecondPointerMove(this.longTouchDownX2, this.longTouchDownY2, this.x2, this.y2, this.secondDeltaX, this.secondDeltaY);
            }
            if (this.isSecondDown) {
                this.isSecondDown = false;
                onTwoFingerDrag(this.longTouchDownX2, this.longTouchDownY2, this.x2, this.y2);
            }
            if (this.isDown) {
                this.isDown = false;
                onTap(this.x2, this.y2);
            }
            if (this.isSecondMove) {
                this.isSecondMove = false;
                releaseDrag(this.x2, this.y2);
                this.isTouchTrip = false;
                this.isDoubleJump = false;
            }
        }
    }

    public void updateTime(float time) {
    }

    /**
     * Draw order makes the top bar the bottom layer, the current screen the middle one and the
     * sprites the top layer.
     */
    public void draw(Canvas c, float time) {
        if (this.showTopBar) {
            c.drawRect(0.0f, 0.0f, this.width, this.topBarHeight, this.topBarPaint);
            if (this.showStatusBars) {
                this.coinIcon.drawTransformed(c);
                this.coinLabel.draw(c);
                // Bars grow upward from the shared bottom: with height2 46 and fraction 0.75 the
                // top is at barTop + 11.5, leaving a 34.5 px bar.
                c.drawRect(this.fullnessPanelLeft, this.barTop + ((1.0f - this.fullnessHeight) * this.height2), this.fullnessPanelRight, this.energyPanelTop, this.fullnessHeightPaint);
                this.fullnessIcon.drawTransformed(c);
                c.drawRect(this.healthPanelLeft, this.barTop + ((1.0f - this.healthHeight) * this.height2), this.healthPanelRight, this.energyPanelTop, this.healthHeightPaint);
                this.healthIcon.drawTransformed(c);
                c.drawRect(this.funPanelLeft, this.barTop + ((1.0f - this.funHeight) * this.height2), this.funPanelRight, this.energyPanelTop, this.funHeightPaint);
                this.funIcon.drawTransformed(c);
                c.drawRect(this.energyPanelLeft, this.barTop + ((1.0f - this.energyHeight) * this.height2), this.energyPanelRight, this.energyPanelTop, this.energyHeightPaint);
                this.energyIcon.drawTransformed(c);
            } else {
                this.homeIcon.drawTransformed(c);
                this.homeLabel.draw(c);
            }
            this.petSprite.drawTransformed(c);
            this.petLabel.draw(c);
        }
        if (this.currentScreen != null) {
            this.currentScreen.draw(c);
        }
        for (int i = 0; i < this.flickerActive; i++) {
            Sprite score = this.scoreFlickers[i];
            // Sprites at or above the top bar's bottom edge, parked and cleared ones included, are
            // not drawn.
            if (score.y > this.topBarHeight) {
                score.drawTransformed(c);
            }
        }
    }

    public abstract void onSensorChanged(SensorEvent sensorEvent);

    /**
     * A null screen throws here; clearScreen is the way to remove the current one. The new screen
     * is prepared before the old one is disposed.
     */
    public void setScreen(Control screen) {
        screen.onHide();
        screen.layout();
        if (this.currentScreen != null) {
            this.currentScreen.dispose();
        }
        this.currentScreen = screen;
        screen.dismiss();
    }

    /**
     * Ignores the coordinates: true whenever there is a current screen showing its background.
     */
    protected boolean isTouchable(float x, float y) {
        return this.currentScreen != null && this.currentScreen.showBackground;
    }

    /**
     * Forwards to the current screen's handleTripleTap only while that screen is enabled, and
     * returns whether it did.
     */
    public boolean onTwoFingerDrag(float downX, float downY, float x, float y) {
        boolean result = false;
        if (this.currentScreen != null && this.currentScreen.enabled) {
            this.currentScreen.handleTripleTap(downX, downY, x, y);
            result = true;
        }
        return result;
    }

    /**
     * The first call whose end point lies in the current screen captures it as selectedControl;
     * later calls only drag it, until releaseDrag. Calls before a capture keep testing
     * containsPoint. Returns false when there is no screen or it shows no background.
     */
    public boolean onSecondPointerMove(float x1, float y1, float x2, float y2, float dx, float dy) {
        if (this.currentScreen == null || !this.currentScreen.showBackground) {
            return false;
        }
        if (this.selectedControl == null) {
            if (this.currentScreen.containsPoint(x2, y2)) {
                this.selectedControl = this.currentScreen;
            }
        } else {
            this.selectedControl.onDrag(x2, y2);
        }
        return true;
    }

    /**
     * Does nothing when status bars are hidden, since coinLabel is then never created.
     */
    public void updateCoinLabel() {
        if (this.showStatusBars) {
            this.coinLabel.setText(String.valueOf(this.gameState.coins.getAmount()));
        }
    }

    protected void onPointerMove(float x, float y) {
    }

    public void updatePetLabel() {
        this.petLabel.text = String.valueOf(this.gameState.getLevel());
    }

    /**
     * Ends a drag begun by onSecondPointerMove; returns false if nothing was captured.
     */
    protected boolean releaseDrag(float x, float y) {
        if (this.selectedControl == null) {
            return false;
        }
        this.selectedControl.onRelease();
        this.selectedControl = null;
        return true;
    }

    /**
     * Disposes and removes the current screen; does nothing when there is none.
     */
    public void clearScreen() {
        if (this.currentScreen != null) {
            this.currentScreen.dispose();
            this.currentScreen = null;
        }
    }

    /**
     * A current screen containing the point always takes the tap. Otherwise, with the top bar
     * shown, hits are tested in order: pet icon opens SettingsScreen, the band from the first
     * panel's left to the last panel's right (gaps included) opens StatusPanel, the coin icon
     * opens CoinShopScreen, and without status bars the home icon posts the section callback.
     * Tapping the icon of a screen already open plays no sound and keeps it, but still counts as
     * handled.
     */
    public boolean onTap(float x, float y) {
        boolean result = false;
        if (this.currentScreen != null && this.currentScreen.containsPoint(x, y)) {
            this.currentScreen.onTouch(x, y);
            result = true;
        } else if (this.showTopBar) {
            if (this.petSprite.checkTouch(x, y, false)) {
                if (this.currentScreen == null || !(this.currentScreen instanceof SettingsScreen)) {
                    this.app.soundManager.play(Sounds.click);
                    setScreen(new SettingsScreen(this.app, this.gameState, this, this.currentScreen));
                }
                result = true;
            } else if (this.showStatusBars) {
                if (x > this.fullnessPanelLeft && x < this.energyPanelRight && y > this.barTop && y < this.energyPanelTop) {
                    if (this.currentScreen == null || !(this.currentScreen instanceof StatusPanel)) {
                        this.app.soundManager.play(Sounds.click);
                        setScreen(new StatusPanel(this.app, this.gameState, this, this.currentScreen));
                    }
                    result = true;
                } else if (this.coinIcon.checkTouch(x, y, false)) {
                    if (this.currentScreen == null || !(this.currentScreen instanceof CoinShopScreen)) {
                        this.app.soundManager.play(Sounds.click);
                        setScreen(new CoinShopScreen(this.app, this.gameState, this, this.currentScreen, null));
                    }
                    result = true;
                }
            } else if (this.homeIcon.checkTouch(x, y, false)) {
                this.app.soundManager.play(Sounds.click);
                this.app.postSectionCallback(this.app.state.getMood(), this.app.state, null);
                result = true;
            }
        }
        return result;
    }

    /**
     * Creates the label on first use; an empty nickname shows a localized string followed by a
     * space and an exclamation mark.
     */
    public void updateMessage() {
        if (this.dialogLabel == null) {
            this.dialogLabel = new TextLabel("", 30.0f, -1, 7.0f, -16777216, this.app.typeface, 300.0f * this.uiScale);
        }
        this.dialogLabel.setText(this.app.nickname.equals("") ? App.getString2(2131230763) + " !" : this.app.nickname);
    }

    /**
     * Setting y to 0 deactivates every pooled sprite, since update needs y > 0 and draw needs y >
     * topBarHeight.
     */
    protected void clearSprites() {
        for (int i = 0; i < this.flickerActive; i++) {
            this.scoreFlickers[i].y = 0.0f;
        }
    }

    /**
     * Calls the current screen's onShow; nothing happens when there is none.
     */
    public void pauseCurrentScreen() {
        if (this.currentScreen != null) {
            this.currentScreen.onShow();
        }
    }

    public abstract void onStart();

    public void onShow() {
    }

    public void onHide() {
    }

    public void onReady() {
    }

    /**
     * Gives the soft keyboard a BaseInputConnection without full-editor mode, with input type 0
     * and the Next action.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = new BaseInputConnection(this, false);
        outAttrs.actionLabel = null;
        outAttrs.inputType = 0;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NEXT;
        return ic;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * Runs on the UI thread and only records state; update does the dispatching. Action codes are
     * MotionEvent's: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case 0:
                recordTouchDown(event);
                this.isMulti = false;
                break;
            // The last finger to lift: if pointer 0 lifted earlier as a pointer-up, isMulti is
            // still set and this release belongs to pointer 1.
            case 1:
                if (this.isMulti) {
                    handleSecondTapUp();
                } else {
                    handleSingleTapUp();
                }
                break;
            case 2:
                // Only pointer ids 0 and 1 are tracked; further fingers are ignored. A pointer
                // counts only if its coordinates changed, and the delta is taken before the stored
                // position is overwritten.
                for (int i = 0; i < MotionEventCompat.getPointerCount(event); i++) {
                    int pointerId = MotionEventCompat.getPointerId(event, i);
                    float x = MotionEventCompat.getX(event, i);
                    float y = MotionEventCompat.getY(event, i);
                    if (pointerId == 0 && (x != this.x1 || y != this.y1)) {
                        this.longTouchDeltaX = x - this.x1;
                        this.longTouchDeltaY = y - this.y1;
                        this.x1 = x;
                        this.y1 = y;
                        // Once past tapDistanceThreshold the pointer stays marked as moved, so
                        // every later change requests onSecondPointerMove.
                        if (this.pointersmoved || MathUtil.distanceSq(this.downX, this.downY, this.x1, this.y1) > this.tapDistanceThreshold) {
                            this.pointersmoved = true;
                            this.isMoveDouble = true;
                        }
                    } else if (pointerId == 1 && (x != this.x2 || y != this.y2)) {
                        this.secondDeltaX = x - this.x2;
                        this.secondDeltaY = y - this.y2;
                        this.x2 = x;
                        this.y2 = y;
                        if (this.secondPointerMoved || MathUtil.distanceSq(this.longTouchDownX2, this.longTouchDownY2, this.x2, this.y2) > this.tapDistanceThreshold) {
                            this.secondPointerMoved = true;
                            this.isHorizontalFling = true;
                        }
                    }
                }
                break;
            // Cancel drops both gestures without dispatching a release, so releaseDrag is not
            // called and selectedControl is kept.
            case 3:
                this.isSecondMove = false;
                this.isUp = false;
                this.isDoubleJump = false;
                this.isLongTouchDown = false;
                break;
            case 5:
                // Only the step to exactly two pointers starts pointer 1's gesture, read from
                // index 1. If isMulti is still set, the first pointer's gesture is restarted
                // instead.
                if (MotionEventCompat.getPointerCount(event) == 2) {
                    if (this.isMulti) {
                        recordTouchDown(event);
                        break;
                    }
                    this.isMulti = true;
                    this.secondDownTime = SystemClock.elapsedRealtime();
                    this.longTouchDownX2 = MotionEventCompat.getX(event, 1);
                    this.x2 = this.longTouchDownX2;
                    this.longTouchDownY2 = MotionEventCompat.getY(event, 1);
                    this.y2 = this.longTouchDownY2;
                    this.isSecondMove = false;
                    this.secondPointerMoved = false;
                    this.isDoubleJump = true;
                    break;
                }
                break;
            case 6:
                // Routes the lifting pointer by id to its release handler; ids above 1 are
                // ignored.
                int pointerId = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
                if (pointerId == 1) {
                    handleSecondTapUp();
                    break;
                } else if (pointerId == 0) {
                    handleSingleTapUp();
                    break;
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so later events of the gesture keep arriving.
        return true;
    }

    /**
     * Centers use integer division: a width of 1081 gives centerX 540.
     */
    public void setDimensions(int w, int h) {
        this.width = w;
        this.height = h;
        this.centerX = w / 2;
        this.centerY = h / 2;
        this.landscape = w < h;
    }

    /**
     * When false, draw skips the bar, update stops easing the stats and onTap skips the bar's hit
     * tests.
     */
    public void setShowingDefaultTopBar(boolean showing) {
        this.showTopBar = showing;
    }

    /**
     * Re-lays out for the new size, then replaces the render thread: a running one is stopped and
     * joined first, so it has ended before the new one starts. An IllegalThreadStateException from
     * start is ignored.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setDimensions(width, height);
        layoutWidgets();
        if (this.renderThread != null && this.renderThread.running) {
            stopRenderThread();
        }
        this.renderThread = new RenderThread(this.holder, this);
        this.renderThread.running = true;
        try {
            this.renderThread.start();
        } catch (IllegalThreadStateException e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.app.applyLocale();
    }

    /**
     * Blocks until the render thread started by surfaceChanged has ended.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRenderThread();
    }
}
