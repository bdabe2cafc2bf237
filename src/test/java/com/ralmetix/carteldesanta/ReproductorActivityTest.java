/*
 * Drives ReproductorActivity with a real MusicService under Robolectric. Setup registers
 * 125-second fake streams for the three songs and makes bindService hand over the service built
 * here, so the tests can read the player's state straight from it. Each player intent comes from
 * tapping a row in CancionesActivity. The tests cover play and pause, seeking, next and previous
 * with wrap-around, pausing on a call, the buy button, play pressed early, and the call listener
 * being removed on destroy.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReproductorActivityTest extends PruebaConServidor {

	MusicService servicio;

	@Before
	public void iniciar() {
		// Android's part: the songs' streams and the service that bindService hands over
		for (String id : new String[] { "11", "12", "13" }) {
			// ShadowMediaPlayer needs media info for each data source it prepares: here, 125000 ms
			// long with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.banda-movil.example/appws/musica/" + id + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(125000, 0));
		}
		Application app = RuntimeEnvironment.getApplication();
		servicio = Robolectric.setupService(MusicService.class);
		// Routes the activity's bindService for MusicService to this instance's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), servicio.onBind(null));
	}

	@Test
	public void reproducePausaCambiaDeCancionYBusca() {
		// Row 1 is the second song, so the service position read below is 2.
		ReproductorActivity activity = abrir(1);
		assertEquals("BMR Player", activity.getTitle().toString());
		assertEquals("El Regreso", texto(activity, R.id.textView_cancion));
		assertEquals("Banda Móvil", texto(activity, R.id.textView_artista));
		final ImageView portada = (ImageView) activity.findViewById(R.id.imgAlbum);
		Esperar.hasta(() -> portada.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) portada.getDrawable()).getBitmap().getWidth());

		activity.findViewById(R.id.button_play).performClick();
		// Advancing the looper one second lets the prepare complete and the repeating updates run.
		segundo();
		assertTrue(servicio.isPng());
		assertEquals(2, servicio.getSong());
		// 125000 ms is 125 s, which is 2 minutes 5 seconds, shown as 02:05.
		assertEquals("02:05", texto(activity, R.id.textView_duracion));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarMusic);
		assertEquals(125000, seekBar.getMax());

		activity.findViewById(R.id.button_play).performClick();
		assertFalse(servicio.isPng());
		activity.findViewById(R.id.button_play).performClick();
		assertTrue(servicio.isPng());

		// Setting the progress alone does not seek; calling the fragment's onStopTrackingTouch
		// does, as a finished drag would.
		seekBar.setProgress(60000);
		((ReproductorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.reproductorFragment))
				.onStopTrackingTouch(seekBar);
		segundo();
		// After a seek to 60000 ms and about a second of playback, the position reads 01:00 or
		// 01:01, so only its first four characters are compared.
		assertEquals("01:0", texto(activity, R.id.textView_posicion).substring(0, 4));

		activity.findViewById(R.id.button_next).performClick();
		segundo();
		assertEquals("Pa' la Raza", texto(activity, R.id.textView_cancion));
		assertEquals("Banda Móvil y Amigos", texto(activity, R.id.textView_artista));
		activity.findViewById(R.id.button_prev).performClick();
		segundo();
		assertEquals("El Regreso", texto(activity, R.id.textView_cancion));

		TelephonyManager telefono = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// An off-hook call state must pause playback through the activity's phone listener.
		shadowOf(telefono).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(servicio.isPng());

		activity.findViewById(R.id.button_comprar).performClick();
		Intent comprar = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, comprar.getAction());
		// The store address travels from the song list's intent to the buy button's view intent.
		assertEquals("http://www.banda-movil.example/tienda/12", comprar.getDataString());
	}

	@Test
	public void siguienteYAnteriorDanLaVueltaALaLista() {
		ReproductorActivity activity = abrir(2);
		// Starting at the last song (row 2, position 3), next wraps to 1 and previous then wraps
		// back to 3.
		activity.findViewById(R.id.button_next).performClick();
		segundo();
		assertEquals(1, servicio.getSong());
		assertEquals("La Sierra", texto(activity, R.id.textView_cancion));
		activity.findViewById(R.id.button_prev).performClick();
		segundo();
		assertEquals(3, servicio.getSong());
		assertEquals("Pa' la Raza", texto(activity, R.id.textView_cancion));
	}

	@Test
	public void playAntesDeConectarYLlamadaTrasSalir() {
		ActivityController<ReproductorActivity> controlador = Robolectric.buildActivity(ReproductorActivity.class,
				intentDeCancion(1)).create().start().postCreate(null).resume();
		// Play is pressed before the activity is made visible and must leave the service stopped;
		// the same press works once visible() has run.
		controlador.get().findViewById(R.id.button_play).performClick();
		assertFalse(servicio.isPng());
		controlador.visible();
		controlador.get().findViewById(R.id.button_play).performClick();
		segundo();
		assertTrue(servicio.isPng());

		TelephonyManager telefono = (TelephonyManager) controlador.get().getSystemService(Context.TELEPHONY_SERVICE);
		controlador.pause().stop().destroy();
		// After destroy, the phone listener must be unregistered, leaving no event flags.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telefono).getEventFlags());
	}

	/** Taps the album's song at that row and opens the player with the intent the tap sends. */
	private static ReproductorActivity abrir(int fila) {
		return Robolectric.buildActivity(ReproductorActivity.class, intentDeCancion(fila)).setup().get();
	}

	private static Intent intentDeCancion(int fila) {
		Intent album = new Intent().putExtra("id", "1").putExtra("nombre", "Corridos de la Sierra");
		// Loads album 1's songs from the stub server so the player gets the exact intent a tap
		// sends.
		CancionesActivity canciones = Robolectric.buildActivity(CancionesActivity.class, album).setup().get();
		final ListView lista = (ListView) canciones.findViewById(R.id.listviewCanciones);
		Esperar.hasta(() -> lista.getAdapter() != null);
		lista.getAdapter().getView(fila, null, lista).performClick();
		return shadowOf(canciones).getNextStartedActivity();
	}

	private static void segundo() {
		// idleFor moves the looper's clock one second forward, running delayed posts such as the
		// once-a-second updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String texto(ReproductorActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
