/*
 * Loads one album's songs in the background and lists them, or shows a single tap-to-reload row
 * when nothing was loaded. The hosting activity builds a DownloadJSON with the album id, which the
 * constructor stores in idAlbum, and keeps it in taskDownloadJSON. doInBackground fills two
 * parallel collections: string maps in arraylistCanciones and Song objects in songList. The maps
 * only decide whether the load succeeded, while songList feeds ListViewAdapterCanciones. The
 * reload row restarts the task with the same idAlbum.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CancionesFragment extends Fragment {
	
	/**
	 * Used until a DownloadJSON is constructed; each new task overwrites it, and both the request
	 * and the reload handler read it.
	 */
	private String idAlbum = "0";
	public DownloadJSON taskDownloadJSON;
	
	ArrayList<HashMap<String, String>> arraylistCanciones;
	ArrayList<HashMap<String, String>> arraylistError;
	
	private ArrayList<Song> songList;
	
	ListViewAdapterError adapterError;
	
	public CancionesFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_canciones, container, false);
		return rootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Cancelling an unfinished task means its onPostExecute does not run, so it never looks up
		// views of a destroyed fragment.
		if (taskDownloadJSON != null && taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
			taskDownloadJSON.cancel(true);
		}
		super.onDestroy();
	}
	
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Reports false both when there is no active network and when one exists but is not
	    // connected.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	class DownloadJSON extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		ListView listview;
		ListViewAdapterCanciones adapter;
		
		public DownloadJSON(String id) { 
			idAlbum = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// All three collections are rebuilt on each run, so a retry never shows rows from an
			// earlier attempt.
			arraylistCanciones = new ArrayList<HashMap<String, String>>();
			arraylistError = new ArrayList<HashMap<String, String>>();
			songList = new ArrayList<Song>();
												
			// Without a connection no request is made, the lists stay empty and the reload row is
			// built below.
			if(isNetworkAvailable()) {
				loadMusic();
			}
			if(arraylistCanciones.size() == 0) {
				// The error list holds exactly one row: id 1, the text Click para recargar, and
				// empty artista, anio and imagen values, shown through ListViewAdapterError.
				HashMap<String, String> map = new HashMap<String, String>();
				
				map.put("id", "1");
				map.put("nombre", "Click para recargar");
				map.put("artista", "");
				map.put("anio", "");
				map.put("imagen", "");
				
				arraylistError.add(map);
			}
			
			return null;
		}
		
		public void loadMusic() {
			JSONObject jsonobject;
			JSONArray jsonarray;
			
			// If getJSONfromURL returns null, the loop is skipped and the lists stay empty.
			jsonobject = JSONfunctions.getJSONfromURL("http://www.banda-movil.example/appws/app/musicajson.php?idAlbum="+idAlbum);
			try {
				
				if (jsonobject != null) {
					// Locate the array name in JSON
					jsonarray = jsonobject.getJSONArray("data");
		
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						// Retrive JSON Objects
						
						//NOT FOR ARRAYLIST ADAPTER
						map.put("id", jsonobject.getString("id_cancion"));
						map.put("nombre", jsonobject.getString("nombre_cancion"));
						map.put("cancion", jsonobject.getString("file_rand_name"));
						map.put("numero", jsonobject.getString("numero_cancion"));
						map.put("artista", jsonobject.getString("artista_cancion"));
						map.put("itunes", jsonobject.getString("android_cancion"));
						map.put("foto", jsonobject.getString("url_Cancion"));
						// The map is added before the Song is built. An exception in the Song
						// arguments, such as getLong on a non-numeric id_cancion, leaves
						// arraylistCanciones one entry longer than songList.
						arraylistCanciones.add(map);
						
						//FOR ARRAYLIST
						Song newSong = new Song(
													jsonobject.getLong("id_cancion"),
													jsonobject.getString("nombre_cancion"),
													jsonobject.getString("file_rand_name"),
													jsonobject.getString("numero_cancion"),
													jsonobject.getString("artista_cancion"),
													jsonobject.getString("android_cancion"),
													jsonobject.getString("url_Cancion")
												);
						songList.add(newSong);
										}
				}
			} catch (JSONException e) {
				// A missing key or wrong type ends the loop; songs parsed before it stay in both
				// lists and are shown.
				e.printStackTrace();
			}			
		}

		@Override
		protected void onPostExecute(Void args) {
			listview = (ListView) getView().findViewById(R.id.listviewCanciones);
			// Emptiness is judged by the maps, not by songList.
			if (arraylistCanciones.size() == 0) {
				
				adapterError = new ListViewAdapterError(getActivity(), arraylistError);
				listview.setAdapter(adapterError);
				
				listview.setClickable(true);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A tap while a retry is still running cancels that retry and starts
						// another with the same idAlbum.
						if (taskDownloadJSON != null && taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
				    		taskDownloadJSON.cancel(true);				
				    	}
				    	
				    	taskDownloadJSON = new DownloadJSON(idAlbum);
				    	taskDownloadJSON.execute();	
					}
				});
				
				Toast.makeText(getActivity(), "No existen canciones", Toast.LENGTH_LONG).show();
			} else {				
				adapter = new ListViewAdapterCanciones(getActivity(), songList);
				listview.setAdapter(adapter);
			}
		}
	}
}
