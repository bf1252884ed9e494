/*
 * Builds, animates and paints a dressed-up avatar from a PetState: a Clothing body,
 * ThermometerView eyes, a ThermometerNeedle and one Sprite layer per item slot. The item setters
 * turn the pet's selected items into bitmaps and positions on those layers, and toJson and
 * loadJson save and restore that selection by id. update(now) advances the swing, the gaze offsets
 * and the tilt, while position, scale and rotation move through separate step and ease methods;
 * draw or drawInterpolated then paints the layers in a fixed order. The touch and food handlers
 * check the needle state and timestamps before starting needle animations and playing sounds.
 * scale, pet.size and unitScale feed the size fields through updateScale, which must run again
 * after any of them changes.
 */
package me.pou.appa.character;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.food.FoodState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.beard.Beard;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.hat.HatStyle;
import me.pou.appa.hat.HatItem;
import me.pou.appa.headbands.HeadbandItem;
import me.pou.appa.headbands.HeadbandTile;
import me.pou.appa.g.o.lipsticks.LipstickItem;
import me.pou.appa.g.o.mustaches.MustacheItem;
import me.pou.appa.g.outfit.remove.NeckwearChoice;
import me.pou.appa.g.outfit.remove.NeckwearItem;
import me.pou.appa.outfit.OutfitItemHolder;
import me.pou.appa.shoes.Shoe;
import me.pou.appa.shoes.ShoeSlot;
import me.pou.appa.stickers.StickerItem;
import me.pou.appa.stickers.StickerItemRef;
import me.pou.appa.wigs.WigItem;
import me.pou.appa.wigs.WigTile;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;

import org.json.JSONObject;

public class Avatar {
	
	public float posX;
	public float posY;
	/**
	 * The point that easeX and easeY pull posX and posY toward. setPosition writes both pairs,
	 * while setTarget writes only these.
	 */
	public float targetX;
	public float targetY;
	/**
	 * Added to the position once per stepX or stepY call, and used by drawInterpolated to draw the
	 * avatar ahead of posX and posY.
	 */
	public float velocityX;
	public float velocityY;
	/**
	 * Divisor used by easeX and easeY. With 5, each call closes one fifth of the remaining gap.
	 */
	public int easing;
	public float rotation;
	public float targetRotation;
	public float targetScale;
	/**
	 * Private so that changes go through setScale, refreshPosition or easeScale, which recompute
	 * the derived sizes through updateScale.
	 */
	private float scale;
	/**
	 * width, height, headSize, hitRadius and hipLift are outputs of updateScale, so writing them
	 * directly is undone on the next recompute.
	 */
	public float width;
	public float height;
	public float headSize;
	public float hitRadius;
	public float hipLift;
	/**
	 * Gaze offset applied by draw to the head layers. update eases it toward targetOffsetX and
	 * targetOffsetY, which moveTo and lookAt set.
	 */
	public float offsetX;
	public float offsetY;
	/**
	 * Moved by update in steps of swingStep, first up past +swingRange and then down past
	 * −swingRange.
	 */
	public float swingOffset;
	public ThermometerView eyes;
	public ThermometerNeedle needle;
	/**
	 * Radius around posX and posY inside which tryFeed counts a drop as feeding. resize sets it to
	 * 70 * unitScale.
	 */
	public float swipeThreshold;
	public boolean tilting;
	public float tilt;
	private float swingRange;
	private App app;
	private boolean swingingLeft;
	private PetState pet;
	private boolean swingingRight;
	/**
	 * Measured on the same clock as the now value passed to update.
	 */
	private double nextSwingTime;
	private float unitScale;
	/**
	 * Set only by tryReact from its tapTime argument. moveTo compares it with
	 * SystemClock.elapsedRealtime() / 1000, so callers must pass seconds on that clock for the
	 * reversal to line up.
	 */
	private double lastTapTime;
	/**
	 * Time of the last trySwing call that actually started the needle delay. Failed attempts leave
	 * it unchanged, so they do not restart the two-second gap.
	 */
	private double lastSoundTime;
	/**
	 * Clamp for the gaze offsets: 30 * size * unitScale * 0.5. For example, size 1 and unitScale 2
	 * give 30.
	 */
	private float maxOffset;
	
	/**
	 * The item currently shown in each slot, or null when the slot is empty. The setters compare a
	 * new item against these to skip reloading the same one.
	 */
	private OutfitItemHolder bodyItem;
	private StickerItemRef hatItem;
	private WigTile earItem;
	private HeadbandTile hatUpdateStub;
	private HatItem eyeItem;
	private MustacheItem brdItem;
	private PurchaseItem ouftItem;
	private NeckwearChoice stkItem;
	private ShoeSlot shoItem;
	private BodyColorSlot skin;

	/**
	 * Each layer holds one slot's bitmap and position. draw paints a layer only while its matching
	 * item field is non-null, so a stale bitmap left on a layer is never shown.
	 */
	private Sprite eyeLayer;
	private Sprite earLayer;
	private Sprite musLayer;
	private Sprite brdLayer;
	private Sprite ouftLayer;
	private Sprite hatLayer;
	private Sprite stkLayer;
	private Sprite shoLayer;
	private Sprite shoLayerBack;
	private Path clipPath;
	private Paint strokePaint;
	private Clothing body;
	/**
	 * Gaze offsets that offsetX and offsetY ease toward. They are clamped to ±maxOffset.
	 */
	private float targetOffsetX;
	private float targetOffsetY;
	/**
	 * Per-update swing increment: 0.2 * unitScale normally and 0.1 * unitScale in the slowed
	 * states.
	 */
	private float swingStep;
	private Sprite overlay;

	/**
	 * Tilt parameters in degrees for canvas.rotate. The angle eases toward ±tiltMax by dividing
	 * the gap by tiltEase, and the target flips sign once the gap falls below tiltThreshold.
	 */
	private float tiltMax;
	private float tiltThreshold;
	private float tiltEase;
	private float tiltTarget;
	private float tiltAngle;
	
	/**
	 * Order matters here. body must exist before setBodyColor and resize use it, and eyes
	 * before setBodyColor. Each layer Sprite is created before the setter that calls setBitmap on
	 * it, and eyeLayer comes before setEarItem, which repositions it through updateHatOffset.
	 */
	public Avatar(App app, PetState pet) {
		this.app = app;
		this.pet = pet;
		// Copied once as a float, so a later change to App.scale does not affect this avatar.
		this.unitScale = App.scale;
		
		easing = 5;
		targetScale = 1;
		scale = 1;
		
		// Runs first because body is null until setOutfit assigns it. skin is still null here, so
		// the fill colour is applied by setBodyColor below.
		setOutfit(pet.bathroomDecor.outfit);

		eyes = new ThermometerView(pet);
		
		setBodyColor(pet.bodyColor.selected);
		
		eyeLayer = new Sprite(null);
		eyeLayer.enableFiltering();
		
		setHat(pet.toys.selectedHat);
		
		earLayer = new Sprite(null);
		earLayer.enableFiltering();
		
		setWig(pet.wigs.selectedWig);

		musLayer = new Sprite(null);
		musLayer.enableFiltering();
		
		setHeadband(pet.kitchenItems.selected);

		brdLayer = new Sprite(null);
		brdLayer.enableFiltering();
		
		setMustache(pet.mustaches.selectedItem);
		
		ouftLayer = new Sprite(null);
		ouftLayer.enableFiltering();
		
		setBeard(pet.hairstyles.selected);
		
		hatLayer = new Sprite(null);
		hatLayer.enableFiltering();
		
		setSticker(pet.books.selectedItem);
		
		stkLayer = new Sprite(null);
		stkLayer.enableFiltering();
		
		setNeckwear(pet.clocks.selected);
		
		shoLayerBack = new Sprite(null);
		shoLayerBack.enableFiltering();

		shoLayer = new Sprite(null);
		shoLayer.enableFiltering();
		// A negative x scale mirrors this layer, so one shoe bitmap paints both feet.
		// updateShoeOffset later replaces the scale with (−size, size).
		shoLayer.scaleX = -1;
		
		setShoe(pet.posters.shoe);
		
		clipPath = new Path();
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(0xFF111111);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(4 * unitScale);

		needle = new ThermometerNeedle(app, pet);

		// A sleeping pet starts with the slower swing.
		if (pet.sleeping) {
			swingStep = 0.1f * unitScale;
		}
		else {
			swingStep = 0.2f * unitScale;			
		}
		
		// Runs last because it lays out body, positions eyes, uses the shoe layers and fills the
		// derived sizes.
		resize(pet.size);

		tiltMax = 10;
		tiltThreshold = 0.5f;
		tiltEase = 3;
	}
	
	/**
	 * Places the hat layer at the hat's own offsets, lowered or raised by the wig's z offset when
	 * a wig is worn. For example, hat y 20, wig z offset −10 and unitScale 2 give y = 20. With no
	 * hat, the layer is left untouched.
	 */
	private void updateHatOffset() {
		if (eyeItem != null) {
			HatStyle hat = eyeItem.getHat();
			float zOffset = 0;
			if (earItem != null) {
				zOffset = earItem.getWig().getZOffset();
			}
			
			eyeLayer.setPosition(hat.getXOffset() * unitScale, (zOffset + hat.getYOffset()) * unitScale);
		}
	}

	/**
	 * Requires shoItem to be non-null because it dereferences it; resize and setShoe check this
	 * first. The back layer is placed from the shoe's dimensions scaled by pet.size, and the front
	 * layer is placed at the mirrored x of the back layer's centre.
	 */
	private void updateShoeOffset() {
		Shoe shoe = shoItem.getShoe();
		shoLayerBack.setPosition(shoe.getItemHeight() * unitScale * pet.size, shoe.getItemWidth() * unitScale * pet.size);

		shoLayer.setPosition(-shoLayerBack.getCenterX(), shoLayerBack.getCenterY());

		shoLayerBack.setScale(pet.size, pet.size);
		shoLayer.setScale(-pet.size, pet.size);
	}

	/**
	 * Example: scale 1, pet.size 1 and unitScale 2 give headSize 300, hitRadius 330 and hipLift
	 * 150. hipLift leaves out pet.size.
	 */
	private void updateScale() {
		width = body.innerRightX * 2 * scale * 0.76f;
		height = (body.edgeY - body.hemOffset) * scale * 0.68f;

		headSize = getHeadRadius() * scale * pet.size * unitScale;
		hitRadius = getNeckLength() * scale * pet.size * unitScale;
		hipLift = getHipOffset() * scale * unitScale;
	}

	/**
	 * These constants are unscaled units, which callers multiply by unitScale and often by
	 * pet.size and scale.
	 */
	public static final int getHeadRadius() {
		return 150;
	}
	
	/**
	 * Keys here must match those read in loadJson. Mustache and lipstick are stored by levelId,
	 * everything else by getLevel(). Optional slots are left out when empty, and any exception
	 * leaves the object partly filled rather than failing.
	 */
	public static final JSONObject toJson(PetState pet) {
		JSONObject result = new JSONObject();
		
		try {
			result.put("sz", pet.size);
			result.put("ob", pet.obesity);
			
			result.put("bCo", pet.bodyColor.selected.getLevel());
			result.put("eCo", pet.fridge.selected.getLevel());

			if (pet.bathroomDecor.outfit != null) {
				result.put("ouf", pet.bathroomDecor.outfit.getLevel());
			}
			if (pet.clocks.selected != null) {
				result.put("nek", pet.clocks.selected.getLevel());
			}
			if (pet.cupboard.selectedItem != null) {
				result.put("ela", pet.cupboard.selectedItem.getLevel());
			}
			if (pet.closet.selectedItem != null) {
				result.put("eli", pet.closet.selectedItem.getLevel());
			}
			if (pet.mirror.selected != null) {
				result.put("esh", pet.mirror.selected.getLevel());
			}
			if (pet.tv.state != null) {
				result.put("egl", pet.tv.state.getLevel());
			}
			if (pet.plants.selectedMask != null) {
				result.put("msk", pet.plants.selectedMask.getLevel());
			}
			if (pet.mustaches.selectedItem != null) {
				result.put("mus", pet.mustaches.selectedItem.levelId);
			}
			if (pet.hairstyles.selected != null) {
				result.put("brd", pet.hairstyles.selected.getLevel());
			}
			if (pet.lipsticks.selectedItem != null) {
				result.put("lip", pet.lipsticks.selectedItem.levelId);
			}
			if (pet.wigs.selectedWig != null) {
				result.put("wig", pet.wigs.selectedWig.getLevel());
			}
			if (pet.kitchenItems.selected != null) {
				result.put("hBa", pet.kitchenItems.selected.getLevel());
			}
			if (pet.toys.selectedHat != null) {
				result.put("hat", pet.toys.selectedHat.getLevel());
			}
			if (pet.books.selectedItem != null) {
				result.put("stk", pet.books.selectedItem.getLevel());
			}			
			if (pet.posters.shoe != null) {
				result.put("sho", pet.posters.shoe.getLevel());
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	public static final int getTorsoHeight() {
		return 171;
	}
	
	public static final int getArmLength() {
		return 225;
	}
	
	public static final int getMaxHeight() {
		return 300;
	}
	
	public static final int getNeckLength() {
		return 165;
	}
	
	public static final int getMargin() {
		return 5;
	}
	
	public static final int getHipOffset() {
		return 75;
	}
	
	public static final int getShoulderOffset() {
		return 30;
	}
	
	public static final int getHandOffset() {
		return 30;
	}

	public static final int getFootOffset() {
		return 45;
	}

	public static final int getMinSize() {
		return 10;
	}
	
	/**
	 * Restores the normal swing speed and opens the eyes, but only when the pet is not tired.
	 */
	public void resumeMotion() {
		if (pet.tired == false) {
			swingStep = 0.2f * unitScale;
			eyes.openEyes();
		}
	}
	
	/**
	 * Halves the swing step and puts the eyes in light mode, whatever the pet's state.
	 */
	public void stopMotion() {
		swingStep = 0.1f * unitScale;
		eyes.setLightMode();
	}
	
	/**
	 * The bounce state is cleared back to state 0; other needle states are left alone.
	 */
	public void resetIdle() {
		if (pet.sick == false) {
			swingStep = 0.2f * unitScale;
			eyes.openEyes();
		}
		if (needle.state == ThermometerNeedle.bounce) {
			needle.state = 0;
		}
	}
	
	public void resetLook() {
		eyes.updateGaze(0, 0);
	}

	/**
	 * Checks both tired and sick, unlike resumeMotion and resetIdle. It then always refreshes the
	 * lids and schedules the next blink.
	 */
	public void refreshMotion() {
		if ((pet.tired == false) && (pet.sick == false)) {
			eyes.openEyes();
			swingStep = 0.2f * unitScale;
		}
		else {
			eyes.setLightMode();
		}
		eyes.updateEyeLids();
		eyes.scheduleBlink();
	}
	
	/**
	 * Passes the current time in seconds, the clock the needle's timing uses throughout this file.
	 */
	public void startBlink() {
		needle.startTap(SystemClock.elapsedRealtime() / 1000.0);
	}
	
	/**
	 * Leaves hold and show alone so that a running reaction is not cut short.
	 */
	public void wake() {
		if ((needle.state != ThermometerNeedle.hold) && (needle.state != ThermometerNeedle.show)) {
			needle.setHoldState();
		}
	}
	
	public void sleep() {
		needle.reset();
	}

	/**
	 * Show lasts 0.5 with the flag false, and the sound plays whatever state the needle was in.
	 */
	public void playReaction() {
		needle.startShow(SystemClock.elapsedRealtime() / 1000.0, 0.5, false);
		app.soundManager.play(Sounds.HAPPY);
	}
	
	/**
	 * Asks for a 0.9 delay, and the needle may refuse it. The result is ignored here.
	 */
	public void playIdle() {
		needle.tryStartDelay(SystemClock.elapsedRealtime() / 1000.0, 0.9);
	}

	public void clearMoving() {
		tilting = false;
	}
	
	/**
	 * Sized from width and height, which already include scale. It draws only the body, the eye
	 * frame and the needle, with no items.
	 */
	public Bitmap renderBitmapSmall() {
		Bitmap result = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		
		canvas.translate(width / 2, height / 2);
		canvas.scale(scale, scale);

		body.draw(canvas);
		eyes.drawEyeFrame(canvas, false);
		needle.draw(canvas);
		
		return result;
	}
	
	/**
	 * Bounds cover the body plus the hat and wig layers. An empty slot contributes 0, so the
	 * origin is always inside the box. Example: body top −200 and hat layer y −260 give topEdge
	 * −260.
	 */
	public Bitmap renderBitmapFull() {
		float topEdge = Math.min(body.getTopEdge(), Math.min(eyeItem == null ? 0 : eyeLayer.y, earItem == null ? 0 : earLayer.y));

		float bottomEdge = body.getBottomEdge();

		float leftSide = Math.min(body.getLowerLeft(), Math.min(eyeItem == null ? 0 : eyeLayer.x, earItem == null ? 0 : earLayer.x));

		float rightSide = Math.max(body.getLowerRight(), Math.max(eyeItem == null ? 0 : eyeLayer.x + eyeLayer.width, earItem != null ? earLayer.x + earLayer.width : 0));

		// Width mirrors the wider side so that x = 0 stays centred. For example, left −120 and
		// right 100 give 240 * scale.
		float useWidth;
		if (-leftSide > rightSide) {
			useWidth = (-leftSide * 2) * scale;
		}
		else {
			useWidth = (rightSide * 2) * scale;
		}
		float useHeight = (bottomEdge - topEdge) * scale;

		Bitmap result = Bitmap.createBitmap((int) Math.ceil(useWidth), (int) Math.ceil(useHeight), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		// Maps local y = bottomEdge onto the bitmap's bottom row: ceil(useHeight) −
		// bottomEdge*scale + bottomEdge*scale = ceil(useHeight).
		canvas.translate(useWidth / 2, (float) Math.ceil(useHeight) - bottomEdge * scale);
		canvas.scale(scale, scale);
		
		body.draw(canvas);
		if (stkItem != null) {
			stkLayer.drawTransformed(canvas);
		}
		eyes.drawEyeFrame(canvas, true);
		body.drawExtra(canvas);
		needle.draw(canvas);
		
		return result;
	}

	/**
	 * setOutfit(null) replaces body with a fresh default Clothing, so clearing drops any
	 * outfit-specific body state.
	 */
	public void clearItems() {
		setOutfit(null);
		setNeckwear(null);

		eyes.setEyelash(null);
		eyes.setEyeliner(null);
		eyes.setEyeshadow(null);
		eyes.setEyeglasses(null);
		eyes.setMask(null);

		setMustache(null);
		setBeard(null);
		needle.applyStyle(null);
		setWig(null);
		setHeadband(null);
		setHat(null);
		setSticker(null);
		setShoe(null);
	}

	/**
	 * Does nothing while the needle is showing or delaying. Otherwise it resets the needle, and a
	 * drop within swipeThreshold lets pet.applyEvent decide. Good food shows for 0.6 with HAPPY
	 * and other food for 1.5 with SAD. A rejected drop blinks, a drop farther away only consumes
	 * the pet's event flag, and every path except a successful feed returns false.
	 */
	public Boolean tryFeed(FoodState foodState, float fingerX, float fingerY) {
		if ((needle.state != ThermometerNeedle.show) && (needle.state != ThermometerNeedle.delay)) {
			needle.reset();
			
			float distance = MathUtil.distance(posX, posY, fingerX, fingerY);

			if (distance < swipeThreshold) {
				boolean fed = pet.applyEvent(foodState, this);
				if (fed) {
					boolean eaten = foodState.getFood().isGood();

					needle.startShow(SystemClock.elapsedRealtime() / 1000.0, eaten ? 0.6 : 1.5, eaten);
					app.soundManager.play(eaten ? Sounds.HAPPY : Sounds.SAD);
					
					return true;
				}
				else {
					startBlink();
				}
			}
			else {
				pet.consumeEventFlag();
			}
		}
		
		return false;
	}

	/**
	 * Three-state swing. Idle starts a right swing once now passes nextSwingTime. The right swing
	 * adds swingStep until above swingRange, then the left swing subtracts until below
	 * −swingRange. Example: range 10 and step 0.4 take 26 steps up to 10.4, then 52 steps down to
	 * −10.4. swingOffset is not reset between swings.
	 */
	public void update(double now) {
		if (swingingRight) {
			swingOffset += swingStep;
			if (swingOffset > swingRange) {
				swingingRight = false;
				swingingLeft = true;
			}
		}
		else if (swingingLeft) {
			swingOffset -= swingStep;
			if (swingOffset < -swingRange) {
				swingingLeft = false;
			}
		}
		else if (now > nextSwingTime) {
			swingingRight = true;
			// The timer is set when a swing starts, so the pause counts from the start of the
			// swing, not its end.
			nextSwingTime = now + 2 + Math.random() * 2;  //2-4 seconds
		}

		body.tick(now);
		eyes.update(now);
		needle.update(now);
		
		// Each update closes a fifth of the gap and snaps once within unitScale, so the easing
		// ends instead of creeping forever.
		if (offsetX != targetOffsetX) {
			offsetX += (targetOffsetX - offsetX) / 5;
			if (Math.abs(offsetX - targetOffsetX) < unitScale) {
				offsetX = targetOffsetX;
			}
		}
		if (offsetY != targetOffsetY) {
			offsetY += (targetOffsetY - offsetY) / 5;
			if (Math.abs(offsetY - targetOffsetY) < unitScale) {
				offsetY = targetOffsetY;
			}
		}
		
		// Oscillates between ±tiltMax until clearMoving clears tilting. tiltAngle keeps its last
		// value but is only applied while tilting.
		if (tilting) {
			tiltAngle += (tiltTarget - tiltAngle) / tiltEase;
			if (Math.abs(tiltTarget - tiltAngle) < tiltThreshold) {
				tiltTarget *= -1;
			}
		}
	}

	/**
	 * Recomputes the derived sizes at once; easeScale recomputes them only when it snaps.
	 */
	public void setScale(float value) {
		scale = value;
		
		updateScale();
	}
	
	/**
	 * Writing the target too stops easeX and easeY from pulling the avatar back.
	 */
	public void setPosition(float fingerX, float fingerY) {
		posX = targetX = fingerX;
		posY = targetY = fingerY;
	}

	/**
	 * Layer order is back to front. Body, shoes and neckwear ignore the gaze offset. Eyes, outfit,
	 * sticker, needle and mustache follow it in full. Headband, wig and hat are pulled back by
	 * half, so they move half as far. drawInterpolated must keep the same order.
	 */
	public void draw(Canvas canvas) {
		canvas.save();
		
		canvas.translate(posX, posY);
		canvas.scale(scale, scale);
		canvas.rotate(rotation);
		if (tilting) {
			canvas.rotate(tiltAngle);
		}
		
		body.draw(canvas);
		
		if (shoItem != null) {
			shoLayer.drawTransformed(canvas);
			shoLayerBack.drawTransformed(canvas);
		}

		if (stkItem != null) {
			stkLayer.drawTransformed(canvas);
		}

		canvas.translate(offsetX, offsetY);

		eyes.drawEyes(canvas);
		body.drawExtra(canvas);
		
		if (ouftItem != null) {
			ouftLayer.drawTransformed(canvas);
		}

		if (hatItem != null) {
			hatLayer.drawTransformed(canvas);
		}

		needle.draw(canvas);
		
		if (brdItem != null) {
			brdLayer.drawTransformed(canvas);
		}

		// Saved separately so that the half pull-back is undone before the mask, glasses and
		// overlay, which keep the full gaze offset.
		canvas.save();
		canvas.translate(-offsetX * 0.5f, -offsetY * 0.5f);

		if (hatUpdateStub != null) {
			musLayer.drawTransformed(canvas);
		}

		if (earItem != null) {
			earLayer.drawTransformed(canvas);
		}

		if (eyeItem != null) {
			eyeLayer.drawTransformed(canvas);
		}

		canvas.restore();
			
		if (eyes.hasMask) {
			eyes.drawMask(canvas);
		}

		if (eyes.hasGlasses) {
			eyes.drawGlasses(canvas);
		}

		if (overlay != null) {
			overlay.drawTransformed(canvas);
		}
		
		canvas.restore();
	}
	
	/**
	 * Same layers as draw, but the position is extrapolated by velH frames of velocity. For
	 * example, velocityX 4 and velH 0.5 draw 2 units ahead.
	 */
	public void drawInterpolated(Canvas canvas, float velH) {
		canvas.save();
		
		canvas.translate(posX + velocityX * velH, posY + velocityY * velH);
		canvas.scale(scale, scale);
		canvas.rotate(rotation);
		if (tilting) {
			canvas.rotate(tiltAngle);
		}
		
		body.draw(canvas);
		
		if (shoItem != null) {
			shoLayer.drawTransformed(canvas);
			shoLayerBack.drawTransformed(canvas);
		}

		if (stkItem != null) {
			stkLayer.drawTransformed(canvas);
		}

		canvas.translate(offsetX, offsetY);

		eyes.drawEyes(canvas);
		body.drawExtra(canvas);
		
		if (ouftItem != null) {
			ouftLayer.drawTransformed(canvas);
		}

		if (hatItem != null) {
			hatLayer.drawTransformed(canvas);
		}

		needle.draw(canvas);
		
		if (brdItem != null) {
			brdLayer.drawTransformed(canvas);
		}

		canvas.save();
		canvas.translate(-offsetX * 0.5f, -offsetY * 0.5f);

		if (hatUpdateStub != null) {
			musLayer.drawTransformed(canvas);
		}

		if (earItem != null) {
			earLayer.drawTransformed(canvas);
		}

		if (eyeItem != null) {
			eyeLayer.drawTransformed(canvas);
		}

		canvas.restore();
			
		if (eyes.hasMask) {
			eyes.drawMask(canvas);
		}

		if (eyes.hasGlasses) {
			eyes.drawGlasses(canvas);
		}

		if (overlay != null) {
			overlay.drawTransformed(canvas);
		}
		
		canvas.restore();
	}
	
	/**
	 * Only idle needle states qualify. pet.rollEvent decides whether the avatar reacts, and a
	 * reaction holds the needle and plays TOUCH.
	 */
	public void offerFood(FoodState food) {
		if ((needle.state != ThermometerNeedle.hold) && (needle.state != ThermometerNeedle.show) && (needle.state != ThermometerNeedle.delay)) {
			boolean reaction = pet.rollEvent(food);
			if (reaction) {
				needle.setHoldState();
				app.soundManager.play(Sounds.TOUCH);
			}
		}		
	}
	
	/**
	 * Stores into ouftItem and ouftLayer and reads the item's context as a Beard, whose getScale
	 * supplies the layer's y.
	 */
	public void setBeard(PurchaseItem outfit) {
		if ((outfit == null) || (pet.size < 1)) {
			ouftItem = null;
		}
		else if (ouftItem != outfit) {
			ouftItem = outfit;

			Beard clothing = (Beard) outfit.context;
			ouftLayer.setBitmap(clothing.getBitmap());
			ouftLayer.setPosition(0, clothing.getScale() * unitScale);
		}
	}
	
	public void setBodyColor(BodyColorSlot color) {
		if (color != null) {
			skin = color;
			
			// Adds an opaque alpha byte to a 24-bit colour. For example, 0x336699 becomes
			// 0xFF336699. body and eyes must already exist.
			int fill = 0xFF000000 + color.getBodyColor().color;

			body.setFillColor(fill);
			eyes.setColor(fill);
		}
	}
	
	/**
	 * Clears the slot when the item is null, the pet is smaller than size 1, or the icon is
	 * missing. Reselecting the current item changes nothing.
	 */
	public void setHat(HatItem item) {
		if ((item == null) || (pet.size < 1)) {
			eyeItem = null;
		}
		else if (eyeItem != item) {
			Bitmap bitmap = item.getHat().getIcon(false);
			if (bitmap != null) {
				eyeItem = item;
				eyeLayer.setBitmap(bitmap);
				
				updateHatOffset();
			}
			else {
				eyeItem = null;
			}
		}
	}

	/**
	 * The layer's x comes from the item's getSortOrder and its y from getOffsetY, both times
	 * unitScale.
	 */
	public void setHeadband(HeadbandTile item) {
		if ((item == null) || (pet.size < 1)) {
			hatUpdateStub = null;
		}
		else if (hatUpdateStub != item) {
			HeadbandItem refItem = item.getItem();
			Bitmap bitmap = refItem.getIcon(false);
			if (bitmap != null) {
				hatUpdateStub = item;
				musLayer.setBitmap(bitmap);
				musLayer.setPosition(refItem.getSortOrder() * unitScale, refItem.getOffsetY() * unitScale);
			}
			else {
				hatUpdateStub = null;
			}
		}
	}

	/**
	 * Unlike most slots, this one has no pet.size check.
	 */
	public void setMustache(MustacheItem item) {
		if (item == null) {
			brdItem = null;
		}
		else if (brdItem != item) {
			Bitmap bitmap = item.getBitmap(app);
			if (bitmap != null) {
				brdLayer.setBitmap(bitmap);
				brdLayer.setPosition(item.getOffsetX() * unitScale, item.getOffsetY() * unitScale);
				brdItem = item;
			}
			else {
				brdItem = null;
			}
		}
	}

	/**
	 * snapTo with −halfWidth centres the bitmap on x = 0 before adding the item's own offset.
	 */
	public void setNeckwear(NeckwearChoice item) {
		if ((item == null) || (pet.size < 1)) {
			stkItem = null;
		}
		else if (stkItem != item) {
			NeckwearItem accessory = item.getNeckwear();
			
			Bitmap bitmap = accessory.getBitmap(1);
			if (bitmap != null) {
				stkLayer.setBitmap(bitmap);
				stkLayer.snapTo(-stkLayer.halfWidth + accessory.getOffset() * unitScale, accessory.getVerticalOffset() * unitScale);
				stkItem = item;
			}
			else {
				stkItem = null;
			}
		}
		
	}
	
	/**
	 * An item too large for the pet, or whose create returns null, falls back to a default
	 * Clothing. A null or too-large item builds a new Clothing on every call.
	 */
	public void setOutfit(OutfitItemHolder item) {
		if ((item == null) || (pet.size < item.getItem().minSize)) {
			body = new Clothing(app, this, pet);
			bodyItem = null;
		}
		else if (bodyItem != item) {
			body = item.getItem().create(app, this, pet);
			if (body == null) {
				body = new Clothing(app, this, pet);
			}
			
			bodyItem = item;
		}
		
		// Layout and colour run on every call, including a reselect, so they are reapplied after a
		// size change.
		body.layout(pet.size);
		if (skin != null) {
			body.setFillColor(0xFF000000 + skin.getBodyColor().color);
		}
	}

	/**
	 * Has no pet.size check. Both shoe layers share one bitmap, and updateShoeOffset runs only
	 * when an item is set.
	 */
	public void setShoe(ShoeSlot item) {
		if (item == null) {
			shoItem = null;
		}
		else if (shoItem != item) {
			Bitmap bitmap = item.getShoe().getThumbnail();
			if (bitmap != null) {
				shoItem = item;
				shoLayer.setBitmap(bitmap);
				shoLayerBack.setBitmap(bitmap);

				updateShoeOffset();
			}
			else {
				shoItem = null;
			}
		}
	}

	
	/**
	 * Stores into hatItem and hatLayer. x comes from the item's getSize and y from getOffset.
	 */
	public void setSticker(StickerItemRef item) {
		if ((item == null) || (pet.size < 1)) {
			hatItem = null;
		}
		else if (hatItem != item) {
			StickerItem stk = item.getItem();
			
			Bitmap bitmap = stk.getBitmap();
			if (bitmap != null) {
				hatLayer.setBitmap(bitmap);
				hatLayer.setPosition(stk.getSize() * unitScale, stk.getOffset() * unitScale);
				hatItem = item;
			}
			else {
				hatItem = null;
			}
		}
	}
	
	public void setWig(WigTile item) {
		if ((item == null) || (pet.size < 1)) {
			earItem = null;
		}
		else if (earItem != item) {
			WigItem refItem = item.getWig();
			Bitmap bitmap = refItem.getIcon(false);
			if (bitmap != null) {
				earItem = item;
				earLayer.setBitmap(bitmap);
				earLayer.setPosition(refItem.getXOffset() * unitScale, refItem.getYOffset() * unitScale);
			}
			else {
				earItem = null;
			}
		}

		// Runs even when the wig is cleared, because the hat's y depends on the wig's z offset.
		updateHatOffset();
	}
	
	public void setOverlay(Sprite item) {
		overlay = item;
	}
	
	/**
	 * optInt returns 0 for a missing key. Mustache and lipstick are looked up with findById first
	 * and applied only when found, so a missing or unknown id keeps the current ones. Every other
	 * slot always has its setter called.
	 */
	public void loadJson(JSONObject data) {
		MustacheItem mus = (MustacheItem) pet.mustaches.findById(data.optInt("mus"));
		LipstickItem lip = (LipstickItem) pet.lipsticks.findById(data.optInt("lip"));

		setBodyColor((BodyColorSlot) pet.bodyColor.getOrCreateNodeById(data.optInt("bCo")));
		// Runs after setBodyColor, so setOutfit reapplies the stored skin colour to any new body.
		setOutfit((OutfitItemHolder) pet.bathroomDecor.getOrCreateNodeById(data.optInt("ouf")));
		setNeckwear((NeckwearChoice) pet.clocks.getOrCreateNodeById(data.optInt("nek")));
		
		eyes.setIrisColor((EyeColorEntry) pet.fridge.getOrCreateNodeById(data.optInt("eCo")));
		eyes.setEyelash((EyelashItemRef) pet.cupboard.getOrCreateNodeById(data.optInt("ela")));
		eyes.setEyeliner((EyelinerItemRef) pet.closet.getOrCreateNodeById(data.optInt("eli")));
		eyes.setEyeshadow((EyeshadowSlot) pet.mirror.getOrCreateNodeById(data.optInt("esh")));
		eyes.setEyeglasses((EyeglassesState) pet.tv.getOrCreateNodeById(data.optInt("egl")));
		eyes.setMask((MaskSlot) pet.plants.getOrCreateNodeById(data.optInt("msk")));
		
		if (mus != null) {
			setMustache(mus);
		}
		
		setBeard(pet.hairstyles.getOrCreateNodeById(data.optInt("brd")));

		if (lip != null) {
			needle.applyStyle(lip);
		}
		
		setWig((WigTile) pet.wigs.getOrCreateNodeById(data.optInt("wig")));
		setHeadband((HeadbandTile) pet.kitchenItems.getOrCreateNodeById(data.optInt("hBa")));
		setHat((HatItem) pet.toys.getOrCreateNodeById(data.optInt("hat")));
		setSticker((StickerItemRef) pet.books.getOrCreateNodeById(data.optInt("stk")));
		setShoe((ShoeSlot) pet.posters.getOrCreateNodeById(data.optInt("sho")));
	}

	/**
	 * Starts the tilt toward +tiltMax when flipped and −tiltMax otherwise. update then swings it
	 * back and forth.
	 */
	public void setFlipped(boolean flipped) {
		tiltTarget = (flipped ? 1 : -1) * tiltMax;
		tilting = true;
	}

	/**
	 * Resets the gaze, and for a dirty pet clears fadeIn and returns fadeOutQuick's result. A
	 * clean pet returns false.
	 */
	public boolean careFor(AppView appView) {
		boolean selected = false;
		eyes.updateGaze(0, 0);
		
		if (pet.isDirty) {
			body.fadeIn = false;
			selected = body.fadeOutQuick(appView);
		}
		
		return selected;
	}

	/**
	 * Same as careFor but uses the slower fadeOut.
	 */
	public boolean careForSlowly(AppView appView) {
		boolean selected = false;
		eyes.updateGaze(0, 0);
		
		if (pet.isDirty) {
			body.fadeIn = false;
			selected = body.fadeOut(appView);
		}
		
		return selected;
	}

	/**
	 * Example: scaleFactor 1.5 and unitScale 2 give swingRange 15 and maxOffset 45. The eye origin
	 * sits hip offset units above the avatar's origin.
	 */
	public void resize(float scaleFactor) {
		body.layout(scaleFactor);
		
		swingRange = getMargin() * scaleFactor * unitScale;
		eyes.setOrigin(0, -getHipOffset() * unitScale);
		swipeThreshold = 70 * unitScale;
		maxOffset = getHandOffset() * scaleFactor * unitScale * 0.5f;
		
		if (shoItem != null) {
			updateShoeOffset();
		}
		
		updateScale();
	}
	
	/**
	 * A coordinate of exactly 0 is treated as no target on that axis. Offsets are a tenth of the
	 * distance, clamped. For example, localX 400 gives 40, clamped to 30 when maxOffset is 30.
	 */
	public void moveTo(float fingerX, float fingerY) {
		float localX;
		float localY;

		if (fingerX == 0) {
			localX = 0;
		}
		else {
			localX = fingerX - posX;
		}
		if (fingerY == 0) {
			localY = 0;
		}
		else {
			localY = fingerY - posY + hipLift;
		}
		
		eyes.updateGaze(localX, localY);
		targetOffsetX = (float) Math.max(-maxOffset, Math.min(localX * 0.1, maxOffset));
		targetOffsetY = (float) Math.max(-maxOffset, Math.min(localY * 0.1, maxOffset));
		
		// within a second of the last tap the offsets point the other way
		if (SystemClock.elapsedRealtime() / 1000.0 < lastTapTime + 1.0) {
			targetOffsetY = -targetOffsetY;
			targetOffsetX = -targetOffsetX;
		}
		
	}

	/**
	 * Needs a pet that is not hungry and more than 0.9 seconds since the last accepted tap. It
	 * returns true even when trySwing refuses.
	 */
	public boolean tryReact(double tapTime) {
		if ((pet.hungry == false) && (tapTime - lastTapTime > 0.9)) {
			lastTapTime = tapTime;

			eyes.updateGaze(0, 0);
			trySwing(tapTime);

			return true;
		}
		
		return false;
	}

	/**
	 * Same test as isTouchAt, measured from the sprite instead of a point.
	 */
	public boolean overlaps(Sprite item) {
		float distance = item.distanceTo(posX, posY);
		
		return distance < hitRadius;
	}

	/**
	 * At most one start every two seconds. A coin flip picks a 0.4 delay with HIGH or a 0.9 delay
	 * with LOW. The second sound argument is 1.25 − 0.25 * size: 1.0 at size 1 and 0.75 at size 2.
	 */
	public boolean trySwing(double swingTime) {
		if (swingTime - lastSoundTime > 2) {
			boolean right = Math.random() < 0.5;
			boolean started = needle.tryStartDelay(swingTime, right ? 0.4 : 0.9);
			if (started) {
				lastSoundTime = swingTime;
				app.soundManager.play(right ? Sounds.HIGH : Sounds.LOW, 1.25f - 0.25f * pet.size);

				return true;
			}
		}
		
		return false;
	}

	/**
	 * Two thirds of computeOffset. For example, 165 becomes 110.55.
	 */
	public float computeSmallOffset(float value) {
		return computeOffset(value) * 0.67f;
	}

	public boolean isTouchAt(float x, float y) {
		return MathUtil.distance(x, y, posX, posY) < hitRadius;
	}

	/**
	 * Example: value 0.5, size 1 and unitScale 2 give 165.
	 */
	public float computeOffset(float value) {
		return getNeckLength() * value * pet.size * unitScale;
	}

	/**
	 * Like moveTo, but measured from the target position with getLimbSway, and without the
	 * post-tap reversal.
	 */
	public void lookAt(float fingerX, float fingerY) {
		float localX;
		float localY;

		if (fingerX == 0) {
			localX = 0;
		}
		else {
			localX = fingerX - targetX;
		}
		if (fingerY == 0) {
			localY = 0;
		}
		else {
			localY = fingerY - targetY + getLimbSway();
		}
		
		eyes.updateGaze(localX, localY);
		targetOffsetX = (float) Math.max(-maxOffset, Math.min(localX * 0.1, maxOffset));
		targetOffsetY = (float) Math.max(-maxOffset, Math.min(localY * 0.1, maxOffset));
	}

	/**
	 * Applies one frame of velocity, and does nothing when the velocity is zero.
	 */
	public void stepX() {
		if (velocityX != 0) {
			posX += velocityX;
		}
	}
	
	public void stepY() {
		if (velocityY != 0) {
			posY += velocityY;
		}
	}
	
	/**
	 * Example with easing 5: from 0 toward 100 gives 20, then 36, then 48.8, and it snaps once
	 * within unitScale.
	 */
	public void easeX() {
		if (posX != targetX) {
			posX +=(targetX - posX) / easing;
			if (Math.abs(posX - targetX) < unitScale) {
				posX = targetX;
			}
		}
	}
	
	public void easeY() {
		if (posY != targetY) {
			posY += (targetY - posY) / easing;
			if (Math.abs(posY - targetY) < unitScale) {
				posY = targetY;
			}
		}
	}

	public void setTarget(float fingerX, float fingerY) {
		targetX = fingerX;
		targetY = fingerY;
	}

	/**
	 * Eases both axes toward the target. The velocity path goes through stepX and stepY instead.
	 */
	public void stepMotion() {
		easeX();
		easeY();
	}

	public void snapPosition() {
		posX = targetX;
		posY = targetY;
	}
	
	public float getScale() {
		return scale;
	}

	/**
	 * Jumps straight to targetScale and recomputes sizes, skipping easeScale.
	 */
	public void refreshPosition() {
		setScale(targetScale);
	}

	/**
	 * updateScale runs only at the snap, so the derived sizes keep their old values while scale is
	 * easing.
	 */
	public void easeScale() {
		if (scale != targetScale) {
			scale += (targetScale - scale) / 5;
			if (Math.abs(scale - targetScale) < unitScale) {
				scale = targetScale;
				
				updateScale();
			}
		}
	}

	/**
	 * No snap, so each call moves a fifth of the remaining gap and rotation only approaches the
	 * target.
	 */
	public void easeRotation() {
		if (rotation != targetRotation) {
			rotation += (targetRotation - rotation) / 5;
		}
	}

	/**
	 * hipLift already includes scale from the last updateScale, so this rescales it to
	 * targetScale. For example, hipLift 150 at scale 1 with targetScale 0.5 gives 75.
	 */
	public float getLimbSway() {
		return hipLift * targetScale / scale;
	}
	
	/**
	 * Jumps the offsets to their targets and snaps the eyes, skipping the easing in update.
	 */
	public void applyOffsets() {
		offsetX = targetOffsetX;
		offsetY = targetOffsetY;
		
		eyes.snapEyes();
	}

	public void startHold() {
		eyes.layoutMask();
	}

	public void endHold() {
		eyes.setLightMode();
	}

	/**
	 * Only sets fadeIn, which careFor and careForSlowly clear.
	 */
	public void enableBody() {
		body.fadeIn = true;
	}

	/**
	 * Same effect as stopMotion.
	 */
	public void disableBody() {
		eyes.setLightMode();
		swingStep = 0.1f * unitScale;
	}
}
