// Stand-in for the uprr web application's login check, which is not part of this project.
// Run: java stubs/CheckLoginServer.java [loginId ...]; the ids given count as signed in.
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class CheckLoginServer {
	public static void main(String[] args) throws Exception {
		List<String> signedIn = Arrays.asList(args);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
		server.createContext("/", exchange -> {
			if (!"/uprr/checkLogin.ajax".equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String query = exchange.getRequestURI().getQuery();
			String loginId = query != null && query.startsWith("loginId=") ? query.substring(8) : "";
			byte[] body = ("loginId=" + loginId + "\n" + signedIn.contains(loginId) + "\n").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("uprr login check stand-in on http://localhost:8090/uprr/checkLogin.ajax");
	}
}
