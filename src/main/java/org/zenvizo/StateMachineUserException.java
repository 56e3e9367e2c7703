package org.zenvizo;

/**
 * Thrown by an application's own code, a view or an event handler, when it fails.
 */
public class StateMachineUserException extends StateMachineException {

	public StateMachineUserException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
