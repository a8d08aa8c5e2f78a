/*
 * Starts stubs/UploadServer.java as a child java process on a free local port, waits until it
 * accepts connections, then posts a text field and a 5-byte file through SITHttpManagerDefault and
 * compares the text that comes back. Each test starts its own server; the @After method stops it
 * and clears the process-wide default Authenticator, so a login set in one test can't carry into
 * the next.
 */
package BelvoVan.SITNetCore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.Authenticator;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import BelvoVan.Exception.Handler.SITExceptionHandler;

/** Uploads to the stand-in receiver stubs/UploadServer.java, started as a child process. */
public class SITHttpManagerDefaultTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The stub's answer to the parts that managerWithParts adds. */
	private static final String ANSWER = "name=value\nupload: data.txt, 5 bytes";

	private Process server;

	/**
	 * Port 0 lets the system pick a free port, which is read before the socket closes.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private String startServer(String... login) throws Exception {
		int port = freePort();
		// Uses the java launcher of the running JDK in source-file mode; the script path is
		// relative, so tests must run from the project root.
		List<String> command = new ArrayList<String>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/UploadServer.java", String.valueOf(port)));
		// With a user and password the server asks for Basic login.
		command.addAll(List.of(login));
		server = new ProcessBuilder(command).inheritIO().start();
		// Polls every 100 ms for up to 30 seconds, then rethrows the last connection failure.
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			// A successful connection means the server is listening; the probe socket is closed at
			// once.
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return "http://127.0.0.1:" + port + "/";
			} catch (Exception notYet) {
				if (System.currentTimeMillis() > end) {
					throw notYet;
				}
			}
		}
	}

	private ISITHttpManager managerWithParts(String url) throws Exception {
		// TemporaryFolder.newFile fails if the file already exists, so this helper may run only
		// once per test.
		File file = folder.newFile("data.txt");
		Files.write(file.toPath(), "12345".getBytes());
		ISITHttpManager manager = new SITHttpManagerDefault();
		manager.setConnectionURL(url);
		manager.addSendString("name", "value");
		manager.addSendFile("upload", file);
		return manager;
	}

	@After
	public void stopServer() {
		Authenticator.setDefault(null);
		if (server != null) {
			server.destroy();
		}
	}

	@Test
	public void postsStringsAndFiles() throws Exception {
		ISITHttpManager manager = managerWithParts(startServer());
		// sendPost answers one string per answer received; here one, equal to the single answer.
		assertEquals(ANSWER, manager.sendPostByFirstSender());
		assertArrayEquals(new String[] { ANSWER }, manager.sendPost());
	}

	@Test
	public void basicLoginIsRefusedUntilTheUserIsSet() throws Exception {
		// Clears any default Authenticator so that the first post carries no credentials.
		Authenticator.setDefault(null);
		List<String> heard = new ArrayList<String>();
		SITExceptionHandler.sitListenerSetSingle((pkg, file, handle, logType, error) -> heard.add(logType));
		ISITHttpManager manager = managerWithParts(startServer("user", "secret"));

		assertNull(manager.sendPostByFirstSender());
		// The refused login reports a WARNING, then an ERROR, in that order.
		assertEquals(List.of(SITExceptionHandler.LOGTYPE_WARNING, SITExceptionHandler.LOGTYPE_ERROR), heard);

		// After this call the same manager, with the same parts, is let in.
		manager.setAuthenticatorUser("user", "secret");
		assertEquals(ANSWER, manager.sendPostByFirstSender());
	}

	@Test
	public void nothingListeningAnswersNull() throws Exception {
		// The probed port is closed again, so the connection is refused and both send methods
		// answer null rather than an empty value.
		ISITHttpManager manager = managerWithParts("http://127.0.0.1:" + freePort() + "/");
		assertNull(manager.sendPostByFirstSender());
		assertNull(manager.sendPost());
	}
}
