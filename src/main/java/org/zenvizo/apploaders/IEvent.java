package org.zenvizo.apploaders;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import org.zenvizo.sessionmanagers.IUserSession;

/**
 * An event a user may fire from a state or from any state inside it.
 */
public interface IEvent {

	public String getName();

	/** Returns true when the event needs no auth token or the session holds it */
	public boolean acceptsSession(IUserSession userSession);

	/** Returns the name of the IEventHandler class that runs for this event, or null */
	public String getHandlerClassName();

	public Properties getUserProperties(Locale locale);

	/** Returns the event's transitions, an Enumeration of IStateTransition in definition order */
	public Enumeration getStateTransitions();
}
