/*
 * Thin wrapper over android.util.Base64: encode emits one unbroken line, and decode with DEFAULT
 * also reads input that contains line breaks.
 */
package me.pou.appa.billing.google.util;

import android.util.Base64;

/**
 * Base64 without line breaks, used for store signatures and for the images sent to the server.
 */
public class ByteEncoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
