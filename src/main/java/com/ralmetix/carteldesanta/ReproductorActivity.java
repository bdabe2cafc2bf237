/*
 * Hosts the player fragment declared in its layout and passes it the launch intent's data. It
 * reads six string extras and the serializable "songList" of Song objects, then hands them all to
 * setDatos. With no extras, the fragment receives nothing.
 */
package com.ralmetix.carteldesanta;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

public class ReproductorActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reproductor);
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			String id = extras.getString("id");
			String nombre = extras.getString("nombre");
			String cancion = extras.getString("cancion");
			String numero = extras.getString("numero");
			String itunes = extras.getString("itunes");
			String foto = extras.getString("foto");
			@SuppressWarnings("unchecked")
			ArrayList<Song> songList = (ArrayList<Song>)getIntent().getSerializableExtra("songList");
			setTitle("BMR Player");
			// The fragment comes from the layout set above, so setContentView must run before this
			// lookup.
			ReproductorFragment reproductorFragment = (ReproductorFragment)getSupportFragmentManager().findFragmentById(R.id.reproductorFragment);
			// The fragment reads these fields in onActivityCreated, so they must be stored here
			// first.
			reproductorFragment.setDatos(id,nombre,cancion,numero,itunes,foto,songList);
		}
	}
}
