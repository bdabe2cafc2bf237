/*
 * Opens the song list for one album. It reads the album id and name from the launching intent's
 * extras and puts the name in the title. It then starts a new download in the layout's
 * CancionesFragment for that id, after cancelling any of its tasks that has not finished.
 */
package com.ralmetix.carteldesanta;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class CancionesActivity extends ActionBarActivity {
	
	CancionesFragment cancionesFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canciones);
				
		// Without extras nothing is downloaded and the fragment's list stays empty.
		Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			String id = extras.getString("id");
			String name = extras.getString("nombre");
			
			setTitle(name);
			
			cancionesFragment = (CancionesFragment) getSupportFragmentManager().findFragmentById(R.id.cancionesFragment);
	 		if (cancionesFragment.taskDownloadJSON != null && 
	 			cancionesFragment.taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
	 				cancionesFragment.taskDownloadJSON.cancel(true);
	 		}
	 		// DownloadJSON is an inner class, so it is built through the fragment instance. Its
	 		// constructor stores id in the fragment's idAlbum.
	 		cancionesFragment.taskDownloadJSON = cancionesFragment.new DownloadJSON(id);
	 		cancionesFragment.taskDownloadJSON.execute();
		}
		
	}
	

}
