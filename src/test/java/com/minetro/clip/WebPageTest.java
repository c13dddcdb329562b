package com.minetro.clip;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WebPageTest extends ClipTest {

	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Types the address into the web button's dialog and taps Go. */
	private int go(String address) throws Exception {
		launchAndStart();
		int before = spoken().size();
		click(R.id.web);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.url)).setText(address);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return before;
	}

	@Test
	public void theWebButtonSpeaksThePagesBodyText() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/news.html", exchange -> {
			byte[] page = ("<html><head><title>Title</title><style>p{}</style></head><body><h1>Today</h1>"
					+ "<script>var hidden = 1;</script><style>.hidden{}</style><p>it rained</p></body></html>").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		String said = spokenAfter(go("127.0.0.1:" + server.getAddress().getPort() + "/news.html"));
		assertTrue(said, said.contains("Today") && said.contains("it rained"));
		assertFalse(said, said.contains("hidden") || said.contains("Title"));
	}

	@Test
	public void anEmptyAddressFetchesNothing() throws Exception {
		int before = go("");
		assertEquals("You must enter a web site location.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, spoken().size());
	}

	@Test
	public void anAddressWhereNothingAnswersIsReportedAloud() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertEquals("I had a problem retrieving your web site location please try again ",
				spokenAfter(go("127.0.0.1:" + port + "/")));
	}
}
