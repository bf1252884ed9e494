// Stand-in for an outside checkout SDK's payment request (amount, currency, description).
package me.pou.appa.billing.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * What a checkout is asked to charge: amount, currency code and a short description.
 */
public class Payment implements Parcelable {
	private final BigDecimal amount;
	private final String currency;
	private final String description;

	public Payment(BigDecimal amount, String currency, String description) {
		this.amount = amount;
		this.currency = currency;
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(amount.toPlainString());
		out.writeString(currency);
		out.writeString(description);
	}

	public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
		@Override
		public Payment createFromParcel(Parcel in) {
			return new Payment(new BigDecimal(in.readString()), in.readString(), in.readString());
		}

		@Override
		public Payment[] newArray(int size) {
			return new Payment[size];
		}
	};
}
