package org.zenvizo.apps;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.sessionmanagers.IResponseData;

/**
 * Runs when its event is fired, before a transition is chosen. It reads the request's parameters
 * and writes the response data that the transitions' conditions and the next view read; it may
 * grant the session auth tokens or end it.
 */
public interface IEventHandler {

	public void handleEvent(RequestContext requestContext, IResponseData responseData)
		throws StateMachineUserException;
}
