/*
 * A node store that tracks the chosen wheel for one car and persists it as JSON. apply loads
 * stored nodes and picks the node whose key is under "a". If nothing is selected afterwards,
 * refresh chooses a default from the car model. toJson writes the selected node's level back under
 * "a".
 */
package me.pou.appa.g.g.wheels;

import org.json.JSONObject;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.garage.car.CarModel;

public class WheelSelection extends NodeStore
{
	public PurchaseItem selectedWheel;

	public WheelSelection(PurchaseItem root)
	{
		super(new WheelSelectionSource(), root);
	}

	@Override
	protected PurchaseItem createNode(Thing wheel)
	{
		return new FlaggedNode(wheel, this);
	}

	@Override
	public void refresh()
	{
		int rarity = ((CarModel) root.context).getMaxLevel();
		int brand = ((CarModel) root.context).getWeight();

		// The default key puts the car model's weight in the thousands and its max level below.
		// For example, a max level of 105 and a weight of 2 look up key 2105.
		selectedWheel = activateNode(source.findFirst(WheelItem.toKey(rarity, brand)));
	}

	@Override
	public void apply(String xml, int rarity, int brand)
	{
		if(!xml.equals(""))
		{
			try
			{
				// Any failure while parsing or loading is swallowed here. The null check that
				// follows then falls back to the default wheel.
				JSONObject json = new JSONObject(xml);
				loadFromJson(json, rarity, brand);
				selectedWheel = getNode(json.optInt("a"));
			}
			catch(Exception e)
			{

			}
		}

		if(selectedWheel == null)
			refresh();
	}
	
	@Override
	public JSONObject toJson()
	{
		JSONObject json = super.toJson();
		if(json != null)
		{
			try
			{
				json.put("a", selectedWheel.getLevel());
			}
			catch(Exception e)
			{

			}
		}
		return json;
	}

}
