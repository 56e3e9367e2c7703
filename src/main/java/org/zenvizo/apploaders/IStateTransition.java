package org.zenvizo.apploaders;

import java.util.Properties;

/**
 * One way an event may go: the state it leads to and how that state is entered.
 */
public interface IStateTransition {

	/** Entry condition: descend through default children to a leaf */
	public static final int DEFAULT = 1;
	/** Entry condition: enter the child of the target that was last active, then default below it */
	public static final int HISTORY = 2;
	/** Entry condition: enter the last active leaf inside the target */
	public static final int HISTORY_STAR = 3;

	/** Name of the user property naming the response-data key that must be "true" for this transition */
	public static final String CONDITION_KEY = "Condition";

	public String getName();

	public IState getResultState();

	public int getEntryCondition();

	public Properties getUserProperties();
}
