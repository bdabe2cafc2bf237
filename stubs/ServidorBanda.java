/*
 * Stand-in for the band's web service (www.banda-movil.example/appws), which can't be had here.
 * It serves albumsjson.php, eventosjson.php and musicajson.php?idAlbum=N as {"data": [...]} from
 * the files in stubs/datos, and the images under /appws/img/ that those files name. The app keeps
 * its addresses: http.proxyHost and http.proxyPort point the JVM at this server on 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServidorBanda {

	private final Path datos = Paths.get("stubs", "datos").toAbsolutePath();
	private HttpServer server;

	/** Starts the server on 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public void iniciar() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/appws/", this::responder);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void detener() {
		server.stop(0);
	}

	private void responder(HttpExchange intercambio) throws IOException {
		String ruta = intercambio.getRequestURI().getPath();
		String consulta = intercambio.getRequestURI().getQuery();
		byte[] cuerpo = null;
		try {
			if (ruta.equals("/appws/app/albumsjson.php")) {
				cuerpo = data(leer("albums.json"));
			} else if (ruta.equals("/appws/app/eventosjson.php")) {
				cuerpo = data(leer("eventos.json"));
			} else if (ruta.equals("/appws/app/musicajson.php") && consulta != null && consulta.startsWith("idAlbum=")) {
				cuerpo = data(canciones(consulta.substring("idAlbum=".length())));
			} else if (ruta.startsWith("/appws/img/") && !ruta.contains("..")) {
				Path imagen = datos.resolve(ruta.substring("/appws/".length()));
				if (Files.isRegularFile(imagen)) {
					cuerpo = Files.readAllBytes(imagen);
					intercambio.getResponseHeaders().set("Content-Type", "image/png");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cuerpo == null) {
			intercambio.sendResponseHeaders(404, -1);
		} else {
			intercambio.sendResponseHeaders(200, cuerpo.length);
			try (OutputStream salida = intercambio.getResponseBody()) {
				salida.write(cuerpo);
			}
		}
		intercambio.close();
	}

	/** The album's songs, ordered by numero_cancion. */
	private JSONArray canciones(String idAlbum) throws Exception {
		JSONArray todas = leer("canciones.json");
		List<JSONObject> delAlbum = new ArrayList<>();
		for (int i = 0; i < todas.length(); i++) {
			if (todas.getJSONObject(i).getString("id_album").equals(idAlbum)) {
				delAlbum.add(todas.getJSONObject(i));
			}
		}
		delAlbum.sort((a, b) -> Integer.compare(a.optInt("numero_cancion"), b.optInt("numero_cancion")));
		return new JSONArray(delAlbum);
	}

	private JSONArray leer(String archivo) throws Exception {
		return new JSONArray(new String(Files.readAllBytes(datos.resolve(archivo)), StandardCharsets.UTF_8));
	}

	private static byte[] data(JSONArray filas) throws Exception {
		return new JSONObject().put("data", filas).toString().getBytes(StandardCharsets.UTF_8);
	}
}
