/*
 * Opens the events screen. It sets the title and starts a fresh download in the layout's
 * EventosFragment, cancelling that fragment's previous task first if it has not finished.
 */
package com.ralmetix.carteldesanta;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class EventosActivity extends ActionBarActivity {

	EventosFragment eventosFragment;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventos);
		
		setTitle("Eventos");
		
		eventosFragment = (EventosFragment) getSupportFragmentManager().findFragmentById(R.id.eventosFragment);
		if (eventosFragment.taskDownloadJSON != null && 
			eventosFragment.taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
				eventosFragment.taskDownloadJSON.cancel(true);
		}
		// DownloadJSON is an inner class, so it is created through the fragment instance.
		eventosFragment.taskDownloadJSON = eventosFragment.new DownloadJSON();
		eventosFragment.taskDownloadJSON.execute();
				
	}
	
}
