package org.zenvizo.apps.demoapp;

import org.zenvizo.RequestContext;
import org.zenvizo.apps.IEventHandler;
import org.zenvizo.sessionmanagers.IResponseData;

/**
 * Ends the session; the state machine goes on in a new one.
 */
public class LogoutHandler implements IEventHandler {

	public void handleEvent(RequestContext requestContext, IResponseData responseData) {
		requestContext.getUserSessionManager().deleteSession(requestContext.getUserSession());
		requestContext.setUserSession(null);
	}
}
