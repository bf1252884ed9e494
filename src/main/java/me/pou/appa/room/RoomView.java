package me.pou.appa.room;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.character.Avatar;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.EmptyControl;
import me.pou.appa.store.ActionMenu;
import me.pou.appa.balls.Ball;
import me.pou.appa.balls.BallChoice;
import me.pou.appa.food.FoodState;
import me.pou.appa.rooms.lamps.Lamp;
import me.pou.appa.pillow.Pillow;
import me.pou.appa.pillow.PillowItem;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.store.potions.Potion;
import me.pou.appa.potion.SoapAction;
import me.pou.appa.potion.WashAction;
import me.pou.appa.g.shower.Shower;
import me.pou.appa.soap.Soap;
import me.pou.appa.decor.Wallpaper;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.items.ShopMenu;
import me.pou.appa.room.bath.BathItems;
import me.pou.appa.room.fridge.FridgeDialog;
import me.pou.appa.room.objects.CupMarker;
import me.pou.appa.room.potions.PotionItems;
import me.pou.appa.room.shelf.ShelfDialog;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.h.SnapshotDialog;

/**
 * App room view
 * 
 */
public class RoomView extends AppView {

    /** State: kitchen */
    private static final int STATE_KITCHEN = 1;

    /** State: bathroom */
    private static final int STATE_BATHROOM = 2;

    /** State: laboratory */
    private static final int STATE_FOOD = 3;

    /** State: game room */
    private static final int STATE_GAME = 4;

    /** State: bedroom */
    private static final int STATE_LIGHT = 5;

    /** State: hall */
    private static final int STATE_OUTSIDE = 6;

    /** Paint for bedroom background */
    private Paint bedroomPaint;

    /** Paint for hall background */
    private Paint hallPaint;

    /** Paint for kitchen background */
    private Paint kitchenPaint;

    /** Paint for bathroom background */
    private Paint bathroomPaint;

    /** Paint for laboratory background */
    private Paint laboratoryPaint;

    /** Paint for game room background */
    private Paint gameRoomPaint;

    /** Paint for the bottom bar background */
    private Paint topShadePaint;

    /** Button to go to next room */
    private Sprite nextButton;

    /** Button to go to previous room */
    private Sprite prevButton;

    /** Button to take screenshot */
    private Sprite cameraButton;

    /** Button to show help */
    private Sprite helpButton;

    /** Current room name */
    private TextLabel titleLabel;

    /** Horizontal position for slide transition */
    private float slideOffset;

    /** True if currently animating room slide */
    private boolean isSliding;

    /** Matrix for tiling wallpapers */
    private Matrix wallpaperMatrix;

    /** Room drawn on the left side while sliding */
    private int slideFromState;

    /** Room drawn on the right side while sliding */
    private int slideToState;

    /** Current room state */
    int state;

    /** True if sliding to left */
    private boolean slideLeftward;

    /** True if the thrown ball is moving */
    private boolean ballInMotion;

    /** Button to go to shop dialog */
    private Sprite shopButton;

    /** Text label of the shop button */
    private TextLabel shopLabel;

    /** Sound for bouncing ball */
    private int ballType;

    /** Pitch for bouncing ball */
    private float ballValue;

    /** List of cup markers */
    private ArrayList flyingItems;

    /** Button to open the fridge */
    private Sprite fridgeButton;

    /** Text label of the fridge button */
    private TextLabel fridgeLabel;

    /** Sprite currently being dragged */
    private Sprite draggedSprite;

    /** Kitchen food inventory */
    private BathItems kitchenInventory;

    /** Text label of the shower */
    private TextLabel showerLabel;

    /** Original X position of food icon */
    private float kitchenIconX;

    /** Sprite of the shower */
    private Sprite showerSprite;

    /** Text label of the shelf */
    private TextLabel shelfLabel;

    /** Center aligned text label of the current potion */
    private TextLabel gameHintLabel;

    /** Original Y position of food icon */
    private float kitchenIconY;

    /** Sprite of the current potion in the laboratory */
    private Sprite gameItemSprite;

    /** Button to browse the potions */
    private Sprite gameNextButton;

    /** Button to browse the potions */
    private Sprite gamePrevButton;

    /** Sprite of pillow */
    private Sprite pillowSprite;

    /** Text label of the joystick */
    private TextLabel joystickLabel;

    /** Text label of the micro button */
    private TextLabel microLabel;

    /** Y offset of the water drops relative to the shower sprite */
    private float showerOffsetY;

    /** Text label showing the current food and its count */
    private TextLabel kitchenCountLabel;

    /** Soap bubble pool */
    private Sprite[] bubbles;

    /** Next index of bubble to be used */
    private int soapBubbleIndex;

    /** Size of the soap bubble pool */
    private int bubbleCount;

    /** X offset relative to shower sprite's left corner */
    private float showerOffsetX;

    /** Sprite of the micro button */
    Sprite microSprite;

    /** Distance from the pet within which food is eaten */
    private float dropRadius;

    /** Index of the next raindrop from the pool */
    private int dropIndex;

    /** Size of the raindrop pool */
    private int raindropCount;

    /** Potion inventory */
    private PotionItems gameInventory;

    /** Raindrop pool */
    private Sprite[] raindrops;

    /** Base Y coordinate of the ball */
    private float ballBaseY;

    /** Sprite of the lamp */
    private Sprite lampSprite;

    /** Time after which petting can reward again, in seconds */
    private double lastTapTime;

    /** Text label of the ball */
    private TextLabel ballLabel;

    /** Sprite of the closet */
    private Sprite closetSprite;

    /** Soap sprite of the bathroom */
    private Sprite soapSprite;

    /** Sprite of the door */
    private Sprite doorSprite;

    /** Text label of the closet */
    private TextLabel closetLabel;

    /** Text label of the door */
    private TextLabel doorLabel;

    /** Sprite of the joystick */
    private Sprite joystickSprite;

    /** Ball sprite of the game room */
    private Sprite ballSprite;

    /** Text label of the soap */
    private TextLabel soapLabel;

    /** True when the pet was soaped and not yet rinsed */
    private boolean hasScoredShower;

    /** Text label of the lamp */
    private TextLabel lampLabel;

    /** Bitmap of the lamp on */
    private Bitmap lampOnBitmap;

    /** Bitmap of the lamp off */
    private Bitmap lampOffBitmap;

    /** Current pillow */
    private Pillow pillowItem;

    /** Scaled soap offset */
    private float soapBaseY;

    /** Original shower position */
    private float showerX, showerY;

    /** Original soap position */
    private float soapX, soapY;

    /** Original position of the potion icon */
    private float ballIconX, ballIconY;

    /** Top of the bottom bar */
    private float bottomY;

    /** Height of the bottom bar */
    private float ballHeight;

    /** Number of food items in the kitchen inventory */
    private int kitchenItemCount;

    /** Number of potions in the potion inventory */
    private int gameItemCount;

    /** Sprite of the current food */
    private Sprite kitchenCounterSprite;

    /** Button to browse the food */
    private Sprite kitchenNextButton;

    /** Button to browse the food */
    private Sprite kitchenPrevButton;

    /** Sprite of the shelf */
    private Sprite shelfSprite;

    /** The pet */
    public Avatar player;

    /**
     * Constructs a room view for the given application
     * 
     * @param app
     *            the application context
     * @param state
     *            the game state
     * @param roomState
     *            the room state
     */
    public RoomView(App app, PetState state, int roomState) {
        super(app, state);

        // Constructs the room title label
        titleLabel = new TextLabel("", 28f, Color.WHITE, 7f, Color.BLACK,
        		app.typeface, 170f * uiScale);

        titleLabel.setAlign(Paint.Align.CENTER);

        // Constructs the current wallpaper matrix
        wallpaperMatrix = new Matrix();

        // Constructs the room navigation buttons
        nextButton = new Sprite(AppUtils.loadImage("icons/next.png"));
        prevButton = new Sprite(AppUtils.loadImage("icons/prev.png"));

        // Constructs the other room buttons
        cameraButton = new Sprite(AppUtils.loadImage("icons/camera.png"));
        helpButton = new Sprite(AppUtils.loadImage("icons/help.png"));

        // Constructs the avatar
        this.scene = this.player = new Avatar(app, state);

        // Set the drop distance
        this.dropRadius = 150 * uiScale;

        // Preloads the shade paint
        topShadePaint = new Paint();
        topShadePaint.setColor(0x64000000);

        // Preloads the shop button
        shopButton = new Sprite(AppUtils.loadImage("shop/shop.png"));
        shopButton.enableFiltering();

        // Preloads the shop label
        shopLabel = new TextLabel(
                app.getString(R.string.label_shop),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                100 * uiScale);

        shopLabel.setAlign(Paint.Align.RIGHT);

        // Preloads button icons
        Bitmap nextIcon = AppUtils.loadImage("icons/next.png");
        Bitmap prevIcon = AppUtils.loadImage("icons/prev.png");

        // Preloads the kitchen background
        kitchenPaint = new Paint();
        setKitchenWallpaper(gameState.wallpapers.headSlot);

        // Preloads the food inventory
        this.kitchenInventory = gameState.bathItems;

        // Preloads the fridge icon
        fridgeButton = new Sprite(AppUtils.loadImage("fridges/fridge.png"));
        fridgeButton.enableFiltering();

        // Preloads the fridge label
        fridgeLabel = new TextLabel(
                app.getString(R.string.label_fridge),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                100 * uiScale);

        // Preloads the kitchen food icon
        kitchenCounterSprite = new Sprite(null);
        kitchenCounterSprite.enableFiltering();
        kitchenCounterSprite.alphaStep = 5;

        // Preloads the kitchen count label
        kitchenCountLabel = new TextLabel("",
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                260 * uiScale);

        kitchenCountLabel.setAlign(Paint.Align.CENTER);

        // Preloads the kitchen item buttons
        kitchenNextButton = new Sprite(nextIcon);
        kitchenPrevButton = new Sprite(prevIcon);

        // Preloads the soap bubbles
        this.bubbleCount = 50;

        bubbles = new Sprite[bubbleCount];

        for (int i = 0; i < bubbleCount; i++) {
            Sprite bubble = new Sprite(null);
            // Bubbles start fully transparent with a negative alphaStep, so after they are shown
            // they fade out. The draw and update loops skip any bubble whose targetAlpha is 0.
            bubble.velocityY = uiScale;
            bubble.setAlpha(0);
            bubble.alphaStep = -5;
            bubbles[i] = bubble;
        }

        // Preloads the raindrops
        this.raindropCount = (int) (60 * App.aspectRatio / 1.667f);
        Bitmap drop = AppUtils.loadImage("clouds/raindrop.png");

        raindrops = new Sprite[raindropCount];

        for (int i = 0; i < raindropCount; i++) {
            Sprite raindrop = new Sprite(drop);
            raindrop.velocityY = 7 * uiScale;
            raindrops[i] = raindrop;
        }

        // Preloads the bathroom
        bathroomPaint = new Paint();
        setBathroomWallpaper(gameState.wallpapers.topSlot);

        // Preloads the shower sprite
        showerSprite = new Sprite(null);
        showerSprite.enableFiltering();
        setShower(state.showers.current);

        // Preloads the shower label
        showerLabel = new TextLabel(
                app.getString(R.string.label_shower),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                130 * uiScale);

        // Preloads the soap sprite
        soapSprite = new Sprite(null);
        soapSprite.enableFiltering();
        setSoap(state.soaps.soap);

        // Preloads the soap label
        soapLabel = new TextLabel(app.getString(R.string.label_soap),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                180 * uiScale);

        soapLabel.setAlign(Paint.Align.CENTER);

        soapBaseY = 60 * uiScale;

        // Preloads the laboratory background
        laboratoryPaint = new Paint();
        setLaboratoryWallpaper(gameState.wallpapers.bodySlot);

        // Preloads the shelf icon
        shelfSprite = new Sprite(AppUtils.loadImage("shelves/shelf.png"));
        shelfSprite.enableFiltering();

        // Preloads the shelf label
        shelfLabel = new TextLabel(
                app.getString(R.string.label_shelf),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                100 * uiScale);

        // Preloads the potion inventory
        this.gameInventory = gameState.potionItems;

        // Preloads the potion sprite
        gameItemSprite = new Sprite(null);
        gameItemSprite.enableFiltering();
        gameItemSprite.alphaStep = 5;

        // Preloads the potion label
        gameHintLabel = new TextLabel("",
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                260 * uiScale);

        gameHintLabel.setAlign(Paint.Align.CENTER);

        // Preloads the potion buttons
        gameNextButton = new Sprite(nextIcon);
        gamePrevButton = new Sprite(prevIcon);

        // Preloads the game room background
        gameRoomPaint = new Paint();
        setGameRoomWallpaper(gameState.wallpapers.handSlot);

        // Preloads the joystick sprite
        joystickSprite = new Sprite(AppUtils.loadImage("room/joystick.png"));
        joystickSprite.enableFiltering();

        // Preloads the joystick label
        joystickLabel = new TextLabel(
                app.getString(R.string.label_joystick),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                130 * uiScale);

        joystickLabel.setAlign(Paint.Align.CENTER);

        // Preloads the ball sprite
        ballSprite = new Sprite(null);
        ballSprite.enableFiltering();

        // Preloads the ball label
        ballLabel = new TextLabel(
                app.getString(R.string.label_play),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                180 * uiScale);

        ballLabel.setAlign(Paint.Align.CENTER);

        setBall(gameState.toilet.ball);

        // Preloads the bedroom background
        bedroomPaint = new Paint();
        setBedroomWallpaper(gameState.wallpapers.legSlot);

        // Preloads the pillow
        pillowSprite = new Sprite(null);
        setPillow(gameState.hats.selectedPillow);

        // Preloads the lamp sprite
        lampSprite = new Sprite(null);
        lampSprite.enableFiltering();

        // Preloads the lamp label
        lampLabel = new TextLabel(app.getString(R.string.label_lamp),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                180 * uiScale);

        lampLabel.setAlign(Paint.Align.CENTER);

        setLamp(gameState.lamps.lamp);

        // Preloads the closet sprite
        closetSprite = new Sprite(AppUtils.loadImage("closets/closet.png"));

        // Preloads the closet label
        closetLabel = new TextLabel(
                app.getString(R.string.label_closet),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                130 * uiScale);

        // Preloads the hall background
        hallPaint = new Paint();
        setHallWallpaper(gameState.wallpapers.footSlot);

        // Preloads the micro icon
        microSprite = new Sprite(AppUtils.loadImage("room/micro.png"));
        microSprite.enableFiltering();

        // Preloads the micro label
        microLabel = new TextLabel("",
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                180 * uiScale);

        microLabel.setAlign(Paint.Align.CENTER);

        // Preloads the micro status
        handleSecondTapUp();

        // Preloads the door sprite
        doorSprite = new Sprite(AppUtils.loadImage("room/door.png"));
        doorSprite.enableFiltering();

        // Preloads the door label
        doorLabel = new TextLabel(app.getString(R.string.label_exit),
                25f,
                Color.BLACK,
                4f,
                Color.WHITE,
                app.typeface,
                130 * uiScale);

        // Preloads the cup markers list
        flyingItems = new ArrayList<>();

        // Set the new room state
        setState(roomState);
    }

    /**
     * Draws the room for the given state
     * 
     * @param state
     *            the room state
     * @param canvas
     *            the graphics context
     */
    private void drawStateBackground(int state, Canvas canvas) {

        switch (state) {

            case STATE_KITCHEN:
                canvas.drawRect(0, 0, width, height, kitchenPaint);
                break;

            case STATE_BATHROOM:
                canvas.drawRect(0, 0, width, height, bathroomPaint);
                break;

            case STATE_FOOD:
                canvas.drawRect(0, 0, width, height, laboratoryPaint);
                break;

            case STATE_GAME:
                canvas.drawRect(0, 0, width, height, gameRoomPaint);
                break;

            case STATE_LIGHT:
                canvas.drawRect(0, 0, width, height, bedroomPaint);
                pillowSprite.drawTransformed(canvas);
                break;

            case STATE_OUTSIDE:
                canvas.drawRect(0, 0, width, height, hallPaint);
                break;
        }
    }

    /**
     * Draws the room transitions
     * 
     * @param canvas
     *            the graphics context
     */
    private void drawSlide(Canvas canvas) {

        // Check if a room is currently transitioning
        if (isSliding) {

            // Save the current screen context
            canvas.save();

            // Shift the left room inside the visible area
            canvas.translate(slideOffset - width, 0);

            // Draw the left room
            drawStateBackground(slideFromState, canvas);

            // Shift to the right room
            canvas.translate(width, 0);

            // Draws the right room
            drawStateBackground(slideToState, canvas);

            // Restores the screen context
            canvas.restore();

        } else {

            // Draws the regular room
            drawStateBackground(state, canvas);
        }
    }

    /**
     * Applies the current wallpaper on the given paint
     * 
     * @param paint
     *            the drawing paint
     * @param wallpaper
     *            the current wallpaper
     */
    private void applyWallpaper(Paint paint, Wallpaper wallpaper) {

        // For color wallpaper
        if (wallpaper.color != Color.TRANSPARENT) {

            // Opaque alpha is added to the color. This assumes wallpaper.color carries no alpha
            // bits; otherwise the addition would carry into other bits.
            paint.setColor(0xFF000000 + wallpaper.color);
            paint.setShader(null);

        } else {

            // For image wallpaper
            Bitmap texture = wallpaper.loadTexture(app);

            // If the texture fails to load, the paint keeps whatever color or shader it had
            // before.
            if (texture != null) {

                // Set the shader to the paint
                BitmapShader shader = new BitmapShader(
                        texture,
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);

                // All room paints share wallpaperMatrix. layoutWidgets translates it by centerX,
                // so tiles line up with the screen center.
                shader.setLocalMatrix(wallpaperMatrix);
                paint.setShader(shader);
            }
        }
    }

    /**
     * Gets the name of the room for the given state
     * 
     * @param state
     *            the room state
     * @return the name of the room
     */
    public static String getRoomName(int state) {

        return App.getString2(getRoomNameResource(state));
    }

    /**
     * Draws the current effects for the given state
     * 
     * @param state
     *            the room state
     * @param canvas
     *            the graphics context
     */
    private void drawStateItems(int state, Canvas canvas) {

        switch (state) {

            case STATE_BATHROOM:

                // Renders the soap bubbles
                for (int i = 0; i < bubbleCount; i++) {

                    if (bubbles[i].targetAlpha > 0) {
                        bubbles[i].drawTransformed(canvas);
                    }
                }

                // Renders the raindrops
                for (int i = 0; i < raindropCount; i++) {

                    if (raindrops[i].y < height) {
                        raindrops[i].drawTransformed(canvas);
                    }
                }

                break;
        }
    }

    /**
     * Draws the room item for the current state
     * 
     * @param canvas
     *            the graphics context
     */
    private void drawSlideItems(Canvas canvas) {

        // Check if a room is currently transitioning
        if (isSliding) {

            // Save the current screen context
            canvas.save();

            // Shift the left room inside the visible area
            canvas.translate(slideOffset - width, 0);

            // Draw the left room items
            drawStateItems(slideFromState, canvas);

            // Shift to the right room
            canvas.translate(width, 0);

            // Draws the right room items
            drawStateItems(slideToState, canvas);

            // Restores the screen context
            canvas.restore();

        } else {

            // Draws the regular room
            drawStateItems(state, canvas);
        }
    }

    /**
     * Gets the room name resource for the given state
     * 
     * @param state
     *            the room state
     * @return the name resource of the room
     */
    private static int getRoomNameResource(int state) {

        switch (state) {

            case STATE_KITCHEN:
                return R.string.label_kitchen;

            case STATE_BATHROOM:
                return R.string.label_bathroom;

            case STATE_FOOD:
                return R.string.label_laboratory;

            case STATE_GAME:
                return R.string.label_game_room;

            case STATE_LIGHT:
                return R.string.label_bedroom;

            case STATE_OUTSIDE:
                return R.string.label_hall;
        }

        return 0;
    }

    /**
     * Updates the position of the pillow relative to the avatar
     */
    private void updatePillowPosition() {

        // The pillow sits under the pet's feet. The pillow's getCost value, scaled by uiScale, is
        // used as an extra vertical offset.
        pillowSprite.snapTo(
                centerX - pillowSprite.halfWidth,
                player.posY + player.headSize
                        + pillowItem.getCost() * uiScale);
    }

    /**
     * Check and show tutorial popup hints for the current room
     */
    private void checkTutorialHint() {
        // A pending session with an empty name takes priority over the room tips. hadSession is
        // cleared so the dialog is shown only once.
        if (app.hadSession && app.session.session.equals("")) {

            app.hadSession = false;
            app.showItemDialogText(new RoomMessageSender(this), "");

        } else {

            // Check which room we're inside
            switch (state) {

                case STATE_KITCHEN:

                    if (gameState.stats.foodTotal.getValue() == 0) {
                        app.soundManager.play(Sounds.tip);
                        app.showDialogMessage(
                                R.string.title_fridge_tip,
                                R.string.message_fridge_tip,
                                false);
                    }

                    break;

                case STATE_BATHROOM:

                    if (gameState.isDirty
                            && gameState.stats.stoneTotal.getValue() == 0) {
                        app.showDialogMessage(R.string.label_bathroom,
                                R.string.description_bathroom,
                                false);
                    }

                    break;
            }
        }
    }

    /**
     * Starts a new room task
     */
    private void startRoomTask() {
        RoomLoader loader = new RoomLoader(this);
        loader.start();
    }

    /**
     * Stops the room task
     */
    private void leaveRoom() {

        // Stops the room task
        app.cancelWorker();

        // Reset the player
        player.moveTo(0, 0);

        // Stops the micro sprite pulsing
        microSprite.setPulsing(false);
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        // Updates the wallpaper texture offset
        wallpaperMatrix.setTranslate(centerX, 0f);

        // Position the player
        player.setPosition(centerX, 0.55625f * height);

        // Compute the common buttons position
        float buttonRow = 85 * uiScale;
        float buttonMargin = 15 * uiScale;

        // Position the navigation buttons
        this.cameraButton.snapTo(buttonMargin, buttonRow);
        // The help button mirrors the camera button's margin from the right edge.
        this.helpButton.snapTo(width - cameraButton.x - helpButton.width,
                buttonRow);
        this.prevButton.snapTo(cameraButton.x + cameraButton.width
                + buttonMargin, buttonRow);
        this.nextButton.snapTo(helpButton.x - buttonMargin - nextButton.width,
                buttonRow);

        // Position the room label
        titleLabel.setPosition(
                prevButton.x + prevButton.width + (nextButton.x - (prevButton.x + prevButton.width)) / 2,
                124 * uiScale);

        // Computes the bottom shade layout
        ballHeight = 80f * uiScale;
        bottomY = height - ballHeight;

        // Compute standard UI layout
        float bottomRow = height - 10 * uiScale;
        float iconRow = bottomRow - 20 * uiScale;

        // Position the shop button
        shopButton.snapTo(width - 15 * uiScale - shopButton.width,
                iconRow - shopButton.height);
        shopLabel.setPosition(width - 15 * uiScale, bottomRow);

        // Position the fridge button
        fridgeButton.snapTo(15 * uiScale, iconRow - fridgeButton.height);
        fridgeLabel.setPosition(fridgeButton.x, bottomRow);

        // Positions the kitchen count label
        kitchenCountLabel.setPosition(centerX, height - 10 * uiScale);

        // Position the kitchen buttons
        float kitchenButtonRow = height - 50 * uiScale;

        this.kitchenPrevButton.snapTo(180 * uiScale - kitchenPrevButton.width,
                kitchenButtonRow - kitchenPrevButton.height);

        this.kitchenNextButton.snapTo(300 * uiScale,
                kitchenButtonRow - kitchenNextButton.height);

        // Sets up the food sprite and label
        updateHealthColor();

        // Position the shower sprite
        showerSprite.snapTo(fridgeButton.x, iconRow
                - showerSprite.height);

        showerX = showerSprite.x;
        showerY = showerSprite.y;

        // Position the shower label
        showerLabel.setPosition(showerSprite.x, bottomRow);

        // Position the soap sprite
        soapSprite.snapTo(centerX - soapSprite.halfWidth, iconRow
                - soapSprite.height);

        soapX = soapSprite.x;
        soapY = soapSprite.y;

        soapLabel.setPosition(soapSprite.getCenterX(), bottomRow);

        for (int i = 0; i < raindropCount; i++) {
            raindrops[i].y = height;
        }

        // Position the shelf icon
        shelfSprite.snapTo(fridgeButton.x, iconRow - shelfSprite.height);

        shelfLabel.setPosition(shelfSprite.x, bottomRow);

        // Position the potion label
        gameHintLabel.setPosition(centerX, height - 10 * uiScale);

        // Position the potion buttons
        float gameButtonRow = height - 50 * uiScale;

        this.gamePrevButton.snapTo(180 * uiScale - gamePrevButton.width,
                gameButtonRow - gamePrevButton.height);

        this.gameNextButton.snapTo(300 * uiScale,
                gameButtonRow - gameNextButton.height);

        // Sets up the potion sprite and label
        updateFunColor();

        // Position the joystick sprite
        joystickSprite.snapTo(15 * uiScale, iconRow
                - joystickSprite.height);

        joystickLabel.setPosition(joystickSprite.x + joystickSprite.width / 2, bottomRow);

        // Position the ball
        ballBaseY = height - 80 * uiScale;
        ballSprite.setPosition(centerX, ballBaseY);
        ballLabel.setPosition(ballSprite.x + ballSprite.width / 2, bottomRow);

        // Position the pillow sprite
        updatePillowPosition();

        // Position the lamp switch
        lampSprite.snapTo(
                centerX - lampSprite.width / 2,
                iconRow - lampSprite.height);

        lampLabel.setPosition(centerX, bottomRow);

        // Position the closet icon
        closetSprite.snapTo(15 * uiScale, iconRow
                - closetSprite.height);

        closetLabel.setPosition(closetSprite.x, bottomRow);

        // Position the micro icon
        microSprite.snapTo(centerX - microSprite.width / 2, iconRow
                - microSprite.height + 7 * uiScale);

        microLabel.setPosition(centerX, bottomRow);

        // Position the door icon
        doorSprite.snapTo(15 * uiScale, iconRow - doorSprite.height);

        doorLabel.setPosition(15 * uiScale, bottomRow);

        // Locks the thread
        synchronized (flyingItems) {

            // Clear the previous items
            flyingItems.clear();

            // Creates the cup markers
            for (int i = 0; i < gameState.poopCount; i++) {
                // Each loop pass adds one cup marker, so the list ends up holding exactly
                // gameState.poopCount markers; the clear above keeps a second layout from doubling
                // them.
                addPoop();
            }

        }
    }

    @Override
    public void update(double delta) {

        super.update(delta);

        // Check if there's a room transition
        if (isSliding) {
            if (slideLeftward) {

                // Move the room to left
                slideOffset -= slideOffset / 5;

                // Check if we've reached the left corner
                if ((int) slideOffset == 0) {
                    isSliding = false;
                }

            } else {

                // Move the room to right
                slideOffset += (width - slideOffset) / 5;

                // Check if we've reached the right corner
                if ((int) (slideOffset + 1) == width) {
                    isSliding = false;
                }
            }
        }

        // Update the player
        this.player.update(delta);

        // Update the current room
        switch (state) {

            case STATE_KITCHEN:

                kitchenCounterSprite.setPulsing(gameState.hungry);
                kitchenCounterSprite.updatePulse(delta);
                kitchenCounterSprite.update();
                kitchenCounterSprite.updateAlpha();
                break;

            case STATE_BATHROOM:

                showerSprite.updatePulse(delta);
                showerSprite.update();

                // Update the shower spray
                for (int i = 0; i < raindropCount; i++) {

                    if (raindrops[i].y < height) {
                        raindrops[i].update();
                    }
                }

                // Update the soap
                soapSprite.setPulsing(gameState.isDirty);
                soapSprite.updatePulse(delta);
                soapSprite.update();

                for (int i = 0; i < bubbleCount; i++) {

                    if (bubbles[i].targetAlpha > 0) {
                        bubbles[i].updateScale();
                    }
                }

                break;

            case STATE_FOOD:

                gameItemSprite.updatePulse(delta);
                gameItemSprite.update();
                gameItemSprite.updateAlpha();
                break;

            case STATE_GAME:

                joystickSprite.setPulsing(gameState.fun < 30);
                joystickSprite.updatePulse(delta);

                // Check if the ball is being dragged
                if (draggedSprite != ballSprite) {

                    // Moves the ball
                    ballSprite.update();

                    // Updates the ball rotation
                    ballSprite.updateRotation();

                    // Progressively slow down the ball
                    ballSprite.scaleSpeed(0.99f);

                    // Only one wall is handled per frame. The velocity sign is forced rather than
                    // flipped, so a ball past a wall cannot bounce back and forth there.
                    if (ballSprite.x < 0) {
                        ballSprite.velocityX = Math.abs(ballSprite.velocityX);
                        ballSprite.rotationVelocity = ballSprite.velocityX
                                / uiScale;

                        app.soundManager
                                .play(ballType, ballValue);

                    } else if (ballSprite.x + ballSprite.width > width) {
                        ballSprite.velocityX = -Math.abs(ballSprite.velocityX);
                        ballSprite.rotationVelocity = ballSprite.velocityX
                                / uiScale;

                        app.soundManager
                                .play(ballType, ballValue);

                    } else if (ballSprite.y < topBarHeight) {
                        ballSprite.velocityY = Math.abs(ballSprite.velocityY);
                        ballSprite.rotationVelocity = ballSprite.velocityX
                                / uiScale;

                        app.soundManager
                                .play(ballType, ballValue);

                    } else if (ballSprite.y + ballSprite.height > height) {
                        ballSprite.velocityY = -Math.abs(ballSprite.velocityY);
                        ballSprite.rotationVelocity = ballSprite.velocityX
                                / uiScale;

                        app.soundManager
                                .play(ballType, ballValue);
                    }

                    if (ballInMotion) {

                        // Check if the ball is stopped
                        if (Math.abs(ballSprite.velocityX) < uiScale && Math.abs(ballSprite.velocityY) < uiScale) {
                            ballInMotion = false;
                            player.moveTo(0, 0);

                            synchronized (flyingItems) {
                                for (CupMarker sprite : (ArrayList<CupMarker>) flyingItems) {
                                    sprite.moveTo(0, 0);
                                }
                            }

                        } else {
                            // Play fun builds up only while the thrown ball is still moving.
                            gameState.updateFunTiny();
                        }
                    }
                }

                // While the ball is moving, the pet's gaze and the cup markers follow the ball's
                // center instead of the pointer.
                if (ballInMotion) {

                    float ballX = ballSprite.getCenterX();
                    float ballY = ballSprite.getCenterY();

                    // Update the avatar
                    player.moveTo(ballX, ballY);

                    // Update the cup markers
                    synchronized (flyingItems) {
                        for (CupMarker sprite : (ArrayList<CupMarker>) flyingItems) {
                            sprite.moveTo(ballX, ballY);
                        }
                    }
                }

                break;

            case STATE_LIGHT:

                lampSprite.setPulsing((gameState.lightOn && gameState.tired)
                        || (!gameState.lightOn && !gameState.sleeping));

                lampSprite.updatePulse(delta);
                break;

            case STATE_OUTSIDE:

                microSprite.updatePulse(delta);
                break;
        }
    }

    @Override
    public void updateTime(float elapsedSeconds) {

        // Updates the pillow position
        updatePillowPosition();
    }

    /**
     * Updates the room for the given new room state
     * 
     * @param newState
     *            the new room state
     */
    public void setState(int newState) {

        // Check if we're about to change room
        if (this.state != newState) {

            // Check which room we're entering
            switch (newState) {

                case STATE_KITCHEN:

                    updateHealthColor();
                    gameState.lightOn = true;
                    gameState.stopSleep();

                    this.player.refreshMotion();
                    break;

                case STATE_BATHROOM:

                    gameState.lightOn = true;
                    gameState.stopSleep();

                    this.player.refreshMotion();
                    break;

                case STATE_FOOD:

                    // Updates the potion sprite and label
                    updateFunColor();

                    gameState.lightOn = true;
                    gameState.stopSleep();

                    this.player.refreshMotion();
                    break;

                case STATE_GAME:

                    gameState.lightOn = true;
                    gameState.stopSleep();

                    this.player.refreshMotion();
                    break;

                // Only the bedroom keeps the current light and sleep state when entered. Every
                // other room turns the light on and wakes the pet.
                case STATE_LIGHT:

                    if (gameState.lightOn) {
                        lampSprite.setBitmap(lampOnBitmap);
                    } else {
                        lampSprite.setBitmap(lampOffBitmap);
                    }

                    break;

                case STATE_OUTSIDE:

                    gameState.lightOn = true;
                    gameState.stopSleep();

                    this.player.refreshMotion();
                    break;
            }

            // Update the room title
            titleLabel.setText(RoomView.getRoomName(newState));

            // Case we're entering the hall with the micro enabled
            if (newState == STATE_OUTSIDE && !app.microDisabled) {

                // Starts the room task
                startRoomTask();

            } else {

                // Stops the room task
                leaveRoom();
            }

            // Updates the current room
            this.state = newState;

            // Check if we can show a tutorial popup
            checkTutorialHint();
        }
    }

    @Override
    public void draw(Canvas canvas, float interpolation) {

        // Draws the room transition
        drawSlide(canvas);

        // Draws the avatar
        this.player.draw(canvas);

        // Draws the cup markers around the pet, in every room
        synchronized (flyingItems) {
            for (CupMarker sprite : (ArrayList<CupMarker>) flyingItems) {
                sprite.drawTransformed(canvas);
            }
        }

        // Draws the room items
        drawSlideItems(canvas);

        // Draws the bottom bar background
        canvas.drawRect(0f, bottomY, width, height, topShadePaint);

        // Draws the common UI
        shopButton.drawTransformed(canvas);
        shopLabel.draw(canvas);

        // Draws the UI for the current state
        switch (state) {

            case STATE_KITCHEN:

                fridgeButton.drawTransformed(canvas);
                fridgeLabel.draw(canvas);
                kitchenCountLabel.draw(canvas);

                // Draws the food item sprite
                if (kitchenItemCount > 0) {

                    if (kitchenItemCount > 1) {
                        kitchenNextButton.drawTransformed(canvas);
                        kitchenPrevButton.drawTransformed(canvas);
                    }

                    kitchenCounterSprite.drawTransformed(canvas);
                }

                break;

            case STATE_BATHROOM:

                soapLabel.draw(canvas);
                soapSprite.drawTransformed(canvas);
                showerLabel.draw(canvas);
                showerSprite.drawTransformed(canvas);
                break;

            case STATE_FOOD:

                shelfLabel.draw(canvas);
                shelfSprite.drawTransformed(canvas);
                gameHintLabel.draw(canvas);

                if (gameItemCount > 0) {

                    if (gameItemCount > 1) {
                        gameNextButton.drawTransformed(canvas);
                        gamePrevButton.drawTransformed(canvas);
                    }

                    gameItemSprite.drawTransformed(canvas);
                }

                break;

            case STATE_GAME:

                joystickSprite.drawTransformed(canvas);
                joystickLabel.draw(canvas);
                ballLabel.draw(canvas);

                if (draggedSprite == ballSprite) {
                    ballSprite.drawTransformed(canvas);
                } else {
                    ballSprite.drawInterpolated(canvas, interpolation);
                }

                break;

            case STATE_LIGHT:

                closetSprite.drawTransformed(canvas);
                closetLabel.draw(canvas);
                lampSprite.drawTransformed(canvas);
                lampLabel.draw(canvas);

                // Draws the shade
                if (!gameState.lightOn) {
                    canvas.drawColor(0x88000000);
                }

                break;

            case STATE_OUTSIDE:

                doorSprite.drawTransformed(canvas);
                doorLabel.draw(canvas);
                microSprite.drawTransformed(canvas);
                microLabel.draw(canvas);
                break;
        }

        // Check if no screen is shown
        if (currentScreen == null) {

            // Draws title
            titleLabel.draw(canvas);

            // Draws the navigation buttons
            prevButton.drawTransformed(canvas);
            nextButton.drawTransformed(canvas);

            // Draws the other room buttons
            cameraButton.drawTransformed(canvas);
            helpButton.drawTransformed(canvas);
        }

        // Draws the group control
        super.draw(canvas, interpolation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void setScreen(Control screen) {

        // Check if we're in the hall
        if (state == STATE_OUTSIDE) {
            // Any screen change in the hall pauses the app for 750 ms.
            App.setPauseUntil(750L);
        }

        // Shows the screen
        super.setScreen(screen);
    }

    @Override
    protected boolean isTouchable(float x, float y) {

        // Check if the superclass didn't handle the event and no sprite is currently dragged
        if (!super.isTouchable(x, y) && draggedSprite == null) {

            // Check which room we're inside
            switch (state) {

                case STATE_KITCHEN:

                    // Check if food item was touched
                    if (kitchenItemCount > 0
                            && kitchenCounterSprite.checkTouch(x, y, false)) {
                        draggedSprite = kitchenCounterSprite;
                    }

                    break;

                case STATE_BATHROOM:

                    // Check if the shower was touched
                    if (showerSprite.checkTouch(x, y, false)) {
                        draggedSprite = showerSprite;

                    } else if (soapSprite.checkTouch(x, y, false)) {
                        draggedSprite = soapSprite;
                    }

                    break;

                case STATE_FOOD:

                    // Check if potion was touched
                    if (gameItemCount > 0
                            && gameItemSprite.checkTouch(x, y, false)) {
                        draggedSprite = gameItemSprite;
                    }

                    break;

                case STATE_GAME:

                    if (ballSprite.checkTouch(x, y, false)) {
                        draggedSprite = ballSprite;
                    }

                    break;
            }
        }

        // Always returning true means this view takes every touch, even when nothing becomes
        // draggable.
        return true;
    }

    @Override
    public boolean onTwoFingerDrag(
                                   float startX,
                                   float startY,
                                   float currentX,
                                   float currentY) {

        // Check if the superclass didn't handle the event
        if (!super.onTwoFingerDrag(startX, startY, currentX, currentY)) {

            // Check the start Y is in the upper half
            if (startY < centerY && currentScreen == null) {

                // Check the swipe direction
                if (currentX - startX > centerX) {
                    handleSingleTapUp();
                    app.soundManager.play(Sounds.click);

                } else if (currentX - startX < -centerX) {
                    updateEnergyColor();
                    app.soundManager.play(Sounds.click);
                }
            }
        }

        return true;
    }

    @Override
    public boolean onSecondPointerMove(
                                       float startX,
                                       float startY,
                                       float current_x,
                                       float current_y,
                                       float velocity_x,
                                       float velocity_y) {

        // Check if the superclass didn't handle the event
        if (!super.onSecondPointerMove(
                startX,
                startY,
                current_x,
                current_y,
                velocity_x,
                velocity_y)) {

            // Check if a sprite is currently dragged
            if (draggedSprite != null) {

                // Moves the sprite mirroring the pointer movement
                draggedSprite.dragTo(current_x, current_y, false);

                // Check which sprite we're manipulating
                if (draggedSprite == soapSprite) {

                    // Case we're soaping the pet
                    if (player.overlaps(soapSprite)) {

                        // The bubble pool is a ring buffer. Once all 50 bubbles are in use, the
                        // oldest one is reused even if it is still visible.
                        Sprite bubble = bubbles[soapBubbleIndex++];

                        // The index wraps before it can reach bubbleCount, so the next
                        // post-increment stays in bounds.
                        if (soapBubbleIndex == bubbleCount) {
                            soapBubbleIndex = 0;
                        }

                        // Moves the bubble
                        bubble.setPosition(
                                soapSprite.getCenterX(),
                                soapSprite.getCenterY());

                        bubble.setScale(0, 0);

                        // Gives the bubble a random size
                        bubble.targetScaleX = bubble.targetScaleY = (float) Math.random();

                        // Mirror the bubble randomly
                        if (Math.random() < 0.5) {
                            bubble.targetScaleX = -bubble.targetScaleX;
                        }

                        // Render the bubble
                        bubble.setAlpha(255);

                        // Each time canDrop allows it, soaping sets hasScoredShower. That flag is
                        // what arms the rinse reward in onPointerMove.
                        if (player.careFor(this)) {

                            spawnSprite(soapSprite.getCenterX(), soapSprite.getCenterY());
                            updateCoinLabel();

                            app.soundManager.play(Sounds.cheer);

                            hasScoredShower = true;
                            showerSprite.setPulsing(true);
                        }
                    }

                } else if (draggedSprite == kitchenCounterSprite) {

                    // Food is fed when the pointer comes within dropRadius, which is 150 *
                    // uiScale, of the pet's base point.
                    if (MathUtil.distance(current_x, current_y, player.posX, player.posY) < dropRadius) {
                        player.offerFood((FoodState) kitchenInventory.current.roomRef.get());
                    }

                } else if (draggedSprite == ballSprite) {

                    // Moves the ball with the pointer
                    ballSprite.dragTo(current_x, current_y, true);

                    // Throws the ball with the pointer velocity
                    ballSprite.velocityX = velocity_x;
                    ballSprite.velocityY = velocity_y;
                    ballInMotion = true;
                }

            } else if (gameState.lightOn
                    && player.isTouchAt(startX, startY)
                    && player.isTouchAt(current_x, current_y)) {

                // Petting the pet
                double time = SystemClock.elapsedRealtime() / 1000.0;

                if (player.tryReact(time)) {

                    gameState.updateFunSlow();

                    // Check if we can still reward the player
                    if (gameState.fun < 100 && time > lastTapTime) {

                        // Petting gives a reward at most once every 2 seconds, and only while
                        // happiness is below 100. The unrewarded part of the tap still calls
                        // updateFunSlow.
                        lastTapTime = time + 2;
                        gameState.coins.saver.increment();
                        updateCoinLabel();

                        spawnSprite(player.posX, player.posY);
                        app.soundManager.play(Sounds.collect);
                    }

                    // Check if we're in the hall
                    if (state == STATE_OUTSIDE) {
                        // Petting in the hall adds a 1500 ms pause.
                        App.setPauseUntil(1500L);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onPointerMove(float x, float y) {

        // When the light is off the pet does not follow the pointer. In the game room, while the
        // ball moves, the ball drives the gaze instead.
        if (gameState.lightOn
                && (!ballInMotion || state != STATE_GAME)) {

            player.moveTo(x, y);

            synchronized (flyingItems) {
                for (CupMarker sprite : (ArrayList<CupMarker>) flyingItems) {
                    sprite.moveTo(x, y);
                }
            }
        }

        // Check if the shower is held above the pet in the bathroom
        if (state == STATE_BATHROOM
                && draggedSprite == showerSprite
                && y < player.posY
                && Math.abs(x - player.posX) < player.width / 2) {

            // Get the minimum X shower drop coordinate
            float minX = showerSprite.x + showerOffsetX;

            // Pick a random X location in the shower range
            float randomX = minX + (float) Math.random()
                    * (showerSprite.x + showerSprite.width - minX);

            boolean allClear = true;
            boolean foundBubble = false;
            boolean foundShower = false;

            // Check which soap bubbles are under the X coordinate
            for (Sprite bubble : bubbles) {

                if (bubble.targetAlpha > 0) {

                    // We found an active bubble
                    if (!foundBubble) {
                        foundBubble = true;
                    }

                    // Check if the drop hits the bubble
                    if (Math.abs(randomX - bubble.getCenterX()) < bubble.halfWidth) {

                        // Rinse the bubble
                        bubble.updateAlpha();
                        bubble.update();

                        if (!foundShower) {
                            foundShower = true;
                        }
                    }

                    // Check if all bubbles seen so far are rinsed
                    if (allClear) {
                        // allClear is only narrowed while it is still true, so it ends up true
                        // only if every active bubble seen has a targetAlpha of 0.
                        allClear = (bubble.targetAlpha == 0);
                    }
                }
            }

            // Check if we're raining on a bubble
            if (foundShower) {

                // Takes the next raindrop from the pool
                Sprite drop = raindrops[dropIndex++];

                // The raindrop pool wraps like the bubble pool. A drop counts as idle once its y
                // reaches height, which is how layoutWidgets parks all of them.
                if (dropIndex == raindropCount) {
                    dropIndex = 0;
                }

                // Positions the raindrop
                drop.setPosition(randomX, showerSprite.y + showerOffsetY);

                // Starts the reaction
                player.startHold();
            }

            // Check if we have completely rinsed the bubbles
            if (foundBubble && allClear) {

                if (hasScoredShower) {

                    hasScoredShower = false;

                    // Resetting the flag before adding progress makes each soaping worth one
                    // washing reward.
                    gameState.wash(this);

                    spawnSprite(player.posX, player.posY);
                    updateCoinLabel();
                    app.soundManager.play(Sounds.cheer);
                }

                // Stop pulsing the shower sprite
                showerSprite.setPulsing(false);

                player.endHold();
            }
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y) {

        if (!super.releaseDrag(x, y) && draggedSprite != null) {

            if (draggedSprite == kitchenCounterSprite) {

                FoodState roomFood = (FoodState) kitchenInventory.current.roomRef.get();

                // The food is consumed only when canDropFood accepts the drop point. Either way,
                // the icon then goes back to its slot.
                if (player.tryFeed(roomFood, x, y)) {

                    // Give the food rewards
                    roomFood.applyRewards(gameState, this);

                    // Consumes the food item
                    kitchenInventory.releaseCurrent();

                    // Update the food sprite and label
                    updateHealthColor();

                    // Hides the drag sprite
                    kitchenCounterSprite.setAlpha(0);
                }

                // Moves the food back to its original position
                kitchenCounterSprite.targetX = kitchenIconX;
                kitchenCounterSprite.targetY = kitchenIconY;

            } else if (draggedSprite == showerSprite) {

                // Move shower back to original position
                showerSprite.targetX = showerX;
                showerSprite.targetY = showerY;

            } else if (draggedSprite == soapSprite) {

                // Move soap back to original position
                soapSprite.targetX = soapX;
                soapSprite.targetY = soapY;

                // Reactions are left running while the pet sleeps.
                if (!gameState.sleeping) {
                    player.endHold();
                }

            } else if (draggedSprite == gameItemSprite) {

                // Check if the potion was dropped on the pet
                if (player.overlaps(gameItemSprite)) {
                    // A potion dropped on the pet but rejected by canUse is not consumed, and
                    // showNoEffect is shown instead.
                    if (((Potion) gameInventory
                            .current
                            .roomRef
                            .get())
                            .canUse(gameState, player, this)) {

                        // Hides the drag sprite
                        gameItemSprite.setAlpha(0);

                        // Consumes the potion
                        gameInventory.removeIfExpired();

                        // Update the potion sprite and label
                        updateFunColor();

                    } else {
                        player.startBlink();
                    }
                }

                gameItemSprite.targetX = ballIconX;
                gameItemSprite.targetY = ballIconY;

            } else if (draggedSprite == ballSprite) {

                // Move toy ball within borders
                if (ballSprite.x < 0) {
                    ballSprite.x = 0;
                } else if (ballSprite.x + ballSprite.width > width) {
                    ballSprite.x = width - ballSprite.width;
                }

                if (ballSprite.y < topBarHeight) {
                    ballSprite.y = topBarHeight;
                } else if (ballSprite.y + ballSprite.height > height) {
                    ballSprite.y = height - ballSprite.height;
                }
            }

            this.draggedSprite = null;
        }

        // Unless the ball is driving the gaze, the gaze resets to the origin after a release.
        if (!ballInMotion || state != STATE_GAME) {

            player.moveTo(0, 0);

            synchronized (flyingItems) {
                for (CupMarker sprite : (ArrayList<CupMarker>) flyingItems) {
                    sprite.moveTo(0, 0);
                }
            }
        }

        return true;
    }

    @Override
    public void clearScreen() {

        // Check if we're in the hall
        if (state == STATE_OUTSIDE) {
            App.setPauseUntil(750L);
        }

        // Clears the screen
        super.clearScreen();
    }

    @Override
    public boolean onTap(float x, float y) {

        // Check if the superclass didn't handle the event
        if (!super.onTap(x, y)) {

            // Check if no screen is shown
            if (currentScreen == null && nextButton.checkTouch(x, y, false)) {

                // Play a sound
                app.soundManager.play(Sounds.click);

                // Shows the next room
                updateEnergyColor();

            } else if (currentScreen == null && prevButton.checkTouch(x, y, false)) {

                // Play a sound
                app.soundManager.play(Sounds.click);

                // Shows the previous room
                handleSingleTapUp();

            } else if (currentScreen == null && cameraButton.checkTouch(x, y, false)) {

                // Plays a sound
                app.soundManager.play(Sounds.shutter);

                // Reset the player
                if (state != STATE_GAME || !ballInMotion) {

                    player.moveTo(0, 0);

                    // Pauses the current avatar
                    player.applyOffsets();

                    // Locks the thread
                    synchronized (flyingItems) {

                        // Resets the cup markers
                        for (CupMarker cup : (ArrayList<CupMarker>) flyingItems) {
                            cup.moveTo(0, 0);
                        }
                    }
                }

                // EmptyControl is set first so that the snapshot drawn below has currentScreen
                // set, and the navigation buttons are left out.
                setScreen(new EmptyControl(app, gameState, this));

                // The title is moved to the left for the snapshot only. posX and alignment are
                // restored after the try block, even if the bitmap cannot be allocated.
                float titleX = titleLabel.x;
                titleLabel.x = 15 * uiScale;
                titleLabel.setAlign(Paint.Align.LEFT);

                updateMessage();

                // Position the dialog text
                dialogLabel.setPosition(width - titleLabel.x, titleLabel.y);
                dialogLabel.setAlign(Paint.Align.RIGHT);

                try {

                    // Creates a bitmap of the same screen dimensions
                    Bitmap snap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);

                    // Creates a new canvas
                    Canvas canvas = new Canvas(snap);

                    // Draw the screen
                    draw(canvas, 0f);

                    // Draws the dialog text
                    dialogLabel.draw(canvas);

                    // Draws the current room title text
                    titleLabel.draw(canvas);

                    // Opens the screenshot
                    setScreen(new SnapshotDialog(app, gameState, this, snap));

                } catch (OutOfMemoryError ex) {

                    app.postToast("Oups, not enough memory! Try again");
                }

                // Reset the layout
                titleLabel.x = titleX;
                titleLabel.setAlign(Paint.Align.CENTER);

            } else {

                // Locks the thread
                synchronized (flyingItems) {

                    Iterator iterator = flyingItems.iterator();

                    while (iterator.hasNext()) {

                        CupMarker cup = (CupMarker) iterator.next();

                        // Only the first marker hit is removed, and the tap ends there. Removing
                        // through the iterator avoids a ConcurrentModificationException.
                        if (cup.checkTouch(x, y, false)) {

                            // Check if we're in the hall
                            if (state == STATE_OUTSIDE) {
                                App.setPauseUntil(1000L);
                            }

                            gameState.removePoop();

                            updateCoinLabel();

                            spawnSprite(cup.getCenterX(), cup.getCenterY());
                            app.soundManager.play(Sounds.collect);

                            // Removes the touched cup marker
                            iterator.remove();
                            return true;
                        }
                    }
                }

                // Check which room is currently shown
                switch (state) {

                    case STATE_KITCHEN:

                        // The browse buttons react only when there is more than one item, which
                        // matches when draw shows them.
                        if (kitchenItemCount > 1 && kitchenNextButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Navigates to the next food slot
                            kitchenInventory.moveNext();

                            // Update the food sprite and label
                            updateHealthColor();

                        } else if (kitchenItemCount > 1 && kitchenPrevButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Navigates to the previous food slot
                            kitchenInventory.movePrevious();

                            // Update the food sprite and label
                            updateHealthColor();

                        } else if (fridgeButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the fridge view
                            setScreen(new FridgeDialog(
                                    app,
                                    gameState,
                                    this,
                                    null));

                        } else if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_kitchen,
                                    R.string.description_kitchen,
                                    true);
                        }

                        break;

                    case STATE_BATHROOM:

                        if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_bathroom,
                                    R.string.description_bathroom,
                                    true);
                        }

                        break;

                    case STATE_FOOD:

                        if (gameItemCount > 1 && gameNextButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Navigates to the next potion slot
                            gameInventory.next();

                            // Update the potion sprite and label
                            updateFunColor();

                        } else if (gameItemCount > 1 && gamePrevButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Navigates to the previous potion slot
                            gameInventory.previous();

                            // Update the potion sprite and label
                            updateFunColor();

                        } else if (shelfSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shelf view
                            setScreen(new ShelfDialog(
                                    app,
                                    gameState,
                                    this,
                                    null));

                        } else if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_laboratory,
                                    R.string.description_laboratory,
                                    true);
                        }

                        break;

                    case STATE_GAME:

                        if (joystickSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the game dialog
                            setScreen(new PlotListScreen(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    null));

                        } else if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (ballSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Stops the ball
                            ballSprite.velocityX = ballSprite.velocityY = ballSprite.rotationVelocity = 0;

                            // Resets the ball position
                            ballSprite.targetX = centerX - ballSprite.width / 2f;
                            ballSprite.targetY = ballBaseY - ballSprite.height / 2f;

                            // Stops the ball motion
                            ballInMotion = false;

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_game_room,
                                    R.string.description_game_room,
                                    true);
                        }

                        break;

                    case STATE_LIGHT:

                        if (lampSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Updates the light status
                            gameState.lightOn = !gameState.lightOn;

                            // Check the light switch status
                            if (gameState.lightOn) {

                                // Lights the lamp up
                                lampSprite.setBitmap(lampOnBitmap);

                                // Stops sleeping
                                gameState.stopSleep();

                                // Enters the room
                                this.player.refreshMotion();

                            } else {

                                // Turns the lamp off
                                lampSprite.setBitmap(lampOffBitmap);

                                // Check if we are tired
                                if (gameState.isTired()) {

                                    // Start sleeping in the room
                                    gameState.startSleep();

                                    // Exits the screen
                                    this.player.stopMotion();

                                } else {

                                    // Plays a sound
                                    app.soundManager.play(Sounds.refuse, 1.25f - 0.25f * gameState.size);
                                }
                            }

                        } else if (closetSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the closet screen
                            setScreen(new ShopMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    this.player));

                        } else if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_bedroom,
                                    R.string.description_bedroom,
                                    true);
                        }

                        break;

                    case STATE_OUTSIDE:

                        if (doorSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Leaves through the door
                            app.postSectionWithCallback(
                                    gameState.getWitherStatus(),
                                    gameState.getDefaultCode(),
                                    gameState,
                                    null);

                        } else if (microSprite.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Enable or disable the micro
                            app.microDisabled = !app.microDisabled;

                            // Update the micro status
                            handleSecondTapUp();

                        } else if (shopButton.checkTouch(x, y, false)) {

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            // Shows the shop view
                            setScreen(new ActionMenu(
                                    app,
                                    gameState,
                                    this,
                                    null,
                                    player));

                        } else if (currentScreen == null && helpButton.checkTouch(x, y, false)) {

                            App.setPauseUntil(750L);

                            // Plays a sound
                            app.soundManager.play(Sounds.click);

                            app.showDialogMessage(R.string.label_hall,
                                    R.string.description_hall,
                                    true);
                        }

                        break;
                }
            }
        }

        return true;
    }

    @Override
    protected int getSpriteCount() {

        // Two sprites are used per spawnSprite effect, drawn with the coin image below.
        return 2;
    }

    @Override
    protected String getSpriteImagePath() {

        // Gets the coin sprite icon
        return "coin/coin_sm.png";
    }

    @Override
    public void pauseCurrentScreen() {
        // Checks if a screen is currently shown
        if (currentScreen != null) {

            // Plays a sound
            app.soundManager.play(Sounds.click);

            // Check if we had an opener screen
            if (currentScreen.parent != null) {

                // Use the parent screen
                setScreen(currentScreen.parent);

            } else {

                // Back to the room
                clearScreen();
            }

        } else {

            // Plays a sound
            app.soundManager.play(Sounds.click);

            // Moves the app to the background
            app.moveTaskToBack(true);
        }
    }

    @Override
    public void onStart() {

        // Check if the settings are not already shown
        if (currentScreen == null || !(currentScreen instanceof SettingsMenu)) {

            // Plays a sound
            app.soundManager.play(Sounds.click);

            // Shows the settings dialog
            setScreen(new SettingsMenu(
                    app,
                    gameState,
                    this,
                    currentScreen));
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Check if we're in the hall
        if (state == STATE_OUTSIDE) {

            // Stops the room task
            leaveRoom();
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // Check if we're in the hall with the micro enabled
        if (state == STATE_OUTSIDE && !app.microDisabled) {

            // Start the room task
            startRoomTask();
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        // Check if we're in the hall
        if (state == STATE_OUTSIDE) {

            // Stops the room task
            leaveRoom();
        }
    }

    /**
     * Adds a new cup marker around the pet
     */
    public void addPoop() {

        CupMarker sprite = new CupMarker();

        // Generate a random x coordinate
        float posX = (float) (sprite.halfWidth + Math.random()
                * (width - sprite.width));

        // Computes the parabola around the pet
        sprite.setPosition(posX, (float) (player.posY + 140 * uiScale - 50
                * uiScale * Math.pow(Math.abs(posX - player.posX) / centerX, 2)));

        // Adds the cup marker to the list
        flyingItems.add(sprite);
    }

    /**
     * Gets the current room state
     * 
     * @return the room state
     */
    public int updateFullnessColor() {

        return state;
    }

    /**
     * Updates the kitchen food sprite and label
     */
    public void updateHealthColor() {

        this.kitchenItemCount = kitchenInventory.size();

        // When the inventory is empty, the label moves up 20 * uiScale to take the empty icon
        // slot. kitchenIconX and kitchenIconY keep their old values.
        if (kitchenItemCount == 0) {

            kitchenCountLabel.setText(app.getString(R.string.description_no_food));
            kitchenCountLabel.setPosition(centerX, height - 30 * uiScale);

        } else {
            RoomHandle handle = kitchenInventory.current;
            FoodState foodState = (FoodState) handle.roomRef.get();

            this.kitchenCounterSprite.setBitmap(foodState.getFood().getImage());
            this.kitchenCounterSprite.setPosition(centerX, height - 80 * uiScale);
            // The icon's home position is saved here so that releaseDrag can send the icon back
            // after a drag.
            this.kitchenIconX = kitchenCounterSprite.x;
            this.kitchenIconY = kitchenCounterSprite.y;

            // Updates the food name
            kitchenCountLabel.setText(foodState.getFood().getName() + " x"
                    + handle.uses);
            kitchenCountLabel.setPosition(centerX, height - 10 * uiScale);
        }
    }

    /**
     * Updates the laboratory potion sprite and label
     */
    public void updateFunColor() {

        this.gameItemCount = gameInventory.size();

        if (gameItemCount == 0) {

            gameHintLabel.setText(app.getString(R.string.description_no_treat));
            gameHintLabel.setPosition(centerX, height - 30 * uiScale);

        } else {

            RoomSlot slot = gameInventory.current;
            Potion action = (Potion) slot.roomRef.get();

            // Updates the potion icon
            gameItemSprite.setBitmap(action.loadImage(app));

            // Updates the position
            gameItemSprite.setPosition(centerX, height - 80 * uiScale);
            this.ballIconX = gameItemSprite.x;
            this.ballIconY = gameItemSprite.y;

            // Updates the potion name
            gameHintLabel.setText(action.getName() + " x" + slot.lives);
            gameHintLabel.setPosition(centerX, height - 10 * uiScale);

            // Check if the current potion needs pulsing
            if (!gameState.sick || (!(action instanceof WashAction)
                    && !(action instanceof SoapAction))) {

                gameItemSprite.setPulsing(false);

            } else {

                gameItemSprite.setPulsing(true);
            }
        }
    }

    /**
     * Slides to the next room
     */
    protected void updateEnergyColor() {

        // Initialize the left state
        slideFromState = state;

        switch (state) {

            case STATE_KITCHEN:
                setState(STATE_BATHROOM);
                break;

            case STATE_BATHROOM:
                setState(STATE_FOOD);
                break;

            case STATE_FOOD:
                setState(STATE_GAME);
                break;

            case STATE_GAME:
                setState(STATE_LIGHT);
                break;

            case STATE_LIGHT:
                setState(STATE_OUTSIDE);
                break;

            case STATE_OUTSIDE:
                setState(STATE_KITCHEN);
                break;
        }

        // Initialize the right state
        slideToState = state;

        // Origin is from right edge
        slideOffset = width;

        // Directed to left
        slideLeftward = true;

        // Started slide
        isSliding = true;
    }

    /**
     * Slides to the previous room
     */
    protected void handleSingleTapUp() {

        // Initialize the right state
        this.slideToState = state;

        // Check which room we are currently on
        switch (state) {

            case STATE_KITCHEN:
                setState(STATE_OUTSIDE);
                break;

            case STATE_BATHROOM:
                setState(STATE_KITCHEN);
                break;

            case STATE_FOOD:
                setState(STATE_BATHROOM);
                break;

            case STATE_GAME:
                setState(STATE_FOOD);
                break;

            case STATE_LIGHT:
                setState(STATE_GAME);
                break;

            case STATE_OUTSIDE:
                setState(STATE_LIGHT);
                break;
        }

        // Initialize the left state
        this.slideFromState = state;

        // Origin is from left edge
        this.slideOffset = 0f;

        // Directed to right
        this.slideLeftward = false;

        // Started slide
        this.isSliding = true;
    }

    /**
     * Sets the selected ball
     * 
     * @param choice
     *            the selected ball
     */
    public void setBall(BallChoice choice) {

        Ball ball = choice.getBall();

        // Updates the ball icon
        this.ballSprite.setBitmap(ball.getImage());

        // Put the ball to valid position
        if (ballSprite.x < 0) {
            this.ballSprite.x = 0;
        } else if (ballSprite.x + ballSprite.width > width) {
            this.ballSprite.x = width - ballSprite.width;
        } else if (ballSprite.y < topBarHeight) {
            this.ballSprite.y = topBarHeight;
        } else if (ballSprite.y + ballSprite.height > height) {
            this.ballSprite.y = height - ballSprite.height;
        }

        // Put the ball in bottom location
        if (ballSprite.velocityX == 0f) {
            this.ballSprite.setPosition(centerX, ballBaseY);
        }

        // Updates the bounce sound effect
        this.ballType = ball.getColor();
        this.ballValue = ball.getScale();
    }

    /**
     * Sets the bathroom background
     * 
     * @param wallpaper
     *            the bathroom wallpaper
     */
    public void setBathroomWallpaper(Wallpaper wallpaper) {

        applyWallpaper(bathroomPaint, wallpaper);
    }

    /**
     * Sets bedroom background
     * 
     * @param wallpaper
     *            the bedroom wallpaper
     */
    public void setBedroomWallpaper(Wallpaper wallpaper) {

        applyWallpaper(bedroomPaint, wallpaper);
    }

    /**
     * Sets the game room background
     * 
     * @param wallpaper
     *            the game room wallpaper
     */
    public void setGameRoomWallpaper(Wallpaper wallpaper) {

        applyWallpaper(gameRoomPaint, wallpaper);
    }

    /**
     * Sets the hall background
     * 
     * @param wallpaper
     *            the hall wallpaper
     */
    public void setHallWallpaper(Wallpaper wallpaper) {

        // Updates the paint shader
        applyWallpaper(hallPaint, wallpaper);
    }

    /**
     * Sets the kitchen background
     * 
     * @param wallpaper
     *            the kitchen wallpaper
     */
    public void setKitchenWallpaper(Wallpaper wallpaper) {

        applyWallpaper(kitchenPaint, wallpaper);
    }

    /**
     * Sets the laboratory background
     * 
     * @param wallpaper
     *            the laboratory wallpaper
     */
    public void setLaboratoryWallpaper(Wallpaper wallpaper) {

        applyWallpaper(laboratoryPaint, wallpaper);
    }

    /**
     * Sets the selected lamp
     * 
     * @param lamp
     *            the selected lamp
     */
    public void setLamp(Lamp lamp) {

        this.lampOnBitmap = lamp.getOnBitmap(app);
        this.lampOffBitmap = lamp.getOffBitmap(app);

        this.lampSprite.setBitmap(gameState.lightOn
                ? lampOnBitmap
                : lampOffBitmap);

        // This position uses 30 * uiScale from the bottom; layoutWidgets later places the lamp on
        // iconRow.
        lampSprite.snapTo(
                centerX - lampSprite.width / 2,
                height - 30 * uiScale - lampSprite.height);
    }

    /**
     * Sets the current pillow
     * 
     * @param choice
     *            the new pillow
     */
    public void setPillow(PillowItem choice) {

        this.pillowItem = choice.getPillow();
        this.pillowSprite.setBitmap(pillowItem.getBitmap(false));

        updatePillowPosition();
    }

    /**
     * Sets the selected shower
     * 
     * @param shower
     *            the current shower
     */
    public void setShower(Shower shower) {

        showerSprite.setBitmap(shower.getBitmap(app));

        // The shower's size values are used as offsets in pixels. showerOffsetX is where the spray
        // starts, measured from the sprite's left edge.
        showerOffsetX = shower.getWidth() * uiScale;
        showerOffsetY = shower.getHeight() * uiScale;
    }

    /**
     * Sets the selected soap
     * 
     * @param soap
     *            the current soap
     */
    public void setSoap(Soap soap) {

        // Update the soap item icon
        soapSprite.setBitmap(soap.loadIcon(app));
        // In the constructor, soapX and soapY are still 0, so this call only means something after
        // layoutWidgets has run.
        soapSprite.snapTo(soapX, soapY);

        // Update the soap bubble images
        Bitmap bubble = soap.loadBubble(app);

        for (int i = 0; i < bubbleCount; i++) {
            bubbles[i].setBitmap(bubble);
        }
    }

    /**
     * Updates the micro status
     */
    public void handleSecondTapUp() {

        if (app.microDisabled) {

            // The room task is switched only while the hall is shown. In any other room, only the
            // icon and label change.
            if (state == STATE_OUTSIDE) {

                // Stops the room task
                leaveRoom();
            }

            // Fade out the sprite icon
            microSprite.setAlpha(128);

            // Display micro status
            microLabel.setText(App.getString2(R.string.microwave_off));

        } else {

            if (state == STATE_OUTSIDE) {

                // Starts the room task
                startRoomTask();
            }

            // Show the micro
            microSprite.setAlpha(255);

            // Display micro status
            microLabel.setText(App.getString2(R.string.microwave_on));
        }
    }
}
