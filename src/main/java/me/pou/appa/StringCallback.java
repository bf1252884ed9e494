/*
 * Callback that takes one String, the text that was entered.
 */
package me.pou.appa;

public abstract interface StringCallback {
	public abstract void onTextEntered(String text);
}
