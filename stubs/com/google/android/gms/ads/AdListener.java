// Stand-in for the ad service's listener (Google Mobile Ads, not served here): only what Edit calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
