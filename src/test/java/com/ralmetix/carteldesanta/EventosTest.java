/*
 * Tests the events screens against the stub web service. The list must fill from the server with
 * each row's name, date and downloaded image, and a tap must pass all eight of the event's fields
 * to DetallesEventosActivity. With the server stopped, a toast must appear and no adapter be set.
 * The details screen is built straight from intent extras, and its buy and map buttons are checked
 * both when their values are present and when they are hidden for an empty ticket address or
 * coordinate.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventosTest extends PruebaConServidor {

	@Test
	public void listaLosEventosConSuImagenYAbreSusDetalles() {
		EventosActivity activity = Robolectric.setupActivity(EventosActivity.class);
		final ListView lista = (ListView) activity.findViewById(R.id.listviewEventos);
		Esperar.hasta(() -> lista.getAdapter() != null);
		assertEquals(3, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Palenque de Culiacán", ((TextView) fila.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2014-05-10", ((TextView) fila.findViewById(R.id.tv_direction)).getText().toString());
		final ImageView imagen = (ImageView) fila.findViewById(R.id.iv_image);
		// The image arrives from ImageLoader's background thread through a main-thread post, so
		// the test waits for a bitmap to replace what the row started with.
		Esperar.hasta(() -> imagen.getDrawable() instanceof BitmapDrawable);
		// Checking the bitmap's size ties it to the image served for this event.
		assertEquals(60, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
		assertEquals(80, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getHeight());

		lista.getAdapter().getView(1, null, lista).performClick();
		Intent detalles = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetallesEventosActivity.class.getName(), detalles.getComponent().getClassName());
		assertEquals("2", detalles.getStringExtra("id"));
		assertEquals("Baile en Mazatlán", detalles.getStringExtra("nombre"));
		assertEquals("2014-06-21", detalles.getStringExtra("fecha"));
		assertEquals("http://www.banda-movil.example/appws/img/evento2.png", detalles.getStringExtra("imagen"));
		assertEquals("Entrada libre.", detalles.getStringExtra("descripcion"));
		// An empty ticket address arrives as an empty string rather than as a missing extra.
		assertEquals("", detalles.getStringExtra("boleto"));
		assertEquals("23.2494", detalles.getStringExtra("latitud"));
		assertEquals("-106.4111", detalles.getStringExtra("longitud"));
	}

	@Test
	public void sinEventosAvisa() {
		// Stopping the server before the activity starts makes the download fail, so the list
		// comes back empty.
		servidor.detener();
		EventosActivity activity = Robolectric.setupActivity(EventosActivity.class);
		// The toast is the only sign that the download ended, so the test waits on it rather than
		// on an adapter.
		Esperar.hasta(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No existen eventos", ShadowToast.getTextOfLatestToast());
		// Comparing with null checks that no adapter was set on failure.
		assertEquals(null, ((ListView) activity.findViewById(R.id.listviewEventos)).getAdapter());
	}

	@Test
	public void muestraLosDetallesYSusBotones() {
		// Only the ticket address and coordinates vary between tests; detalles fixes the other
		// five extras.
		DetallesEventosActivity activity = detalles("http://www.banda-movil.example/appws/boletos/1", "24.8091", "-107.3940");
		assertEquals("Palenque de Culiacán", texto(activity, R.id.txtNombreDetalles));
		assertEquals("2014-05-10", texto(activity, R.id.txtFechaDetalles));
		assertEquals("Concierto en el palenque de la feria.", texto(activity, R.id.txtDetalleDetalles));
		final ImageView poster = (ImageView) activity.findViewById(R.id.imgPosterDetalles);
		Esperar.hasta(() -> poster.getDrawable() instanceof BitmapDrawable);

		activity.findViewById(R.id.btnComprar).performClick();
		Intent boletos = shadowOf(activity).getNextStartedActivity();
		assertEquals(InternetActivity.class.getName(), boletos.getComponent().getClassName());
		assertEquals("http://www.banda-movil.example/appws/boletos/1", boletos.getStringExtra("boleto"));
		assertEquals("Comprar Boletos", boletos.getStringExtra("nombre"));

		activity.findViewById(R.id.btnVerMapa).performClick();
		Intent mapa = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mapa.getAction());
		// The pattern accepts 24.809 and -107.39 followed by any digits, so the check holds
		// whatever precision the map address prints the coordinates with.
		assertTrue(mapa.getDataString(), mapa.getDataString().matches("geo:24\\.809\\d*,-107\\.39\\d*\\?q=24\\.809\\d*,-107\\.39\\d*"));
	}

	@Test
	public void ocultaLosBotonesSinBoletoNiCoordenadas() {
		DetallesEventosActivity activity = detalles("", "", "");
		assertEquals(View.GONE, activity.findViewById(R.id.btnComprar).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnVerMapa).getVisibility());
		// One coordinate alone is not enough: the map button stays hidden with a latitude set and
		// an empty longitude.
		activity = detalles("", "24.8091", "");
		assertEquals(View.GONE, activity.findViewById(R.id.btnVerMapa).getVisibility());
	}

	private DetallesEventosActivity detalles(String boleto, String latitud, String longitud) {
		Intent intent = new Intent()
				.putExtra("id", "1")
				.putExtra("nombre", "Palenque de Culiacán")
				.putExtra("fecha", "2014-05-10")
				.putExtra("imagen", "http://www.banda-movil.example/appws/img/evento1.png")
				.putExtra("descripcion", "Concierto en el palenque de la feria.")
				.putExtra("boleto", boleto)
				.putExtra("latitud", latitud)
				.putExtra("longitud", longitud);
		// setup runs create, start and resume, so the views are filled before the asserts.
		DetallesEventosActivity activity = Robolectric.buildActivity(DetallesEventosActivity.class, intent).setup().get();
		assertNotNull(activity);
		return activity;
	}

	private static String texto(DetallesEventosActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
