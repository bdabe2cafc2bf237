/*
 * Checks CancionesActivity against the stub web service. An album's songs must be listed in server
 * order, and tapping a row must start ReproductorActivity with the song's 1-based number, its
 * store address and the whole list. With no network, the activity must show one reload row, and
 * tapping it once the network is back must load the songs.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CancionesActivityTest extends PruebaConServidor {

	@Test
	public void listaLasCancionesDeCadaAlbumYAbreElReproductor() {
		CancionesActivity activity = abrir("1", "Corridos de la Sierra");
		assertEquals("Corridos de la Sierra", activity.getTitle().toString());
		ListView lista = cargada(activity);
		// Album 1 has three songs and album 2 below has two, showing that the list follows the id
		// extra.
		assertEquals(3, lista.getAdapter().getCount());
		assertEquals("La Sierra", nombre(lista, 0));
		assertEquals("El Regreso", nombre(lista, 1));
		assertEquals("Pa' la Raza", nombre(lista, 2));

		// Row 1 is the second song, so numero is "2": the number is 1-based, like MusicService's
		// position.
		lista.getAdapter().getView(1, null, lista).performClick();
		Intent reproductor = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReproductorActivity.class.getName(), reproductor.getComponent().getClassName());
		assertEquals("2", reproductor.getStringExtra("numero"));
		assertEquals("http://www.banda-movil.example/tienda/12", reproductor.getStringExtra("itunes"));
		assertEquals(3, ((ArrayList<?>) reproductor.getSerializableExtra("songList")).size());

		lista = cargada(abrir("2", "En Vivo desde Culiacán"));
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Intro en Vivo", nombre(lista, 0));
		assertEquals("Culiacán de Noche", nombre(lista, 1));
	}

	@Test
	public void sinRedMuestraLaFilaQueRecarga() {
		ConnectivityManager conexion = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored before the reload.
		NetworkInfo red = conexion.getActiveNetworkInfo();
		shadowOf(conexion).setActiveNetworkInfo(null);
		ListView lista = cargada(abrir("1", "Corridos de la Sierra"));
		assertEquals(1, lista.getAdapter().getCount());
		// The single row comes from the error adapter, and the toast shows alongside it.
		assertEquals("Click para recargar", nombre(lista, 0));
		assertEquals("No existen canciones", ShadowToast.getTextOfLatestToast());

		shadowOf(conexion).setActiveNetworkInfo(red);
		// The error adapter is kept so the wait below can tell when a new adapter has replaced it.
		final Object error = lista.getAdapter();
		View fila = lista.getAdapter().getView(0, null, lista);
		// The row has no click listener of its own, so performItemClick reaches the ListView's
		// item listener, which starts the reload.
		assertFalse(fila.hasOnClickListeners());
		lista.performItemClick(fila, 0, 0);
		Esperar.hasta(() -> lista.getAdapter() != error);
		assertEquals(3, lista.getAdapter().getCount());
		assertEquals("La Sierra", nombre(lista, 0));
	}

	private static CancionesActivity abrir(String id, String nombre) {
		Intent intent = new Intent().putExtra("id", id).putExtra("nombre", nombre);
		return Robolectric.buildActivity(CancionesActivity.class, intent).setup().get();
	}

	private static ListView cargada(CancionesActivity activity) {
		final ListView lista = (ListView) activity.findViewById(R.id.listviewCanciones);
		// The adapter is set only when loading ends, so its presence means the download's result
		// is on screen.
		Esperar.hasta(() -> lista.getAdapter() != null);
		return lista;
	}

	private static String nombre(ListView lista, int posicion) {
		View fila = lista.getAdapter().getView(posicion, null, lista);
		return ((TextView) fila.findViewById(R.id.tv_name)).getText().toString();
	}
}
