/*
 * Builds a dress sprite from tinted strap-style images. Extra options are merged into one bitmap,
 * with results cached by option key. The sprite is placed near the figure's origin and rescaled in
 * layout. It is drawn over the body outline and widens the lower edge bounds.
 */
package me.pou.appa.outfit.dress;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class DressOutfit extends Clothing {

	private Sprite sprite;

	public DressOutfit(App app, Avatar figure, PetState player, boolean balloon, int strap, int gem, int collar, int heels, int bangles) {
		super(app, figure, player);

		Bitmap layer;
		// Any nonzero extra triggers composition. For strap 2, gem 1, balloon on and no other
		// extras, the key is "2_1_1_0_0_0".
		if (gem != 0 || collar != 0 || heels != 0 || bangles != 0) {
			String cacheKey = strap + "_" + gem + "_" + (balloon ? 1 : 0) + "_" + collar + "_" + heels + "_" + bangles;
			layer = App.loadCachedBitmap("outfits/dress", cacheKey);
			if (layer == null) {
				layer = loadLayer(balloon ? "s" : "ns", strap);
				if (layer != null) {
					// The drawer's parameters are in a different order: gem becomes the overlay,
					// collar the detail, balloon the shiny flag, heels the front and bangles the
					// hat.
					layer = AppUtils.renderBitmap(layer.getWidth(), layer.getHeight(), new DressLayerDrawer(this, layer, gem, collar, balloon, heels, bangles));
				}
				App.saveBitmap(layer, "outfits/dress", cacheKey);
			}
		} else layer = loadLayer(balloon ? "s" : "ns", strap);
		sprite = new Sprite(layer).enableFiltering();
		// Centres the sprite horizontally, shifted 3·scale left. The balloon style sits 37·scale
		// up instead of 3·scale.
		sprite.snapTo(-sprite.halfWidth - 3 * scale, -(balloon ? 37 : 3) * scale);
		// The pivot is the negated position, pointing from the sprite's corner back to (0, 0),
		// which the scale in layout uses.
		sprite.setPivot(-sprite.x, -sprite.y);
	}

	/**
	 * Index 6 loads the untinted image. Any other index is tinted by BallColors and cached under
	 * suffix_index, such as "ns_3".
	 */
	final Bitmap loadLayer(String suffix, int colorIndex) {
		Bitmap layer;
		if (colorIndex == 6) {
			layer = AppUtils.loadImage("outfits/dress/" + suffix + ".png");
		} else {
			String cacheKey = suffix + "_" + colorIndex;
			layer = App.loadCachedBitmap("outfits/dress", cacheKey);
			if (layer == null) {
				Bitmap base = AppUtils.loadImage("outfits/dress/" + suffix + ".png");
				layer = BallColors.tintBall(base, colorIndex);
				App.saveBitmap(layer, "outfits/dress", cacheKey);
			}
		}
		return layer;
	}

	@Override
	public void layout(float scale) {
		super.layout(scale);
		// Tracks the clothing scale, so the dress grows and shrinks with the body.
		sprite.setScale(scale, scale);
	}

	@Override
	public void draw(Canvas canvas) {
		updatePath(canvas);
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);
		// The dress goes over the body outline and under the texture.
		sprite.drawTransformed(canvas);
		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}

	@Override
	public float getLowerLeft() {
		// Sprite coordinates are multiplied by the sprite's scale to match the units of the edge values
		// from the superclass.
		return Math.min(super.getLowerLeft(), sprite.x * sprite.scaleX);
	}

	@Override
	public float getLowerRight() {
		// The right edge adds the sprite's width before scaling. With x = -50, width 100 and
		// scaleX 2, the edge is 100.
		return Math.max(super.getLowerRight(), (sprite.x + sprite.width) * sprite.scaleX);
	}

}
