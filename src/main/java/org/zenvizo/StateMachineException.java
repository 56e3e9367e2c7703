package org.zenvizo;

/**
 * Thrown when the state machine cannot carry a request: an application or class that cannot be
 * loaded, or a definition that names a state it does not hold.
 */
public class StateMachineException extends Exception {

	public StateMachineException(String message) {
		super(message);
	}

	public StateMachineException(String message, Throwable cause) {
		super(message, cause);
	}
}
