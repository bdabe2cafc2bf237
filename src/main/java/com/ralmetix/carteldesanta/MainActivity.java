/*
 * Home screen. On each creation it finds the albums fragment from the layout, cancels any album
 * download still running on it, and starts a fresh DownloadJSON. A button opens EventosActivity.
 */
package com.ralmetix.carteldesanta;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends ActionBarActivity {

	AlbumsFragment albumsFragment;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		albumsFragment = (AlbumsFragment) getSupportFragmentManager().findFragmentById(R.id.albumsFragment);
		// Cancelling first keeps two downloads from filling the same fragment's list at once.
		if (albumsFragment.taskDownloadJSON != null && 
			albumsFragment.taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
				albumsFragment.taskDownloadJSON.cancel(true);
		}
		// The inner-class syntax binds the new task to this fragment, whose list and view it
		// fills.
		albumsFragment.taskDownloadJSON = albumsFragment.new DownloadJSON();
		albumsFragment.taskDownloadJSON.execute();
		
		Button btnEventos = (Button) findViewById(R.id.btnEventos);
		btnEventos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, EventosActivity.class));
			}
		});
	}
	
}
