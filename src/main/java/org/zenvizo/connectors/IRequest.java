package org.zenvizo.connectors;

/**
 * A request to the state machine: the application, the state the event comes from and the event.
 * Any of them may be null.
 */
public interface IRequest {

	public String getApplicationName();

	public String getStateId();

	public String getEventName();

	public String getSessionId();
}
