/*
 * Loads every sound named in NAMES into one SoundPool at construction and plays them by index. The
 * int constants, NAMES, soundIds and loopStreams all share that index. One-shot plays go through
 * playAt, which applies the volume and clamps the rate. Loops keep their stream id in loopStreams
 * so setLoopRate and stop can reach them.
 */
package me.pou.appa.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import me.pou.appa.App;

/**
 * Short sound effects, played through a SoundPool from the files sounds/NAME.ogg in the assets. A
 * file that is missing is skipped, and playing its sound does nothing. volume is 1 when effects are
 * on and 0 when the settings mute them.
 */
public class Sounds {

	/**
	 * Each constant indexes NAMES, soundIds and loopStreams, so its value must match the name's
	 * position in NAMES; 98 names give valid values 0 to 97. A value outside that range throws
	 * ArrayIndexOutOfBoundsException in startLoop, stop and setLoopRate, and in play while the
	 * volume is above 0.
	 */
	public static final int click = 0;
	public static final int tap = 1;
	public static final int coin = 2;
	public static final int coins = 3;
	public static final int win = 4;
	public static final int lose = 5;
	public static final int reward = 6;
	public static final int purchase = 7;
	public static final int match = 8;
	public static final int pop = 9;
	public static final int land = 10;
	public static final int miss = 11;
	public static final int shoot = 12;
	public static final int clock = 13;
	public static final int buttonClick = 14;
	public static final int buttonSound = 15;
	public static final int buttonTap = 16;
	public static final int splash1 = 17;
	public static final int splash2 = 18;
	public static final int swipe1 = 19;
	public static final int swipe2 = 20;
	public static final int shutter = 21;
	public static final int score = 22;
	public static final int kick1 = 23;
	public static final int kick2 = 24;
	public static final int jump1 = 25;
	public static final int jump2 = 26;
	public static final int fault = 27;
	public static final int crash = 28;
	public static final int collect = 29;
	public static final int cheer = 30;
	public static final int ballDown = 31;
	public static final int useSound = 32;
	public static final int tip = 33;
	public static final int tapWrong = 34;
	public static final int tapRight = 35;
	public static final int step = 36;
	public static final int roundDone = 37;
	public static final int refuse = 38;
	public static final int point = 39;
	public static final int musicOn = 40;
	public static final int mouthPop = 41;
	public static final int jetpack = 42;
	public static final int correct = 43;
	public static final int connect = 44;
	public static final int complete = 45;
	public static final int close = 46;
	public static final int burp = 47;
	public static final int ENGINE = 48;
	public static final int STRIPED = 49;
	public static final int SPEND = 50;
	public static final int LEVEL_UP = 51;
	public static final int HAPPY = 52;
	public static final int WORD_COMPLETE = 53;
	public static final int UNLOCK = 54;
	public static final int TOUCH = 55;
	public static final int THROW = 56;
	public static final int THROW_ALT = 57;
	public static final int SWAP = 58;
	public static final int SWAP_BACK = 59;
	public static final int SPECIAL = 60;
	public static final int SHUFFLE = 61;
	public static final int SHAKE = 62;
	public static final int SCORE_RIM = 63;
	public static final int SCORE_CLEAN = 64;
	public static final int SAD = 65;
	public static final int RAINBOW = 66;
	public static final int PAD_TONE_1 = 67;
	public static final int PAD_TONE_2 = 68;
	public static final int PAD_TONE_3 = 69;
	public static final int PAD_TONE_4 = 70;
	public static final int MISS_A = 71;
	public static final int MISS_B = 72;
	public static final int LOW = 73;
	public static final int HIGH = 74;
	public static final int LOOP = 75;
	public static final int LOOP_CLEAR = 76;
	public static final int LINE_CLEAR = 77;
	public static final int LIKE = 78;
	public static final int LETTER_TONE = 79;
	public static final int LASER = 80;
	public static final int JUMP = 81;
	public static final int JUMP_ALT = 82;
	public static final int ICE_BREAK = 83;
	public static final int HIT = 84;
	public static final int GOAL = 85;
	public static final int FUEL = 86;
	public static final int EXPLOSION = 87;
	public static final int CHAIN = 88;
	public static final int BUTTON = 89;
	public static final int BOUNCE = 90;
	public static final int BOUNCE_1 = 91;
	public static final int BOUNCE_2 = 92;
	public static final int BONUS = 93;
	public static final int BOMB = 94;
	public static final int BEACH_BALL = 95;
	public static final int BALL = 96;
	public static final int GAME_START = 97;

	// the same sounds under the upper-case names that some callers use
	public static final int CLICK = click;
	public static final int TAP = tap;
	public static final int COIN = coin;
	public static final int WIN = win;
	public static final int LOSE = lose;
	public static final int REWARD = reward;
	public static final int PURCHASE = purchase;
	public static final int MATCH = match;
	public static final int POP = pop;
	public static final int LAND = land;
	public static final int MISS = miss;
	public static final int SHOOT = shoot;
	public static final int CLOCK = clock;
	public static final int CAMERA = shutter;
	public static final int ROUND_END = roundDone;
	public static final int ROUND_COMPLETE = roundDone;

	/** Asset file names (under sounds/, with .ogg) of the sounds above, by index. */
	private static final String[] NAMES = {
			"click", "tap", "coin", "coins", "win", "lose", "reward", "purchase", "match", "pop", "land",
			"miss", "shoot", "clock", "button_click", "button_sound", "button_tap", "splash1", "splash2",
			"swipe1", "swipe2", "shutter", "score", "kick1", "kick2", "jump1", "jump2", "fault", "crash",
			"collect", "cheer", "ball_down", "use_sound", "tip", "tap_wrong", "tap_right", "step",
			"round_done", "refuse", "point", "music_on", "mouth_pop", "jetpack", "correct", "connect",
			"complete", "close", "burp", "engine", "striped", "spend", "level_up", "happy", "word_complete",
			"unlock", "touch", "throw", "throw_alt", "swap", "swap_back", "special", "shuffle", "shake",
			"score_rim", "score_clean", "sad", "rainbow", "pad_tone_1", "pad_tone_2", "pad_tone_3",
			"pad_tone_4", "miss_a", "miss_b", "low", "high", "loop", "loop_clear", "line_clear", "like",
			"letter_tone", "laser", "jump", "jump_alt", "ice_break", "hit", "goal", "fuel", "explosion",
			"chain", "button", "bounce", "bounce_1", "bounce_2", "bonus", "bomb", "beach_ball", "ball",
			"game_start"
	};

	/**
	 * Holds up to 8 streams at once; beyond that SoundPool stops a playing stream to make room.
	 */
	private SoundPool pool;
	/**
	 * Pool sound ids by index; 0 marks a file that could not be opened, and every play path skips
	 * it.
	 */
	private int[] soundIds;
	/**
	 * Stream id of each running loop by index, 0 when none runs.
	 */
	private int[] loopStreams;

	/**
	 * Read at each play; a running loop picks up a change only when setLoopRate is called.
	 */
	public float volume;

	public Sounds(App app) {
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[NAMES.length];
		loopStreams = new int[NAMES.length];
		volume = 1.0f;
		for (int i = 0; i < NAMES.length; i++) {
			try {
				// openFd throws for a missing file and for one stored compressed in the package,
				// and the catch turns either into id 0. SoundPool loads asynchronously, so a play
				// right after construction may be silent until the sample is ready.
				AssetFileDescriptor file = app.getAssets().openFd("sounds/" + NAMES[i] + ".ogg");
				soundIds[i] = pool.load(file, 1);
			} catch (Exception e) {
				soundIds[i] = 0;
			}
		}
	}

	public void setVolume(float v) {
		volume = v;
	}

	public void play(int sound) {
		// Normal speed, rate 1.
		play(sound, 1.0f);
	}

	/**
	 * rate is the playback speed, from 0.5 to 2 (1 is normal); a higher rate sounds higher.
	 */
	public void play(int sound, float rate) {
		playAt(sound, volume, rate);
	}

	/**
	 * Same as play, under the other names some callers use.
	 */
	public void playSound(int sound) {
		play(sound, 1.0f);
	}

	public void playSound(int sound, float rate) {
		play(sound, rate);
	}

	/**
	 * Callers pass the rate here, rising from 1 towards 2 as a word fills up.
	 */
	public void playSoundVolume(int sound, float rate) {
		play(sound, rate);
	}

	/**
	 * Plays at part of the effects volume, e.g. 0.1 for another player's sounds.
	 */
	public void playWithVolume(int sound, float part) {
		// Worked case: volume 1 and part 0.1 give 0.1; muted volume 0 gives 0, and the sound is
		// skipped.
		playAt(sound, volume * part, 1.0f);
	}

	private void playAt(int sound, float vol, float rate) {
		// Muted or missing sounds are skipped; the rate is clamped, so 3 plays at 2 and 0.25 at
		// 0.5. Priority 1 and loop 0 play the sound once.
		if (vol > 0 && soundIds[sound] != 0) {
			pool.play(soundIds[sound], vol, vol, 1, 0, Math.max(0.5f, Math.min(rate, 2.0f)));
		}
	}

	/**
	 * Plays the sound over and over until stop; a loop already running is stopped first.
	 */
	public void startLoop(int sound) {
		// Stopping first keeps an earlier stream of the same sound from looping on with no stored
		// id; loop -1 repeats until stopped. Unlike playAt, the volume is not checked, so a muted
		// loop still starts at volume 0 and keeps its stream id.
		stop(sound);
		if (soundIds[sound] != 0) {
			loopStreams[sound] = pool.play(soundIds[sound], volume, volume, 1, -1, 1.0f);
		}
	}

	public void setLoopRate(int sound, float rate) {
		// Only a running loop is changed; the current volume is applied again and the rate clamped
		// as in playAt.
		if (loopStreams[sound] != 0) {
			pool.setVolume(loopStreams[sound], volume, volume);
			pool.setRate(loopStreams[sound], Math.max(0.5f, Math.min(rate, 2.0f)));
		}
	}

	public void stop(int sound) {
		if (loopStreams[sound] != 0) {
			pool.stop(loopStreams[sound]);
			// Resetting the id makes a second stop do nothing.
			loopStreams[sound] = 0;
		}
	}

	public void release() {
		try {
			// Any exception from releasing is swallowed.
			pool.release();
		} catch (Exception e) {

		}
	}
}
