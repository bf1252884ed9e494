/*
 * Rebuilds the cache's frames on the same cache object and only then runs the caller's callback,
 * so the callback sees the new bitmaps.
 */
package me.pou.appa.game;

import me.pou.appa.ui.listener.ActionListener;

class SpriteFrameCacheListener implements ActionListener {
    final SpriteFrameCache cache;
    private final ActionListener onComplete;

    SpriteFrameCacheListener(SpriteFrameCache spriteFrameCache, ActionListener actionListener) {
        this.cache = spriteFrameCache;
        this.onComplete = actionListener;
    }

    @Override
    public void execute() {
        this.cache.buildFrames();
        this.onComplete.execute();
    }
}
