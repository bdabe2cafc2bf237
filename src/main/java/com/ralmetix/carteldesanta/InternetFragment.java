/*
 * Shows a web page inside a WebView. The caller hands the address to llenar, and onActivityCreated
 * loads it once the fragment's view exists.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("ValidFragment")
public class InternetFragment extends Fragment {
	
	public WebView myWebView;
	String url;
	
	public InternetFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_internet, container, false);
		return rootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		myWebView = (WebView) getView().findViewById(R.id.myWebView);
		// Links open inside the WebView
		myWebView.setWebViewClient(new WebViewClient());
		// Loads whatever llenar stored, so llenar must run before this callback for its address to
		// be used.
		myWebView.loadUrl(url);
	}
	
	//----- Llenar datos -----
	public void llenar(String url) {
		this.url = url;
	}
	
}
