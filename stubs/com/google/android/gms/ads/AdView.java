// Stand-in for the ad service's banner view (Google Mobile Ads, not served here): Edit only declares one.
package com.google.android.gms.ads;

public class AdView {
}
