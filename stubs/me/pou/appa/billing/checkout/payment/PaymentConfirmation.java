// Stand-in for an outside checkout SDK's payment confirmation; the stand-in checkout never makes one.
package me.pou.appa.billing.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Proof that a checkout took a payment, returned by PaymentActivity with RESULT_OK. The checkout
 * here never takes one, so it never makes one.
 */
public class PaymentConfirmation implements Parcelable {
	private final String confirmationId;

	public PaymentConfirmation(String confirmationId) {
		this.confirmationId = confirmationId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(confirmationId);
	}

	public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			return new PaymentConfirmation(in.readString());
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
