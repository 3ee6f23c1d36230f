// Stand-in for the vendor's update server (not part of the program). VersionChecker posts the
// form field info=<hex text> to /setversion/setppversion.php; this answers "[<version>]" with the
// version given as first argument and prints the info text it got.
// Start: java stubs/updateserver/UpdateServer.java <version> [address, default 127.0.0.1] [port, default 80]
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		String version = args[0];
		String address = args.length > 1 ? args[1] : "127.0.0.1";
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/setversion/setppversion.php", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String info = URLDecoder.decode(body.substring(body.indexOf("info=") + 5), StandardCharsets.UTF_8);
			System.out.println("info: " + new String(HexFormat.of().parseHex(info), StandardCharsets.UTF_8));
			byte[] reply = ("[" + version + "]").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		System.out.println("update server answering [" + version + "] on " + address + ":" + port);
	}
}
