package org.zenvizo.sessionmanagers;

import java.util.Properties;

import org.zenvizo.RequestContext;

public interface IUserSessionManager {

	/** Returns the request's session, creating it when the request has none */
	public IUserSession getSession(RequestContext rc);

	/** Ends the session. The caller clears it from its RequestContext so that getSession makes a new one */
	public void deleteSession(IUserSession session);

	public IResponseData newResponseData();

	/** Hands the session manager the connector's properties */
	public void setProperties(Properties properties);
}
