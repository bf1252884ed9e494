/*
 * Immutable pair of a numeric response and a message, handed to every listener. Success is decided
 * by the number alone; the message only feeds toString for logs.
 */
package me.pou.appa.billing.google.helper;

/**
 * The store's answer to a billing call: response 0 is success, any other value a failure.
 */
public class BillingResult {
	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == BillingHelper.RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
