package org.zenvizo.apploaders;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.zenvizo.StateMachineException;

/**
 * The application loader. An application is defined by a properties resource bundle on the
 * classpath whose base name is the application's name: org.zenvizo.apps.demoapp.DemoApp is read
 * from org/zenvizo/apps/demoapp/DemoApp.properties. Its keys:
 * <pre>
 * InitialState=&lt;state&gt;
 * States=&lt;state&gt;,&lt;state&gt;,...
 * &lt;state&gt;.Title, .Parent, .DefaultChild, .View (an IView class; AutoView when none)
 * &lt;state&gt;.Events=&lt;event&gt;,...
 * &lt;state&gt;.property.&lt;key&gt;                      the state's user properties
 * &lt;state&gt;.&lt;event&gt;.AuthToken, .Handler (an IEventHandler class)
 * &lt;state&gt;.&lt;event&gt;.Transitions=&lt;transition&gt;,...  in the order they are tried
 * &lt;state&gt;.&lt;event&gt;.property.&lt;key&gt;              the event's user properties
 * &lt;state&gt;.&lt;event&gt;.&lt;transition&gt;.Target=&lt;state&gt;
 * &lt;state&gt;.&lt;event&gt;.&lt;transition&gt;.Entry=DEFAULT, HISTORY or HISTORY_STAR
 * &lt;state&gt;.&lt;event&gt;.&lt;transition&gt;.property.&lt;key&gt; the transition's user properties
 * </pre>
 * Titles and the user properties of states and events are read from the bundle's variant for the
 * session's locale. Each application is loaded once and kept.
 */
public class Application {
	private static final ResourceBundle.Control CONTROL =
		ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
	private static final Map<String, Application> applications = new HashMap<String, Application>();

	protected String name;
	protected Map<String, State> states = new HashMap<String, State>();
	protected IState initialState;

	/** Returns the named application, loading its definition the first time */
	public static synchronized Application getApplication(String name) throws StateMachineException {
		Application application = applications.get(name);
		if(application == null) {
			application = new Application(name);
			applications.put(name, application);
		}
		return application;
	}

	protected Application(String name) throws StateMachineException {
		this.name = name;
		try {
			ResourceBundle definition = getBundle(Locale.ROOT);
			for(String id : list(definition, "States"))
				states.put(id, new State(this, id));
			// States name each other, so their keys are read once all of them exist
			for(State state : states.values())
				state.load(definition);
			initialState = stateNamedBy(definition, "InitialState");
		} catch(MissingResourceException ex) {
			throw new StateMachineException("Cannot load application " + name + ": " + ex.getMessage(), ex);
		}
	}

	/** Returns the state with the given id, or null */
	public IState getState(String id) {
		return id == null ? null : states.get(id);
	}

	public IState getInitialState() {
		return initialState;
	}

	ResourceBundle getBundle(Locale locale) {
		return ResourceBundle.getBundle(name, locale, CONTROL);
	}

	/** Returns the state named by the key, or null when the definition lacks the key */
	State stateNamedBy(ResourceBundle definition, String key) throws StateMachineException {
		String id = getString(definition, key, null);
		if(id == null)
			return null;
		State state = states.get(id);
		if(state == null)
			throw new StateMachineException(name + ": " + key + " names unknown state " + id);
		return state;
	}

	static String getString(ResourceBundle definition, String key, String defaultValue) {
		return definition.containsKey(key) ? definition.getString(key).trim() : defaultValue;
	}

	/** Returns the comma-separated values of the key, none when the definition lacks the key */
	static List<String> list(ResourceBundle definition, String key) {
		List<String> values = new ArrayList<String>();
		for(String value : getString(definition, key, "").split(","))
			if(!value.trim().equals(""))
				values.add(value.trim());
		return values;
	}

	/** Returns the keys that start with the prefix, without it, and their values */
	static Properties getProperties(ResourceBundle definition, String prefix) {
		Properties properties = new Properties();
		for(Enumeration<String> keys = definition.getKeys(); keys.hasMoreElements(); ) {
			String key = keys.nextElement();
			if(key.startsWith(prefix))
				properties.setProperty(key.substring(prefix.length()), definition.getString(key));
		}
		return properties;
	}
}
