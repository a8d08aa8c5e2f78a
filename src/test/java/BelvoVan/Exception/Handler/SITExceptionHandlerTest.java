/*
 * Tests the static listener registry and property store of SITExceptionHandler. Because they are
 * static, the listener tests start with sitListenerSetSingle so that listeners left by other test
 * classes add nothing to the recorded entries.
 */
package BelvoVan.Exception.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import BelvoVan.Exception.Listener.ExceptionListener;

public class SITExceptionHandlerTest {

	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Test
	public void bothFormsReachTheListener() {
		SITExceptionHandler.sitListenerSetSingle((pkg, file, handle, logType, error) -> heard.add(pkg + "|" + file + "|" + handle + "|" + logType + "|" + error));

		SITExceptionHandler.handleException("pkg", "File.java", "method()", SITExceptionHandler.LOGTYPE_WARNING, "plain text");
		// The text form reaches the listener unchanged, and LOGTYPE_WARNING carries its trailing
		// colon.
		assertEquals("pkg|File.java|method()|WARNING:|plain text", heard.get(0));

		SITExceptionHandler.handleException("pkg", "File.java", "method()", SITExceptionHandler.LOGTYPE_ERROR, new IllegalStateException("boom"));
		String trace = heard.get(1);
		// The Throwable form becomes its message, a line separator, then a stack trace that
		// includes this test method's frame.
		assertTrue(trace, trace.startsWith("pkg|File.java|method()|ERROR:|boom" + System.lineSeparator()));
		assertTrue(trace, trace.contains("SITExceptionHandlerTest.bothFormsReachTheListener"));
	}

	@Test
	public void setSingleReplacesAddAddsRemoveDefaultDropsOnlyTheDefault() {
		// Replaced by the next call, so "replaced" is never recorded.
		SITExceptionHandler.sitListenerSetSingle((pkg, file, handle, logType, error) -> heard.add("replaced"));
		SITExceptionHandler.sitListenerSetSingle(new ExceptionListener() {
			@Override
			public void handleException(String strPackage, String strFileName, Object objHandle, String strLogType, String strError) {
				heard.add("default");
			}
		});
		// Added listeners run after the default one, hence the order "default", "added".
		SITExceptionHandler.sitListenerAdd((pkg, file, handle, logType, error) -> heard.add("added"));
		SITExceptionHandler.handleException("p", "f", "m", SITExceptionHandler.LOGTYPE_ERROR, "e");
		assertEquals(List.of("default", "added"), heard);

		// Only the listener set by sitListenerSetSingle is dropped; the added one still hears the
		// next report.
		SITExceptionHandler.sitListenerRemoveDefault();
		SITExceptionHandler.handleException("p", "f", "m", SITExceptionHandler.LOGTYPE_ERROR, "e");
		assertEquals(List.of("default", "added", "added"), heard);
	}

	@Test
	public void propertyStorePutsGetsAndClears() {
		SITExceptionHandler.sitPropertiesPut("key", "value");
		assertEquals("value", SITExceptionHandler.sitPropertiesGet("key"));
		// A key never put answers null.
		assertNull(SITExceptionHandler.sitPropertiesGet("other"));
		SITExceptionHandler.sitPropertiesClear();
		assertNull(SITExceptionHandler.sitPropertiesGet("key"));
	}
}
