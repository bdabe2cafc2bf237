/*
 * Polls a condition while draining the main looper, which delivers AsyncTask results and handler
 * posts. It tries for up to 10 seconds and sleeps 20 ms between tries so background threads can
 * progress.
 */
package com.ralmetix.carteldesanta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's background work (DownloadJSON, ImageLoader) shows. */
final class Esperar {

	static void hasta(BooleanSupplier condicion) {
		long limite = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > limite) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
