/*
 * Client widget that lets VFilterSelect filter options only once the typed text reaches a minimum
 * length sent by the server.
 */
package org.vaadin.amila.suggestiontextfield.client.ui;

import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.ui.VFilterSelect;

public class VSuggestionTextField extends VFilterSelect {

	/** Set the CSS class name to allow styling. */
	public static final String CLASSNAME = "v-suggestiontextfield";
	
	public static final String TAGNAME = "SuggestionTextField";
	
	private static final int KEY_IN_MASK_LENGTH_DEFAULT = 3;
	
	public static final String KEY_IN_MASK_LENGTH = "Key_In_Length";
	
	private int keyInMaskLength = KEY_IN_MASK_LENGTH_DEFAULT;
	
	@Override
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// Replaced on every update from the server.
		keyInMaskLength = uidl.getIntAttribute(KEY_IN_MASK_LENGTH);
		super.updateFromUIDL(uidl, client);
	}

	@Override
	public void filterOptions(int page, String filter) {
		// A null or shorter filter is dropped. With a minimum of 3, "Ap" filters nothing and "App"
		// filters.
		if(filter != null && filter.length() >= keyInMaskLength)super.filterOptions(page, filter);
	}
	
	

}
