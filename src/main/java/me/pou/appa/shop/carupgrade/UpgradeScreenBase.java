/*
 * A shared dialog for stepping one car upgrade between level 1 and a cap. Subclasses supply the
 * level, the unlocked level, the cap, the next cost and a setter. refresh turns these into the
 * arrow visibility and the buy state. Touches step down freely, step up freely while below the
 * unlocked level, and at the unlocked level go through a coin prompt handled by
 * UpgradeConfirmListener. The description is built by layout, so draw shows it only after layout
 * has run.
 */
package me.pou.appa.shop.carupgrade;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.AppUtils;

public abstract class UpgradeScreenBase extends Control
{
	protected CarConfig manager;
	/**
	 * The car model supplies each subclass's cap and cost table, while manager holds the level
	 * counters.
	 */
	protected CarModel stats;

	protected TextLabel titleLabel;

	private MultiLineText descriptionText;

	protected Sprite backButton;
	protected Sprite closeButton;
	
	protected Sprite lessButton;
	protected Sprite moreButton;

	private TextLabel statusLabel;
	
	/**
	 * Both flags are recomputed by refresh and gate drawing and touches of the arrow buttons.
	 */
	private boolean hasNext;
	private boolean hasPrevious;


	private TextLabel costLabel;

	// True when the next level is not unlocked yet and has to be bought
	private boolean canBuy;

	protected Sprite buyButton;
	/**
	 * getTitle and refresh run inside this constructor, before any subclass constructor body. The
	 * shown subclasses read only manager and stats, which are set first.
	 */
	public UpgradeScreenBase(App app, PetState state, AppView view, Control parent, CarConfig manager)
	{
		super(app, state, view, parent, true);
		this.manager = manager;
		stats = manager.getCarModel();
		titleLabel = new TextLabel(getTitle(), 35, Color.WHITE, 6, 0xff000000, app.typeface, 300 * scale);
		titleLabel.setAlign(Paint.Align.CENTER);

		// Without a parent there is no back button. draw and onTouch both check for null.
		if(parent != null)
			backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
		closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));

		lessButton = new Sprite(AppUtils.loadImage("icons/less.png"));
		moreButton = new Sprite(AppUtils.loadImage("icons/more.png"));
		
		statusLabel = new TextLabel("", 30, Color.WHITE, 5f, Color.BLACK, app.typeface);
		statusLabel.setAlign(Paint.Align.CENTER);
		
		costLabel = new TextLabel("", 30, 0xffffff00, 5f, Color.BLACK, app.typeface);
		// The cost label is right-aligned, so its text grows leftwards from x, and the coin icon
		// is placed left of that.
		costLabel.setAlign(Paint.Align.RIGHT);
		
		buyButton = new Sprite(ItemList.coinIcon());
		
		refresh();
	}
	
	/**
	 * Worked through: level 3, unlocked 3 and max 5 show both arrows and a price. Level 2 with
	 * unlocked 3 shows no price, and the up arrow steps for free. Level 5 of 5 hides the up arrow.
	 */
	final void refresh()
	{
		int level = getLevel();
		int max = getMaxLevel();
		hasNext = level < max;
		hasPrevious = level > 1;
		
		canBuy = hasNext && level == getUnlockedLevel();
		if(canBuy)
		{
			costLabel.setText(getNextCost() + "");
			// The coin icon is moved again because the new cost text can change width.
			buyButton.snapTo(costLabel.x - costLabel.getTextWidth() - 5 * scale - buyButton.width, costLabel.y - buyButton.height);
		}
		// For example, this shows the grLevel text followed by 3 / 5.
		statusLabel.setText(app.getString(R.string.grLevel) + " " + level + " / " + max);
	}

	protected abstract String getTitle();

	protected abstract String getDescription();

	protected abstract int getLevel();
	
	protected abstract int getUnlockedLevel();

	protected abstract int getMaxLevel();

	protected abstract int getNextCost();

	protected abstract void setLevel(int level);
	
	@Override
	public void update(double dt)
	{
		
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		titleLabel.draw(canvas);

		if(descriptionText != null)
			descriptionText.draw(canvas);
		
		if(hasPrevious)
			lessButton.drawTransformed(canvas);
		if(hasNext)
			moreButton.drawTransformed(canvas);
		
		if(canBuy)
		{
			costLabel.draw(canvas);
			buyButton.drawTransformed(canvas);
		}

		if(backButton != null)
			backButton.drawTransformed(canvas);
		closeButton.drawTransformed(canvas);
		
		statusLabel.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y)
	{
		// Checks run in the order close, back, up, down, and the first hit handles the touch. A
		// touch on none of them returns false.
		if(closeButton.checkTouch(x, y, false))
		{
			app.soundManager.play(Sounds.CLICK);
			view.clearScreen();
		}
		else if(backButton != null && backButton.checkTouch(x, y, false))
		{
			app.soundManager.play(Sounds.CLICK);
			view.setScreen(parent);
		}
		else if(hasNext && moreButton.checkTouch(x, y, false))
		{
			app.soundManager.play(Sounds.CLICK);
			if(canBuy)
			{
				int cost = getNextCost();
				
				// The pu_buy text has # replaced by the cost. This screen is passed both as the
				// screen to update and as the control to come back to after a shortfall.
				app.showTextDialog(null, app.getString(R.string.pu_buy).replace("#", cost + ""), new UpgradeConfirmListener(this, cost, this));
			}
			else
			{
				// Below the unlocked level, stepping up costs nothing.
				setLevel(getLevel() + 1);
				refresh();	
			}
		}
		else if(hasPrevious && lessButton.checkTouch(x, y, false))
		{
			app.soundManager.play(Sounds.CLICK);
			// hasPrevious being true guarantees the level stays at 1 or more.
			setLevel(getLevel() - 1);
			refresh();
		}
		else
			return false;
		return true;
	}

	@Override
	public void onRelease()
	{
		
	}

	@Override
	public void onDrag(float x, float y)
	{
		
	}

	@Override
	public void layout()
	{
		centerX = view.width / 2f;
		centerY = view.height / 2f;

		// r is half the shorter side after zeroMargin is taken off each edge. For example, a 1080
		// by 1920 view with zeroMargin 20 gives r = 520, so the panel spans 20 to 1060 across and
		// 360 scaled units down, centred.
		float r = (view.width < view.height ? view.width : view.height) - 2 * zeroMargin;
		r /= 2;

		left = centerX - r;
		right = centerX + r;
		top = centerY - 180 * scale;
		bottom = centerY + 180 * scale;

		if(backButton != null)
			backButton.snapTo(left + largeMargin, top + smallMargin);
		closeButton.snapTo(right - largeMargin - closeButton.width, top + smallMargin);
		titleLabel.setPosition(centerX, closeButton.y + closeButton.height - 15 * scale);


		// The description is rebuilt on every layout because its wrap width is the panel width
		// minus both large margins. It is then centred vertically and lifted by half the coin
		// icon's height.
		descriptionText = new MultiLineText(getDescription(), right - left - 2 * largeMargin,
				Layout.Alignment.ALIGN_CENTER, 35, 0xffffff00, 6, 0xff000000, app.typeface);
		descriptionText.setPosition(left + largeMargin, centerY - descriptionText.getHeight() / 2f - buyButton.halfHeight);


		// The bottom row puts the down arrow at the left and the up arrow at the right on the same
		// line. The cost sits just above the up arrow, with the coin icon 5 units left of the cost
		// text.
		lessButton.snapTo(left + largeMargin, bottom - smallMargin - lessButton.height);
		moreButton.snapTo(right - largeMargin - moreButton.width, lessButton.y);
		costLabel.setPosition(right - largeMargin, moreButton.y - smallMargin);
		buyButton.snapTo(costLabel.x - costLabel.getTextWidth() - 5 * scale - buyButton.width,
				costLabel.y - buyButton.height);
		statusLabel.setPosition(centerX, bottom - 2*smallMargin);
	}

	@Override
	public void setBounds(float left2, float top2, float right2, float bottom2)
	{
		
	}
}
