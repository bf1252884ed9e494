/*
 * Handles one received message on its own thread. The text before the first '|' selects the
 * handler by opcode, and the part after it is parsed as JSON; bad input or an unknown opcode drops
 * the message.
 */
package me.pou.appa.io;

import org.json.JSONObject;

public class MessageDispatchThread extends Thread {
	private String message;
	private StreamThread stream;

	public MessageDispatchThread(StreamThread t, String message) {
		stream = t;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String[] messageParts = message.split("\\|");
			MessageListener handler = (MessageListener)stream.handlers.get(Integer.parseInt(messageParts[0]));
			if (handler != null) {
				handler.onMessage(stream.session, new JSONObject(messageParts[1]));
			}
		} catch (Exception e) {

		}
	}
}
