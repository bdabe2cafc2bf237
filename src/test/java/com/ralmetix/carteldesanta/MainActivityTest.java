/*
 * Starts MainActivity against the stub web service. It checks that the album list loads three rows
 * and that a row shows the album's name and year. Tapping a row must open CancionesActivity with
 * that album's id and name, and the events button must open EventosActivity.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PruebaConServidor {

	@Test
	public void listaLosAlbumsYAbreSusCancionesYLosEventos() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView lista = (ListView) activity.findViewById(R.id.listviewAlbums);
		// onCreate only starts DownloadJSON; the adapter appears after its result is delivered on
		// the main looper.
		Esperar.hasta(() -> lista.getAdapter() != null);
		assertEquals(3, lista.getAdapter().getCount());
		// Row 1 is the second album, so the intent below carries id "2".
		View fila = lista.getAdapter().getView(1, null, lista);
		assertEquals("En Vivo desde Culiacán", ((TextView) fila.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2013", ((TextView) fila.findViewById(R.id.tv_direction)).getText().toString());

		fila.performClick();
		Intent canciones = shadowOf(activity).getNextStartedActivity();
		assertEquals(CancionesActivity.class.getName(), canciones.getComponent().getClassName());
		assertEquals("2", canciones.getStringExtra("id"));
		assertEquals("En Vivo desde Culiacán", canciones.getStringExtra("nombre"));

		activity.findViewById(R.id.btnEventos).performClick();
		assertEquals(EventosActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
