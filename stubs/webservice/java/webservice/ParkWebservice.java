package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the park's web service, whose server cannot be had here: a small HTTP server (the
 * JDK's HttpServer) at the address of the base URL it is given. It serves one content file, a
 * JSON object whose members are answered at {base}/NAME (settings, press_articles, artists,
 * artworks, walks, social). {base}/artwork_feedback?artwork_id=N answers that artwork's feedback,
 * from the file and posted since; a POST to {base}/artwork_feedback/create stores a new one and
 * answers 201, or 422 when the artwork or the text is missing. /files/NAME answers a file from the
 * "files" folder beside the content file, and "{server}" in the content file stands for the
 * server's own address.
 */
public class ParkWebservice {

	private final HttpServer server;
	private final File filesFolder;
	private final JsonObject content;
	private final JsonArray feedback;
	private int nextFeedbackId = 1;

	public ParkWebservice(String baseUrl, File contentFile) throws IOException {
		URL base = new URL(baseUrl);
		String server = base.getProtocol() + "://" + base.getAuthority();
		String text = new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8);
		content = JsonParser.parseString(text.replace("{server}", server)).getAsJsonObject();
		feedback = content.getAsJsonArray("artwork_feedback");
		for (JsonElement row : feedback) {
			nextFeedbackId = Math.max(nextFeedbackId, row.getAsJsonObject().get("id").getAsInt() + 1);
		}
		filesFolder = new File(contentFile.getParentFile(), "files");

		this.server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		this.server.createContext(base.getPath() + "/", exchange -> answerApi(exchange, base.getPath().length() + 1));
		this.server.createContext("/files/", this::answerFile);
		this.server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerApi(HttpExchange exchange, int pathStart) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(pathStart);
		if (exchange.getRequestMethod().equals("POST") && name.equals("artwork_feedback/create")) {
			createFeedback(exchange, form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		} else if (name.equals("artwork_feedback")) {
			String artworkId = form(exchange.getRequestURI().getRawQuery()).get("artwork_id");
			JsonArray rows = new JsonArray();
			synchronized (feedback) {
				for (JsonElement row : feedback) {
					if (row.getAsJsonObject().get("artwork_id").getAsString().equals(artworkId)) {
						rows.add(row);
					}
				}
			}
			answerJson(exchange, 200, rows);
		} else if (!name.contains("/") && content.has(name)) {
			answerJson(exchange, 200, content.get(name));
		} else {
			answer(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private void createFeedback(HttpExchange exchange, Map<String, String> fields) throws IOException {
		String text = fields.get("artwork_feedback[text]");
		JsonObject artwork = findArtwork(fields.get("artwork_feedback[artwork_id]"));
		if (artwork == null || text == null || text.trim().isEmpty()) {
			JsonObject errors = new JsonObject();
			errors.addProperty("error", "an artwork and a text are needed");
			answerJson(exchange, 422, errors);
			return;
		}
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		JsonObject row = new JsonObject();
		synchronized (feedback) {
			row.addProperty("id", nextFeedbackId++);
			row.addProperty("artwork_id", artwork.get("id").getAsInt());
			row.addProperty("name", fields.get("artwork_feedback[name]"));
			row.addProperty("age", number(fields.get("artwork_feedback[age]")));
			row.addProperty("text", text);
			row.addProperty("created_at", iso.format(new Date()));
			feedback.add(row);
		}
		answerJson(exchange, 201, row);
	}

	private JsonObject findArtwork(String id) {
		for (JsonElement artwork : content.getAsJsonArray("artworks")) {
			if (artwork.getAsJsonObject().get("id").getAsString().equals(id)) {
				return artwork.getAsJsonObject();
			}
		}
		return null;
	}

	private void answerFile(HttpExchange exchange) throws IOException {
		File file = new File(filesFolder, exchange.getRequestURI().getPath().substring("/files/".length()));
		if (file.isFile()) {
			answer(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
		} else {
			answer(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static Double number(String text) {
		try {
			return Double.valueOf(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return fields;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void answerJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
		answer(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
