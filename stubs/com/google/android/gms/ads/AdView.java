// Stand-in for the Google Mobile Ads banner view (AdView), with only the members the project calls
// (a() destroy, a(AdRequest) load, c() pause, d() resume). No ad is ever loaded: the view takes no
// room and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Loads an ad: there is none to load. */
	public void a(AdRequest request) {
	}

	/** Destroys the view. */
	public void a() {
	}

	/** Pauses the view. */
	public void c() {
	}

	/** Resumes the view. */
	public void d() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
