/*
 * Starts an embedded Jetty server on a free port, serving src/main/webapp, and loads its root page
 * in an HtmlUnit client to check the label, the caption, the suggestion menu and the key-press
 * counter as keys are typed. A fresh server and client are built before each test and closed after
 * it. Every typed key is followed by a wait, so the widget's background requests finish before the
 * page is read.
 */
package org.vaadin.amila.suggestiontextfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Serves the demo from its own web.xml and uses it through HtmlUnit, which runs the compiled widgetset.
 */
public class SuggestionAppTest {

	private Server server;

	private WebClient webClient;

	@Before
	public void start() throws Exception {
		// Port 0 lets the operating system pick a free port, and the test later reads back the one
		// actually bound.
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		// Makes the webapp load classes from the test's classpath first, so it uses the compiled
		// classes under test.
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		webClient = new WebClient();
	}

	@After
	public void stop() throws Exception {
		webClient.close();
		server.stop();
	}

	@Test
	public void showsTheFieldAndSuggestsWhileTyping() throws Exception {
		// The connector that Server(int) creates reports the port that was really bound.
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HtmlPage page = webClient.getPage("http://localhost:" + port + "/");
		webClient.waitForBackgroundJavaScript(10000);
		assertEquals("Hello Vaadin user", page.querySelector(".v-label").asNormalizedText());
		assertEquals("My Text Field", page.querySelector(".v-caption").asNormalizedText());
		assertNotNull(page.querySelector(".v-filterselect .v-filterselect-button"));
		HtmlTextInput input = page.querySelector(".v-filterselect input.v-filterselect-input");
		type(input, 'a');
		type(input, 'p');
		assertEquals("Apple\nApricot", page.querySelector(".v-filterselect-suggestmenu").asNormalizedText());
		// Two typed letters give two key presses.
		assertEquals("My Text Field: 2 key presses", page.querySelector(".v-label").asNormalizedText());
		type(input, '\b');
		type(input, '\b');
		assertEquals("", input.getValue());
		// Two backspaces raise the count by only one, so the label counts events from the server
		// rather than raw keystrokes.
		assertEquals("My Text Field: 3 key presses", page.querySelector(".v-label").asNormalizedText());
	}

	private void type(HtmlTextInput input, char key) throws Exception {
		input.type(key);
		// Allows up to two seconds for the round trip that the key starts before the page is
		// inspected.
		webClient.waitForBackgroundJavaScript(2000);
	}

}
