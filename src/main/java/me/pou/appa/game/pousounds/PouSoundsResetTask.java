/*
 * Timer task, scheduled 700 ms after the computer adds a pad, that calls moveTo(0, 0) on every pad
 * of the view.
 */
package me.pou.appa.game.pousounds;

import java.util.TimerTask;

class PouSoundsResetTask extends TimerTask {

  final PouSoundsView view;
  
  PouSoundsResetTask(PouSoundsView view) {
    this.view = view;
  }
  
  public void run() {
    int padCount = this.view.pads.length;
    for (int i = 0; i < padCount; i++) {
      this.view.pads[i].moveTo(0.0F, 0.0F);
    }
  }
}
