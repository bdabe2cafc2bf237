/*
 * Shows one event's details. It reads eight string extras from the launching intent and hands them
 * to the layout's DetallesEventosFragment through llenar.
 */
package com.ralmetix.carteldesanta;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class DetallesEventosActivity extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalles_eventos);
		
		Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			String id = extras.getString("id");
			String nombre = extras.getString("nombre");
			String fecha = extras.getString("fecha");
			String imagen = extras.getString("imagen");
			String descripcion = extras.getString("descripcion");
			String boleto = extras.getString("boleto");
			String latitud = extras.getString("latitud");
			String longitud = extras.getString("longitud");
			
			setTitle("Detalles");
			
			DetallesEventosFragment detallesEventosFragment = (DetallesEventosFragment) getSupportFragmentManager().findFragmentById(R.id.detallesEventosFragment);
			// This runs in onCreate, before the fragment's onActivityCreated reads the values into
			// its views. With no extras, llenar is never called and the fragment's fields stay
			// null.
			detallesEventosFragment.llenar(id, nombre, fecha, imagen, descripcion, boleto, latitud, longitud);
		}
	}

}
