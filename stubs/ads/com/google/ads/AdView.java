// Stand-in for the AdMob SDK's banner view, which is not rebuilt here: an empty view that shows
// no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Ignores the size and the ad unit id; AdMob's view sizes itself and picks its ad from them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
