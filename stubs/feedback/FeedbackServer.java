/*
 * Stand-in for the feedback server that SubmitFeedback posts to, which can't be had here. Run it
 * with `java stubs/feedback/FeedbackServer.java [file]` from the project's folder, after a build has
 * made the TLS key target/stubs-tls.p12; stubs/hosts points the feedback host at this machine. It
 * serves HTTPS on port 443 with that key, takes POST /feedback/Feedback, reads the form field
 * "feedback", answers "true" for a <message> holding name, email and comments and "false" for
 * anything else, and appends each message that it accepts to the file that it names when it starts.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class FeedbackServer {

	public static void main(String[] args) throws Exception {
		Path store = Path.of(args.length > 0 ? args[0] : "feedback-messages.txt").toAbsolutePath();
		char[] password = "changeit".toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("target/stubs-tls.p12")) {
			key.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/feedback/Feedback", exchange -> {
			String answer = "false";
			if ("POST".equals(exchange.getRequestMethod())) {
				String message = field(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "feedback");
				if (accepted(message)) {
					Files.writeString(store, message + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
					answer = "true";
				}
			}
			byte[] body = answer.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("Feedback server on port 443, keeping accepted messages in " + store);
	}

	private static String field(String form, String name) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
			}
		}
		return null;
	}

	private static boolean accepted(String message) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(message))).getDocumentElement();
			return root.getTagName().equals("message") && holds(root, "name") && holds(root, "email")
					&& holds(root, "comments");
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean holds(Element message, String tag) {
		return message.getElementsByTagName(tag).getLength() > 0;
	}
}
