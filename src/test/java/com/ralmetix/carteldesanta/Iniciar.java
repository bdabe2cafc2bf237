package com.ralmetix.carteldesanta;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ServidorBanda;

/**
 * Starts the app as its host would: the stub web service, then MainActivity under Robolectric,
 * printing the title and the texts on the screen once the album list has loaded.
 * Left out of the test run; README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		ServidorBanda servidor = new ServidorBanda();
		// The server must be up before the activity starts its download.
		servidor.iniciar();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView lista = (ListView) activity.findViewById(R.id.listviewAlbums);
		// Waits for rows on screen, not just an adapter, so the printed texts include the list.
		Esperar.hasta(() -> lista.getChildCount() > 0);
		System.out.println(activity.getTitle());
		imprimir(activity.getWindow().getDecorView());
		servidor.detener();
	}

	private static void imprimir(View vista) {
		// Only shown views are printed, so hidden texts don't appear.
		if (vista instanceof TextView && vista.isShown()) {
			System.out.println(((TextView) vista).getText());
		} else if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				imprimir(((ViewGroup) vista).getChildAt(i));
			}
		}
	}
}
