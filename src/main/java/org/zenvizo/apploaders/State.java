/*
 * Holds one state read from an application's definition in two steps. The constructor stores only
 * the id, and Application calls load once all states exist, because the Parent and DefaultChild
 * keys name other states that must already be in the map. Title and user properties are read from
 * the locale's bundle on each call; the rest is read once.
 */
package org.zenvizo.apploaders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.zenvizo.StateMachineException;

/**
 * A state read from an application's definition by Application.
 */
public class State implements IState {
	public static final String DEFAULT_VIEW_CLASS_NAME = "org.zenvizo.connectors.servlet.AutoView";

	protected Application application;
	protected String id;
	protected IState parentState;
	protected IState defaultChild;
	protected String viewClassName;
	protected List<IEvent> events = new ArrayList<IEvent>();

	State(Application application, String id) {
		this.application = application;
		this.id = id;
	}

	void load(ResourceBundle definition) throws StateMachineException {
		// A missing key leaves null, marking a top-level state or a leaf; an id that is not among
		// States throws StateMachineException.
		parentState = application.stateNamedBy(definition, id + ".Parent");
		defaultChild = application.stateNamedBy(definition, id + ".DefaultChild");
		viewClassName = Application.getString(definition, id + ".View", DEFAULT_VIEW_CLASS_NAME);
		// Events keep list order and get the prefix "<state>.<event>", which Event uses for all of
		// its own keys.
		for(String eventName : Application.list(definition, id + ".Events"))
			events.add(new Event(application, definition, id + "." + eventName, eventName));
	}

	public String getId() {
		return id;
	}

	public String getTitle(Locale locale) {
		// A state without a Title in that locale's bundle shows its id.
		return Application.getString(application.getBundle(locale), id + ".Title", id);
	}

	public IState getParentState() {
		return parentState;
	}

	public IState getDefaultChild() {
		return defaultChild;
	}

	public Iterator getEvents() {
		return events.iterator();
	}

	public String getViewClassName() {
		return viewClassName;
	}

	public Properties getUserProperties(Locale locale) {
		// Keys such as "Login.property.color" come back as "color".
		return Application.getProperties(application.getBundle(locale), id + ".property.");
	}
}
