/*
 * Stand-in for the OpenWeatherMap 2.5 service (part of StubServer): current weather by q, the daily
 * forecast with cnt days, and condition icons as plain PNGs of one colour per
 * code, all from stubs/weather.json.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeatherService implements HttpHandler {

	private final JSONObject data;

	WeatherService(JSONObject data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = StubServer.params(exchange);
		try {
			if (path.startsWith("/img/w/") && path.endsWith(".png")) {
				StubServer.send(exchange, 200, "image/png", icon(path.substring(7, path.length() - 4)));
				return;
			}
			// Only q is read here, so a city can be found only by name or by name and country. The
			// public service also finds a city by id or by lat and lon, and it refuses a request
			// that lacks a valid appid key; this stub ignores appid.
			JSONObject city = city(params.get("q"));
			if (city == null) {
				StubServer.sendJson(exchange, 404, new JSONObject().put("cod", "404").put("message", "city not found"));
			} else if (path.equals("/data/2.5/weather")) {
				StubServer.sendJson(exchange, 200, current(city));
			} else if (path.equals("/data/2.5/forecast/daily")) {
				StubServer.sendJson(exchange, 200, daily(city, Integer.parseInt(params.get("cnt"))));
			} else {
				StubServer.sendJson(exchange, 404, new JSONObject().put("cod", "404").put("message", "Internal error"));
			}
		} catch (JSONException | NumberFormatException e) {
			StubServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The city named by q, "name" or "name,country", in any case; null when unknown. */
	private JSONObject city(String q) throws JSONException {
		if (q == null) {
			return null;
		}
		String[] parts = q.split(",");
		JSONArray cities = data.getJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			if (city.getString("name").equalsIgnoreCase(parts[0].trim())
					&& (parts.length < 2 || city.getString("country").equalsIgnoreCase(parts[1].trim()))) {
				return city;
			}
		}
		return null;
	}

	private JSONObject current(JSONObject city) throws JSONException {
		JSONObject now = city.getJSONObject("current");
		// The public service's current-weather answer also carries other fields, such as coord,
		// wind and the city name, but this stub gives only weather and main.temp.
		return new JSONObject().put("weather", new JSONArray().put(now.getJSONObject("weather")))
				.put("main", new JSONObject().put("temp", now.getDouble("temp")));
	}

	/** As many days as asked, taking the data's days in turn. */
	private JSONObject daily(JSONObject city, int count) throws JSONException {
		JSONArray days = city.getJSONArray("days");
		JSONArray list = new JSONArray();
		for (int i = 0; i < count; i++) {
			JSONObject day = days.getJSONObject(i % days.length());
			list.put(new JSONObject()
					.put("temp", new JSONObject().put("min", day.getDouble("min")).put("max", day.getDouble("max")))
					.put("pressure", day.getDouble("pressure")).put("humidity", day.getInt("humidity"))
					.put("weather", new JSONArray().put(day.getJSONObject("weather")))
					.put("speed", day.getDouble("speed")).put("deg", day.getInt("deg"))
					.put("clouds", day.getInt("clouds")));
		}
		return new JSONObject().put("list", list);
	}

	/** A 50 by 50 PNG filled with the colour that the code picks. */
	private static byte[] icon(String code) throws IOException {
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		int rgb = code.hashCode() & 0xffffff;
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 50; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
