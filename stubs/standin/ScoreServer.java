/*
 * STAND-IN for the game's score server, for the tests and the start only: the real server is not
 * rebuilt here. A small HTTP server on this machine (the hosts file beside it points the four views'
 * host names here) that keeps the submitted scores of each game and answers its best ten.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	// Every view's host name points at the same address
	public static final String HOST = "www.brightgames.example";

	private static HttpServer server;
	private static final Map<String, List<String[]>> scores = new HashMap<>();

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
		server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
		server.createContext("/backend/globalhighscore1.asp", ScoreServer::best);
		server.start();
	}

	public static synchronized void clear() {
		scores.clear();
	}

	// GET ...?game=&name=&email=&score= keeps the score; no name or a score that is not a number: 400
	private static void submit(HttpExchange exchange) throws IOException {
		String game = query(exchange, "game"), name = query(exchange, "name"), score = query(exchange, "score");
		if (name == null || name.isEmpty() || score == null || !score.matches("-?\\d{1,9}")) {
			AdServer.send(exchange, 400, "text/plain", "name and a numeric score are needed".getBytes("UTF-8"));
			return;
		}
		synchronized (ScoreServer.class) {
			scores.computeIfAbsent(String.valueOf(game), g -> new ArrayList<>()).add(new String[] {name, score});
		}
		AdServer.send(exchange, 200, "text/plain", "OK".getBytes("UTF-8"));
	}

	// The game's best ten, highest first: "1. Ann 120~~2. Bob 90~~"
	private static void best(HttpExchange exchange) throws IOException {
		List<String[]> list;
		synchronized (ScoreServer.class) {
			list = new ArrayList<>(scores.getOrDefault(String.valueOf(query(exchange, "game")), new ArrayList<>()));
		}
		list.sort(Comparator.comparingInt((String[] s) -> Integer.parseInt(s[1])).reversed());
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < list.size() && i < 10; i++)
			body.append(i + 1).append(". ").append(list.get(i)[0]).append(' ').append(list.get(i)[1]).append("~~");
		AdServer.send(exchange, 200, "text/plain", body.toString().getBytes("UTF-8"));
	}

	static String query(HttpExchange exchange, String key) throws IOException {
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(key))
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		return null;
	}
}
