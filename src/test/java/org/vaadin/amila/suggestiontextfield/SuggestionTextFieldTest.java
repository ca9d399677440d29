/*
 * Tests SuggestionTextField on the server alone: it paints the field into a JsonPaintTarget to
 * check the minimum key-in length it sends, and it calls changeVariables directly to check how
 * KeyPressedListeners fire. Each Listener subscribes to the shared field when it is built and
 * counts its calls. It can also unsubscribe from inside its own callback, which the last test uses
 * to check that removal during firing neither skips nor repeats other listeners.
 */
package org.vaadin.amila.suggestiontextfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.vaadin.terminal.gwt.server.CommunicationManager;
import com.vaadin.terminal.gwt.server.JsonPaintTarget;

/**
 * The server side of the field: what it paints and how it fires its listeners.
 */
public class SuggestionTextFieldTest {

	private final SuggestionTextField field = new SuggestionTextField("Fruit");

	/**
	 * Counts its calls, checks the event's source and may remove itself when called.
	 */
	private class Listener implements SuggestionTextField.KeyPressedListener {

		private static final long serialVersionUID = 1L;

		/**
		 * When true, the listener unsubscribes on its first call, so it should see exactly one
		 * event.
		 */
		private final boolean removeSelf;

		private int calls;

		Listener(boolean removeSelf) {
			this.removeSelf = removeSelf;
			// Subscribing here means every Listener built in a test is already attached to the
			// field.
			field.addListener(this);
		}

		public void keyPressed(SuggestionTextField.KeyPressEvent event) {
			assertSame(field, event.getSource());
			calls++;
			if (removeSelf) {
				field.removeListener(this);
			}
		}
	}

	/**
	 * Mimics what the client sends while the user types, a filter text plus page 0, which the
	 * field treats as a key press.
	 */
	private void filter(String text) {
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("filter", text);
		variables.put("page", Integer.valueOf(0));
		field.changeVariables(this, variables);
	}

	@Test
	public void paintsTheClientsDefaultMinimumLength() throws Exception {
		StringWriter json = new StringWriter();
		JsonPaintTarget target = new JsonPaintTarget(new CommunicationManager(new SuggestionApp()),
				new PrintWriter(json), false);
		field.paint(target);
		target.close();
		// The JSON must contain the attribute with the value 3, and the whole JSON is the failure
		// message if it does not.
		assertTrue(json.toString(), json.toString().contains("\"Key_In_Length\":3"));
	}

	@Test
	public void firesEveryListenerOnceOnlyForFilterRequests() {
		Listener first = new Listener(false);
		Listener second = new Listener(false);
		// A map without a filter entry must not fire any listener.
		field.changeVariables(this, new HashMap<String, Object>());
		assertEquals(0, first.calls + second.calls);
		filter("a");
		assertEquals(1, first.calls);
		assertEquals(1, second.calls);
	}

	@Test
	public void listenersMayRemoveThemselvesWhileFiring() {
		Listener first = new Listener(true);
		Listener second = new Listener(false);
		Listener third = new Listener(true);
		// The first filter reaches all three listeners, and first and third unsubscribe.
		filter("a");
		// The second filter reaches only second, giving counts of 1, 2 and 1.
		filter("ab");
		assertEquals(1, first.calls);
		assertEquals(2, second.calls);
		assertEquals(1, third.calls);
	}

}
