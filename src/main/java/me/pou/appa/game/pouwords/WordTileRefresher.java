/*
 * Listener given to each SpriteFrameCache made in rebuild; when executed, it re-applies every
 * tile's current frameIndex through setFrame, reading view.tiles at that moment.
 */
package me.pou.appa.game.pouwords;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class WordTileRefresher implements ActionListener {

  final PouWordsView view;
  
  WordTileRefresher(PouWordsView view) {
    this.view = view;
  }
  
  public void execute() {
    WordTile[] tiles = this.view.tiles;
    int tileCount = tiles.length;
    for (int i = 0; i < tileCount; i++) {
      BubbleSprite tile = tiles[i];
      tile.setFrame(tile.frameIndex);
    }
  }
}
