// Stand-in for the dictionary server at www.dictionary.example, which can't be had here. It answers
// GET /SearchApp.php?SearchQuery=WORD with every pair of words.txt (beside this file) whose English
// word starts with WORD, ignoring case, in the XML that UEDXMLHandler reads. It listens on
// 127.0.0.1 only; the app reaches it through the JVM's http.proxyHost and http.proxyPort.
// Run from the project's root: java stubs/dictionary/DictionaryServer.java PORT
package dictionary;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public class DictionaryServer {

	public static HttpServer start(int port) throws IOException {
		List<String> pairs = Files.readAllLines(Path.of("stubs/dictionary/words.txt"), UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/SearchApp.php", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String word = "";
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("SearchQuery=")) {
					word = URLDecoder.decode(param.substring("SearchQuery=".length()), UTF_8).toLowerCase(Locale.ROOT);
				}
			}
			StringBuilder xml = new StringBuilder("<words>");
			for (String line : pairs) {
				String[] pair = line.split("\t");
				if (pair.length == 2 && pair[0].toLowerCase(Locale.ROOT).startsWith(word)) {
					xml.append("<word><english>").append(pair[0]).append("</english><urdu>").append(pair[1]).append("</urdu></word>");
				}
			}
			byte[] body = xml.append("</words>").toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Dictionary stand-in on 127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
	}
}
