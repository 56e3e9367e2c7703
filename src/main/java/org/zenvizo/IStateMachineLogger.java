package org.zenvizo;

public interface IStateMachineLogger {

	/** Logs an event applied to a session: its session, source state, event and result state */
	public void logEventDetails(String eventDetails);

	/** Logs a step of the state machine's own work */
	public void logInternalMessage(String internalMessage);
}
