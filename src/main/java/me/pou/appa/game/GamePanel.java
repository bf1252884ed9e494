/*
 * Shows the panel before or after a round of one game: title, description or result message, a
 * best-score block with two buttons, a coin bonus, an achievement progress icon and navigation
 * icons. It also routes touches on these to other screens, sharing or session calls. The
 * constructor picks result mode when a GameHost result is given and intro mode otherwise, and
 * creates only the widgets that mode needs. draw, layout and onTouch then check the same flags or
 * null fields before using a widget. In intro mode draw needs layout to have run first, since only
 * layout creates descText; dismiss fills the progress icon from the type's achievements.
 */
package me.pou.appa.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.achievements.AchievementCategoryScreen;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.game.multiplayer.PouVsPouScreen;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class GamePanel extends Control {
    /**
     * Game being introduced or just finished; its hotSprings value is the stored best score that
     * result scores are compared with and raised to.
     */
    protected Plot game;
    protected GameType opponent;
    protected TextLabel titleLabel;
    protected TextLabel rewardLabel;
    protected MultiLineText descText;
    protected MultiLineText resultText;
    protected TextLabel bonusLabel;
    /**
     * Read once from the type; together with a positive rewardCount it gates the whole score block
     * in construction, layout, draw and touch handling.
     */
    protected boolean hasTimeLimit;
    /**
     * True only when the constructor got a non-null result; it selects the result text over the
     * description and enables the coin bonus and the rewards granted in dismiss.
     */
    protected boolean isChallenge;
    /**
     * In result mode the score just reached, in intro mode the stored best; the score block
     * appears only when this is above zero.
     */
    protected int rewardCount;
    protected int coinBonus;
    protected RoundedLabel playButton;
    protected Sprite homeIcon;
    protected Sprite gamesIcon;
    protected Sprite pvpIcon;
    protected Sprite helpIcon;
    protected Sprite coinIcon;
    protected Sprite progressIcon;
    protected TextLabel progressLabel;
    protected TextLabel extraLabel;
    protected RoundedLabel acceptButton;
    protected RoundedLabel declineButton;
    /**
     * Elapsed-realtime deadline before which onTouch swallows every touch; it stays zero in intro
     * mode, so touches there are handled at once.
     */
    private long pauseUntil;

    public GamePanel(App app, PetState state, AppView view, Plot game, GameHost result) {
        super(app, state, view, null, true);
        this.game = game;
        this.opponent = game.getType();
        this.hasTimeLimit = this.opponent.hasTimeLimit();
        if (result != null) {
            this.isChallenge = true;
            this.titleLabel = new TextLabel(App.getString2(2131231230), 40.0f, -1, 8.0f, -16777216, app.typeface, 300.0f * this.scale);
            this.titleLabel.setAlign(Paint.Align.CENTER);
            // Message text color depends on result.success, and the help icon is created only for
            // a failed result, so the help touch target exists only then.
            this.resultText = new MultiLineText(result.message, view.width - (150.0f * this.scale), Layout.Alignment.ALIGN_CENTER, 35, result.success ? -8323200 : -32640, 6.0f, -16777216, app.typeface, view.height * 0.1f);
            if (!result.success) {
                this.helpIcon = new Sprite(AppUtils.loadImage("icons/help.png"));
            }
            this.rewardCount = result.score;
            // Example: stored best 40 and score 55 raises the stored best to 55, adds to
            // hotSpringRooms, marks the state dirty and, because 40 is above 0, also creates the
            // extra label; with a stored best of 0 the best is still raised but no extra label
            // appears.
            if (this.hasTimeLimit && this.rewardCount > 0) {
                int nextHotSpringReward = game.hotSprings.get();
                if (this.rewardCount > nextHotSpringReward) {
                    game.hotSprings.set(this.rewardCount);
                    game.hotSpringRooms.add(202);
                    state.dirtyFlag = true;
                }
                float panelWidth = 230.0f * this.scale;
                this.rewardLabel = new TextLabel(App.getString2(2131231255) + ": " + this.rewardCount, 35.0f, -1, 6.0f, -16777216, app.typeface, panelWidth);
                this.rewardLabel.setAlign(Paint.Align.CENTER);
                this.acceptButton = new RoundedLabel(App.getString2(2131231318), 20, -256, app.typeface, 100.0f * this.scale);
                this.declineButton = new RoundedLabel(App.getString2(2131231256), 20, -256, app.typeface, 100.0f * this.scale);
                if (nextHotSpringReward > 0 && this.rewardCount > nextHotSpringReward) {
                    this.extraLabel = new TextLabel(App.getString2(2131231261), 30.0f, -12387537, 5.0f, -16777216, app.typeface, panelWidth);
                    this.extraLabel.setAlign(Paint.Align.CENTER);
                }
                // Every positive score of a time-limited game is submitted here, not only a new
                // best.
                app.session.highScores.submit(this.game, this.rewardCount);
            }
            // The coin row and its icon exist only for a positive coin count, which draw and
            // layout both check before touching them.
            this.coinBonus = result.coins;
            if (this.coinBonus > 0) {
                this.bonusLabel = new TextLabel("+" + this.coinBonus, 30.0f, -1, 6.0f, -16777216, app.typeface);
                this.coinIcon = new Sprite(AppUtils.loadImage("coin/coin.png"));
            }
            // The lock lasts 1000 ms of elapsed realtime, a clock that keeps counting while the
            // device sleeps.
            this.pauseUntil = SystemClock.elapsedRealtime() + 1000;
        } else {
            this.titleLabel = new TextLabel(this.opponent.getName(), 40.0f, -1, 8.0f, -16777216, app.typeface, 300.0f * this.scale);
            this.titleLabel.setAlign(Paint.Align.CENTER);
            // Intro mode shows the stored best rather than a fresh score, so the score block
            // appears only once some best has been saved.
            this.rewardCount = game.hotSprings.get();
            if (this.hasTimeLimit && this.rewardCount > 0) {
                float panelWidth = 230.0f * this.scale;
                this.rewardLabel = new TextLabel(App.getString2(2131231259) + ":", 35.0f, -1, 6.0f, -16777216, app.typeface, panelWidth);
                this.rewardLabel.setAlign(Paint.Align.CENTER);
                // In intro mode the extra label carries the best score itself, so it always exists
                // whenever the score block does.
                this.extraLabel = new TextLabel(this.rewardCount + "", 40.0f, -1, 6.0f, -16777216, app.typeface, panelWidth);
                this.extraLabel.setAlign(Paint.Align.CENTER);
                this.acceptButton = new RoundedLabel(App.getString2(2131231318), 20, -256, app.typeface, 100.0f * this.scale);
                this.declineButton = new RoundedLabel(App.getString2(2131231256), 20, -256, app.typeface, 100.0f * this.scale);
            }
        }
        // The button text resource depends on the mode, and its width comes from getPanelWidth,
        // which a subclass may override.
        this.playButton = new RoundedLabel(App.getString2(this.isChallenge ? 2131231188 : 2131231187), 30, -16711936, app.typeface, getPanelWidth());
        // The progress icon starts without a bitmap and exists only alongside the score block;
        // dismiss later sets its image and percentage.
        if (this.rewardLabel != null) {
            this.progressIcon = new Sprite(null);
            this.progressLabel = new TextLabel("", 20.0f, -16777216, 3.0f, -1, app.typeface);
            this.progressLabel.setAlign(Paint.Align.CENTER);
        }
        if (this.opponent.isWaterGame()) {
            this.pvpIcon = new Sprite(AppUtils.loadImage("games/PvP.png"));
        }
        this.gamesIcon = new Sprite(AppUtils.loadImage("icons/games.png"));
        // Inside a room or outside view the home icon uses the close image, matching onTouch,
        // which then only clears the screen.
        if ((view instanceof RoomView) || (view instanceof OutsideView)) {
            this.homeIcon = new Sprite(AppUtils.loadImage("dialog/close.png"));
        } else {
            this.homeIcon = new Sprite(AppUtils.loadImage("icons/home.png"));
        }
    }

    /**
     * Wraps the callback in a DelegatingListener and hands it to the session's requireUser; the
     * play button passes a ChallengeListener and the decline button a FightListener.
     */
    private void sendChallenge(UserLoadedListener callback) {
        this.app.session.requireUser(new DelegatingListener(this, callback));
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {
    }

    /**
     * Stacks the accept and decline buttons at the right edge, starting four small margins above
     * the reward label, and puts the progress icon at the left margin level with the accept
     * button. It needs rewardLabel and both buttons, so both layout branches call it only when the
     * score block exists.
     */
    private void layoutTexts() {
        this.acceptButton.setPosition((this.right - this.largeMargin) - this.acceptButton.width, this.rewardLabel.y - (this.smallMargin * 4.0f));
        this.declineButton.setPosition((this.right - this.largeMargin) - this.declineButton.width, this.acceptButton.getTop() + this.acceptButton.height + this.smallMargin);
        if (this.progressIcon != null) {
            this.progressIcon.snapTo(this.largeMargin, this.acceptButton.getTop());
            // The label is placed only once dismiss has given it a percentage text.
            if (!this.progressLabel.text.equals("")) {
                this.progressLabel.setPosition(this.progressIcon.getCenterX(), this.progressIcon.y + (this.progressIcon.height * 0.6f));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.gamesIcon.drawTransformed(canvas);
        this.homeIcon.drawTransformed(canvas);
        if (this.helpIcon != null) {
            this.helpIcon.drawTransformed(canvas);
        }
        this.titleLabel.draw(canvas);
        // descText exists only after layout has run in intro mode, and resultText only in result
        // mode.
        if (this.isChallenge) {
            this.resultText.draw(canvas);
        } else {
            this.descText.draw(canvas);
        }
        if (this.rewardCount > 0) {
            if (this.hasTimeLimit) {
                this.rewardLabel.draw(canvas);
                if (this.extraLabel != null) {
                    this.extraLabel.draw(canvas);
                }
                this.acceptButton.draw(canvas);
                this.declineButton.draw(canvas);
            }
            // The progress icon can exist only when rewardLabel does, so it is drawn only with a
            // positive count.
            if (this.progressIcon != null) {
                this.progressIcon.drawTransformed(canvas);
                this.progressLabel.draw(canvas);
            }
        }
        // coinIcon and bonusLabel are created only in result mode with a positive bonus, matching
        // this check.
        if (this.isChallenge && this.coinBonus > 0) {
            this.coinIcon.drawTransformed(canvas);
            this.bonusLabel.draw(canvas);
        }
        this.playButton.draw(canvas);
        if (this.pvpIcon != null) {
            this.pvpIcon.drawTransformed(canvas);
        }
    }

    @Override
    public boolean onTouch(float tx, float ty) {
        // Touches are swallowed for a short while after a result is shown
        if (SystemClock.elapsedRealtime() < this.pauseUntil) {
            return true;
        }
        // Hit tests run in a fixed order and the first match wins, so where areas overlap the
        // earlier widget gets the touch.
        if (this.playButton.containsPoint(tx, ty)) {
            this.app.soundManager.play(Sounds.buttonClick);
            // Energy must be above 30 to start; at 30 or below the game select menu opens instead.
            // Board games go through sendChallenge, other playable types call into the view, and
            // the rest just clear the screen.
            if (this.state.energy > 30.0d) {
                if (this.opponent.isBoardGame()) {
                    sendChallenge(new ChallengeListener(this, this));
                } else if (this.opponent.isPlayable()) {
                    ((GameView) this.view).updateFullnessColor();
                } else {
                    this.view.clearScreen();
                }
            } else {
                this.view.setScreen(new GameSelectMenu(this.app, this.state, this.view));
            }
            return true;
        } else if (this.pvpIcon != null && this.pvpIcon.checkTouch(tx, ty, false)) {
            this.app.soundManager.play(Sounds.buttonClick);
            this.view.setScreen(new PouVsPouScreen(this.app, this.state, this.view, this, this.opponent.createVersusGame(this.app, this.state, this.game)));
            return false;
        } else if (this.rewardCount > 0 && this.hasTimeLimit && this.acceptButton.containsPoint(tx, ty)) {
            this.app.soundManager.play(Sounds.buttonClick);
            // Both share strings replace # with the score and @ with the type's name, and the
            // second also gets a fixed suffix.
            this.app.shareText(App.getString2(2131231278).replace("#", "" + this.rewardCount).replace("@", this.opponent.getName()), (App.getString2(2131231279).replace("#", "" + this.rewardCount).replace("@", this.opponent.getName()) + " ^_^") + " #Pou");
            return true;
        } else if (this.rewardCount > 0 && this.hasTimeLimit && this.declineButton.containsPoint(tx, ty)) {
            this.app.soundManager.play(Sounds.buttonClick);
            sendChallenge(new FightListener(this, this));
            return true;
        } else if (this.progressIcon != null && this.progressIcon.checkTouch(tx, ty, false)) {
            this.app.soundManager.play(Sounds.buttonClick);
            // Opens the achievement category for this type's stat id, the same id dismiss uses to
            // fill the progress icon.
            this.view.setScreen(new AchievementCategoryScreen(this.app, this.state, this.view, this, this.opponent.getStatId()));
            return true;
        } else if (this.helpIcon != null && this.helpIcon.checkTouch(tx, ty, false)) {
            this.app.soundManager.play(Sounds.buttonClick);
            this.view.setScreen(new InfoDialog(this.app, this.state, this.view, this, this.opponent));
            return true;
        } else if (this.gamesIcon.checkTouch(tx, ty, false)) {
            this.app.soundManager.play(Sounds.buttonClick);
            this.view.setScreen(new PlotListScreen(this.app, this.state, this.view, this, null));
            return true;
        } else if (!this.homeIcon.checkTouch(tx, ty, false)) {
            return false;
        } else {
            this.app.soundManager.play(Sounds.buttonClick);
            // Room and outside views just close the panel; any other view posts a section callback
            // with the pet's current mood.
            if ((this.view instanceof RoomView) || (this.view instanceof OutsideView)) {
                this.view.clearScreen();
            } else {
                this.app.postSectionCallback(this.state.getMood(), this.state, null);
            }
            return true;
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDrag(float tx, float ty) {
    }

    protected float getPanelWidth() {
        return 450.0f * this.scale;
    }

    @Override
    public void dismiss() {
        // Granting rewards and refreshing progress are skipped once dismissed is set, while the
        // pending-reward sync and super.dismiss run on every call.
        if (!this.dismissed) {
            if (this.isChallenge) {
                // Result mode unlocks achievements for the type's stat id and adds the coin bonus
                // as experience before requesting a throttled update.
                this.state.achievements.tryUnlock(this.opponent.getStatId(), this.view);
                this.state.addExperience(this.coinBonus, this.view);
                this.app.throttledUpdate();
            }
            if (this.progressIcon != null) {
                Achievement latestAchievement = null;
                ArrayList<Achievement> achievements = this.state.achievements.getByType(this.opponent.getStatId());
                if (achievements.size() > 0) {
                    // First unfinished achievement, or the last one when all are done
                    for (Achievement achievement : achievements) {
                        if (!achievement.completed) {
                            latestAchievement = achievement;
                            break;
                        }
                    }
                    if (latestAchievement == null) {
                        latestAchievement = achievements.get(achievements.size() - 1);
                    }
                }
                // A completed achievement only sets the icon; an unfinished one is drawn at alpha
                // 50 with its progress as a whole percentage.
                if (latestAchievement != null) {
                    this.progressIcon.setBitmap(latestAchievement.getIcon());
                    if (!latestAchievement.completed) {
                        this.progressIcon.setAlpha(50);
                        // Example: progress 0.374 gives 37.4, truncated by the int cast to 37,
                        // shown as 37%.
                        this.progressLabel.setText(new StringBuilder(String.valueOf((int) (100.0f * latestAchievement.getProgress(this.state)))).append("%").toString());
                        this.progressLabel.setPosition(this.progressIcon.getCenterX(), this.progressIcon.y + (this.progressIcon.height * 0.6f));
                    }
                }
            }
        }
        if (this.app.hasPendingReward()) {
            this.app.postSyncGame();
        }
        super.dismiss();
    }

    @Override
    public void dispose() {
        this.app.postSyncThumb();
        super.dispose();
    }

    @Override
    public void layout() {
        super.layout();
        float width = this.right - this.left;
        float height = this.bottom - this.top;
        // A pending reward moves every block higher: each vertical factor below uses a smaller
        // fraction of the height when this is true.
        boolean hasGifts = this.app.hasPendingReward();
        this.titleLabel.setPosition(this.centerX, this.top + (this.smallMargin * 5.5f));
        if (this.isChallenge) {
            this.resultText.setPosition(this.largeMargin + (55.0f * this.scale), this.titleLabel.y + (3.0f * this.smallMargin));
            if (this.hasTimeLimit && this.rewardCount > 0) {
                TextLabel label = this.rewardLabel;
                float labelX = this.centerX;
                float factor;
                if (hasGifts) {
                    factor = 0.45f;
                } else {
                    factor = 0.48f;
                }
                // Example: top 100, height 1000 and no pending reward put the reward label at 100
                // + 0.48 × 1000 = 580.
                label.setPosition(labelX, (factor * height) + this.top);
                if (this.extraLabel != null) {
                    this.extraLabel.setPosition(this.centerX, this.rewardLabel.y + (35.0f * this.scale));
                }
                layoutTexts();
            }
            if (this.coinBonus > 0) {
                Sprite sprite = this.coinIcon;
                float iconX = this.centerX - sprite.width;
                float gap = 10.0f * this.scale;
                float iconTop = this.top;
                float factor;
                if (hasGifts) {
                    // The coin row sits three hundredths of the height lower when the extra label
                    // takes space above it.
                    factor = this.extraLabel == null ? 0.54f : 0.57f;
                } else {
                    if (this.extraLabel == null) {
                        factor = 0.58f;
                    } else {
                        factor = 0.61f;
                    }
                }
                // The coin icon ends 10 scaled pixels left of its own width before the center, and
                // the bonus label sits at the center just above the icon's bottom edge.
                sprite.snapTo(iconX - gap, iconTop + (factor * height));
                this.bonusLabel.setPosition(this.centerX, (this.coinIcon.y + this.coinIcon.height) - (5.0f * this.scale));
            }
        } else {
            // descText is rebuilt on every layout from the resource game<level>_desc, wrapped to
            // the width minus two large margins, with a last argument of 0.2 or 0.3 of the height.
            this.descText = new MultiLineText(this.app.getResourceString("game" + this.game.getLevel() + "_desc"), width - (this.largeMargin * 2.0f), Layout.Alignment.ALIGN_CENTER, 35, -10700, 6.0f, -16777216, this.app.typeface, (hasGifts ? 0.2f : 0.3f) * height);
            this.descText.setPosition(this.largeMargin, this.titleLabel.y + (this.smallMargin * 2.0f));
            if (this.hasTimeLimit && this.rewardCount > 0) {
                this.rewardLabel.setPosition(this.centerX, this.top + ((hasGifts ? 0.5f : 0.58f) * height));
                // No null check is needed here because intro mode always creates extraLabel
                // together with rewardLabel.
                this.extraLabel.setPosition(this.centerX, this.rewardLabel.y + (50.0f * this.scale));
                layoutTexts();
            }
        }
        // Example: top 100, height 1000 and no pending reward put the play button's top at 900,
        // centered horizontally.
        this.playButton.setPosition(this.centerX - (this.playButton.width / 2.0f), this.top + ((hasGifts ? 0.7f : 0.8f) * height));
        if (this.pvpIcon != null) {
            // The versus icon is centered vertically on the play button.
            this.pvpIcon.snapTo((width - (15.0f * this.scale)) - this.pvpIcon.width, this.playButton.getCenterY() - this.pvpIcon.halfHeight);
        }
        this.homeIcon.snapTo((this.right - this.largeMargin) - this.homeIcon.width, this.top + this.smallMargin);
        this.gamesIcon.snapTo(this.largeMargin, this.homeIcon.y);
        if (this.helpIcon != null) {
            // The help icon sits below the home icon at the same right margin.
            this.helpIcon.snapTo((this.right - this.largeMargin) - this.helpIcon.width, (this.homeIcon.y + this.homeIcon.height) + this.smallMargin);
        }
    }
}
