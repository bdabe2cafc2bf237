/*
 * Checks that InternetActivity takes its title from the nombre extra and loads the boleto address
 * in its WebView. On back, it must first step through the WebView's history and finish only when
 * no earlier page is left.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternetActivityTest {

	@Test
	public void cargaElBoletoYRegresaPorElHistorial() {
		Intent intent = new Intent()
				.putExtra("boleto", "http://www.banda-movil.example/appws/boletos/1")
				.putExtra("nombre", "Comprar Boletos");
		InternetActivity activity = Robolectric.buildActivity(InternetActivity.class, intent).setup().get();
		assertEquals("Comprar Boletos", activity.getTitle().toString());
		WebView webView = (WebView) activity.findViewById(R.id.myWebView);
		assertEquals("http://www.banda-movil.example/appws/boletos/1", shadowOf(webView).getLastLoadedUrl());

		// Robolectric's WebView loads nothing: the history it would keep is handed to it
		shadowOf(webView).pushEntryToHistory("http://www.banda-movil.example/appws/boletos/1");
		shadowOf(webView).pushEntryToHistory("http://www.banda-movil.example/appws/boletos/1/pago");
		// With two entries, the first back goes to the earlier page and the activity stays open.
		activity.onBackPressed();
		assertEquals("http://www.banda-movil.example/appws/boletos/1", webView.getUrl());
		assertFalse(activity.isFinishing());

		// At the first entry there is no earlier page, so back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
