/*
 * Shows a splash layout with no title bar, then waits on a background thread before finishing
 * itself and starting the main search activity.
 */
package com.obnotor.uedlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashScreenActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.splashscreen);
		super.onCreate(savedInstanceState);
		Thread splashThread = new Thread() {
        	
    	    @Override
    	    public void run() {
    	      try {
    	        // Counts the time slept up to 5000 ms in 100 ms steps, which is fifty sleeps in
    	        // all.
    	        int waited = 0;

    	        // Splash screen pause time
    	        while (waited < 5000) {
    	          sleep(100);
    	          waited += 100;
    	        }
    	      } catch (InterruptedException e) {
    	        e.printStackTrace();
    	      } finally {
    	        // This runs even if the sleep is interrupted, so the main screen still opens.
    	        finish();

    	        Intent i = new Intent();
    			i.setClassName("com.obnotor.uedlite", "com.obnotor.uedlite.UEDLiteActivity");
    	        startActivity(i);
    	      }
    	    }
    	  };
    	  splashThread.start();
    	}
}
