/*
 * Describes one food category, keyed entirely by the value returned from getCount(); each lookup
 * is a switch over the same eleven counts. The count chooses the title resource, the icon name and
 * the ordered list of FoodItem entries the category holds. FoodButton uses the name and icon to
 * draw the category, and FoodListView walks getColumns() to build its cards, so the three switches
 * must list the same counts to stay consistent.
 */
package me.pou.appa.food;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;

public class FoodCategory extends ItemSource
{
	/**
	 * Only passes the id to ItemSource; every lookup here keys on getCount() rather than on a
	 * stored field.
	 */
	public FoodCategory(int id)
	{
		super(id);
	}

	// String resource id of the category's title
	private int getNameResId()
	{
		// Counts outside the eleven cases fall through to 0, which getLocalizedName passes
		// straight to App.getString2.
		switch (getCount())
		{
			case 100:
				return 2131230877;
			case 150:
				return 2131230886;
			case 200:
				return 2131230894;
			case 300:
				return 2131230903;
			case 350:
				return 2131230917;
			case 400:
				return 2131230926;
			case 450:
				return 2131230937;
			case 500:
				return 2131230958;
			case 600:
				return 2131230862;
			case 120:
				return 2131230945;
			case 700:
				return 2131230971;
		}
		
		return 0;
	}

	/**
	 * Always returns null; the category's items are supplied only through getColumns.
	 */
	public ArrayList getRows()
	{
		return null;
	}
	
	public ArrayList getColumns()
	{
		// Stays null when the count matches no case, so callers get null rather than an empty
		// list.
		ArrayList items = null;
		
		// Each case builds a fresh list of new FoodItem objects on every call, and insertion
		// order, not id order, is the order FoodListView shows them in; for count 300 the list
		// holds 13 items and starts with 308.
		switch (getCount())
		{
			case 100:
				items = new ArrayList();
				items.add(new FoodItem(this, 101));
				items.add(new FoodItem(this, 102));
				items.add(new FoodItem(this, 103));
				items.add(new FoodItem(this, 104));
				items.add(new FoodItem(this, 105));
				items.add(new FoodItem(this, 106));
				items.add(new FoodItem(this, 107));
				items.add(new FoodItem(this, 108));
				break;
			case 300:
				items = new ArrayList();
				items.add(new FoodItem(this, 308));
				items.add(new FoodItem(this, 309));
				items.add(new FoodItem(this, 304));
				items.add(new FoodItem(this, 302));
				items.add(new FoodItem(this, 313));
				items.add(new FoodItem(this, 310));
				items.add(new FoodItem(this, 305));
				items.add(new FoodItem(this, 301));
				items.add(new FoodItem(this, 303));
				items.add(new FoodItem(this, 311));
				items.add(new FoodItem(this, 312));
				items.add(new FoodItem(this, 306));
				items.add(new FoodItem(this, 307));
				break;
			case 400:
				items = new ArrayList();
				items.add(new FoodItem(this, 401));
				items.add(new FoodItem(this, 402));
				items.add(new FoodItem(this, 403));
				items.add(new FoodItem(this, 411));
				items.add(new FoodItem(this, 412));
				items.add(new FoodItem(this, 413));
				items.add(new FoodItem(this, 414));
				items.add(new FoodItem(this, 421));
				items.add(new FoodItem(this, 422));
				items.add(new FoodItem(this, 423));
				break;
			// Ids here are not consecutive: 202, 201, 204, then 241, 221, 211, 231 and 251.
			case 200:
				items = new ArrayList();
				items.add(new FoodItem(this, 202));
				items.add(new FoodItem(this, 201));
				items.add(new FoodItem(this, 204));
				items.add(new FoodItem(this, 241));
				items.add(new FoodItem(this, 221));
				items.add(new FoodItem(this, 211));
				items.add(new FoodItem(this, 231));
				items.add(new FoodItem(this, 251));
				break;
			case 150:
				items = new ArrayList();
				items.add(new FoodItem(this, 151));
				items.add(new FoodItem(this, 152));
				items.add(new FoodItem(this, 153));
				items.add(new FoodItem(this, 154));
				items.add(new FoodItem(this, 155));
				items.add(new FoodItem(this, 156));
				items.add(new FoodItem(this, 157));
				break;
			case 500:
				items = new ArrayList();
				items.add(new FoodItem(this, 501));
				items.add(new FoodItem(this, 502));
				items.add(new FoodItem(this, 503));
				items.add(new FoodItem(this, 504));
				items.add(new FoodItem(this, 505));
				items.add(new FoodItem(this, 506));
				items.add(new FoodItem(this, 507));
				items.add(new FoodItem(this, 508));
				items.add(new FoodItem(this, 509));
				items.add(new FoodItem(this, 510));
				items.add(new FoodItem(this, 511));
				items.add(new FoodItem(this, 512));
				break;
			case 350:
				items = new ArrayList();
				items.add(new FoodItem(this, 352));
				items.add(new FoodItem(this, 353));
				items.add(new FoodItem(this, 354));
				items.add(new FoodItem(this, 351));
				items.add(new FoodItem(this, 355));
				items.add(new FoodItem(this, 356));
				items.add(new FoodItem(this, 357));
				items.add(new FoodItem(this, 358));
				break;
			case 450:
				items = new ArrayList();
				items.add(new FoodItem(this, 451));
				items.add(new FoodItem(this, 452));
				items.add(new FoodItem(this, 453));
				items.add(new FoodItem(this, 454));
				items.add(new FoodItem(this, 455));
				items.add(new FoodItem(this, 456));
				items.add(new FoodItem(this, 457));
				break;
			// The largest category, with 14 items, ordered 601, 602, 609 and ending with 605, 606.
			case 600:
				items = new ArrayList();
				items.add(new FoodItem(this, 601));
				items.add(new FoodItem(this, 602));
				items.add(new FoodItem(this, 609));
				items.add(new FoodItem(this, 607));
				items.add(new FoodItem(this, 608));
				items.add(new FoodItem(this, 610));
				items.add(new FoodItem(this, 611));
				items.add(new FoodItem(this, 603));
				items.add(new FoodItem(this, 604));
				items.add(new FoodItem(this, 612));
				items.add(new FoodItem(this, 613));
				items.add(new FoodItem(this, 614));
				items.add(new FoodItem(this, 605));
				items.add(new FoodItem(this, 606));
				break;
			// Count 120 sits out of numeric order in every switch but works like any other case:
			// twelve items from 121 to 147.
			case 120:
				items = new ArrayList();
				items.add(new FoodItem(this, 121));
				items.add(new FoodItem(this, 122));
				items.add(new FoodItem(this, 123));
				items.add(new FoodItem(this, 131));
				items.add(new FoodItem(this, 132));
				items.add(new FoodItem(this, 133));
				items.add(new FoodItem(this, 145));
				items.add(new FoodItem(this, 146));
				items.add(new FoodItem(this, 147));
				items.add(new FoodItem(this, 141));
				items.add(new FoodItem(this, 142));
				items.add(new FoodItem(this, 143));
				break;
			// The smallest category: five items, 701 through 705.
			case 700:
				items = new ArrayList();
				items.add(new FoodItem(this, 701));
				items.add(new FoodItem(this, 702));
				items.add(new FoodItem(this, 703));
				items.add(new FoodItem(this, 704));
				items.add(new FoodItem(this, 705));
				break;
		}
		
		return items;
	}
	
	/**
	 * Resolves the title through getNameResId, so an unmatched count asks App.getString2 for
	 * resource 0.
	 */
	public final String getLocalizedName()
	{
		return App.getString2(this.getNameResId());
	}
	
	/**
	 * Maps the count to the base file name that FoodButton turns into food/<name>.png; an
	 * unmatched count returns an empty string.
	 */
	public final String getImageName()
	{
		String imageName = "";
		
		switch (this.getCount())
		{
			case 100:
				imageName = "jelly_beans";
				break;
			case 150:
				imageName = "honey_cracker";
				break;
			case 200:
				imageName = "pizza";
				break;
			case 300:
				imageName = "apple";
				break;
			case 350:
				imageName = "broccoli";
				break;
			case 400:
				imageName = "salmon_maki";
				break;
			case 450:
				imageName = "sardine";
				break;
			case 500:
				imageName = "milkshake";
				break;
			case 600:
				imageName = "pancakes";
				break;
			case 120:
				imageName = "strawberry_cupcake";
				break;
			case 700:
				imageName = "chicken_soup";
				break;
		}
		
		return imageName;
	}
}
