/*
 * Adapts a connected BluetoothSocket to StreamThread by taking its input and output streams at
 * construction.
 */
package me.pou.appa.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import me.pou.appa.io.StreamThread;
import me.pou.appa.login.player.PageItem;

@SuppressLint("NewApi")
public class BluetoothStreamThread extends StreamThread {
	private final BluetoothSocket socket;

	public BluetoothStreamThread(PageItem session, BluetoothSocket socket) {
		super(session);
		this.socket = socket;
		try { input = socket.getInputStream(); output = socket.getOutputStream(); } catch (IOException e) { }
	}

	@Override
	public void close() {
		// Closing the socket after the writer stops also makes the reader's blocking read fail;
		// the finish that follows skips the listener because close already set finished.
		super.close();
		try { socket.close(); } catch (IOException e) { }
	}
}
