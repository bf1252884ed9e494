package me.pou.appa.io;

import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

public abstract class StreamThread extends Thread {
	protected InputStream input;
	protected OutputStream output;
	protected boolean closeAfterSending;
	public String name;
	public SparseArray handlers;
	public PageItem session;
	boolean running;
	protected boolean finished;
	public PageItemListener listener;
	LinkedBlockingQueue outgoing;
	private Thread writerThread;

	public StreamThread(PageItem session) {
		name = "MP IO " + session.index;
		this.session = session;
		handlers = new SparseArray();
		outgoing = new LinkedBlockingQueue();
		running = true;
		writerThread = new Thread(new WriterTask(this));
	}

	private void stopWriter() {
		if (running) {
			running = false;
			writerThread.interrupt();
		}
	}

	final void finish() {
		if (!finished) {
			finished = true;

			if (listener != null) {
				listener.onItem(session);
				listener = null;
			}
		}
		stopWriter();
	}

	public void close() {
		finished = true;
		stopWriter();
	}

	// Messages are written as "opcode|data#"
	public void send(int opcode, String data) {
		try {
			if (running) {
				outgoing.add(opcode + "|" + data + "#");
			}
		} catch (Exception e) {
			finish();
		}
	}

	public void setHandler(int opcode, MessageListener handler) {
		handlers.put(opcode, handler);
	}

	public void reset() {
		handlers.clear();
	}

	public void requestClose() {
		closeAfterSending = true;
	}

	@Override
	public void run() {
		writerThread.start();

		ByteArrayOutputStream current = new ByteArrayOutputStream();
		try {
			while (true) {
				int nextByte = input.read();
				if (nextByte == -1) {
					finish();
					break;
				}
				// '#' ends a message
				if (nextByte == 35) {
					(new MessageDispatchThread(this, current.toString("UTF-8"))).start();
					current.reset();
				} else {
					current.write(nextByte);
				}
			}
		} catch (Exception e) {
			finish();
		}
	}
}
