/*
 * Keeps eight Counter totals for one PetState owner and moves them to and from a JSON object under
 * short fixed keys. load fills each counter with optInt, so a missing or non-numeric key sets it
 * to 0. For saves older than version 4, load also copies legacy palm and hot-spring values into
 * the owner's food Plot nodes 1 to 5. toJson writes back only the eight counters, so the legacy
 * plot keys never appear in its output.
 */
package me.pou.appa.progress;

import me.pou.appa.games.Plot;
import me.pou.appa.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Progress {
	
	public Counter foodTotal;
	public Counter stoneTotal;
	public Counter woodTotal;
	public Counter herbTotal;
	
	public Counter eggStock;
	public Counter eggPending;
	
	public Counter wheat;
	public Counter wheatField;
	
	
	/**
	 * Owner whose food nodes receive the migrated plot values in load.
	 */
	private PetState owner;
	
    public Progress(PetState owner) {
    	this.owner = owner;
    	foodTotal = new Counter();
    	stoneTotal = new Counter();
    	woodTotal = new Counter();
    	herbTotal = new Counter();
    	eggStock = new Counter();
    	eggPending = new Counter();
    	wheat = new Counter();
    	wheatField = new Counter();
	}
    
    /**
     * Sum of the stone and wood counters, e.g. 12 stone and 8 wood give 20.
     */
    public int primary() {
    	return stoneTotal.getValue() + woodTotal.getValue();
    }

	public void load(String json, int version) {
		
		// Malformed JSON makes the JSONObject constructor throw before any counter is set, so the
		// counters keep their earlier values.
		try {
			JSONObject data = new JSONObject(json);
			foodTotal.setValue(data.optInt("nEF"));
			stoneTotal.setValue(data.optInt("cS"));
			woodTotal.setValue(data.optInt("cW"));
			herbTotal.setValue(data.optInt("hFP"));
			eggStock.setValue(data.optInt("eFS"));
			eggPending.setValue(data.optInt("eFP"));
			wheat.setValue(data.optInt("wF"));
			wheatField.setValue(data.optInt("wFF"));
			
			if(version < 4) { //migrate old file to new plots format.
				Plot spr = (Plot) owner.food.getNode(1);
				Plot jun = (Plot) owner.food.getNode(2);
				Plot ffs = (Plot) owner.food.getNode(3);
				Plot mnt = (Plot) owner.food.getNode(4);
				Plot swp = (Plot) owner.food.getNode(5);
				// Saves below version 3 use the letter-named keys and version 3 uses the numbered
				// keys; both fill the same nodes in the same order.
				if(version < 3) {
					spr.palms.setValue(data.optInt("gFP"));
					spr.hotSprings.setValue(data.optInt("gFS"));
					jun.palms.setValue(data.optInt("gJP"));
					jun.hotSprings.setValue(data.optInt("gJS"));
					ffs.palms.setValue(data.optInt("gFFP"));
					ffs.hotSprings.setValue(data.optInt("gFFS"));
					mnt.palms.setValue(data.optInt("gMP"));
					mnt.hotSprings.setValue(data.optInt("gMS"));
					swp.palms.setValue(data.optInt("gSP"));
					swp.hotSprings.setValue(data.optInt("gSS"));
				} else {
					spr.palms.setValue(data.optInt("g1P"));
					spr.hotSprings.setValue(data.optInt("g1S"));
					jun.palms.setValue(data.optInt("g2P"));
					jun.hotSprings.setValue(data.optInt("g2S"));
					ffs.palms.setValue(data.optInt("g3P"));
					ffs.hotSprings.setValue(data.optInt("g3S"));
					mnt.palms.setValue(data.optInt("g4P"));
					mnt.hotSprings.setValue(data.optInt("g4S"));
					swp.palms.setValue(data.optInt("g5P"));
					swp.hotSprings.setValue(data.optInt("g5S"));
				}
			}
		} catch (JSONException e) {}
	}

	public int total() {
		return wheat.getValue() + wheatField.getValue();
	}

	public String toJson() {
		JSONStringer text = new JSONStringer();
		try {
			text.object()
				.key("nEF").value(foodTotal.getValue())
				.key("cS").value(stoneTotal.getValue())
				.key("cW").value(woodTotal.getValue())
				.key("hFP").value(herbTotal.getValue())
				.key("eFS").value(eggStock.getValue())
				.key("eFP").value(eggPending.getValue())
				.key("wF").value(wheat.getValue())
				.key("wFF").value(wheatField.getValue())
				.endObject();
		} catch (JSONException e) {}
		
		return text.toString();
	}
}
