/*
 * Reads one transition of an event, checking its target and entry condition when it is built. The
 * result is then read only through its getters. Its user properties come once from the root
 * bundle, unlike the locale-dependent ones of State and Event.
 */
package org.zenvizo.apploaders;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.zenvizo.StateMachineException;

/**
 * A transition of an event, read from an application's definition by Application.
 */
public class StateTransition implements IStateTransition {
	/** The values of the Entry key, in the order of the entry condition codes */
	private static final List<String> ENTRY_CONDITIONS = Arrays.asList("DEFAULT", "HISTORY", "HISTORY_STAR");

	protected String name;
	protected IState resultState;
	protected int entryCondition;
	protected Properties userProperties;

	StateTransition(Application application, ResourceBundle definition, String keyPrefix, String name)
		throws StateMachineException {
		this.name = name;
		// A missing Target gives null, which is refused below; an unknown one is already refused
		// by stateNamedBy.
		resultState = application.stateNamedBy(definition, keyPrefix + ".Target");
		String entry = Application.getString(definition, keyPrefix + ".Entry", "DEFAULT");
		// The position plus one gives the codes DEFAULT=1, HISTORY=2 and HISTORY_STAR=3. An
		// unknown value such as "history" gets 0, since the match is case-sensitive.
		entryCondition = ENTRY_CONDITIONS.indexOf(entry) + 1;
		if(resultState == null || entryCondition == 0)
			throw new StateMachineException("Transition " + keyPrefix + " needs a Target and an Entry of "
				+ ENTRY_CONDITIONS);
		// The Condition property that RequestManager reads comes from this set.
		userProperties = Application.getProperties(definition, keyPrefix + ".property.");
	}

	public String getName() {
		return name;
	}

	public IState getResultState() {
		return resultState;
	}

	public int getEntryCondition() {
		return entryCondition;
	}

	public Properties getUserProperties() {
		return userProperties;
	}
}
