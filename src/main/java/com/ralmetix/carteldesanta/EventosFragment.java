/*
 * Loads the event list in the background and shows it in a ListView. DownloadJSON fetches a JSON
 * object, copies each entry of its data array into a string map under short keys, and adds the map
 * to arraylistEventos. onPostExecute then binds that list to ListViewAdapterEventos, or only shows
 * a toast when it is empty. The running task is kept in taskDownloadJSON, so the activity can
 * replace it and onDestroy can cancel it.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
public class EventosFragment extends Fragment {
		
	public DownloadJSON taskDownloadJSON;
	
	ArrayList<HashMap<String, String>> arraylistEventos;
	
	public EventosFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_eventos, container, false);
		return rootView;
    }
	
	@Override
	public void onDestroy() {
		// Cancelling an unfinished task means its onPostExecute does not run after the fragment is
		// gone.
		if (taskDownloadJSON != null && taskDownloadJSON.getStatus() != AsyncTask.Status.FINISHED) {
			taskDownloadJSON.cancel(true);
		}
		super.onDestroy();
	}
	
	
	class DownloadJSON extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		ListView listview;
		ListViewAdapterEventos adapter;
		
		public DownloadJSON() { }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// The list is recreated on each run, so a new task never shows rows from an earlier
			// one.
			arraylistEventos = new ArrayList<HashMap<String, String>>();
												
			loadEventos();
			
			return null;
		}
		
		public void loadEventos() {
			JSONObject jsonobject;
			JSONArray jsonarray;
			
			jsonobject = JSONfunctions.getJSONfromURL("http://www.banda-movil.example/appws/app/eventosjson.php");
			try {
				
				// If getJSONfromURL returns null, the loop is skipped and the empty list leads to
				// the toast.
				if (jsonobject != null) {
					// Locate the array name in JSON
					jsonarray = jsonobject.getJSONArray("data");
		
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						// Retrive JSON Objects
						
						//NOT FOR ARRAYLIST ADAPTER
						map.put("id", jsonobject.getString("id_Evento"));
						map.put("nombre", jsonobject.getString("nombre_Evento"));
						map.put("fecha", jsonobject.getString("fecha_Evento"));
						map.put("imagen", jsonobject.getString("random_image_name"));
						map.put("descripcion", jsonobject.getString("descripcion_Evento"));
						map.put("boleto", jsonobject.getString("boleto_Evento"));
						map.put("latitud", jsonobject.getString("latitud_Evento"));
						map.put("longitud", jsonobject.getString("longitud_Evento"));
						arraylistEventos.add(map);

					}
				}
			} catch (JSONException e) {
				// A missing key or wrong type ends the loop; events parsed before it stay in the
				// list and are shown.
				e.printStackTrace();
			}			
		}

		@Override
		protected void onPostExecute(Void args) {
			listview = (ListView) getView().findViewById(R.id.listviewEventos);
			// An empty result leaves the list view with whatever adapter it already had.
			if (arraylistEventos.size() == 0) {				
				Toast.makeText(getActivity(), "No existen eventos", Toast.LENGTH_LONG).show();
			} else {				
				adapter = new ListViewAdapterEventos(getActivity(), arraylistEventos);
				listview.setAdapter(adapter);
			}
		}
	}
}
