package org.zenvizo;

import org.zenvizo.connectors.IRequest;
import org.zenvizo.connectors.IResponse;
import org.zenvizo.sessionmanagers.IUserSession;
import org.zenvizo.sessionmanagers.IUserSessionManager;

/**
 * Everything one request carries through the state machine: the connector's request and response,
 * the application it names, the session manager, the session and the logger.
 */
public class RequestContext {
	protected IRequest request;
	protected IResponse response;
	protected String applicationName;
	protected IUserSessionManager userSessionManager;
	protected IUserSession userSession;
	protected IStateMachineLogger logger;

	public RequestContext(IRequest request, IResponse response, String applicationName,
		IUserSessionManager userSessionManager) {
		this.request = request;
		this.response = response;
		this.applicationName = applicationName;
		this.userSessionManager = userSessionManager;
	}

	public IRequest getRequest() {
		return request;
	}

	public IResponse getResponse() {
		return response;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public IUserSessionManager getUserSessionManager() {
		return userSessionManager;
	}

	/** Returns the session found for this request so far, or null */
	public IUserSession getUserSession() {
		return userSession;
	}

	public void setUserSession(IUserSession userSession) {
		this.userSession = userSession;
	}

	public IStateMachineLogger getLogger() {
		return logger;
	}

	public void setLogger(IStateMachineLogger logger) {
		this.logger = logger;
	}
}
