/*
 * Scroll-list button for one food category; a tap plays a click and opens that category's item
 * list.
 */
package me.pou.appa.food;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class FoodButton extends ImageCaption
{
	private FoodCategory category;
	
	public FoodButton(ScrollList list, FoodCategory category)
	{
		// The image path is "food/" plus the category's image name plus ".png", for example
		// "food/pizza.png" when the count is 200.
		super(list, AppUtils.loadImage((new StringBuilder("food/")).append(category.getImageName()).append(".png").toString()), category.getLocalizedName());
			
		this.category = category;
	}

	public void onClick(float x, float y)
	{
		this.app.soundManager.play(Sounds.click);
		this.view.setScreen(new FoodListView(this.app, this.state, this.view, this.list, category));
	}
}
