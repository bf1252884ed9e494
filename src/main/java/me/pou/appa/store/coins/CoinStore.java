/*
 * Holds the pet's coin balance as many earned counters, one spent counter and the coin packs as
 * items, and getAmount sums them on every call instead of storing a total. earned() fixes the
 * order of the counters, and getTitle and applyEffect pair that order with KEYS to write and read
 * the same JSON object, so the two must stay in step. resetGems clears the counters but leaves
 * pack purchases alone.
 */
package me.pou.appa.store.coins;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.appa.creature.Upgrade;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.Counter;

/**
 * The pet's coins (section 3). Coins earned are kept in one counter per source and coins paid in
 * spent; the balance is everything earned less spent. The items are the coin packs sold for
 * money, which add their coins once bought.
 */
public class CoinStore extends ItemList {

	private static final long serialVersionUID = 1L;

	// earned: games (featureGold holds those of saves from before per-game counting)
	public Counter featureGold;
	public Counter total;
	public Counter health;
	public Counter balance;
	public Counter rewards;
	public Counter tracker;
	// earned: petting the pet, and a friend's pet
	public Counter saver;
	public Counter playCounter;
	// earned: achievements
	public Counter counter;
	// earned: level ups, poop removal, cleaning, washing and playing
	public Counter featureLevel;
	public Counter featurePoints;
	public Counter featureFame;
	public Counter featureCount;
	// earned: bonuses
	public Counter gems;
	public Counter youtubeCoins;
	public Counter videoCoins;
	// paid
	public Counter spent;

	public CoinStore(PetState state) {
		super(state);

		featureGold = new Counter();
		total = new Counter();
		health = new Counter();
		balance = new Counter();
		rewards = new Counter();
		tracker = new Counter();
		saver = new Counter();
		playCounter = new Counter();
		counter = new Counter();
		featureLevel = new Counter();
		featurePoints = new Counter();
		featureFame = new Counter();
		featureCount = new Counter();
		gems = new Counter();
		youtubeCoins = new Counter();
		videoCoins = new Counter();
		spent = new Counter();

		addItem(new CoinPack(1, "coins_1000", 1000));
		addItem(new CoinPack(2, "coins_5000", 5000));
		addItem(new CoinPack(3, "coins_20000", 20000));
	}

	/**
	 * A coin pack sold for money (a negative coin cost); kind 3 is not consumable, so it can be
	 * bought again, and each purchase adds its coins.
	 */
	static class CoinPack extends Upgrade {

		private static final long serialVersionUID = 1L;

		final int amount;

		CoinPack(int levelId, String sku, int amount) {
			super(3, levelId, 0, -1, 1);
			this.sku = sku;
			this.itemName = sku;
			this.amount = amount;
		}

		@Override
		public String getLabel() {
			return amount + "";
		}
	}

	/**
	 * Coins a bonus tops the gems counter up to.
	 */
	public static int gemsLimit() {
		return 500;
	}

	/**
	 * Coins a bonus tops the youtubeCoins counter up to.
	 */
	public static int youtubeLimit() {
		return 500;
	}

	/**
	 * Coins given for each video ad watched.
	 */
	public static int videoLimit() {
		return 10;
	}

	/**
	 * Builds a new array on each call; its order must match KEYS position by position, since
	 * getTitle and applyEffect index both arrays with the same i.
	 */
	private Counter[] earned() {
		return new Counter[] { featureGold, total, health, balance, rewards, tracker, saver,
				playCounter, counter, featureLevel, featurePoints, featureFame, featureCount, gems,
				youtubeCoins, videoCoins };
	}

	/**
	 * One key per counter of earned(). A counter added without a key at the same position makes
	 * KEYS[i] throw in getTitle, and the caught exception then leaves the title empty.
	 */
	private static final String[] KEYS = { "fG", "tot", "hea", "bal", "rew", "tra", "sav", "pla",
			"cou", "fL", "fP", "fF", "fC", "gem", "yt", "vid" };

	/**
	 * Earned coins, plus the coins of the packs bought, less spent.
	 */
	public int getAmount() {
		// Example: earned counters summing to 300, the 1000 pack bought twice and 500 spent give
		// 300 + 2 * 1000 - 500 = 1800.
		int amount = 0;
		for (Counter c : earned()) {
			amount += c.getValue();
		}
		Iterator itr = iterator();
		while (itr.hasNext()) {
			CoinPack pack = (CoinPack) itr.next();
			amount += pack.bought.getValue() * pack.amount;
		}
		return amount - spent.getValue();
	}

	/**
	 * The coin packs, each an Upgrade of kind 3 with its sku.
	 */
	public ArrayList getUpgrades() {
		return this;
	}

	/**
	 * A new pet starts with no coins.
	 */
	public void resetGems() {
		// The packs' bought counts are not touched, so after a reset with the 5000 pack bought
		// once, getAmount returns 5000.
		for (Counter c : earned()) {
			c.setValue(0);
		}
		spent.setValue(0);
	}

	@Override
	public String getTitle() {
		String title = "";
		// A failure anywhere while building the JSON returns the empty string, never a partial
		// object.
		try {
			JSONStringer stringer = new JSONStringer();
			// The items' own JSON goes under "i", followed by one entry per counter and "sp" for
			// spent.
			stringer.object().key("i").value(this.toJson());
			Counter[] counters = earned();
			for (int i = 0; i < counters.length; i++) {
				stringer.key(KEYS[i]).value(counters[i].getValue());
			}
			stringer.key("sp").value(spent.getValue()).endObject();
			title = stringer.toString();
		} catch (Exception e) {
		}
		return title;
	}

	@Override
	public void applyEffect(String data, int mode, int version) {
		// Empty data leaves every counter as it is. Otherwise a missing key reads as 0 through
		// optInt and zeroes its counter, and an exception stops loading, keeping whatever was set
		// before it.
		if (!data.equals("")) {
			try {
				JSONObject json = new JSONObject(data);
				loadFromJson(json, mode, version);
				Counter[] counters = earned();
				for (int i = 0; i < counters.length; i++) {
					counters[i].setValue(json.optInt(KEYS[i]));
				}
				spent.setValue(json.optInt("sp"));
			} catch (Exception e) {
			}
		}
	}
}
