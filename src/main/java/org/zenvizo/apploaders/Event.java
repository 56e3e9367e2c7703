/*
 * Holds one event read from the definition under the prefix "<state>.<event>", together with its
 * auth token, its handler class and its transitions. The constructor builds one StateTransition
 * for each listed name, keeping list order, since RequestManager takes the first whose condition
 * holds. User properties are read again from the locale's bundle on every call.
 */
package org.zenvizo.apploaders;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.zenvizo.StateMachineException;
import org.zenvizo.sessionmanagers.IUserSession;

/**
 * An event of a state, read from an application's definition by Application. Its keys start with
 * the state's id and the event's name.
 */
public class Event implements IEvent {
	/**
	 * Kept so getUserProperties can fetch the bundle for any locale.
	 */
	protected Application application;
	protected String keyPrefix;
	protected String name;
	protected String authToken;
	protected String handlerClassName;
	protected Vector<IStateTransition> stateTransitions = new Vector<IStateTransition>();

	Event(Application application, ResourceBundle definition, String keyPrefix, String name)
		throws StateMachineException {
		this.application = application;
		this.keyPrefix = keyPrefix;
		this.name = name;
		authToken = Application.getString(definition, keyPrefix + ".AuthToken", null);
		handlerClassName = Application.getString(definition, keyPrefix + ".Handler", null);
		// Each transition's keys start with the event's prefix plus its name, for example
		// "Outside.choose.ifGo".
		for(String transitionName : Application.list(definition, keyPrefix + ".Transitions"))
			stateTransitions.add(new StateTransition(application, definition,
				keyPrefix + "." + transitionName, transitionName));
	}

	public String getName() {
		return name;
	}

	public boolean acceptsSession(IUserSession userSession) {
		// With no AuthToken key, every session is accepted.
		return authToken == null || userSession.hasAuthToken(authToken);
	}

	public String getHandlerClassName() {
		return handlerClassName;
	}

	public Properties getUserProperties(Locale locale) {
		// With the prefix stripped, "Outside.choose.property.x" is returned as "x".
		return Application.getProperties(application.getBundle(locale), keyPrefix + ".property.");
	}

	public Enumeration getStateTransitions() {
		return stateTransitions.elements();
	}
}
