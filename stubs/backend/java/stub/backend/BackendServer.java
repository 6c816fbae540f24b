// Stand-in of the app's backend (www.appserver.example): HTTP server, request parsing, pages and files.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final JsonObject seed;
	private final JsonObject state = new JsonObject();
	private final BackendActions actions = new BackendActions(state);
	private final HttpServer server;
	private final ExecutorService executor;

	private BackendServer(int port) throws IOException {
		seed = loadSeed();
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "backend-stand-in");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/** Makes the state a fresh copy of the seed; the state object itself stays the same. */
	public void reset() {
		synchronized (state) {
			for (String key : state.keySet().toArray(new String[0])) {
				state.remove(key);
			}
			for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
				state.add(entry.getKey(), entry.getValue().deepCopy());
			}
		}
	}

	/** The live state; requests are served while holding its lock. */
	public JsonObject state() {
		return state;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private static JsonObject loadSeed() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
			if (in == null) {
				throw new IOException("class-path resource /backend-seed.json not found");
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath();
			if (path == null || path.isEmpty()) {
				path = "/";
			}
			synchronized (state) {
				route(exchange, path, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", "internal error".getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void route(HttpExchange exchange, String path, byte[] body) throws IOException {
		if (path.endsWith(".php")) {
			Request request = parseRequest(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			if (path.equals("/app_html.php")) {
				sendText(exchange, "text/html; charset=utf-8", pricePage(request.field("type")));
				return;
			}
			JsonObject answer = actions.answer(path, request);
			if (answer == null) {
				send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				sendText(exchange, "application/json; charset=utf-8", GSON.toJson(answer));
			}
		} else if (path.equals("/version.json")) {
			sendText(exchange, "application/json; charset=utf-8", GSON.toJson(state.getAsJsonObject("version")));
		} else {
			JsonObject files = state.getAsJsonObject("files");
			String name = path.substring(1);
			if (files.has(name)) {
				send(exchange, 200, contentType(name), Base64.getDecoder().decode(files.get(name).getAsString()));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private String pricePage(String typeId) {
		JsonObject type = null;
		for (JsonElement element : state.getAsJsonArray("work_types")) {
			if (element.getAsJsonObject().get("id").getAsString().equals(typeId)) {
				type = element.getAsJsonObject();
			}
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">");
		if (type == null) {
			return html.append("<title>没有该工种</title></head><body><p>没有该工种</p></body></html>\n").toString();
		}
		String name = escape(type.get("name").getAsString());
		html.append("<title>").append(name).append("</title></head><body>\n<h1>").append(name).append("</h1>\n");
		html.append("<table border=\"1\">\n<tr><th>项目</th><th>价格</th></tr>\n");
		JsonArray prices = type.getAsJsonArray("prices");
		for (JsonElement element : prices) {
			JsonObject row = element.getAsJsonObject();
			html.append("<tr><td>").append(escape(row.get("item").getAsString())).append("</td><td>")
					.append(escape(row.get("price").getAsString())).append("</td></tr>\n");
		}
		return html.append("</table>\n</body></html>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	private static void sendText(HttpExchange exchange, String type, String text) throws IOException {
		send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The fields (text parts) and uploaded files (file parts) of one request. */
	static final class Request {
		final Map<String, String> fields = new LinkedHashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		/** The field's value, trimmed; "" when missing. */
		String field(String name) {
			String value = fields.get(name);
			return value == null ? "" : value.trim();
		}
	}

	static Request parseRequest(String contentType, byte[] body) {
		Request request = new Request();
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = parameter(contentType, "boundary");
			if (boundary != null) {
				parseMultipart(body, boundary, request);
			}
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request);
		}
		return request;
	}

	/** application/x-www-form-urlencoded; an empty name ("=7") is kept as the key "". */
	private static void parseForm(String text, Request request) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			request.fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int position = indexOf(body, delimiter, 0);
		while (position >= 0) {
			position += delimiter.length;
			if (position + 1 < body.length && body[position] == '-' && body[position + 1] == '-') {
				return;
			}
			int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), position);
			if (headersStart < 0) {
				return;
			}
			headersStart += 2;
			int contentStart = indexOf(body, headerEnd, headersStart - 2);
			if (contentStart < 0) {
				return;
			}
			String headers = new String(body, headersStart, Math.max(0, contentStart - headersStart), StandardCharsets.UTF_8);
			contentStart += headerEnd.length;
			int contentEnd = indexOf(body, nextDelimiter, contentStart);
			if (contentEnd < 0) {
				return;
			}
			String disposition = null;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) {
					disposition = line;
				}
			}
			String name = disposition == null ? null : parameter(disposition, "name");
			if (name != null) {
				byte[] content = Arrays.copyOfRange(body, contentStart, contentEnd);
				if (parameter(disposition, "filename") != null) {
					request.files.put(name, content);
				} else {
					request.fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			position = contentEnd + 2;
		}
	}

	/** The value of `name=value` or `name="value"` in a header line such as Content-Type or Content-Disposition. */
	private static String parameter(String header, String name) {
		for (String piece : header.split(";")) {
			String part = piece.trim();
			int equals = part.indexOf('=');
			if (equals > 0 && part.substring(0, equals).trim().equalsIgnoreCase(name)) {
				String value = part.substring(equals + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
