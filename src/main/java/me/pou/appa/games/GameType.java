/*
 * Maps a numeric game id to what the app needs for that game. That covers display name, icon,
 * minimum score and stat values, and feature flags. It also covers factories for the screen, board
 * screen, game view, saved Plot and versus game. Every method switches on getCounter(), and each
 * default returns null, 0, false, true or an empty name depending on the method. Adding a game
 * means touching every switch that should know it; nothing checks that the switches agree with one
 * another.
 */
package me.pou.appa.games;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.game.GameHost;
import me.pou.appa.game.GamePanel;
import me.pou.appa.game.GameView;
import me.pou.appa.game.beachvolley.BeachVolleyDescriptor;
import me.pou.appa.game.beachvolley.BeachVolleyDifficulty;
import me.pou.appa.game.beachvolley.BeachVolleyMatch;
import me.pou.appa.game.beachvolley.BeachVolleyView;
import me.pou.appa.game.board.BoardScreen;
import me.pou.appa.game.cliffdash.CliffDashView;
import me.pou.appa.game.cliffjump.CliffJumpResultView;
import me.pou.appa.game.cliffjump.CliffJumpView;
import me.pou.appa.game.cloudpass.CloudPassView;
import me.pou.appa.game.colormatch.ColorMatchView;
import me.pou.appa.game.colortap.ColorTapView;
import me.pou.appa.game.connect.ConnectView;
import me.pou.appa.game.connect2.Connect2View;
import me.pou.appa.game.findpou.FindPouView;
import me.pou.appa.game.fooddrop.FoodDropView;
import me.pou.appa.game.foodswap.FoodSwapView;
import me.pou.appa.game.fourpous.FourPousGame;
import me.pou.appa.game.freefall.FreeFallView;
import me.pou.appa.game.hilldrive.HillDriveScene;
import me.pou.appa.game.hilldrive.HillDriveView;
import me.pou.appa.game.hoops.HoopsView;
import me.pou.appa.game.jetpou.JetPouView;
import me.pou.appa.game.matchtap.MatchTapView;
import me.pou.appa.game.memory.MemoryView;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.game.petwalk.PetWalkGame;
import me.pou.appa.game.petwalk.PetWalkView;
import me.pou.appa.game.poupopper.PouPopperView;
import me.pou.appa.game.pousounds.PouSoundsView;
import me.pou.appa.game.pouwords.PouWordsView;
import me.pou.appa.game.sadtap.SadTapView;
import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.skyhop.SkyHopGame;
import me.pou.appa.game.skyhop.SkyHopGameView;
import me.pou.appa.game.skyjump.SkyJumpView;
import me.pou.appa.game.starpopper.StarPopperView;
import me.pou.appa.game.sudoku.SudokuProgress;
import me.pou.appa.game.sudoku.SudokuStatusBar;
import me.pou.appa.game.sudoku.SudokuView;
import me.pou.appa.game.tumble.TumbleView;
import me.pou.appa.game.waterhop.WaterHopGame;
import me.pou.appa.game.waterhop.WaterHopGameView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;

public class GameType extends Thing {
    /**
     * Ids run from 1 to 32 with no gaps, and every switch below compares getCounter() against
     * these values.
     */
    public static final int FOOD_DROP = 1;
    public static final int SKY_JUMP = 2;
    public static final int FREE_FALL = 3;
    public static final int COLOR_MATCH = 4;
    public static final int SAD_TAP = 5;
    public static final int POU_SOUNDS = 6;
    public static final int POU_POPPER = 7;
    public static final int TIC_TAC_TOE = 8;
    public static final int FOUR_POUS = 9;
    public static final int FIND_POU = 10;
    public static final int MATCH_TAP = 11;
    public static final int COLOR_TAP = 12;
    public static final int MEMORY = 13;
    public static final int CONNECT = 14;
    public static final int GOAL = 15;
    public static final int CLOUD_PASS = 16;
    public static final int CLIFF_JUMP = 17;
    public static final int POOL = 18;
    public static final int WATER_HOP = 19;
    public static final int SKY_HOP = 20;
    public static final int HILL_DRIVE = 21;
    public static final int CLIFF_DASH = 22;
    public static final int POU_WORDS = 23;
    public static final int PET_WALK = 24;
    public static final int JET_POU = 25;
    public static final int HOOPS = 26;
    public static final int TUMBLE = 27;
    public static final int SUDOKU = 28;
    public static final int STAR_POPPER = 29;
    public static final int FOOD_SWAP = 30;
    public static final int BEACH_VOLLEY = 31;
    public static final int CONNECT_2 = 32;

    public GameType(int counter) {
        // The first base-class argument is null; the id is the only data this class passes on.
        super(null, counter);
    }

    /**
     * Never returns null. CLIFF_JUMP and CLIFF_DASH share CliffJumpResultView, and HILL_DRIVE,
     * SUDOKU and BEACH_VOLLEY each get their own GamePanel subclass. All other ids, GOAL and POOL
     * included, get a plain GamePanel.
     */
    public Control createScreen(App app, PetState state, AppView view, Plot plot, GameHost host) {
        GamePanel screen;
        switch (getCounter()) {
            case CLIFF_JUMP:
            case CLIFF_DASH:
                screen = new CliffJumpResultView(app, state, view, plot, host);
                break;
            case HILL_DRIVE:
                screen = new HillDriveScene(app, state, view, plot, host);
                break;
            case SUDOKU:
                screen = new SudokuStatusBar(app, state, view, plot, host);
                break;
            case BEACH_VOLLEY:
                screen = new BeachVolleyMatch(app, state, view, plot, host);
                break;
            default:
                screen = new GamePanel(app, state, view, plot, host);
                break;
        }
        return screen;
    }

    /**
     * True for CONNECT_2 alone.
     */
    public boolean isFeatured() {
        return getCounter() == CONNECT_2;
    }

    /**
     * Returns null for every id except TIC_TAC_TOE and FOUR_POUS, which are the ids isBoardGame
     * accepts. TIC_TAC_TOE builds a generic BoardScreen from its title and fixed numeric settings,
     * while FOUR_POUS has its own subclass.
     */
    public Control createBoardScreen(App app, PetState state, AppView view, Control parent, GameItem gameData) {
        BoardScreen screen;
        switch (getCounter()) {
            case TIC_TAC_TOE:
                screen = new BoardScreen(app, state, view, parent, "Tic Tac Pou",
                        3, 3, 3, 20, gameData);
                break;
            case FOUR_POUS:
                screen = new FourPousGame(app, state, view, parent, gameData);
                break;
            default:
                screen = null;
        }
        return screen;
    }

    /**
     * Returns null for TIC_TAC_TOE, FOUR_POUS, GOAL, POOL and unknown ids, so callers must check
     * the result. isPlayable rejects those four named ids but accepts unknown ones.
     */
    public GameView createView(App app, PetState state, Plot plot) {
        GameView view;
        switch (getCounter()) {
            case FOOD_DROP:
                view = new FoodDropView(app, state, plot);
                break;
            case SKY_JUMP:
                view = new SkyJumpView(app, state, plot);
                break;
            case FREE_FALL:
                view = new FreeFallView(app, state, plot);
                break;
            case COLOR_MATCH:
                view = new ColorMatchView(app, state, plot);
                break;
            case SAD_TAP:
                view = new SadTapView(app, state, plot);
                break;
            case POU_SOUNDS:
                view = new PouSoundsView(app, state, plot);
                break;
            case POU_POPPER:
                view = new PouPopperView(app, state, plot);
                break;
            case FIND_POU:
                view = new FindPouView(app, state, plot);
                break;
            case MATCH_TAP:
                view = new MatchTapView(app, state, plot);
                break;
            case COLOR_TAP:
                view = new ColorTapView(app, state, plot);
                break;
            case MEMORY:
                view = new MemoryView(app, state, plot);
                break;
            case CONNECT:
                view = new ConnectView(app, state, plot);
                break;
            case CONNECT_2:
                view = new Connect2View(app, state, plot);
                break;
            case CLOUD_PASS:
                view = new CloudPassView(app, state, plot);
                break;
            case CLIFF_JUMP:
                view = new CliffJumpView(app, state, plot);
                break;
            case WATER_HOP:
                view = new WaterHopGameView(app, state, plot);
                break;
            case SKY_HOP:
                view = new SkyHopGameView(app, state, plot);
                break;
            case HILL_DRIVE:
                view = new HillDriveView(app, state, plot);
                break;
            case CLIFF_DASH:
                view = new me.pou.appa.game.cliffdash.CliffDashView(app, state, plot);
                break;
            case POU_WORDS:
                view = new PouWordsView(app, state, plot);
                break;
            case PET_WALK:
                view = new PetWalkView(app, state, plot);
                break;
            case JET_POU:
                view = new JetPouView(app, state, plot);
                break;
            case HOOPS:
                view = new HoopsView(app, state, plot);
                break;
            case TUMBLE:
                view = new TumbleView(app, state, plot);
                break;
            case SUDOKU:
                view = new SudokuView(app, state, plot);
                break;
            case STAR_POPPER:
                view = new StarPopperView(app, state, plot);
                break;
            case FOOD_SWAP:
                view = new FoodSwapView(app, state, plot);
                break;
            case BEACH_VOLLEY:
                view = new BeachVolleyView(app, state, plot);
                break;
            default:
                view = null;
        }
        return view;
    }

    /**
     * Names are fixed English literals, not localized strings. They also form the icon file names
     * in getIcon, so renaming a case changes its icon path.
     */
    public String getName() {
        String name;

        switch (getCounter()) {
            case FOOD_DROP:
                name = "Food Drop";
                break;
            case SKY_JUMP:
                name = "Sky Jump";
                break;
            case FREE_FALL:
                name = "Free Fall";
                break;
            case COLOR_MATCH:
                name = "Color Match";
                break;
            case SAD_TAP:
                name = "Sad Tap";
                break;
            case POU_SOUNDS:
                name = "Pou Sounds";
                break;
            case POU_POPPER:
                name = "Pou Popper";
                break;
            case TIC_TAC_TOE:
                name = "Tic Tac Pou";
                break;
            case FOUR_POUS:
                name = "Four Pous";
                break;
            case FIND_POU:
                name = "Find Pou";
                break;
            case MATCH_TAP:
                name = "Match Tap";
                break;
            case COLOR_TAP:
                name = "Color Tap";
                break;
            case MEMORY:
                name = "Memory";
                break;
            case CONNECT:
                name = "Connect";
                break;
            case GOAL:
                name = "Goal";
                break;
            case CLOUD_PASS:
                name = "Cloud Pass";
                break;
            case CLIFF_JUMP:
                name = "Cliff Jump";
                break;
            case POOL:
                name = "Pool";
                break;
            case WATER_HOP:
                name = "Water Hop";
                break;
            case SKY_HOP:
                name = "Sky Hop";
                break;
            case HILL_DRIVE:
                name = "Hill Drive";
                break;
            case CLIFF_DASH:
                name = "Cliff Dash";
                break;
            case POU_WORDS:
                name = "Pou Words";
                break;
            case PET_WALK:
                name = "Pet Walk";
                break;
            case JET_POU:
                name = "Jet Pou";
                break;
            case HOOPS:
                name = "Hoops";
                break;
            case TUMBLE:
                name = "Tumble";
                break;
            case SUDOKU:
                name = "Sudoku";
                break;
            case STAR_POPPER:
                name = "Star Popper";
                break;
            case FOOD_SWAP:
                name = "Food Swap";
                break;
            case BEACH_VOLLEY:
                name = "Beach Volley";
                break;
            case CONNECT_2:
                name = "Connect 2";
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * The same value for every id.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * Ids grouped under one case share a resource value. POU_SOUNDS, TIC_TAC_TOE, FOUR_POUS, GOAL,
     * POOL and unknown ids are not listed, so they return 0.
     */
    public int getIconRes() {
        int res;

        switch (getCounter()) {
            case FOOD_DROP:
                res = 2131034141;
                break;
            case SKY_JUMP:
                res = 2131034146;
                break;
            case FREE_FALL:
            case CLOUD_PASS:
            case TUMBLE:
                res = 2131034140;
                break;
            case COLOR_MATCH:
            case SAD_TAP:
                res = 2131034147;
                break;
            case POU_POPPER:
            case HOOPS:
            case STAR_POPPER:
                res = 2131034149;
                break;
            case HILL_DRIVE:
            case PET_WALK:
                res = 2131034143;
                break;
            case FIND_POU:
            case MEMORY:
                res = 2131034142;
                break;
            case MATCH_TAP:
            case COLOR_TAP:
                res = 2131034145;
                break;
            case CONNECT:
            case CLIFF_JUMP:
            case CLIFF_DASH:
            case JET_POU:
                res = 2131034148;
                break;
            case WATER_HOP:
            case SKY_HOP:
                res = 2131034144;
                break;
            case POU_WORDS:
            case SUDOKU:
            case CONNECT_2:
                res = 2131034150;
                break;
            case FOOD_SWAP:
                res = 2131034151;
                break;
            case BEACH_VOLLEY:
                res = 2131034139;
                break;
            default:
                res = 0;
        }
        return res;
    }

    /**
     * The path is built from getName(): SKY_JUMP loads "icons/games/Sky Jump.png", and an unknown
     * id gives "icons/games/.png".
     */
    public Bitmap getIcon() {
        return AppUtils.loadImage("icons/games/" + getName() + ".png");
    }

    /**
     * The nine listed ids return false; every other id, unknown ones included, returns true.
     */
    public boolean hasFoodReward() {
        boolean reward;

        switch (getCounter()) {
            case COLOR_MATCH:
            case SAD_TAP:
            case MATCH_TAP:
            case COLOR_TAP:
            case MEMORY:
            case CONNECT:
            case POU_WORDS:
            case FOOD_SWAP:
            case CONNECT_2:
                reward = false;
                break;
            default:
                reward = true;
        }
        return reward;
    }

    /**
     * Defaults to true, so unknown ids count as time-limited; only the two board games, SUDOKU and
     * BEACH_VOLLEY return false. This is separate from isTimed, which is true for just three ids.
     */
    public boolean hasTimeLimit() {
        boolean timeLimit;

        switch (getCounter()) {
            case TIC_TAC_TOE:
            case FOUR_POUS:
            case SUDOKU:
            case BEACH_VOLLEY:
                timeLimit = false;
                break;
            default:
                timeLimit = true;
        }
        return timeLimit;
    }

    /**
     * Lowest score that is submitted to the leaderboard; lower scores are dropped. Games without a
     * minimum, and unknown ids, give 0.
     */
    public int getMinScore() {
        int coins;

        // Several ids share a value; for example, CLOUD_PASS, SKY_HOP, PET_WALK and WATER_HOP all
        // give 100. The explicit 0 cases return the same as the default.
        switch (getCounter()) {
            case TUMBLE:
            case FREE_FALL:
            case SKY_JUMP:
            case FOOD_DROP:
                coins = 50;
                break;
            case POU_SOUNDS:
                coins = 10;
                break;
            case CONNECT:
                coins = 20;
                break;
            case JET_POU:
                coins = 30;
                break;
            case HOOPS:
                coins = 40;
                break;
            case SAD_TAP:
                coins = 25;
                break;
            case FIND_POU:
                coins = 10;
                break;
            case COLOR_TAP:
                coins = 75;
                break;
            case CLOUD_PASS:
                coins = 100;
                break;
            case SKY_HOP:
                coins = 100;
                break;
            case PET_WALK:
                coins = 100;
                break;
            case COLOR_MATCH:
                coins = 150;
                break;
            case HILL_DRIVE:
                coins = 75;
                break;
            case CLIFF_JUMP:
                coins = 200;
                break;
            case CLIFF_DASH:
                coins = 200;
                break;
            case WATER_HOP:
                coins = 100;
                break;
            case POU_POPPER:
                coins = 500;
                break;
            case MATCH_TAP:
                coins = 500;
                break;
            case MEMORY:
                coins = 1500;
                break;
            case POOL:
                coins = 10;
                break;
            case GOAL:
                coins = 10;
                break;
            case TIC_TAC_TOE:
                coins = 0;
                break;
            case FOUR_POUS:
                coins = 0;
                break;
            case SUDOKU:
                coins = 0;
                break;
            case POU_WORDS:
                coins = 20;
                break;
            case STAR_POPPER:
                coins = 600;
                break;
            case FOOD_SWAP:
                coins = 25;
                break;
            case CONNECT_2:
                coins = 200;
                break;
            case BEACH_VOLLEY:
                coins = 0;
                break;
            default:
                coins = 0;
        }
        return coins;
    }

    /**
     * Each handled id maps to a distinct multiple of 10 from 510 to 780. The order does not follow
     * the ids (FREE_FALL is 540 and COLOR_MATCH is 530), so a value cannot be worked out from the
     * id.
     */
    public int getStatId() {
        int stat;

        switch (getCounter()) {
            case FOOD_DROP:
                stat = 510;
                break;
            case SKY_JUMP:
                stat = 520;
                break;
            case FREE_FALL:
                stat = 540;
                break;
            case COLOR_MATCH:
                stat = 530;
                break;
            case SAD_TAP:
                stat = 550;
                break;
            case POU_SOUNDS:
                stat = 560;
                break;
            case POU_POPPER:
                stat = 570;
                break;
            case FIND_POU:
                stat = 580;
                break;
            case MATCH_TAP:
                stat = 590;
                break;
            case COLOR_TAP:
                stat = 600;
                break;
            case MEMORY:
                stat = 610;
                break;
            case CONNECT:
                stat = 620;
                break;
            case GOAL:
                stat = 630;
                break;
            case CLOUD_PASS:
                stat = 640;
                break;
            case CLIFF_JUMP:
                stat = 650;
                break;
            case POOL:
                stat = 660;
                break;
            case WATER_HOP:
                stat = 670;
                break;
            case SKY_HOP:
                stat = 680;
                break;
            case HILL_DRIVE:
                stat = 690;
                break;
            case CLIFF_DASH:
                stat = 700;
                break;
            case POU_WORDS:
                stat = 710;
                break;
            case PET_WALK:
                stat = 720;
                break;
            case JET_POU:
                stat = 730;
                break;
            case HOOPS:
                stat = 740;
                break;
            case TUMBLE:
                stat = 750;
                break;
            case STAR_POPPER:
                stat = 760;
                break;
            case FOOD_SWAP:
                stat = 770;
                break;
            case CONNECT_2:
                stat = 780;
                break;
            // These four share 0 with unknown ids, so a result of 0 does not identify a game.
            case BEACH_VOLLEY:
            case SUDOKU:
            case TIC_TAC_TOE:
            case FOUR_POUS:
            default:
                stat = 0;
        }
        return stat;
    }

    /**
     * SUDOKU and BEACH_VOLLEY get their own Plot subclasses, and every other id, unknown ones
     * included, gets a plain Plot. Each one is built with this GameType and the manager.
     */
    public Plot createState(PlotManager manager) {
        Plot state;
        switch (getCounter()) {
            case SUDOKU:
                state = new SudokuProgress(this, manager);
                break;
            case BEACH_VOLLEY:
                state = new BeachVolleyDifficulty(this, manager);
                break;
            default:
                state = new Plot(this, manager);
        }
        return state;
    }

    /**
     * Non-null only for WATER_HOP, SKY_HOP, PET_WALK and BEACH_VOLLEY, which are the same four ids
     * for which isWaterGame returns true.
     */
    public MultiplayerGame createVersusGame(App app, PetState state, Plot plot) {
        MultiplayerGame game;

        switch (getCounter()) {
            case WATER_HOP:
                game = new WaterHopGame(app, state, plot);
                break;
            case SKY_HOP:
                game = new SkyHopGame(app, state, plot);
                break;
            case PET_WALK:
                game = new PetWalkGame(app, state, plot);
                break;
            case BEACH_VOLLEY:
                game = new BeachVolleyDescriptor(app, state, plot);
                break;
            default:
                game = null;
        }
        return game;
    }

    /**
     * True for ten ids, including all four that createVersusGame handles.
     */
    public boolean usesTilt() {
        boolean tilt;

        switch (getCounter()) {
            case CLOUD_PASS:
            case CLIFF_JUMP:
            case CLIFF_DASH:
            case HILL_DRIVE:
            case WATER_HOP:
            case SKY_HOP:
            case PET_WALK:
            case JET_POU:
            case HOOPS:
            case BEACH_VOLLEY:
                tilt = true;
                break;
            default:
                tilt = false;
        }
        return tilt;
    }

    public boolean isWaterGame() {
        boolean water;

        switch (getCounter()) {
            case WATER_HOP:
            case SKY_HOP:
            case PET_WALK:
            case BEACH_VOLLEY:
                water = true;
                break;

            default:
                water = false;
        }

        return water;
    }

    /**
     * False for GOAL, POOL and the two board games, which are the four named ids with no case in
     * createView. Unknown ids return true even though createView returns null for them.
     */
    public boolean isPlayable() {
        boolean playable;

        switch (getCounter()) {
            case GOAL:
            case POOL:
            case TIC_TAC_TOE:
            case FOUR_POUS:
                playable = false;
                break;
            default:
                playable = true;
        }
        return playable;
    }

    /**
     * True for the same two ids for which createBoardScreen returns a screen.
     */
    public boolean isBoardGame() {
        boolean board;

        switch (getCounter()) {
            case TIC_TAC_TOE:
            case FOUR_POUS:
                board = true;
                break;
            default:
                board = false;
        }
        return board;
    }

    /**
     * True for only three ids. It is independent of hasTimeLimit, which is true for most games.
     */
    public boolean isTimed() {
        boolean timed;

        switch (getCounter()) {
            case FREE_FALL:
            case SKY_JUMP:
            case TUMBLE:
                timed = true;
                break;
            default:
                timed = false;
        }
        return timed;
    }

    @Override
    public int getType() {
        return 9;
    }

    /**
     * Acts only for GOAL and POOL; every other id goes through the switch and nothing happens.
     * GOAL uses openScene(4, 1) and POOL uses (4, 2), and each then sets a createScreen result
     * with a null host, which for these ids is a plain GamePanel.
     */
    public void enter(App app, PetState state, Plot plot) {
        switch (getCounter()) {
            case GOAL:
                // When the current view is already outside, the scene is opened and the screen set
                // at once. Otherwise the same section is posted, and the opener builds the screen
                // later on whatever view is current at that time.
                if (app.currentView instanceof OutsideView) {
                    ((OutsideView) app.currentView).openScene(4, 1);
                    app.currentView.setScreen(createScreen(app, state, app.currentView, plot, null));
                } else {
                    app.postSectionWithCallback(4, 1, state,
                            new GoalViewOpener(this, app, state, plot));
                }
                break;
            case POOL:
                if (app.currentView instanceof OutsideView) {
                    ((OutsideView) app.currentView).openScene(4, 2);
                    app.currentView.setScreen(createScreen(app, state, app.currentView, plot, null));
                } else {
                    app.postSectionWithCallback(4, 2, state,
                            new PoolViewOpener(this, app, state, plot));
                }
                break;
        }
    }

    @Override
    public int getValueFor(PurchaseItem purchase) {
        return 1;
    }

    @Override
    public int getCostFor(PurchaseItem purchase) {
        return 0;
    }
}
