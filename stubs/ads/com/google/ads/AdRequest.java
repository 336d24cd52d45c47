// Stand-in for the AdMob SDK's ad request, which is not rebuilt here: it asks for nothing.
package com.google.ads;

public class AdRequest {
}
