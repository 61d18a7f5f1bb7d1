/*
 * Stand-in for the filter server, which can't be had here: answers GET /filters/<id> with the
 * bytes of the file <id> in its folder, 404 otherwise.
 * By hand: java stubs/filterserver/FilterServer.java PORT FOLDER (FOLDER: stubs/filterserver/data)
 */
package filterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FilterServer {

	/**
	 * Port 0 takes a free port; the server's address tells which.
	 */
	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/filters/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String id = exchange.getRequestURI().getPath().substring("/filters/".length());
				File file = new File(folder, id);
				byte[] body = null;
				if ("GET".equals(exchange.getRequestMethod()) && id.matches("\\d+") && file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				}
				exchange.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

}
