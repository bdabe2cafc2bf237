/*
 * Shows the album list. An AsyncTask fetches a JSON object off the main thread and copies each
 * entry of its "data" array into a map of five string fields. Back on the main thread, it either
 * binds those maps to the fragment's ListView through ListViewAdapterAlbums or shows a toast when
 * none arrived. The hosting activity creates and starts the task and stores it in
 * taskDownloadJSON, and onDestroy cancels it if it hasn't finished.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AlbumsFragment extends Fragment {
		
	/**
	 * Set from outside, by MainActivity, and kept here so onDestroy can cancel a download still
	 * running.
	 */
	public DownloadJSON taskDownloadJSON;
	
	/**
	 * Null until a task's doInBackground runs. Each run replaces it with a new list, which
	 * onPostExecute reads after the background step ends.
	 */
	ArrayList<HashMap<String, String>> arraylistAlbums;
	
	public AlbumsFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_albums, container, false);
		return rootView;
    }
	
	@Override
	public void onDestroy() {
		// Once cancelled, the task does not run onPostExecute, so no view lookup happens after the
		// fragment is gone.
		if (taskDownloadJSON != null && taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
			taskDownloadJSON.cancel(true);
		}
		super.onDestroy();
	}
	
	
	class DownloadJSON extends AsyncTask<Void, Void, Void> {
		ListView listview;
		ListViewAdapterAlbums adapter;
		
		public DownloadJSON() { }
		
		@Override
		protected Void doInBackground(Void... params) {
			// A fresh list per run, so rows from an earlier run are never shown twice.
			arraylistAlbums = new ArrayList<HashMap<String, String>>();
			
			loadAlbums();
			
			return null;
		}
		
		public void loadAlbums() {
			JSONObject jsonobject;
			JSONArray jsonarray;
			
			// Null on any network or parse failure; the list then stays empty and the toast path
			// is taken.
			jsonobject = JSONfunctions.getJSONfromURL("http://www.banda-movil.example/appws/app/albumsjson.php");
			try {
				
				if (jsonobject != null) {
					jsonarray = jsonobject.getJSONArray("data");
		
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// The outer object is no longer needed once the array is taken, so the
						// variable is reused for each entry.
						jsonobject = jsonarray.getJSONObject(i);
						// getString throws when a key is missing. The catch then ends the loop,
						// keeping the entries added before it.
						map.put("id", jsonobject.getString("id"));
						map.put("nombre", jsonobject.getString("nombre"));
						map.put("artista", jsonobject.getString("artista"));
						map.put("anio", jsonobject.getString("anio"));
						map.put("imagen", jsonobject.getString("imagen"));
						arraylistAlbums.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}

		@Override
		protected void onPostExecute(Void args) {
			listview = (ListView) getView().findViewById(R.id.listviewAlbums);
			// Zero covers both a failed download and an empty "data" array.
			if (arraylistAlbums.size() == 0) {				
				Toast.makeText(getActivity(), "No existen albums", Toast.LENGTH_LONG).show();
			} else {				
				adapter = new ListViewAdapterAlbums(getActivity(), arraylistAlbums);
				listview.setAdapter(adapter);
			}
		}
	}
}
