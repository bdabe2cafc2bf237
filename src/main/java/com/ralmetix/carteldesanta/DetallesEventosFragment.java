/*
 * Displays an event's name, date, description and poster, with two actions: buying tickets in
 * InternetActivity and opening the location in a map app. The data arrives through llenar, which
 * the hosting activity calls from its onCreate. It is read later in onActivityCreated, so llenar
 * has to run first. Each button is hidden when the value it needs is an empty string.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

@SuppressLint("ValidFragment")
public class DetallesEventosFragment extends Fragment {
	
	// Data
	String id;
	String nombre;
	String fecha;
	String imagen;
	String descripcion;
	String boleto;
	String latitud;
	String longitud;
	
	// Loader
	ImageLoader imageLoader;
	
	public DetallesEventosFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detalles_eventos, container, false);
		return rootView;
    }
	
	/**
	 * boleto, latitud and longitud must be non-null by now, because equals is called on each of
	 * them below.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		imageLoader = new ImageLoader(getActivity());
		ImageView thumbnail = (ImageView) getView().findViewById(R.id.imgPosterDetalles);
		
		TextView txtNombreDetalles = (TextView) getView().findViewById(R.id.txtNombreDetalles);
		TextView txtFechaDetalles = (TextView) getView().findViewById(R.id.txtFechaDetalles);
		TextView txtDetalleDetalles = (TextView) getView().findViewById(R.id.txtDetalleDetalles);
		
		txtNombreDetalles.setText(nombre);
		txtFechaDetalles.setText(fecha);
		txtDetalleDetalles.setText(descripcion);
		
		imageLoader.DisplayImage(imagen,thumbnail);	
		
		final Button btnComprar = (Button) getView().findViewById(R.id.btnComprar);
		Button btnVerMapa = (Button) getView().findViewById(R.id.btnVerMapa);
		
		btnComprar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ticket value goes out under the key boleto, which InternetActivity reads as
				// the page to load; the screen title is fixed.
				Intent i = new Intent(getActivity(), InternetActivity.class);
				i.putExtra("boleto", boleto);
				i.putExtra("nombre", "Comprar Boletos");
				getActivity().startActivity(i);
			}
		});
		
		if(boleto.equals("")) {
			btnComprar.setEnabled(false);
			btnComprar.setVisibility(View.GONE);
		}
		
		btnVerMapa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locale.ENGLISH keeps a dot as the decimal separator on any device locale. %f
				// prints six decimals, so latitud 19.5 and longitud -99.25 give
				// geo:19.500000,-99.250000?q=19.500000,-99.250000, where the q part asks the map
				// app to mark that point.
				String uriString = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f",
				        Float.parseFloat(latitud),Float.parseFloat(longitud), Float.parseFloat(latitud),Float.parseFloat(longitud));
				Uri uri = Uri.parse(uriString);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getActivity().startActivity(intent);
			}
		});
		
		// Both coordinates are needed to build the map URI
		if(latitud.equals("") || longitud.equals("")) {
			btnVerMapa.setEnabled(false);
			btnVerMapa.setVisibility(View.GONE);
		}
	}
	
	//----- Llenar datos -----
	public void llenar(String id, String nombre, String fecha, String imagen, String descripcion, String boleto, String latitud, String longitud) {
		// Only stores the values; nothing on screen changes, so a call after onActivityCreated
		// would not refresh the views.
		this.id = id;
		this.nombre = nombre;
		this.fecha = fecha;
		this.imagen = imagen;
		this.descripcion = descripcion;
		this.boleto = boleto;
		this.latitud = latitud;
		this.longitud = longitud;
	}
	
	
}
