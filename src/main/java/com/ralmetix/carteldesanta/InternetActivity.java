/*
 * Hosts InternetFragment for a page address passed in the boleto extra, with the title taken from
 * the nombre extra. The back key steps back through the fragment's myWebView history before
 * leaving the screen.
 */
package com.ralmetix.carteldesanta;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class InternetActivity extends ActionBarActivity{
	
	InternetFragment internetFragment;	
	String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internet);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			String url = extras.getString("boleto");
			setTitle(extras.getString("nombre"));
			
			internetFragment = (InternetFragment) getSupportFragmentManager().findFragmentById(R.id.internetFragment);
			internetFragment.llenar(url);
		}
		
	}
	
	@Override
    public void onBackPressed() {
        // Back closes the activity only once there is no earlier page left.
        if(internetFragment.myWebView.canGoBack())
        {
            internetFragment.myWebView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
	
}
