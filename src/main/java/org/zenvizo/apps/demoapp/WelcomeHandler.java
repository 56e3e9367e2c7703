package org.zenvizo.apps.demoapp;

import org.zenvizo.RequestContext;
import org.zenvizo.apps.IEventHandler;
import org.zenvizo.sessionmanagers.IResponseData;

/**
 * Hands WelcomeView the description of the user who logged in.
 */
public class WelcomeHandler implements IEventHandler {

	public void handleEvent(RequestContext requestContext, IResponseData responseData) {
		responseData.setProperty("UserDescription",
			requestContext.getUserSession().getSessionData().getProperty("UserDescription"));
	}
}
