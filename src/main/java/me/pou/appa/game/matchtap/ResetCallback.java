/*
 * Lets the board's frame cache refresh the cells: execute hands each cell's current frameIndex
 * back to setFrame, for all cellCount cells.
 */
package me.pou.appa.game.matchtap;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class ResetCallback
  implements ActionListener
{
  final MatchTapView view;
  
  ResetCallback(MatchTapView view)
  {
    this.view = view;
  }
  
  @Override
  public void execute()
  {
    for (int i = 0; i < this.view.cellCount; i++)
    {
      BubbleSprite bb = this.view.cells[i];
      bb.setFrame(bb.frameIndex);
    }
  }
}
