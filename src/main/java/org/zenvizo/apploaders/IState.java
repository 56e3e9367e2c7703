package org.zenvizo.apploaders;

import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

/**
 * A state of an application's tree of states.
 */
public interface IState {

	public String getId();

	public String getTitle(Locale locale);

	/** Returns the state this one is a child of, or null for a top-level state */
	public IState getParentState();

	/** Returns the child entered when this state is entered by default, or null for a leaf */
	public IState getDefaultChild();

	/** Returns the state's own events, an Iterator of IEvent */
	public Iterator getEvents();

	/** Returns the name of the IView class that shows this state */
	public String getViewClassName();

	public Properties getUserProperties(Locale locale);
}
