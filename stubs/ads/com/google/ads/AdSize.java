// Stand-in for the AdMob SDK's banner sizes, which is not rebuilt here.
package com.google.ads;

public class AdSize {
	/**
	 * Carries no width or height, unlike AdMob's BANNER, which is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();
}
