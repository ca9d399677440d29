package org.vaadin.amila.suggestiontextfield;

import com.vaadin.data.Container;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.vaadin.amila.suggestiontextfield.client.ui.VSuggestionTextField;

@ClientWidget(VSuggestionTextField.class)
public class SuggestionTextField extends Select {
	private static final long serialVersionUID = -7601695133740265941L;
	
	/**
	 * Minimum number of typed characters before the client filters; defaults to 3, as on the
	 * client, and is sent on every paint.
	 */
	private int keyInMaskLength = 3;
	
	/**
	 * One shared event instance is passed to every listener; its source is always this field.
	 */
	private final SuggestionTextField.KeyPressEvent keyPressEvent = new KeyPressEvent() {

		private static final long serialVersionUID = 1L;

		@Override
        public SuggestionTextField getSource() {
            return SuggestionTextField.this;
        }
    };
	
	private final Collection<KeyPressedListener> listeners = new ArrayList<KeyPressedListener>();
	
	/**
	 * Fires the key pressed event.
	 */
	protected void fireKeyPressedEvent() {
		// Listeners run in the order they were added; firing goes over a copy, so a listener may
		// add or remove listeners from inside keyPressed.
		for (final KeyPressedListener listener : new ArrayList<KeyPressedListener>(listeners)) {
			listener.keyPressed(keyPressEvent);
		}
	}
	
	/**
	 * Adds the key pressed listener.
	 * 
	 * @param listener KeyPressedListener
	 */
	public void addListener(KeyPressedListener listener) {
		// Null listeners are ignored so that firing never meets a null entry.
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes the key pressed listener.
	 * 
	 * @param listener KeyPressedListener
	 */
	public void removeListener(KeyPressedListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Constructs an empty <code>SuggestionTextField</code>.
	 */
	public SuggestionTextField() {
		super();
	}
	
	/**
	 * Constructs an empty <code>SuggestionTextField</code> with given caption.
	 * 
	 * @param caption
	 *            the Caption.
	 */
	public SuggestionTextField(String caption) {
		super(caption);
	}
	
	/**
	 * Constructs a <code>SuggestionTextField</code> with options.
	 * 
	 * @param caption
	 *            the caption.
	 * @param options
	 *            the Collection of options.
	 */
	public SuggestionTextField(String caption, Collection options) {
		super(caption, options);
	}
	
	/**
	 * Constructs a <code>SuggestionTextField</code> whose options are fetched
	 * from a Container.
	 * 
	 * @param caption
	 *            the caption.
	 * @param dataSource
	 *            the container to query for contained items.
	 */

	public SuggestionTextField(String caption, Container dataSource) {
		super(caption, dataSource);
	}
	
	
	
	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		super.paintContent(target);
		target.addAttribute(VSuggestionTextField.KEY_IN_MASK_LENGTH,keyInMaskLength);
	}
	
	@Override
	public void changeVariables(Object source, Map variables) {
		super.changeVariables(source, variables);
		// A "filter" variable arrives only when the client sends typed text, so listeners fire
		// once per filter request, after the superclass has applied it.
		if(variables.containsKey("filter"))fireKeyPressedEvent();
	}
	
	public int getKeyInMaskLength() {
		return keyInMaskLength;
	}


	public void setKeyInMaskLength(int keyInMaskLength) {
		this.keyInMaskLength = keyInMaskLength;
	}


	public interface KeyPressEvent extends Serializable {
        public SuggestionTextField getSource();
    }
	
	public interface KeyPressedListener extends Serializable {
		
		/**
		 * Called when a key is pressed.
		 * 
		 * @param event
		 *            the key event.
		 */
		public void keyPressed(KeyPressEvent event);
	}
	


}
