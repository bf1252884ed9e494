/*
 * Runs a four-pad memory game: the computer replays a growing random sequence of pads with tones,
 * then the player must tap the same pads in order. stopRenderThread resets the round state and
 * creates the sequence list, so it must run before updateGame or onTap touch it. updateGame drives
 * the computer's turn from game time. onTap checks each tap against the sequence and either ends
 * the game or hands the turn back with a shorter interval. playPad is the shared step that sounds
 * a pad and moves the pads, and the two timer tasks later call moveTo(0, 0) on every pad.
 */
package me.pou.appa.game.pousounds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Timer;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.bodycolor.BodyColor;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;

public class PouSoundsView extends GameView {
   
    /**
     * True while the computer plays the sequence; player taps are ignored until it turns false.
     */
    private boolean computerTurn;
    /**
     * Pad indices 0–3 as Integers, one appended per round; sequenceIndex is the next position to
     * play or to expect from the player.
     */
    private ArrayList sequence;
    private int sequenceIndex;
    /**
     * Game-time gap between computer pad plays; it shrinks by intervalStep per completed round
     * while it is above minInterval.
     */
    private double playInterval;
    private double minInterval;
    private double intervalStep;
    private double nextPlayTime;
    /**
     * The tap area spans areaTop to areaBottom, and areaMidY splits the upper and lower pads.
     */
    private float areaTop;
    private float areaMidY;
    private float areaBottom;
    private Paint backgroundPaint12;
    /**
     * Order is 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, as placed in layoutWidgets
     * and matched in onTap; package-visible so the timer tasks can reach it.
     */
    Avatar[] pads;
    /**
     * Set to 1 on reset and incremented per completed round, so it equals the length of the
     * sequence being played.
     */
    private Counter counter;
    private String scoreLabel;
    private float padSpacing;

    public PouSoundsView(App app, PetState petState, Plot plot) {
        super(app, petState, plot);
        
        // Every pad avatar is built from this copy, with mood, dirt, hunger, sickness, tiredness,
        // sleep and light overridden.
        PetState safePet = petState.copy();
        safePet.overallMood = 80.0;
        safePet.isDirty = false;
        safePet.hungry = false;
        safePet.sick = false;
        safePet.tired = false;
        safePet.sleeping = false;
        safePet.lightOn = true;
        
        this.pads = new Avatar[4];
        
        for (int i = 0; i < 4; ++i) {
            Avatar pad = new Avatar(app, safePet);
            pad.setScale(0.7f);
            
            // Each index 0–3 has its own case, so the BLACK default is never kept inside this
            // loop.
            int bodyColor = Color.BLACK;
            switch (i) {
                case 0:
                    bodyColor = 0xFFFF3E3E;
                    break;
                case 1:
                    bodyColor = 0xFF3EFF47;
                    break;
                case 2:
                    bodyColor = 0xFF3EABFF;
                    break;
                case 3:
                    bodyColor = 0xFFFFF43E;
            }
            
            BodyColor color = new BodyColor(0, bodyColor);
            BodyColorSlot slot = new BodyColorSlot(color, null);
            pad.setBodyColor(slot);
            
            this.pads[i] = pad;
        }
        
        // Taken at the same 0.7 scale as the pads; playPad subtracts it from a pad's y.
        this.padSpacing = this.pads[0].computeOffset(0.7f);
        
        this.backgroundPaint12 = new Paint();
        this.backgroundPaint12.setColor(0xFFCCFFFF);
        this.scoreLabel = App.getString2(2131231269);
        this.counter = new Counter();
    }

    protected int getSpriteCount() {
        return 1;
    }
    
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }
    
    protected void layoutWidgets() {
      super.layoutWidgets();
      // areaHeight is half the tap area, which spans areaMidY ± areaHeight centred below a
      // 150·uiScale header; with uiScale 1 and height 800 that gives mid 475, top 245, bottom 705.
      float areaHeight = 230.0F * this.uiScale;
      this.areaMidY = this.uiScale * 150.0F + (this.height - this.uiScale * 150.0F) / 2.0F;
      this.areaTop = (this.areaMidY - areaHeight);
      this.areaBottom = (this.areaMidY + areaHeight);
      // An area running past the bottom is pinned to the bottom edge; with height 600 the bottom
      // becomes 600, mid 370 and top 140.
      if (this.areaBottom > this.height)
      {
        this.areaBottom = this.height;
        this.areaMidY = (this.areaBottom - areaHeight);
        this.areaTop = (this.areaMidY - areaHeight);
      }
      // Pad 0 sits at half of centerX and in the middle of the upper half; the others are offset
      // from it by centerX across and areaHeight down, one per quadrant.
      this.pads[0].setPosition(this.centerX / 2.0F, this.areaTop + areaHeight / 2.0F);
      this.pads[1].setPosition(this.pads[0].posX + this.centerX, this.pads[0].posY);
      this.pads[2].setPosition(this.pads[0].posX, areaHeight + this.pads[0].posY);
      this.pads[3].setPosition(this.pads[1].posX, this.pads[2].posY);
    }
    
    public void update(double currentTime) {
      super.update(currentTime);
      int padCount = this.pads.length;
      for (int i = 0; i < padCount; i++) {
        this.pads[i].update(currentTime);
      }
    }
    
    public void draw(Canvas canvas, float alpha) {
      // Background first, then the pads, then the base view's drawing on top.
      canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.backgroundPaint12);
      Avatar[] pads = this.pads;
      int padCount = pads.length;
      for (int i = 0; i < padCount; i++) {
        Avatar pad = pads[i];
        pad.draw(canvas);
      }
      super.draw(canvas, alpha);
    }
    
    public void onSensorChanged(SensorEvent sensorEvent) {}

    protected void showResult(boolean isWin, String resultText) {
      super.showResult(isWin, resultText);
      // After the base result handling, every pad gets moveTo(0, 0).
      for (int i = 0; i < 4; i++) {
        this.pads[i].moveTo(0.0F, 0.0F);
      }
    }
    
    public void updateGame(double currentTime) {
      // The computer plays the sequence back one pad per interval, then adds a new random pad
      if ((this.computerTurn) && (currentTime > this.nextPlayTime)) {
        // The next play is one interval from now, so playback speed follows playInterval.
        this.nextPlayTime = (currentTime + this.playInterval);
        // Once every stored pad has been replayed, a random pad 0–3 is appended and played, the
        // player gets the turn and the index restarts at 0 for checking taps; right after reset
        // the list is empty, so the first play takes this branch.
        if (this.sequenceIndex == this.sequence.size()) {
          int padIndex = (int)(Math.random() * 4.0D);
          this.sequence.add(Integer.valueOf(padIndex));
          playPad(padIndex);
          this.computerTurn = false;
          this.sequenceIndex = 0;
          // After 700 ms the timer's own thread calls moveTo(0, 0) on every pad.
          new Timer().schedule(new PouSoundsResetTask(this), 700L);
        } else {
          int seqIndex = ((Integer)this.sequence.get(this.sequenceIndex)).intValue();
          playPad(seqIndex);
          this.sequenceIndex += 1;
        }
      }
    }
    
    public boolean onTap(float x, float y) {
      // A tap counts only if the base view didn't consume it, no screen is shown, it is the
      // player's turn and y is inside the tap area.
      if ((!super.onTap(x ,y )) && (this.currentScreen == null) && (!this.computerTurn) && (y > this.areaTop) && (y < this.areaBottom)) {
        // Quadrant from centerX and areaMidY: left-top keeps 0, left-bottom is 2, right-top 1,
        // right-bottom 3.
        int padIndex = 0;
        if (x < this.centerX) {
          if (y > this.areaMidY) {
            padIndex = 2;
          }
        }
        else if (y < this.areaMidY) {
          padIndex = 1;
        }
        else {
          padIndex = 3;
        }
        // Each tap is checked only against the next expected pad; any mismatch ends the game as
        // lost.
        if (((Integer)this.sequence.get(this.sequenceIndex)).intValue() == padIndex) {
          playPad(padIndex);
          this.sequenceIndex += 1;
          if (this.sequenceIndex == this.sequence.size()) {
            // Reports the counter before it is incremented, which is the length of the sequence
            // just finished.
            onScoreAdded(this.counter.getValue());
            spawnSprite(this.pads[padIndex].posX, this.pads[padIndex].posY);
            this.app.soundManager.playSound(Sounds.REWARD);
            this.app.soundManager.playSound(Sounds.ROUND_COMPLETE);
            this.scoreCounter.addValue(1);
            this.counter.increment();
            this.scoreText.setText(this.scoreLabel + " " + this.counter.getValue());
            this.computerTurn = true;
            this.sequenceIndex = 0;
            // The computer resumes two time units after the current game time.
            this.nextPlayTime = (this.gameTime + 2.0D);
            // The check comes before the subtraction, so the interval goes 1.0, 0.9, 0.8, 0.7,
            // 0.6, then about 0.5, which is not above 0.55, so it stays there.
            if (this.playInterval > this.minInterval) {
              this.playInterval -= this.intervalStep;
            }
            for (int i = 0; i < 4; i++) {
              this.pads[i].playIdle();
            }
            new Timer().schedule(new PouSoundsRestoreTask(this), 700L);
          }
        }
        else {
          showResult(false, this.app.getResources().getString(2131231253));
        }
      }
      // Every tap is reported as handled, including those outside the area.
      return true;
    }
    
    protected void stopRenderThread() {
      super.stopRenderThread();
      // Back to the start: counter 1, an empty sequence, and the computer's turn with its first
      // play after time 1.0 at a 1.0 interval.
      this.counter.setValue(1);
      this.scoreText.setText(this.scoreLabel + " 1");
      this.sequence = new ArrayList();
      this.sequenceIndex = 0;
      this.computerTurn = true;
      this.nextPlayTime = 1.0D;
      this.playInterval = 1.0D;
      this.minInterval = 0.55D;
      this.intervalStep = 0.1D;
      for (int i = 0; i < 4; i++) {
        this.pads[i].moveTo(0.0F, 0.0F);
      }
    }
    
    private void playPad(int index) {
      // Index 0, and any value not listed, keeps the first tone.
      int soundId = Sounds.PAD_TONE_1;
      switch (index) {
        case 1:
          soundId = Sounds.PAD_TONE_2;
          break;
        case 2:
          soundId = Sounds.PAD_TONE_3;
          break;
        case 3:
          soundId = Sounds.PAD_TONE_4;
          break;
      }
      this.app.soundManager.playSound(soundId);
      
      Avatar pad = this.pads[index];
      pad.needle.startFloat(0.8F);
      
      // Every pad gets moveTo with a point padSpacing above the played pad, then the played pad
      // alone gets (0, 0), so this order decides its final target.
      float x = pad.posX;
      float y = pad.posY - this.padSpacing;
      int count = this.pads.length;
      for (int i = 0; i < count; i++) {
        this.pads[i].moveTo(x, y);
      }
      
      pad.moveTo(0.0F, 0.0F);
    }
}
