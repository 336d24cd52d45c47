/*
 * Shows a contact page in a web view under a banner ad, with the shared custom title bar, and
 * touching the title closes this screen and starts the main search activity. onCreate sets the
 * title listener, appends the ad to the layout, and then loads both the ad and the page.
 */
package com.obnotor.uedlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ContactUsActivity extends Activity implements OnTouchListener {
    
	private static final String	MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private AdView 				adView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The custom-title request has to come before setContentView, or the request fails, and
        // the title layout can only be set after the content.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.contactus);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        super.onCreate(savedInstanceState);
        
    	TextView app_title		= (TextView)findViewById(R.id.UEDTitle);
        app_title.setOnTouchListener(this);

        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.ContactUsLayout);
        layout.addView(adView);
        
        adView.loadAd(new AdRequest());
        
        WebView webview = (WebView)findViewById(R.id.ContactUsWebView);
		// The page is loaded only if the inflated layout actually holds this web view.
		if(webview != null){
            webview.loadUrl("http://www.dictionary.example/iphone/contact-us.php");
		}
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Closes this screen first, then starts the main activity, which is named explicitly by
		// package and class.
		finish();
    	Intent i = new Intent();
		i.setClassName("com.obnotor.uedlite", "com.obnotor.uedlite.UEDLiteActivity");
        startActivity(i);
		return false;
	}
}
