/*
 * Fetches an address over HTTP and parses the whole response body, read as UTF-8, into a
 * JSONObject.
 */
package com.ralmetix.carteldesanta;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONfunctions {

	// The JSON object at that address, or null when it can't be had
	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream entrada = conexion.getInputStream();
				ByteArrayOutputStream datos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads in 4096-byte chunks until read returns -1 at end of stream, copying only
				// the n bytes each read filled.
				for (int n; (n = entrada.read(buffer)) != -1; ) {
					datos.write(buffer, 0, n);
				}
				return new JSONObject(datos.toString("UTF-8"));
			} finally {
				conexion.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
