/*
 * Builds a window with a label above a CssLayout that holds a SuggestionTextField offering five
 * fruit names. A listener counts the field's key press events and rewrites the label after each
 * one.
 */
package org.vaadin.amila.suggestiontextfield;

import java.util.Arrays;

import com.vaadin.Application;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.Window;

public class SuggestionApp extends Application {

	@Override
	public void init() {
        Window mainWindow = new Window("SuggestionTextField Application");
        final Label label = new Label("Hello Vaadin user");
        mainWindow.addComponent(label);
        Layout layout = new CssLayout();
        SuggestionTextField myTextField = new SuggestionTextField("My Text Field",
                Arrays.asList("Apple", "Apricot", "Banana", "Blueberry", "Cherry"));
        myTextField.setImmediate(true);
        // One typed character is enough for the client widget to filter, instead of its default of
        // three.
        myTextField.setKeyInMaskLength(1);
        myTextField.addListener(new SuggestionTextField.KeyPressedListener() {

			private static final long serialVersionUID = 1183288458010702216L;

			// Held by this one listener instance, so the count starts at zero and grows across
			// events.
			private int keyPresses;

			@Override
			public void keyPressed(SuggestionTextField.KeyPressEvent event) {
				keyPresses++;
				// After the third event the label reads "My Text Field: 3 key presses".
				label.setValue(event.getSource().getCaption() + ": " + keyPresses + " key presses");
			}
		});
        layout.addComponent(myTextField);
        // The layout is added after the label so the label appears above it.
        mainWindow.addComponent(layout);
        setMainWindow(mainWindow);
	}

}
