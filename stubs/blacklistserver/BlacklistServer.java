// Stand-in for the vendor's licence (blacklist) server (not part of the program). It always
// refuses: every request, e.g. GET /setversion/blacklist.txt, gets "403 Forbidden".
// Start: java stubs/blacklistserver/BlacklistServer.java [address, default 127.0.0.2] [port, default 80]
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class BlacklistServer {
	public static void main(String[] args) throws Exception {
		String address = args.length > 0 ? args[0] : "127.0.0.2";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", ex -> {
			System.out.println("refused: " + ex.getRequestMethod() + " " + ex.getRequestURI());
			ex.getRequestBody().readAllBytes();
			ex.sendResponseHeaders(403, -1);
			ex.close();
		});
		server.start();
		System.out.println("blacklist server refusing on " + address + ":" + port);
	}
}
