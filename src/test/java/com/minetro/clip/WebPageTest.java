/*
 * Tests the web button. A local HttpServer serves one page, plain or over TLS, and the reader
 * fetches it. What is spoken must contain the body text but not the title, script or style. A
 * latch lets a test hold the response back, so stop can be tapped while the fetch is still in
 * progress. Other cases cover an empty address and a port where nothing listens.
 */
package com.minetro.clip;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WebPageTest extends ClipTest {

	private static final byte[] PAGE = ("<html><head><title>Title</title><style>p{}</style></head><body><h1>Today</h1>"
			+ "<script>var hidden = 1;</script><style>.hidden{}</style><p>it rained</p></body></html>").getBytes(UTF_8);

	/**
	 * Holds every server started in a test, so stopServers can end them all and their ports and
	 * threads do not outlive it.
	 */
	private final List<HttpServer> servers = new ArrayList<>();

	@After
	public void stopServers() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	/**
	 * Serves PAGE at /news.html on 127.0.0.1 once answer opens, over TLS with the key that the tests'
	 * JVM trusts if tls is set; gives the port.
	 */
	private int serve(boolean tls, CountDownLatch answer) throws Exception {
		// Port 0 lets the system choose a free port, which serve then returns.
		InetSocketAddress any = new InetSocketAddress("127.0.0.1", 0);
		HttpServer server;
		if (tls) {
			// The trust store named by the JVM's properties also serves as the server's key store.
			// The app's HTTPS client in this same JVM therefore accepts the certificate. The key
			// password is taken to be the store password.
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore key = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				key.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(key, password);
			SSLContext context = SSLContext.getInstance("TLS");
			// Null trust managers and null randomness select the defaults.
			context.init(keys.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(any, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(context));
			server = https;
		} else {
			server = HttpServer.create(any, 0);
		}
		server.createContext("/news.html", exchange -> {
			try {
				// With a latch whose count is 0, the handler answers at once.
				answer.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// The exact length is sent, so the reader sees a complete body.
			exchange.sendResponseHeaders(200, PAGE.length);
			exchange.getResponseBody().write(PAGE);
			exchange.close();
		});
		server.start();
		servers.add(server);
		return server.getAddress().getPort();
	}

	/** Types the address into the web button's dialog and taps Go. */
	private int go(String address) throws Exception {
		launchAndStart();
		int before = spoken().size();
		click(R.id.web);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.url)).setText(address);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the Go tap queued on the main looper.
		idle();
		return before;
	}

	@Test
	public void theWebButtonSpeaksThePagesBodyTextWithOrWithoutAnHttpsAddress() throws Exception {
		CountDownLatch now = new CountDownLatch(0);
		// The plain address has no scheme; the TLS one uses https and the localhost name.
		for (String address : new String[] { "127.0.0.1:" + serve(false, now), "https://localhost:" + serve(true, now) }) {
			String said = spokenAfter(go(address + "/news.html"));
			assertTrue(said, said.contains("Today") && said.contains("it rained"));
			assertFalse(said, said.contains("hidden") || said.contains("Title"));
		}
	}

	@Test
	public void stopWhileThePageIsFetchedSpeaksNothing() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		int before = go("127.0.0.1:" + serve(false, answer) + "/news.html");
		// Taps the positive button of the latest dialog while the page is still held back.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Released only after the stop, so the fetch can complete but must speak nothing.
		answer.countDown();
		CountDownLatch readerDone = new CountDownLatch(1);
		// The serial executor runs tasks in order, so once this one has run, any task queued on it
		// earlier has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(readerDone::countDown);
		waitFor(() -> readerDone.getCount() == 0);
		assertEquals(before, spoken().size());
	}

	@Test
	public void anEmptyAddressFetchesNothing() throws Exception {
		// An empty address only gives a toast and fetches nothing.
		int before = go("");
		assertEquals("You must enter a web site location.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, spoken().size());
	}

	@Test
	public void anAddressWhereNothingAnswersIsReportedAloud() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once leaves a port where nothing listens.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The connection failure is spoken rather than shown.
		assertEquals("I had a problem retrieving your web site location please try again ",
				spokenAfter(go("127.0.0.1:" + port + "/")));
	}
}
