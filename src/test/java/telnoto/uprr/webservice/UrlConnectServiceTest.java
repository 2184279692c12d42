/*
 * Starts a local HttpServer on a free port and checks that UrlConnectService.getResult returns the
 * last line of the response body. It must return "Err1000" both for a path with no handler and for
 * a port nothing listens on.
 */
package telnoto.uprr.webservice;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class UrlConnectServiceTest {

	@Test
	public void returnsLastLineOrErr1000() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/lines", exchange -> {
			byte[] body = "first\nsecond\nlast\n".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("last", new UrlConnectService().getResult(base + "/lines"));
			assertEquals("Err1000", new UrlConnectService().getResult(base + "/missing"));
		} finally {
			server.stop(0);
		}
		// The port comes from a socket that is closed at once, so a connection to it is expected
		// to be refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals("Err1000", new UrlConnectService().getResult("http://127.0.0.1:" + closedPort + "/lines"));
	}
}
