/*
 * STAND-IN for the Evsalin ad server, for the tests and the start only: the real ad service is not
 * rebuilt here. A small HTTP server on this machine (the hosts file beside it points
 * ads.evsalin.example here) that answers EvsalinView's request with an ad of its own small list,
 * in the JSON that EvsalinAd reads, serves the banner image and counts the impression requests.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer {

	public static final String HOST = "ads.evsalin.example";
	static final String BASE = "http://" + HOST;

	// render_type, action_data (click URL), image, text, markup
	static final String[][] ADS = {
		{"image", "http://www.brightgames.example/games", BASE + "/banner.png", "More games from Brightgames", ""},
		{"html", "http://www.pixelhouse.example/play", "", "",
			"<html><body style=\"background:#123\"><h1 style=\"color:#fff\">Pixelhouse: play now</h1></body></html>"},
	};

	private static HttpServer server;
	private static final AtomicInteger requests = new AtomicInteger();
	private static final AtomicInteger impressions = new AtomicInteger();
	private static volatile String[] lastAd;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
		server.createContext("/ad", AdServer::ad);
		server.createContext("/impression", exchange -> {
			impressions.incrementAndGet();
			send(exchange, 200, "image/gif", new byte[0]);
		});
		server.createContext("/banner.png", exchange -> send(exchange, 200, "image/png", banner()));
		server.start();
	}

	public static int impressions() {
		return impressions.get();
	}

	// The ad last served: render_type, action_data, image, text, markup
	public static String[] lastAd() {
		return lastAd;
	}

	private static void ad(HttpExchange exchange) throws IOException {
		String appId = ScoreServer.query(exchange, "app_id");
		if (appId == null || appId.isEmpty()) {
			send(exchange, 400, "text/plain", "app_id missing".getBytes("UTF-8"));
			return;
		}
		int n = requests.getAndIncrement();
		String[] ad = ADS[n % ADS.length];
		lastAd = ad;
		String json = "{\"ad\": {\"render_type\": " + quote(ad[0]) + ", \"action_data\": " + quote(ad[1])
				+ ", \"image\": " + quote(ad[2]) + ", \"text\": " + quote(ad[3])
				+ ", \"render_notify\": " + quote(BASE + "/impression?ad=" + n)
				+ ", \"mraid\": \"false\", \"markup\": " + quote(ad[4]) + "}}";
		send(exchange, 200, "application/json", json.getBytes("UTF-8"));
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static byte[] banner() throws IOException {
		BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1e, 0x3a, 0x8a));
		g.fillRect(0, 0, 300, 50);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
