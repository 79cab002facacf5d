/*
 * Stand-in for the two outside servers the app talks to, which can't be had here: the race-data
 * server (www.racedata.example and racedata.example, paths under /server/) and the OpenWeatherMap
 * 2.5 service (api.openweathermap.org and openweathermap.org). It answers from its own data files,
 * stubs/racedata.json and stubs/weather.json, on 127.0.0.1:80; stubs/hosts points the host names
 * there. Tests and the start command start it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

	private static HttpServer server;

	private StubServer() {
	}

	/** Starts the stand-in once; later calls find it running. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/server/", new RaceDataService(readJson("stubs/racedata.json")));
		WeatherService weather = new WeatherService(readJson("stubs/weather.json"));
		server.createContext("/data/2.5/", weather);
		server.createContext("/img/w/", weather);
		server.start();
	}

	/** Stops it, as a server that is down. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static JSONObject readJson(String path) throws IOException {
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(path + ": " + e.getMessage(), e);
		}
	}

	/** The query string's parameters and, for a POST, the form's. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
			int equals = part.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(part.substring(0, equals), "UTF-8"),
						URLDecoder.decode(part.substring(equals + 1), "UTF-8"));
			}
		}
		return params;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
		send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
	}
}
