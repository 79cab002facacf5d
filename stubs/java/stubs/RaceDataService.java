/*
 * Stand-in for the race-data server (part of StubServer): answers the app's requests under
 * /server/ from stubs/racedata.json, computing lists, top fives and ranks from its runners.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RaceDataService implements HttpHandler {

	private static final String LINKS = "http://www.racedata.example/";
	private final JSONObject data;

	RaceDataService(JSONObject data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = StubServer.params(exchange);
		try {
			if (path.endsWith("/getServerTime")) {
				byte[] seconds = String.valueOf(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
				StubServer.send(exchange, 200, "text/plain", seconds);
			} else if (path.endsWith("/getCalendarJson.php")) {
				StubServer.sendJson(exchange, 200, calendar(params.get("eventname")));
			} else if (path.endsWith("/service_events.php")) {
				StubServer.sendJson(exchange, 200, events(params.get("year"), params.get("eventname")));
			} else if (path.endsWith("/event_result.service.php")) {
				String table = params.get("event_table");
				JSONObject answer = params.containsKey("category") ? topFive(table, params.get("category"))
						: categories(table);
				StubServer.sendJson(exchange, 200, answer);
			} else if (path.endsWith("/service_results.php")) {
				StubServer.sendJson(exchange, 200, search(params.get("event_table"), params.get("bibname")));
			} else {
				StubServer.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			StubServer.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject calendar(String eventName) throws JSONException {
		JSONArray editions = data.getJSONArray("editions");
		JSONArray calendar = new JSONArray();
		for (int i = 0; i < editions.length(); i++) {
			if (editions.getJSONObject(i).getString("event").equalsIgnoreCase(eventName)) {
				calendar.put(editions.getJSONObject(i));
			}
		}
		return new JSONObject().put("calendar", calendar);
	}

	private JSONObject events(String year, String eventName) throws JSONException {
		JSONArray events = data.getJSONArray("events");
		JSONArray eventData = new JSONArray();
		for (int i = 0; i < events.length(); i++) {
			JSONObject event = events.getJSONObject(i);
			if (event.getString("year").equals(year) && event.getString("event").equalsIgnoreCase(eventName)) {
				eventData.put(new JSONObject().put("id", event.getInt("id"))
						.put("eventname", event.getString("eventname"))
						.put("event_table", event.getString("event_table")));
			}
		}
		if (eventData.length() == 0) {
			return new JSONObject().put("status", "failed");
		}
		return new JSONObject().put("status", "success").put("eventdata", eventData);
	}

	/** The event's categories, as its runners give them; "category" is the answer's last key. */
	private JSONObject categories(String table) throws JSONException {
		Set<String> names = new LinkedHashSet<String>();
		for (JSONObject runner : runners(table)) {
			if (!runner.optString("cat").isEmpty()) {
				names.add(runner.getString("cat"));
			}
		}
		JSONObject answer = new JSONObject().put("status", "success");
		if (!names.isEmpty()) {
			JSONArray category = new JSONArray();
			for (String name : names) {
				category.put(new JSONObject().put("category", name));
			}
			answer.put("category", category);
		}
		return answer;
	}

	/** The five fastest by net time of each gender present, or of the teams in a relay. */
	private JSONObject topFive(String table, String category) throws JSONException {
		List<JSONObject> runners = new ArrayList<JSONObject>();
		for (JSONObject runner : runners(table)) {
			if (category == null || category.isEmpty() || category.equals(runner.optString("cat"))) {
				runners.add(runner);
			}
		}
		if (runners.isEmpty()) {
			return new JSONObject().put("status", "failed");
		}
		JSONObject result = new JSONObject();
		if (table.contains("relay")) {
			result.put("team", fastest(runners, null));
		} else {
			for (String[] gender : new String[][] { { "M", "male" }, { "F", "female" } }) {
				JSONArray top = fastest(runners, gender[0]);
				if (top.length() > 0) {
					result.put(gender[1], top);
				}
			}
		}
		return new JSONObject().put("status", "success").put("result", result);
	}

	private JSONArray fastest(List<JSONObject> runners, String gender) throws JSONException {
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject runner : runners) {
			if (gender == null || gender.equals(runner.optString("gender"))) {
				chosen.add(runner);
			}
		}
		chosen.sort(Comparator.comparing(runner -> runner.optString("net")));
		JSONArray top = new JSONArray();
		for (int i = 0; i < Math.min(5, chosen.size()); i++) {
			JSONObject runner = chosen.get(i);
			top.put(new JSONObject().put("bib", runner.getString("bib")).put("name", runner.getString("name"))
					.put("chip_time", runner.getString("net")).put("rank", String.valueOf(i + 1)));
		}
		return top;
	}

	/** The runners whose bib is the text, or whose name holds it, in any case. */
	private JSONObject search(String table, String text) throws JSONException {
		List<JSONObject> all = runners(table);
		JSONArray found = new JSONArray();
		String lower = text == null ? "" : text.trim().toLowerCase();
		for (JSONObject runner : all) {
			if (!lower.isEmpty() && (runner.getString("bib").equalsIgnoreCase(lower)
					|| runner.getString("name").toLowerCase().contains(lower))) {
				found.put(details(table, runner, all));
			}
		}
		if (found.length() == 0) {
			return new JSONObject().put("status", "data_not_found");
		}
		if (found.length() > data.getInt("maxRecords")) {
			return new JSONObject().put("status", "to_many_records");
		}
		return new JSONObject().put("status", "success").put("eventResult", found);
	}

	private JSONObject details(String table, JSONObject runner, List<JSONObject> all) throws JSONException {
		String bib = runner.getString("bib");
		String category = runner.optString("cat");
		JSONObject details = new JSONObject().put("Bib", bib).put("name", runner.getString("name"))
				.put("gender", runner.optString("gender")).put("cat", category);
		JSONArray splits = runner.optJSONArray("splits");
		for (int i = 0; splits != null && i < splits.length(); i++) {
			details.put("split" + (i + 1), splits.getJSONArray(i).getString(0));
			details.put("split" + (i + 1) + "_distance", splits.getJSONArray(i).getString(1));
		}
		details.put("nettime", runner.getString("net")).put("grosstime", runner.getString("gross"));
		details.put("rank", rank(runner, all, null));
		details.put("genderrank", rank(runner, all, "gender"));
		details.put("categoryrank", category.isEmpty() ? "" : rank(runner, all, "cat"));
		details.put("certificate_url", LINKS + "certificate/" + table + "/" + bib + ".pdf");
		details.put("share_url", LINKS + "share/" + table + "/" + bib);
		return details;
	}

	/** One more than the number of faster runners, among all or among those alike in the key. */
	private static String rank(JSONObject runner, List<JSONObject> all, String key) {
		int faster = 0;
		for (JSONObject other : all) {
			boolean alike = key == null || other.optString(key).equals(runner.optString(key));
			if (alike && other.optString("net").compareTo(runner.optString("net")) < 0) {
				faster++;
			}
		}
		return String.valueOf(faster + 1);
	}

	private List<JSONObject> runners(String table) throws JSONException {
		List<JSONObject> runners = new ArrayList<JSONObject>();
		JSONArray rows = table == null ? null : data.getJSONObject("runners").optJSONArray(table);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			runners.add(rows.getJSONObject(i));
		}
		return runners;
	}
}
