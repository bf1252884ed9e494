/*
 * A list row for one colour group. It shows the group's preview frame and name, and a click opens
 * a GlassesScreen for that group.
 */
package me.pou.appa.eyeglasses;

import android.graphics.Canvas;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesGroupPanel extends Element {
	private Sprite image;
	private TextLabel titleText;
	private EyeglassesGroup group;
	private EyeglassesSetup setup;
	public EyeglassesGroupPanel(ScrollList list, EyeglassesGroup group, EyeglassesSetup setup) {
		super(list, 440, group.priceTier());
		this.group = group;
		this.setup = setup;
		image = new Sprite(null);
		titleText = new TextLabel("", 30, 0xffffffff, 6, 0xff000000, list.app.typeface, 175 * scale);
	}
	@Override
	public void update(double elapsedTime) {}
	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		// The group and setup are passed on so the next screen can list the group's glasses and
		// apply a choice.
		view.setScreen(new GlassesScreen(app, state, view, list, group, setup));
	}
	@Override
	public void draw(Canvas c) {
		image.drawTransformed(c);
		titleText.draw(c);
	}
	/**
	 * Called from ListPopulateThread, so the preview bitmap is built off the thread that created
	 * the row.
	 */
	public void layout() {
		image.setBitmap(group.getPreviewIcon());
		// The image sits 15*scale from the left edge and is centred vertically.
		image.snapTo(15 * scale, height / 2.0F - image.height / 2.0F);
		titleText.setText(group.label());
		// The title starts 10*scale right of the image, with its baseline 10*scale below the row's
		// middle.
		titleText.setPosition(image.x + image.width + (10 * scale), height / 2.0F + (10 * scale));
	}
}
