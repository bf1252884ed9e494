/*
 * Square card in the snapshot list for one stored image name. Its thumbnail is loaded on a new
 * thread whenever it scrolls into view and dropped when it scrolls out. A click opens
 * SnapshotViewer over the same names list.
 */
package me.pou.appa.h;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class SnapshotItem extends BitmapCard {
	String name;
	/**
	 * The same list object is shared by every card built in one createItems call, so removals made
	 * by the viewer reach them all.
	 */
	private ArrayList names;
	
	public SnapshotItem(ScrollList parent, ArrayList names, String name) {
		super(parent, 215, 215, null, true);
		this.names = names;
		this.name = name;
	}
	
	@Override
	public void onScrolledOut() {
		super.onScrolledOut();
		setBitmap((Bitmap)null);
	}
	
	@Override
	public void onScrolledIn() {
		super.onScrolledIn();
		new SnapshotRenderThread(this).start();
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new SnapshotViewer(app, state, view, names, name));
	}
}
