/*
 * Exercises the update check by answering its HTTPS request from the static field reply. A string
 * is served as the response body, and null makes the read fail with ConnectException. start()
 * enables the plug-in, and join fires the join event so the notice sent to each player can be read
 * back.
 */
package lele.OPTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The update check, its host's answer replaced here, and the notice on join. */
class UpdateTest extends ServerTest {
	static String reply;

	static {
		// URL.setURLStreamHandlerFactory may be called only once per JVM, so it runs in a static
		// initialiser. Protocols other than https get null and keep their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new HttpURLConnection(url) {
					@Override
					public InputStream getInputStream() throws IOException {
						// reply is read when the stream is opened, so each test sets it before
						// start().
						if (reply == null) {
							throw new ConnectException("no answer");
						}
						return new ByteArrayInputStream(reply.getBytes());
					}

					@Override
					public void connect() {
					}

					@Override
					public void disconnect() {
					}

					@Override
					public boolean usingProxy() {
						return false;
					}
				};
			}
		});
	}

	static final String NOTICE = "There is a new version available (2.0)";

	@Test
	void newerVersionIsReportedAndToldToPlayersWithPermission() throws Exception {
		reply = "2.0";
		start();
		assertTrue(console().contains(NOTICE));
		assertEquals("2.0", plugin.getlatestVersion());
		Player op = new Player("Alex", "optools.update");
		Player player = new Player("Steve");
		server.join(op);
		server.join(player);
		// The colour codes are stripped, so "&e&l(&4&l!&e&l)" reads as "(!)" and the prefix
		// "&f[&bOPTools&f]" reads as "[OPTools]".
		assertEquals("[OPTools] (!) " + NOTICE + "\n[OPTools] (!) Download it here: https://download.example/optools", text(op));
		// Steve lacks optools.update, so he receives nothing.
		assertEquals("", text(player));
	}

	@Test
	void sameVersionTellsNobody() throws Exception {
		reply = "1.0";
		start();
		Player op = new Player("Alex", "optools.update");
		server.join(op);
		assertFalse(console().contains("new version"));
		assertEquals("", text(op));
	}

	@Test
	void noAnswerIsAnError() throws Exception {
		reply = null;
		start();
		assertTrue(console().contains("Error while checking for updates"));
	}
}
