/*
 * Saved mask progress: node data from NodeStore plus the selected mask, stored under key "a" in
 * the JSON.
 */
package me.pou.appa.masks;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class MaskState extends NodeStore
{
	public MaskSlot selectedMask;
	
	public MaskState(PurchaseItem stateNode)
	{
		super(new MaskSet(), stateNode);
	}

	protected PurchaseItem createNode(Thing thing)
	{
		return new MaskSlot(thing, this);
	}

	public void refresh() {}

	/**
	 * An empty string leaves the state untouched; any parse or load error is swallowed, and
	 * selectedMask then keeps its previous value. A missing "a" reads as 0 before adjustIndex.
	 */
	public void apply(String str, int start, int end)
	{
		if (str.equals(""))
			return;
		
		try
		{
			JSONObject jsonobj = new JSONObject(str);
			loadFromJson(jsonobj, start, end);
			selectedMask = (MaskSlot) getNode(source.adjustIndex(jsonobj.optInt("a"), start, end));
		}
		catch (Exception e) {}
	}
	
	public JSONObject toJson()
	{
		JSONObject obj = super.toJson();
		
		if (obj != null)
		{
			try
			{
				// Written only when a mask is selected; apply reads it back through adjustIndex
				// and getNode.
				if (selectedMask != null)
					obj.put("a", selectedMask.getLevel());
			}
			catch (Exception e) {}
		}
		
		return obj;
	}
}
