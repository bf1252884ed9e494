/*
 * Holds one pet's saved state: needs (fullness, obesity, energy, health, fun) with their threshold
 * flags, level and experience, and, for a non-child instance, several dozen item sections. toJson
 * and load round-trip this state through a JSONObject, and each section is written or read inside
 * its own try, so one failing section does not stop the rest. advanceTime catches the needs up
 * over an elapsed interval in one step, while tickDecay applies a single tick and notifies the
 * Avatar and view when a flag changes. Experience counts down in xp; when it reaches zero,
 * addExperience raises the level, refills xp from xpForNextLevel and unlocks sections through
 * updateSections. An instance built with child true leaves every section field null (copy later
 * shares some), so methods that touch sections need a non-child instance.
 */
package me.pou.appa.progress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.UpgradeList;
import me.pou.appa.character.Avatar;
import me.pou.appa.store.ItemList;
import me.pou.appa.balls.BallsState;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.rooms.lamps.LampSaveState;
import me.pou.appa.pillow.PillowState;
import me.pou.appa.store.coins.CoinStore;
import me.pou.appa.eyes.colors.EyeColorsData;
import me.pou.appa.eyeglasses.EyeglassesData;
import me.pou.appa.eyelash.EyelashController;
import me.pou.appa.eyeliner.EyelinerController;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowData;
import me.pou.appa.masks.MaskState;
import me.pou.appa.food.FoodItem;
import me.pou.appa.food.FoodManager;
import me.pou.appa.food.FoodState;
import me.pou.appa.garden.clouds.CloudState;
import me.pou.appa.garden.flowers.FlowerState;
import me.pou.appa.house.doors.DoorState;
import me.pou.appa.house.roofs.RoofData;
import me.pou.appa.windows.WindowsSave;
import me.pou.appa.beard.BeardSaveState;
import me.pou.appa.bodycolor.BodyColorData;
import me.pou.appa.hat.HatStore;
import me.pou.appa.headbands.HeadbandState;
import me.pou.appa.g.o.lipsticks.LipstickState;
import me.pou.appa.g.o.mustaches.MustacheState;
import me.pou.appa.g.outfit.remove.NeckwearSaveData;
import me.pou.appa.outfit.OutfitManager;
import me.pou.appa.shoes.ShoeManager;
import me.pou.appa.stickers.StickerLevel;
import me.pou.appa.wigs.WigSaveState;
import me.pou.appa.pet.PetStore;
import me.pou.appa.phone.PhoneData;
import me.pou.appa.games.PlotManager;
import me.pou.appa.store.playground.floaters.FloaterData;
import me.pou.appa.store.playground.goals.GoalData;
import me.pou.appa.pools.PoolState;
import me.pou.appa.store.potions.PotionState;
import me.pou.appa.g.scene.SceneStore;
import me.pou.appa.g.shower.ShowerStore;
import me.pou.appa.soap.SoapInventory;
import me.pou.appa.g.g.boards.skateboard.SkateboardStore;
import me.pou.appa.skateboard.wheels.WheelsModel;
import me.pou.appa.garage.car.CarSaveState;
import me.pou.appa.decor.DecorSet;
import me.pou.appa.outside.FriendOutsideView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.view.LevelUpDialog;
import me.pou.appa.room.RoomView;
import me.pou.appa.room.bath.BathItems;
import me.pou.appa.room.potions.PotionItems;
import me.pou.appa.server.UserSummary;
import me.pou.appa.util.Counter;

import org.json.JSONObject;

public class PetState implements Serializable {

	/**
	 * Shared by all instances and created once, by the first constructor, with 270; its value is
	 * the level cap that setLevel and addExperience enforce.
	 */
	public static Counter levelCurve;

	private static final long serialVersionUID = -5580100793481018411L;
	private static final String className = PetState.class.getSimpleName();

	/**
	 * Set only by the constructor; decides whether the sections are built, whether load reads
	 * them, and whether waking in tickDecay grants experience.
	 */
	private boolean isChild;

	public boolean dirtyFlag;
	public boolean outsideFlag;

	/**
	 * Seconds since the epoch, as millis divided by 1000; advanceTime measures elapsed time from
	 * here and load restores it from "time".
	 */
	public double lastUpdateTime;
	public int rateCount;
	public float size;
	public double fullness;
	public double obesity;
	public boolean hungry;
	public boolean lightOn;
	public double energy;
	public boolean sleeping, tired;
	public double health;
	public boolean sick;
	/**
	 * Counts down by 16 per tick in tickDecay; when it reaches zero the pet becomes dirty, and
	 * advanceTime caps it at 2.16E7.
	 */
	public int dirtyTimer;
	public boolean isDirty;
	public double fun;
	/**
	 * Counts down like dirtyTimer; at zero both wither flags are set.
	 */
	public int witherTimer;
	public boolean withered;
	public boolean witheredFlag;
	
	/**
	 * Raised in tickDecay on half of the dirty events and lowered by removePoop.
	 */
	public int poopCount;
	
	/**
	 * Experience still needed for the next level, not a running total: it counts down to zero,
	 * then is refilled.
	 */
	public int xp;
	
	/**
	 * Current level; setLevel clamps it to levelCurve.
	 */
	private Counter levelValue;
	/**
	 * Experience per level step; xpForNextLevel multiplies it by level plus one.
	 */
	private Counter xpMultiplier;
	
	/**
	 * Weighted mix of the needs, recomputed by advanceTime and tickDecay.
	 */
	public double overallMood;
	
	/**
	 * Together with wantsToEat, caches one rollEvent result until applyEvent or consumeEventFlag
	 * clears eatChecked, so repeated checks see the same answer.
	 */
	private boolean eatChecked;
	private boolean wantsToEat;

	public CoinStore coins;
	public DecorSet wallpapers;
	public FoodManager bath;
	public PotionState potions;
	public ShowerStore showers;
	public SoapInventory soaps;
	public BallsState toilet;
	public PlotManager food;
	public LampSaveState lamps;
	public PhoneData phones;
	public BodyColorData bodyColor;
	public EyeColorsData fridge;
	public EyelashController cupboard;
	public EyelinerController closet;
	public EyeshadowData mirror;
	public EyeglassesData tv;
	public MaskState plants;
	public MustacheState mustaches;
	public BeardSaveState hairstyles;
	public LipstickState lipsticks;
	public OutfitManager bathroomDecor;
	public WigSaveState wigs;
	public HeadbandState kitchenItems;
	public HatStore toys;
	public StickerLevel books;
	public NeckwearSaveData clocks;
	public SceneStore scenes;
	public RoofData roofs;
	public DoorState radios;
	public WindowsSave computers;
	public FlowerState flowers;
	public GoalData goals;
	public CloudState clouds;
	public PoolState pools;
	public FloaterData floaters;
	public CarSaveState trophies;
	public PetStore collectibles;
	public ShoeManager posters;
	public PillowState hats;
	public SkateboardStore shoes;
	public WheelsModel glasses;
	public BathItems bathItems;
	public PotionItems potionItems;
	public Progress stats;
	public UpgradeList achievements;
	public UserSummary currency;

	/**
	 * Builds bathItems and potionItems only after bath and potions exist, since those objects are
	 * passed in; stats and achievements come last.
	 */
	public PetState(boolean child) {
		this.isChild = child;
		
		// Only the first construction creates the cap; later instances reuse it.
		if (PetState.levelCurve == null)
			PetState.levelCurve = new Counter(270);
		
		this.levelValue = new Counter();
		this.xpMultiplier = new Counter(55);
		
		// A child skips every section, so those fields stay null.
		if (!child) {
			this.coins = new CoinStore(this);
			this.wallpapers = new DecorSet(this);
			this.bath = new FoodManager();
			this.potions = new PotionState(this);
			this.showers = new ShowerStore(this);
			this.soaps = new SoapInventory(this);
			this.toilet = new BallsState();
			this.food = new PlotManager();
			this.lamps = new LampSaveState(this);
			this.phones = new PhoneData(this);
			this.bodyColor = new BodyColorData();
			this.fridge = new EyeColorsData(null);
			this.cupboard = new EyelashController(null);
			this.closet = new EyelinerController(null);
			this.mirror = new EyeshadowData(null);
			this.tv = new EyeglassesData(null);
			this.plants = new MaskState(null);
			this.mustaches = new MustacheState(this);
			this.hairstyles = new BeardSaveState();
			this.lipsticks = new LipstickState(this);
			this.bathroomDecor = new OutfitManager();
			this.wigs = new WigSaveState();
			this.kitchenItems = new HeadbandState();
			this.toys = new HatStore();
			this.books = new StickerLevel();
			this.clocks = new NeckwearSaveData();
			this.scenes = new SceneStore(this);
			this.roofs = new RoofData(this);
			this.radios = new DoorState();
			this.computers = new WindowsSave();
			this.flowers = new FlowerState(this);
			this.goals = new GoalData(this);
			this.clouds = new CloudState(this);
			this.pools = new PoolState(this);
			this.floaters = new FloaterData(this);
			this.trophies = new CarSaveState();
			this.collectibles = new PetStore();
			this.posters = new ShoeManager();
			this.hats = new PillowState();
			this.shoes = new SkateboardStore();
			this.glasses = new WheelsModel();
			this.bathItems = new BathItems(this.bath);
			this.potionItems = new PotionItems(this.potions);
			this.stats = new Progress(this);
			this.achievements = new UpgradeList(this);
		}
	}

	/**
	 * Unlocks each locked Upgrade whose costGems value is at most the current level; it never
	 * locks one again. Example: at level 5, an upgrade with costGems 5 unlocks and one with 6
	 * stays locked. The section must hold Upgrade elements for the cast to work.
	 */
	private void clearExpiredFlags(ItemList section) {
		final int lvl = this.getLevel();
		for (Upgrade upgrade : (ArrayList<Upgrade>) section) {
			if (upgrade.locked && upgrade.costGems.getValue() <= lvl) {
				upgrade.locked = false;
			}
		}
	}

	/**
	 * Writes the section's getTitle() under the given key; any exception is swallowed, which
	 * leaves the key out.
	 */
	private void putStat(final JSONObject data, final ItemList section, final String key) {
		try {
			data.put(key, section.getTitle());
		} catch (Exception e) {
		}
	}

	/**
	 * optString gives an empty string for a missing key, so applyEffect is still called and
	 * receives "".
	 */
	private void readStat(final JSONObject data, final ItemList section, final String key, final int reason, final int rev) {
		try {
			section.applyEffect(data.optString(key), reason, rev);
		} catch (Exception e) {
		}
	}

	/**
	 * The key comes from obj.source.getKey() and the nested JSON is stored as a string; a null
	 * toJson result writes nothing.
	 */
	private void putSubStat(final JSONObject data, final NodeStore obj) {
		try {
			final JSONObject objJson = obj.toJson();
			if (objJson != null)
				data.put(obj.source.getKey(), objJson.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up the key through getNameFor(reason, rev) rather than getKey(), so the name read
	 * depends on reason and rev.
	 */
	private void readSubStat(final JSONObject data, final NodeStore obj, final int reason, final int rev) {
		try {
			obj.apply(data.optString(obj.source.getNameFor(reason, rev)), reason, rev);
		} catch (Exception e) {
		}
	}

	/**
	 * Always writes the twelve basic need fields; only when full is false does it add level, xp,
	 * wither data, the sections, stats and achievements. Returns an empty string if building the
	 * object fails.
	 */
	public String toJson(final boolean full) {
		String result = "";
		try {
			JSONObject dataJson = new JSONObject();
			// Stamps the current time in seconds, not lastUpdateTime, so a reload measures elapsed
			// time from the moment of saving.
			dataJson.put("time", (double) System.currentTimeMillis() / 1000.0);
			dataJson.put("rC", rateCount);
			dataJson.put("size", size);
			dataJson.put("fullness", fullness);
			dataJson.put("obesity", obesity);
			// Booleans are stored as 1 or 0; load treats only 1 as true.
			dataJson.put("light", lightOn ? 1 : 0);
			dataJson.put("energy", energy);
			dataJson.put("sleeping", sleeping ? 1 : 0);
			dataJson.put("health", health);
			dataJson.put("nDM", dirtyTimer);
			dataJson.put("dirty", isDirty ? 1 : 0);
			dataJson.put("fun", fun);

			// On a child instance the null sections throw inside each helper and are skipped one
			// by one.
			if (!full) {
				dataJson.put("lvl", getLevel());
				dataJson.put("xp", xp);
				dataJson.put("poops", poopCount);
				dataJson.put("nWM", witherTimer);
				dataJson.put("withered", withered ? 1 : 0);
				dataJson.put("witheredF", (witheredFlag) ? 1 : 0);
				
				putStat(dataJson, coins, "coins");
				putStat(dataJson, wallpapers, "wallpapers");
				putSubStat(dataJson, bath);
				putStat(dataJson, potions, "potions");
				putStat(dataJson, showers, "showers");
				putStat(dataJson, soaps, "soaps");
				putSubStat(dataJson, toilet);
				putSubStat(dataJson, food);
				putStat(dataJson, lamps, "lamps");
				putStat(dataJson, phones, "phones");
				putSubStat(dataJson, bodyColor);
				putSubStat(dataJson, fridge);
				putSubStat(dataJson, cupboard);
				putSubStat(dataJson, closet);
				putSubStat(dataJson, mirror);
				putSubStat(dataJson, tv);
				putSubStat(dataJson, plants);
				putStat(dataJson, mustaches, "mustaches");
				putSubStat(dataJson, hairstyles);
				putStat(dataJson, lipsticks, "lipsticks");
				putSubStat(dataJson, bathroomDecor);
				putSubStat(dataJson, wigs);
				putSubStat(dataJson, kitchenItems);
				putSubStat(dataJson, toys);
				putSubStat(dataJson, books);
				putSubStat(dataJson, clocks);
				putSubStat(dataJson, posters);
				putStat(dataJson, scenes, "scenes");
				putStat(dataJson, roofs, "roofs");
				putSubStat(dataJson, radios);
				putSubStat(dataJson, computers);
				putStat(dataJson, flowers, "flowers");
				putStat(dataJson, goals, "goals");
				putStat(dataJson, clouds, "clouds");
				putStat(dataJson, pools, "pools");
				putStat(dataJson, floaters, "floaters");
				putSubStat(dataJson, trophies);
				putSubStat(dataJson, collectibles);
				putSubStat(dataJson, hats);
				putSubStat(dataJson, shoes);
				putSubStat(dataJson, glasses);
				
				// stats and achievements share one try: if stats.toJson throws, achievements is
				// skipped too.
				try {
					dataJson.put("stats", stats.toJson());
					dataJson.put("achievements", achievements.getDoneIds());
				} catch (Exception e) {
				}
			}
			result = dataJson.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns false for "", for "reset", or when any exception escapes before the end, such as a
	 * null json or a missing "time". Needs that are missing keep their current values, and the
	 * sections load only on a non-child instance.
	 */
	public boolean load(String json, int reason, int rev) {
		boolean loaded = false;
		try {
			if (!json.equals("") && !json.equals("reset")) {
				JSONObject dataJson = new JSONObject(json);
				// Read first and with getDouble, so a save without "time" throws to the outer
				// catch before any field has changed.
				this.lastUpdateTime = dataJson.getDouble("time");
				// optInt falls back to 0 for a missing key, as do the other optInt reads below.
				this.rateCount = dataJson.optInt("rC");
				try {
					this.size = (float) dataJson.getDouble("size");
				} catch (Exception e) {
				}
				// Clamps size to the range 0.5 to 1.0 whether or not it was read: 1.3 becomes 1.0,
				// and a fresh instance's 0 becomes 0.5.
				this.size = Math.max(0.5F, Math.min(this.size, 1.0F));
				try {
					this.fullness = dataJson.getDouble("fullness");
				} catch (Exception e) {
				}
				try {
					this.obesity = dataJson.getDouble("obesity");
				} catch (Exception e) {
				}
				this.lightOn = dataJson.optInt("light") == 1;
				try {
					this.energy = dataJson.getDouble("energy");
				} catch (Exception e) {
				}
				this.sleeping = dataJson.optInt("sleeping") == 1;
				try {
					this.health = dataJson.getDouble("health");
				} catch (Exception e) {
				}
				this.dirtyTimer = dataJson.optInt("nDM");
				this.isDirty = dataJson.optInt("dirty") == 1;
				try {
					this.fun = dataJson.getDouble("fun");
				} catch (Exception e) {
				}
				this.poopCount = dataJson.optInt("poops");
				this.witherTimer = dataJson.optInt("nWM");
				this.withered = dataJson.optInt("withered") == 1;
				this.witheredFlag = dataJson.optInt("witheredF") == 1;
				if (!this.isChild) {
					readStat(dataJson, coins, "coins", reason, rev);
					readStat(dataJson, wallpapers, "wallpapers", reason, rev);
					readSubStat(dataJson, bath, reason, rev);
					// Each item view is rebuilt right after its source section is read, so it
					// reflects the loaded data.
					this.bathItems.rebuild();
					readStat(dataJson, potions, "potions", reason, rev);
					this.potionItems.rebuild();
					readStat(dataJson, showers, "showers", reason, rev);
					readStat(dataJson, soaps, "soaps", reason, rev);
					readSubStat(dataJson, toilet, reason, rev);
					readSubStat(dataJson, food, reason, rev);
					// older saves keep these items inside the coins entry
					if (rev < 67)
						this.food.importCoins(this.coins, dataJson.optString("coins"));
					readStat(dataJson, lamps, "lamps", reason, rev);
					readStat(dataJson, phones, "phones", reason, rev);
					readSubStat(dataJson, bodyColor, reason, rev);
					readSubStat(dataJson, fridge, reason, rev);
					readSubStat(dataJson, cupboard, reason, rev);
					readSubStat(dataJson, closet, reason, rev);
					readSubStat(dataJson, mirror, reason, rev);
					readSubStat(dataJson, tv, reason, rev);
					readSubStat(dataJson, plants, reason, rev);
					readStat(dataJson, mustaches, "mustaches", reason, rev);
					readSubStat(dataJson, hairstyles, reason, rev);
					readStat(dataJson, lipsticks, "lipsticks", reason, rev);
					readSubStat(dataJson, bathroomDecor, reason, rev);
					readSubStat(dataJson, wigs, reason, rev);
					readSubStat(dataJson, kitchenItems, reason, rev);
					readSubStat(dataJson, toys, reason, rev);
					readSubStat(dataJson, books, reason, rev);
					readSubStat(dataJson, clocks, reason, rev);
					readSubStat(dataJson, posters, reason, rev);
					readStat(dataJson, scenes, "scenes", reason, rev);
					readStat(dataJson, roofs, "roofs", reason, rev);
					readSubStat(dataJson, radios, reason, rev);
					readSubStat(dataJson, computers, reason, rev);
					readStat(dataJson, flowers, "flowers", reason, rev);
					readStat(dataJson, goals, "goals", reason, rev);
					readStat(dataJson, clouds, "clouds", reason, rev);
					readStat(dataJson, pools, "pools", reason, rev);
					readStat(dataJson, floaters, "floaters", reason, rev);
					readSubStat(dataJson, trophies, reason, rev);
					readSubStat(dataJson, collectibles, reason, rev);
					readSubStat(dataJson, hats, reason, rev);
					readSubStat(dataJson, shoes, reason, rev);
					readSubStat(dataJson, glasses, reason, rev);
					try {
						String statsJson = dataJson.optString("stats");
						this.stats.load(statsJson, reason);
					} catch (Exception e) {
					}
					try {
						String achievementsJson = dataJson.optString("achievements");
						this.achievements.loadFromJson(achievementsJson, reason);
					} catch (Exception e) {
					}
					try {
						// xp is at least 1, because with xp at 0 the next addExperience call would
						// take nothing from the reward yet still see xp == 0 and level up.
						this.xp = Math.max(1, dataJson.optInt("xp"));
						// Runs after xp is set so that setLevel can clamp xp to the new level's
						// threshold; a missing "lvl" gives 0. updateSections then unlocks sections
						// for the loaded level.
						this.setLevel(dataJson.optInt("lvl"));
						this.updateSections();
					} catch (Exception e) {
					}
				}
				loaded = true;
			} else {
				loaded = false;
			}
		} catch (Exception e) {
		}
		return loaded;
	}

	/**
	 * 3 when withered, otherwise 1.
	 */
	public int getWitherStatus() {
		return (this.withered) ? 3 : 1;
	}

	/**
	 * A size of exactly 1.0 gives 3, 0.75 up to below 1.0 gives 2, and anything lower gives 1; for
	 * example, 0.8 gives 2.
	 */
	public int getSizeTier() {
		return (this.size == 1.0F) ? 3 : ((this.size >= 0.75F) ? 2 : 1);
	}

	public int getDefaultCode() {
		return 0;
	}

	/**
	 * Touches every section, so it needs a non-child instance. The level is set before xp so that
	 * xpForNextLevel uses level 1: (1 + 1) * 55 = 110.
	 */
	public void reset() {
		this.rateCount = 202;
		this.lastUpdateTime = (double) System.currentTimeMillis() / 1000.0;
		this.setLevel(1);
		this.xp = xpForNextLevel();
		this.size = 0.5F;
		this.fullness = 30.0;
		this.hungry = true;
		this.obesity = 0.0;
		// At 16 per tick, this first countdown lasts 112500 ticks before the pet gets dirty.
		this.dirtyTimer = 1800000;
		this.isDirty = false;
		this.health = 100.0;
		this.sick = false;
		this.lightOn = true;
		this.energy = 90.0;
		this.sleeping = false;
		this.tired = false;
		this.fun = 80.0;
		this.witherTimer = 0;
		this.witheredFlag = true;
		this.withered = true;

		this.coins.resetGems();
		this.wallpapers.resetSlots();
		this.bath.refresh();
		this.potions.applyFirstPotion();
		this.showers.reset();
		this.soaps.setDefault();
		this.toilet.refresh();
		this.food.refresh();
		this.lamps.setDefaultLamp();
		this.phones.resetToDefault();
		this.bodyColor.refresh();
		this.fridge.refresh();
		this.cupboard.refresh();
		this.closet.refresh();
		this.mirror.refresh();
		this.tv.refresh();
		this.plants.refresh();
		this.mustaches.reset();
		this.hairstyles.refresh();
		this.lipsticks.reset();
		this.bathroomDecor.refresh();
		this.wigs.refresh();
		this.kitchenItems.refresh();
		this.toys.refresh();
		this.books.refresh();
		this.clocks.refresh();
		this.scenes.reset();
		this.roofs.reset();
		this.radios.refresh();
		this.computers.refresh();
		this.flowers.resetSlots();
		this.goals.reset();
		this.clouds.resetState();
		this.pools.resetState();
		this.floaters.reset();
		this.trophies.refresh();
		this.collectibles.refresh();
		this.posters.refresh();
		this.hats.refresh();
		this.shoes.refresh();
		this.glasses.refresh();
		// The item views are rebuilt last, after bath and potions have been reset.
		this.bathItems.rebuild();
		this.potionItems.rebuild();
	}

	/**
	 * Maps a section id to one of the ItemList sections, returning null for any other id; none of
	 * these ids is also handled by getPart.
	 */
	public ItemList findSection(int section) {
		ItemList result = null;
		switch (section) {
		case 3:
			result = this.coins;
			break;
		case 12:
			result = this.lamps;
			break;
		case 13:
			result = this.lipsticks;
			break;
		case 14:
			result = this.mustaches;
			break;
		case 16:
			result = this.potions;
			break;
		case 17:
			result = this.wallpapers;
			break;
		case 19:
			result = this.soaps;
			break;
		case 20:
			result = this.phones;
			break;
		case 22:
			result = this.scenes;
			break;
		case 23:
			result = this.roofs;
			break;
		case 24:
			result = this.flowers;
			break;
		case 25:
			result = this.goals;
			break;
		case 26:
			result = this.clouds;
			break;
		case 28:
			result = this.pools;
			break;
		case 29:
			result = this.floaters;
			break;
		case 31:
			result = this.showers;
			break;
		}
		return result;
	}

	/**
	 * Returns a child instance with the needs copied by value and the appearance sections shared
	 * by reference, so changes to those objects show in both. Level, xp, sick, tired, the wither
	 * data and the other sections are not copied.
	 */
	public PetState copy() {
		PetState result = new PetState(true);
		result.lastUpdateTime = this.lastUpdateTime;
		result.size = this.size;
		result.fullness = this.fullness;
		result.obesity = this.obesity;
		result.hungry = this.hungry;
		result.lightOn = this.lightOn;
		result.energy = this.energy;
		result.sleeping = this.sleeping;
		result.health = this.health;
		result.dirtyTimer = this.dirtyTimer;
		result.isDirty = this.isDirty;
		result.fun = this.fun;
		result.bodyColor = this.bodyColor;
		result.fridge = this.fridge;
		result.cupboard = this.cupboard;
		result.closet = this.closet;
		result.mirror = this.mirror;
		result.tv = this.tv;
		result.plants = this.plants;
		result.mustaches = this.mustaches;
		result.hairstyles = this.hairstyles;
		result.lipsticks = this.lipsticks;
		result.bathroomDecor = this.bathroomDecor;
		result.wigs = this.wigs;
		result.kitchenItems = this.kitchenItems;
		result.toys = this.toys;
		result.books = this.books;
		result.clocks = this.clocks;
		result.posters = this.posters;
		return result;
	}

	/**
	 * Maps a part id to a NodeStore section, returning null for any other id.
	 */
	public NodeStore getPart(int partId) {
		NodeStore result = null;
		switch (partId) {
		case 1:
			result = this.toilet;
			break;
		case 2:
			result = this.bodyColor;
			break;
		case 4:
			result = this.fridge;
			break;
		case 5:
			result = this.tv;
			break;
		case 6:
			result = this.cupboard;
			break;
		case 7:
			result = this.closet;
			break;
		case 8:
			result = this.bath;
			break;
		case 9:
			result = this.food;
			break;
		case 10:
			result = this.kitchenItems;
			break;
		case 11:
			result = this.toys;
			break;
		case 15:
			result = this.bathroomDecor;
			break;
		case 18:
			result = this.wigs;
			break;
		case 21:
			result = this.books;
			break;
		case 27:
			result = this.mirror;
			break;
		case 30:
			result = this.clocks;
			break;
		case 33:
			result = this.trophies;
			break;
		case 36:
			result = this.hairstyles;
			break;
		case 37:
			result = this.radios;
			break;
		case 38:
			result = this.computers;
			break;
		case 39:
			result = this.collectibles;
			break;
		case 44:
			result = this.posters;
			break;
		case 45:
			result = this.hats;
			break;
		case 46:
			result = this.shoes;
			break;
		case 47:
			result = this.glasses;
			break;
		case 48:
			result = this.plants;
			break;
		}
		return result;
	}

	/**
	 * Checks in priority order: sleeping or lights off gives 5, then dirty 2, sick 3, hungry 1,
	 * otherwise 4. For example, a pet that is both dirty and sick gives 2.
	 */
	public int getMood() {
		return (this.sleeping || !this.lightOn) ? 5 : ((this.isDirty) ? 2 : ((this.sick) ? 3 : ((this.hungry) ? 1 : 4)));
	}

	/**
	 * count is a timestamp in seconds on the same scale as lastUpdateTime; nothing happens unless
	 * it is later. A day change means a different day of the month or month, or, on the same day,
	 * going from before 03:00 to 06:00 or later. Example: 02:00 to 07:00 counts, 04:00 to 10:00
	 * does not.
	 */
	public void advanceTime(double count) {
		if (count > this.lastUpdateTime) {
			Calendar pastTime = Calendar.getInstance();
			pastTime.setTime(new Date((long) (this.lastUpdateTime * 1000.0D)));
			Calendar newTime = Calendar.getInstance();
			newTime.setTime(new Date((long) (count * 1000.0D)));
			boolean dayChange = false;
			if ((pastTime.get(Calendar.DAY_OF_MONTH) != newTime.get(Calendar.DAY_OF_MONTH)) || (pastTime.get(Calendar.MONTH) != newTime.get(Calendar.MONTH))) {
				dayChange = true;
			} else if ((pastTime.get(Calendar.HOUR_OF_DAY) < 3) && (newTime.get(Calendar.HOUR_OF_DAY) >= 6)) {
				dayChange = true;
			}
			// Elapsed seconds times 60; one unit matches one tickDecay call, which uses the same
			// rates. Example: 3600 seconds gives 216000, or 72000 across a day change, and
			// fullness then drops by 6.481e-05 * 216000, about 14.0 in the first case.
			double mins = (count - this.lastUpdateTime) * 60.0;
			// time spent across a night passes at a third of the rate
			if (dayChange)
				mins /= 3.0;
			this.lastUpdateTime = count;
			// Only sets hungry, sick, tired and dirty here, never clears them; clearing is left to
			// tickDecay and the add methods.
			this.fullness = Math.min(100.0, Math.max(0.0, this.fullness - 6.481e-05 * mins));
			if (this.fullness < 30.0)
				this.hungry = true;
			this.obesity = Math.min(100.0, Math.max(0.0, this.obesity - 3.858e-05 * mins));
			this.health = Math.min(100.0, Math.max(0.0, this.health - ((this.isDirty) ? 1.286e-05 : 9.645e-06) * mins));
			if (this.health < 50.0)
				this.sick = true;
			this.dirtyTimer = (int) Math.min(2.16E7, Math.max(0.0, this.dirtyTimer - 16.0 * mins));
			if (this.dirtyTimer == 0)
				this.isDirty = true;
			this.fun = Math.min(100.0, Math.max(0.0, this.fun - 4.05e-05 * mins));
			// Unlike tickDecay, this neither wakes the pet at full energy nor starts sleep.
			if (this.sleeping) {
				this.energy = Math.max(0.0, Math.min(100.0, this.energy + 0.000324 * mins));
			} else {
				this.energy = Math.min(100.0, Math.max(0.0, this.energy - 5.4e-05 * mins));
			}
			if (this.energy < 30.0)
				this.tired = true;
			// The weights add up to 1, so all needs at 100 give 100; fun 80 with the others at 50
			// gives 32 + 30 = 62.
			this.overallMood = 0.4 * this.fun + 0.2 * this.fullness + 0.2 * this.energy + 0.2 * this.health;
			this.witherTimer = (int) Math.min(2.16E7, Math.max(0.0, this.witherTimer - mins * 16.0));
			if (this.witherTimer == 0) {
				this.witheredFlag = true;
				this.withered = true;
			}
		}
	}

	/**
	 * Clamps to 0.5 to 1.0, then resizes the entity if one is given and passes the size to the
	 * current view if there is one.
	 */
	public void setSize(float newSize, Avatar entity) {
		this.size = Math.max(0.5F, Math.min(newSize, 1.0F));
		if (entity != null)
			entity.resize(this.size);
		if (App.getInstance().currentView != null)
			App.getInstance().currentView.updateTime(this.size);
	}

	/**
	 * Level 1 needs 110 and level 10 needs 605.
	 */
	public int xpForNextLevel() {
		return (this.getLevel() + 1) * this.xpMultiplier.getValue();
	}

	/**
	 * Does nothing at the cap. Each pass moves min(|reward|, |xp|) out of both values, so one call
	 * can cross several levels, each granting gems and opening a LevelUpDialog. Example: xp 20 and
	 * reward 50 take 20, level up, refill xp, then take the remaining 30 from the new xp.
	 */
	public void addExperience(int reward, AppView view) {
		if (this.getLevel() >= this.levelCurve.getValue())
			return;
		while (true) {
			int accessIndex = Math.min(Math.abs(reward), Math.abs(this.xp));
			reward -= accessIndex;
			this.xp -= accessIndex;
			if (this.xp == 0) {
				this.setLevel(this.getLevel() + 1);
				int currLevel = this.getLevel();
				this.xp = this.xpForNextLevel();
				if (view != null)
					view.updatePetLabel();
				this.updateSections();
				// Ten gems per level, capped at 1000: level 5 gives 50, level 150 gives 1000.
				int levelUpGems = Math.min(currLevel * 10, 1000);
				this.coins.featureLevel.add(levelUpGems);
				if (view != null)
					view.updateCoinLabel();
				if (view != null) {
					view.setScreen(new LevelUpDialog(view.app, this, view, view.currentScreen, currLevel, levelUpGems));
				}
			}
			// Stops once the reward is used up or the cap is reached.
			if (reward <= 0 || this.getLevel() >= this.levelCurve.getValue()) {
				break;
			}
		} 
	}

	// Per-tick decay of the needs and timers, with notifications on state changes.
	public void tickDecay(AppView view, Avatar entity) {
		// hungry flips both ways at 30, with a different eye layout each way; fullness is clamped
		// at 0 only inside the below-30 branch.
		this.fullness -= 6.481e-05;
		if (this.fullness < 30.0) {
			if (!this.hungry) {
				this.hungry = true;
				if (entity != null)
					entity.eyes.layoutHat();
			}
			if (this.fullness < 0.0)
				this.fullness = 0.0;
		} else if (this.hungry) {
			this.hungry = false;
			if (entity != null)
				entity.eyes.layoutGlasses();
		}
		if (this.obesity > 0.0)
			this.obesity -= 3.858e-05;
		// After firing, the timer refills to 21600000, so the next dirty event comes 1350000 ticks
		// later; half of these events add a poop, which is shown only in a RoomView.
		this.dirtyTimer -= 16;
		if (this.dirtyTimer <= 0) {
			this.dirtyTimer = 21600000;
			this.isDirty = true;
			if (entity != null)
				entity.enableBody();
			if (Math.random() < 0.5) {
				this.poopCount++;
				if (view != null && view instanceof RoomView)
					((RoomView) view).addPoop();
			}
		}
		// Health falls faster while dirty.
		this.health -= (this.isDirty) ? 1.286e-05 : 9.645e-06;
		if (this.health < 50.0) {
			if (!this.sick) {
				this.sick = true;
				if (entity != null)
					entity.stopMotion();
			}
			if (this.health < 0.0)
				this.health = 0.0;
		}
		this.fun -= 4.05e-05;
		if (this.fun < 0.0)
			this.fun = 0.0;
		this.overallMood = 0.4 * this.fun + this.fullness * 0.2 + this.energy * 0.2 + this.health * 0.2;
		// Passing 100 while asleep wakes the pet; only a non-child instance then earns 50
		// experience, the stat and the achievement check.
		if (this.sleeping) {
			this.energy += 0.000324;
			if (this.energy > 100.0) {
				this.energy = 100.0;
				this.tired = false;
				this.sleeping = false;
				if (entity != null)
					entity.refreshMotion();
				if (!this.isChild) {
					this.addExperience(50, view);
					this.stats.eggStock.increment();
					this.achievements.tryUnlock(400, view);
				}
			}
		} else {
			this.energy -= 5.4e-05;
			// Below 30 with the light on, the pet becomes tired; with the light off it falls
			// asleep instead.
			if (this.energy < 30.0) {
				if (this.lightOn) {
					if (!this.tired) {
						this.tired = true;
						if (entity != null)
							entity.disableBody();
					}
					if (this.energy < 0.0)
						this.energy = 0.0;
				} else {
					this.startSleep();
					if (entity != null)
						entity.sleep();
				}
			}
		}
		this.witherTimer -= 16;
		if (this.witherTimer <= 0) {
			this.witherTimer = 21600000;
			this.witheredFlag = true;
			this.withered = true;
			if (view != null) {
				// Only OutsideView and FriendOutsideView are told about withering.
				if (view instanceof OutsideView) {
					((OutsideView) view).onWither();
				} else if (view instanceof FriendOutsideView) {
					((FriendOutsideView) view).onWither();
				}
			}
		}
	}

	/**
	 * Unlocks fifteen sections against the current level; coins is not among them. It is called
	 * after each level change in addExperience and load.
	 */
	public void updateSections() {
		clearExpiredFlags(wallpapers);
		clearExpiredFlags(potions);
		clearExpiredFlags(showers);
		clearExpiredFlags(soaps);
		clearExpiredFlags(lamps);
		clearExpiredFlags(phones);
		clearExpiredFlags(mustaches);
		clearExpiredFlags(lipsticks);
		clearExpiredFlags(scenes);
		clearExpiredFlags(roofs);
		clearExpiredFlags(flowers);
		clearExpiredFlags(goals);
		clearExpiredFlags(clouds);
		clearExpiredFlags(pools);
		clearExpiredFlags(floaters);
	}

	/**
	 * Clamps to the cap and then clamps xp to the new threshold: setLevel(300) stores 270, and xp
	 * 500 at level 3 drops to 220.
	 */
	public void setLevel(int level) {
		this.levelValue.setValue(Math.min(level, this.levelCurve.getValue()));
		int maxExp = this.xpForNextLevel();
		if (this.xp > maxExp)
			this.xp = maxExp;
	}

	public int getLevel() {
		return this.levelValue.getValue();
	}

	/**
	 * Raises fun by amount with only an upper cap of 100.
	 */
	public void addCleanliness(int amount, Avatar entity, AppView gameInstance) {
		this.fun += amount;
		if (this.fun >= 100.0)
			this.fun = 100.0;
	}

	/**
	 * Clears tired only once energy rises above 30. The stat and achievement count only when
	 * energy reaches 100 from below 90: 85 + 20 counts, 95 + 10 does not.
	 */
	public void addEnergy(int amount, Avatar entity, AppView gameInstance) {
		double temp = this.energy;
		this.energy += amount;
		if (this.energy > 30.0) {
			if (this.tired) {
				this.tired = false;
				if (this.sleeping && this.energy == 100.0) {
					this.sleeping = false;
					if (entity != null)
						entity.refreshMotion();
				} else if (entity != null) {
					entity.resetIdle();
				}
			}
			if (this.energy >= 100.0) {
				this.energy = 100.0;
				if (temp < 90.0) {
					this.stats.eggPending.increment();
					this.achievements.tryUnlock(400, gameInstance);
				}
			}
		}
	}

	/**
	 * Mirrors addEnergy for health, with 50 as the sick threshold and the same rule from below 90
	 * to 100 for the stat.
	 */
	public void addHappiness(int amount, Avatar entity, AppView gameInstance) {
		double temp = this.health;
		this.health += amount;
		if (this.health > 50.0) {
			if (this.sick) {
				this.sick = false;
				if (entity != null)
					entity.resumeMotion();
			}
			if (this.health >= 100.0) {
				this.health = 100.0;
				if (temp < 90.0) {
					this.stats.herbTotal.increment();
					this.achievements.tryUnlock(300, gameInstance);
				}
			}
		}
	}

	/**
	 * Caps at 100; unlike applyEvent, any overflow is dropped rather than added to obesity.
	 */
	public void addFullness(int amount, Avatar entity, AppView gameInstance) {
		this.fullness += amount;
		if (this.fullness >= 100.0)
			this.fullness = 100.0;
	}

	/**
	 * Clears eatChecked so the next rollEvent rolls again, and returns the cached wantsToEat
	 * without clearing it.
	 */
	public boolean consumeEventFlag() {
		this.eatChecked = false;
		return this.wantsToEat;
	}

	/**
	 * Each poop removed adds 5 to featurePoints.
	 */
	public void removePoop() {
		this.poopCount--;
		this.coins.featurePoints.add(5);
	}

	/**
	 * colorMode selects which wither flag is cleared and which stat is counted; experience, fame
	 * and the achievement check are the same either way.
	 */
	public void clean(AppView inst, boolean colorMode) {
		if (colorMode)
			this.witheredFlag = false;
		else
			this.withered = false;
		this.addExperience(15, inst);
		this.coins.featureFame.add(5);
		if (colorMode)
			this.stats.wheatField.increment();
		else
			this.stats.wheat.increment();
		this.achievements.tryUnlock(800, inst);
	}

	/**
	 * Clears dirt and grants 15 experience, 5 featureCount and a stoneTotal count.
	 */
	public void wash(AppView inst) {
		this.isDirty = false;
		this.addExperience(15, inst);
		this.coins.featureCount.add(5);
		this.stats.stoneTotal.increment();
		this.achievements.tryUnlock(200, inst);
	}

	/**
	 * Same effects as wash, but counts woodTotal instead.
	 */
	public void play(AppView inst) {
		this.isDirty = false;
		this.addExperience(15, inst);
		this.coins.featureCount.add(5);
		this.stats.woodTotal.increment();
		this.achievements.tryUnlock(200, inst);
	}

	/**
	 * Each call trades 0.2 energy for 2.5 fun, clamped to 0 to 100.
	 */
	public void updateFunSlow() {
		this.fun += 2.5;
		if (this.fun >= 100.0)
			this.fun = 100.0;
		this.energy -= 0.2;
		if (this.energy < 0.0)
			this.energy = 0.0;
	}

	public void updateFunTiny() {
		this.fun += 0.07776;
		if (this.fun > 100.0)
			this.fun = 100.0;
	}

	/**
	 * Adds half the fun of updateFunTiny while slowly draining energy and obesity, each clamped at
	 * 0.
	 */
	public void updateIdle() {
		this.fun += 0.03888;
		if (this.fun > 100.0)
			this.fun = 100.0;
		this.energy -= 0.00016199999999999998;
		if (this.energy < 0.0)
			this.energy = 0.0;
		this.obesity -= 0.00011574;
		if (this.obesity < 0.0)
			this.obesity = 0.0;
	}

	/**
	 * Uses 90 as the threshold, unlike the tired flag, which is set below 30.
	 */
	public boolean isTired() {
		return this.energy < 90.0;
	}

	public void startSleep() {
		this.sleeping = true;
		this.tired = false;
	}

	/**
	 * tired comes back on waking only if energy is still below 30.
	 */
	public void stopSleep() {
		if (this.sleeping) {
			this.sleeping = false;
			if (this.energy < 30.0)
				this.tired = true;
		}
	}

	/**
	 * Rolls only when no result is cached. Below 30 fullness it always wants to eat. Otherwise a
	 * 90% chance must pass, and then either fullness is below 90 or a second roll beats
	 * obesity/100; finally spent must be under 3 or under 0.3 of foodTotal. Example: spent 5 and
	 * foodTotal 20 give 5 < 6, so it wants to eat.
	 */
	public boolean rollEvent(FoodState gameInstance) {
		if (!this.eatChecked) {
			this.eatChecked = true;
			this.wantsToEat = false;
			if (this.fullness < 30.0) {
				this.wantsToEat = true;
			} else if (Math.random() > 0.1 && (this.fullness < 90.0 || (this.obesity < 100.0 && Math.random() > this.obesity / 100.0))) {
				int roll = gameInstance.spent.getValue();
				if (roll < 3 || roll < 0.3f * this.stats.foodTotal.getValue())
					this.wantsToEat = true;
			}
		}
		return this.wantsToEat;
	}

	/**
	 * Applies the food only if rollEvent left wantsToEat true. Fullness over 100 spills into
	 * obesity: 90 + 25 gives fullness 100 and obesity +15.
	 */
	public boolean applyEvent(FoodState inst, Avatar entity) {
		boolean flag = false;
		this.eatChecked = false;
		if (this.wantsToEat) {
			this.wantsToEat = false;
			FoodItem food = inst.getFood();
			int fullnessReward = food.getPrice();
			this.fullness += fullnessReward;
			if (this.fullness > 100.0) {
				this.obesity = Math.min(this.obesity + (this.fullness - 100.0), 100.0);
				this.fullness = 100.0;
			}
			int happinessReward = food.getModifier();
			this.health += happinessReward;
			if (this.health > 100.0)
				this.health = 100.0;
			int gemReward = food.getDiscount();
			this.fun += gemReward;
			if (this.fun > 100.0)
				this.fun = 100.0;
			// Size grows by the full price even when fullness was capped, through setSize and its
			// clamp.
			this.setSize(this.size + 0.0002976f * fullnessReward, entity);
			// Brings the next dirty event 1800000 closer; a timer pushed to zero or below fires on
			// the next tickDecay.
			this.dirtyTimer -= 1800000;
			flag = true;
		}
		return flag;
	}
}
