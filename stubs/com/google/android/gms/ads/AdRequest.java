// Stand-in for the ad service's request (Google Mobile Ads, not served here): only what Edit calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
