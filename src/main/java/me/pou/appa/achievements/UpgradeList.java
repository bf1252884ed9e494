/*
 * Holds the fixed catalogue of achievements for one PetState and tracks which are done. The
 * constructor fills the list once in a fixed order. getById, getByType and getDoneIds scan it
 * linearly, and getDoneIds writes the index of each completed entry into a JSON array that
 * loadFromJson later reads back, marking those entries done and reapplying their rewards with no
 * view. tryUnlock and unlockAvailable test unfinished entries against the player, mark and collect
 * the ones reached, and show an AchievementDialog for each when a view is given. The completed
 * flag on each entry is the only progress kept here.
 */
package me.pou.appa.achievements;

import java.util.ArrayList;

import me.pou.appa.AppView;
import me.pou.appa.goal.stat.CombinedStatGoal;
import me.pou.appa.goal.stat.PrimaryStatGoal;
import me.pou.appa.goal.stat.SecondaryStatGoal;
import me.pou.appa.goal.stat.SlotUnlockGoal;
import me.pou.appa.goal.building.BarracksLevelGoal;
import me.pou.appa.goal.building.CommonSetGoal;
import me.pou.appa.goal.building.FarmLevelGoal;
import me.pou.appa.goal.building.FullSetGoal;
import me.pou.appa.goal.building.HarborLevelGoal;
import me.pou.appa.goal.building.LibraryLevelGoal;
import me.pou.appa.goal.building.MineLevelGoal;
import me.pou.appa.goal.building.QuarryLevelGoal;
import me.pou.appa.goal.building.RareSetGoal;
import me.pou.appa.goal.building.StableLevelGoal;
import me.pou.appa.goal.building.TempleLevelGoal;
import me.pou.appa.goal.building.TowerLevelGoal;
import me.pou.appa.goal.building.WorkshopLevelGoal;
import me.pou.appa.mission.ColorMatchGoal;
import me.pou.appa.mission.ColorTapGoal;
import me.pou.appa.mission.CliffDashGoal;
import me.pou.appa.mission.CliffJumpGoal;
import me.pou.appa.mission.CloudPassGoal;
import me.pou.appa.mission.Connect2Goal;
import me.pou.appa.mission.ConnectGoal;
import me.pou.appa.mission.FindPouGoal;
import me.pou.appa.mission.FoodDropGoal;
import me.pou.appa.mission.FoodSwapGoal;
import me.pou.appa.mission.FreeFallGoal;
import me.pou.appa.mission.HillDriveMission;
import me.pou.appa.mission.HoopsMission;
import me.pou.appa.mission.JetPouMission;
import me.pou.appa.mission.MatchTapMission;
import me.pou.appa.mission.MemoryMission;
import me.pou.appa.mission.PetWalkMission;
import me.pou.appa.mission.PoolMission;
import me.pou.appa.mission.PouPopperMission;
import me.pou.appa.mission.PouSoundsMission;
import me.pou.appa.mission.PouWordsMission;
import me.pou.appa.mission.SadTapMission;
import me.pou.appa.mission.SkyHopMission;
import me.pou.appa.mission.SkyJumpMission;
import me.pou.appa.mission.StackGoal;
import me.pou.appa.mission.StarPopperMission;
import me.pou.appa.mission.TumbleGoal;
import me.pou.appa.mission.WaterHopGoal;
import me.pou.appa.progress.PetState;

import org.json.JSONArray;

/**
 * Raw list of Achievement subclasses; every method casts each element to Achievement, so adding
 * any other object makes those methods throw ClassCastException.
 */
public class UpgradeList extends ArrayList {
    private static final long serialVersionUID = -910143322725395487L;
    /**
     * Set once in the constructor and passed to every isReached, collect and applyReward call, so
     * the list always works on this one player.
     */
    private PetState player;

    public UpgradeList(PetState p) {
        player = p;

        // Each group adds goals of one kind whose second and third arguments rise together, e.g.
        // mine goals go from (1, 50) up to (5000, 350). The first argument differs for every
        // entry. It is not in numeric order (176–178 come after 181–183, 146–148 after them), so
        // callers see add order, not sorted order.
        add(new MineLevelGoal(101, 1, 50));
        add(new MineLevelGoal(102, 50, 100));
        add(new MineLevelGoal(103, 100, 150));
        add(new MineLevelGoal(104, 250, 200));
        add(new MineLevelGoal(105, 500, 250));
        add(new MineLevelGoal(106, 1000, 300));
        add(new MineLevelGoal(107, 5000, 350));
        add(new FullSetGoal(111, 1, 100));
        add(new FullSetGoal(112, 3, 200));
        add(new FullSetGoal(113, 9, 300));
        add(new BarracksLevelGoal(121, 1, 100));
        add(new BarracksLevelGoal(122, 3, 200));
        add(new BarracksLevelGoal(123, 9, 300));
        add(new CommonSetGoal(126, 1, 100));
        add(new CommonSetGoal(127, 3, 200));
        add(new CommonSetGoal(128, 9, 300));
        add(new TowerLevelGoal(131, 1, 100));
        add(new TowerLevelGoal(132, 3, 200));
        add(new TowerLevelGoal(133, 9, 300));
        add(new RareSetGoal(141, 1, 100));
        add(new RareSetGoal(142, 3, 200));
        add(new RareSetGoal(143, 9, 300));
        add(new QuarryLevelGoal(151, 1, 100));
        add(new QuarryLevelGoal(152, 3, 200));
        add(new QuarryLevelGoal(153, 9, 300));
        add(new FarmLevelGoal(161, 1, 100));
        add(new FarmLevelGoal(162, 3, 200));
        add(new FarmLevelGoal(163, 9, 300));
        add(new WorkshopLevelGoal(171, 1, 100));
        add(new WorkshopLevelGoal(172, 3, 200));
        add(new WorkshopLevelGoal(173, 9, 300));
        add(new HarborLevelGoal(181, 1, 100));
        add(new HarborLevelGoal(182, 3, 200));
        add(new HarborLevelGoal(183, 9, 300));
        add(new StableLevelGoal(176, 1, 100));
        add(new StableLevelGoal(177, 3, 200));
        add(new StableLevelGoal(178, 9, 300));
        add(new TempleLevelGoal(146, 1, 100));
        add(new TempleLevelGoal(147, 3, 200));
        add(new TempleLevelGoal(148, 9, 300));
        add(new LibraryLevelGoal(191, 1, 100));
        add(new LibraryLevelGoal(192, 3, 200));
        add(new LibraryLevelGoal(193, 9, 300));

        // Primary, secondary and combined stat goals share one ladder of seven steps, from (1, 50)
        // to (5000, 350).
        add(new PrimaryStatGoal(201, 1, 50));
        add(new PrimaryStatGoal(202, 10, 100));
        add(new PrimaryStatGoal(203, 50, 150));
        add(new PrimaryStatGoal(204, 100, 200));
        add(new PrimaryStatGoal(205, 500, 250));
        add(new PrimaryStatGoal(206, 1000, 300));
        add(new PrimaryStatGoal(207, 5000, 350));
        add(new SecondaryStatGoal(301, 1, 50));
        add(new SecondaryStatGoal(302, 10, 100));
        add(new SecondaryStatGoal(303, 50, 150));
        add(new SecondaryStatGoal(304, 100, 200));
        add(new SecondaryStatGoal(305, 500, 250));
        add(new SecondaryStatGoal(306, 1000, 300));
        add(new SecondaryStatGoal(307, 5000, 350));
        add(new CombinedStatGoal(401, 1, 50));
        add(new CombinedStatGoal(402, 10, 100));
        add(new CombinedStatGoal(403, 50, 150));
        add(new CombinedStatGoal(404, 100, 200));
        add(new CombinedStatGoal(405, 500, 250));
        add(new CombinedStatGoal(406, 1000, 300));
        add(new CombinedStatGoal(407, 5000, 350));

        // Mission goals mostly come in ladders of five whose third argument climbs by 50 from 50
        // to 250; sky jump has a sixth step at (2000, 300).
        add(new FoodDropGoal(511, 50, 50));
        add(new FoodDropGoal(512, 100, 100));
        add(new FoodDropGoal(513, 250, 150));
        add(new FoodDropGoal(514, 500, 200));
        add(new FoodDropGoal(515, 1000, 250));

        add(new SkyJumpMission(521, 50, 50));
        add(new SkyJumpMission(522, 100, 100));
        add(new SkyJumpMission(523, 250, 150));
        add(new SkyJumpMission(524, 500, 200));
        add(new SkyJumpMission(525, 1000, 250));
        add(new SkyJumpMission(526, 2000, 300));

        add(new FreeFallGoal(541, 50, 50));
        add(new FreeFallGoal(542, 100, 100));
        add(new FreeFallGoal(543, 250, 150));
        add(new FreeFallGoal(544, 500, 200));
        add(new FreeFallGoal(545, 1000, 250));

        add(new ColorMatchGoal(531, 150, 50));
        add(new ColorMatchGoal(532, 450, 100));
        add(new ColorMatchGoal(533, 750, 150));
        add(new ColorMatchGoal(534, 1500, 200));
        add(new ColorMatchGoal(535, 3000, 250));

        add(new MatchTapMission(591, 500, 50));
        add(new MatchTapMission(592, 1000, 100));
        add(new MatchTapMission(593, 1500, 150));
        add(new MatchTapMission(594, 2000, 200));
        add(new MatchTapMission(595, 2500, 250));

        add(new ColorTapGoal(601, 75, 50));
        add(new ColorTapGoal(602, 150, 100));
        add(new ColorTapGoal(603, 250, 150));
        add(new ColorTapGoal(604, 350, 200));
        add(new ColorTapGoal(605, 450, 250));

        add(new SadTapMission(551, 25, 50));
        add(new SadTapMission(552, 50, 100));
        add(new SadTapMission(553, 100, 150));
        add(new SadTapMission(554, 250, 200));
        add(new SadTapMission(555, 500, 250));

        add(new PouSoundsMission(561, 10, 50));
        add(new PouSoundsMission(562, 20, 100));
        add(new PouSoundsMission(563, 30, 150));
        add(new PouSoundsMission(564, 40, 200));
        add(new PouSoundsMission(565, 50, 250));

        add(new PouPopperMission(571, 500, 50));
        add(new PouPopperMission(572, 1000, 100));
        add(new PouPopperMission(573, 1500, 150));
        add(new PouPopperMission(574, 2500, 200));
        add(new PouPopperMission(575, 5000, 250));

        add(new FindPouGoal(581, 10, 50));
        add(new FindPouGoal(582, 20, 100));
        add(new FindPouGoal(583, 30, 150));
        add(new FindPouGoal(584, 40, 200));
        add(new FindPouGoal(585, 50, 250));

        add(new MemoryMission(611, 1500, 50));
        add(new MemoryMission(612, 3000, 100));
        add(new MemoryMission(613, 4500, 150));
        add(new MemoryMission(614, 6000, 200));
        add(new MemoryMission(615, 8000, 250));

        add(new ConnectGoal(621, 20, 50));
        add(new ConnectGoal(622, 40, 100));
        add(new ConnectGoal(623, 60, 150));
        add(new ConnectGoal(624, 80, 200));
        add(new ConnectGoal(625, 100, 250));

        add(new StackGoal(631, 10, 50));
        add(new StackGoal(632, 20, 100));
        add(new StackGoal(633, 30, 150));
        add(new StackGoal(634, 40, 200));
        add(new StackGoal(635, 50, 250));

        add(new CloudPassGoal(641, 100, 50));
        add(new CloudPassGoal(642, 200, 100));
        add(new CloudPassGoal(643, 300, 150));
        add(new CloudPassGoal(644, 500, 200));
        add(new CloudPassGoal(645, 1000, 250));

        add(new CliffJumpGoal(651, 200, 50));
        add(new CliffJumpGoal(652, 400, 100));
        add(new CliffJumpGoal(653, 600, 150));
        add(new CliffJumpGoal(654, 800, 200));
        add(new CliffJumpGoal(655, 1000, 250));

        add(new PoolMission(661, 10, 50));
        add(new PoolMission(662, 20, 100));
        add(new PoolMission(663, 30, 150));
        add(new PoolMission(664, 40, 200));
        add(new PoolMission(665, 50, 250));

        add(new WaterHopGoal(671, 100, 50));
        add(new WaterHopGoal(672, 200, 100));
        add(new WaterHopGoal(673, 300, 150));
        add(new WaterHopGoal(674, 400, 200));
        add(new WaterHopGoal(675, 500, 250));

        add(new SkyHopMission(681, 100, 50));
        add(new SkyHopMission(682, 200, 100));
        add(new SkyHopMission(683, 300, 150));
        add(new SkyHopMission(684, 400, 200));
        add(new SkyHopMission(685, 500, 250));

        add(new HillDriveMission(691, 75, 50));
        add(new HillDriveMission(692, 150, 100));
        add(new HillDriveMission(693, 250, 150));
        add(new HillDriveMission(694, 350, 200));
        add(new HillDriveMission(695, 450, 250));

        add(new CliffDashGoal(701, 200, 50));
        add(new CliffDashGoal(702, 400, 100));
        add(new CliffDashGoal(703, 600, 150));
        add(new CliffDashGoal(704, 800, 200));
        add(new CliffDashGoal(705, 1000, 250));

        add(new PouWordsMission(711, 20, 50));
        add(new PouWordsMission(712, 40, 100));
        add(new PouWordsMission(713, 60, 150));
        add(new PouWordsMission(714, 80, 200));
        add(new PouWordsMission(715, 100, 250));

        add(new PetWalkMission(721, 100, 50));
        add(new PetWalkMission(722, 200, 100));
        add(new PetWalkMission(723, 300, 150));
        add(new PetWalkMission(724, 400, 200));
        add(new PetWalkMission(725, 500, 250));

        add(new JetPouMission(731, 30, 50));
        add(new JetPouMission(732, 60, 100));
        add(new JetPouMission(733, 90, 150));
        add(new JetPouMission(734, 120, 200));
        add(new JetPouMission(735, 150, 250));

        add(new HoopsMission(741, 40, 50));
        add(new HoopsMission(742, 80, 100));
        add(new HoopsMission(743, 120, 150));
        add(new HoopsMission(744, 160, 200));
        add(new HoopsMission(745, 200, 250));

        add(new TumbleGoal(751, 50, 50));
        add(new TumbleGoal(752, 100, 100));
        add(new TumbleGoal(753, 150, 150));
        add(new TumbleGoal(754, 200, 200));
        add(new TumbleGoal(755, 250, 250));

        add(new StarPopperMission(761, 600, 50));
        add(new StarPopperMission(762, 1200, 100));
        add(new StarPopperMission(763, 2200, 150));
        add(new StarPopperMission(764, 3600, 200));
        add(new StarPopperMission(765, 7200, 250));

        add(new FoodSwapGoal(771, 25, 50));
        add(new FoodSwapGoal(772, 50, 100));
        add(new FoodSwapGoal(773, 75, 150));
        add(new FoodSwapGoal(774, 100, 200));
        add(new FoodSwapGoal(775, 125, 250));

        add(new Connect2Goal(781, 200, 50));
        add(new Connect2Goal(782, 400, 100));
        add(new Connect2Goal(783, 600, 150));
        add(new Connect2Goal(784, 800, 200));
        add(new Connect2Goal(785, 1000, 250));

        // Slot unlock goals reuse the seven-step ladder of the stat goals.
        add(new SlotUnlockGoal(801, 1, 50));
        add(new SlotUnlockGoal(802, 10, 100));
        add(new SlotUnlockGoal(803, 50, 150));
        add(new SlotUnlockGoal(804, 100, 200));
        add(new SlotUnlockGoal(805, 500, 250));
        add(new SlotUnlockGoal(806, 1000, 300));
        add(new SlotUnlockGoal(807, 5000, 350));
    }

    /**
     * Linear scan that returns the first entry whose index equals id, or null when none does, so
     * callers must check for null as loadFromJson does.
     */
    public Achievement getById(int id) {
        int len = size();
        Achievement a;
        for (int i = 0; i < len; i++) {
            a = (Achievement) get(i);
            if (a.index == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * Output follows list order, not id order, and is an empty array when nothing is completed;
     * loadFromJson accepts the string form of this array.
     */
    public JSONArray getDoneIds() {
        JSONArray res = new JSONArray();
        int len = size();
        Achievement a;
        for (int i = 0; i < len; i++) {
            a = (Achievement) get(i);
            if (a.completed) {
                res.put(a.index);
            }
        }
        return res;
    }

    /**
     * Only entries that are unfinished and whose target equals the argument are tested, so a call
     * for one target never touches goals of another.
     */
    public void tryUnlock(int target, AppView view) {
        for (Achievement a : (Iterable<Achievement>) this) {
            if (a.completed || a.target != target) {
                continue;
            }
            try {
                // completed is set before collect, so a later call skips the entry even if collect
                // or the dialog then throws. Any exception from isReached, collect or the dialog
                // is caught here and discarded for that entry alone, and the loop goes on to the
                // next one.
                if (a.isReached(player)) {
                    a.completed = true;
                    a.collect(player, view);
                    // With a null view the entry is still marked and collected, just without a
                    // dialog.
                    if (view != null) {
                        view.setScreen(new AchievementDialog(view.app, player, view, view.currentScreen, a, true));
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Marks each listed id as done without checking isReached.
     */
    public void loadFromJson(String text, int version) {
        try {
            JSONArray arr = new JSONArray(text);
            Achievement a;
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                // optInt gives 0 for an entry that is not a number, and that 0 is then looked up
                // like any other id; ids that match no entry are skipped.
                a = getById(arr.optInt(i));
                if (a != null) {
                    // completed is not checked first, so an id listed twice gets applyReward
                    // twice. The view passed is null, so rewards are reapplied without any dialog,
                    // and an exception from one reward is discarded without undoing completed.
                    a.completed = true;
                    try {
                        a.applyReward(player, null);
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same steps as tryUnlock with no target filter: every unfinished entry is tested, and each
     * reached one can push its own dialog, so one call may show several.
     */
    public void unlockAvailable(AppView view) {
        for (Achievement a : (Iterable<Achievement>) this) {
            if (a.completed) {
                continue;
            }
            try {
                if (a.isReached(player)) {
                    a.completed = true;
                    a.collect(player, view);
                    if (view != null) {
                        view.setScreen(new AchievementDialog(view.app, player, view, view.currentScreen, a, true));
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Matches on the target field, the same one tryUnlock filters on, and returns a new list in
     * add order that is empty when nothing matches.
     */
    public ArrayList getByType(int type) {
        ArrayList res = new ArrayList();
        int len = size();
        Achievement a;
        for (int i = 0; i < len; i++) {
            a = (Achievement) get(i);
            if (a.target == type) {
                res.add(a);
            }
        }
        return res;
    }

}
