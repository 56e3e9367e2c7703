/*
 * Maps each servlet request to a UserSession stored as an attribute of the container's
 * HttpSession. It also caches that session on the RequestContext, so repeat lookups within one
 * request skip the container. getSession creates the HttpSession and the wrapper on first use.
 * deleteSession invalidates the container session and then clears the wrapper's references.
 * setProperties only stores the configuration.
 */
package org.zenvizo.sessionmanagers.servlet;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.zenvizo.RequestContext;
import org.zenvizo.sessionmanagers.IResponseData;
import org.zenvizo.sessionmanagers.IUserSession;
import org.zenvizo.sessionmanagers.IUserSessionManager;

public class UserSessionManager implements IUserSessionManager {
	public static final String SESSION_ATTRIBUTE_NAME = "org.zenvizo.sessionmanagers.servlet.SessionAttribute";
	protected Properties properties;
	
	public UserSessionManager() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSessionManager#deleteSession(org.zenvizo.sessionmanagers.IUserSession)
	 */
	public void deleteSession(IUserSession session) {
		// The cast requires a session from getSession; any other IUserSession implementation
		// throws ClassCastException.
		UserSession userSession = (UserSession)session;
		HttpSession httpSession = userSession.getHttpSession();
		// Invalidates the servlet container's HttpSession
		httpSession.invalidate();
		// Then nulls the wrapper's HttpSession, visit list and visit map.
		userSession.invalidate();
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSessionManager#getSession(org.zenvizo.RequestContext)
	 */
	public IUserSession getSession(RequestContext rc) {
		// A session already cached on this request is returned without touching the container.
		if(rc.getUserSession()!=null){
			return rc.getUserSession();
		}
		HttpServletRequest request = (HttpServletRequest)rc.getRequest();
		// Passing true creates a container session when none exists, so the result is never null.
		HttpSession httpSession = request.getSession(true);
		Object o = httpSession.getAttribute(SESSION_ATTRIBUTE_NAME);
		UserSession userSession = null;
		// A missing attribute, or one that is not an IUserSession, gets a fresh wrapper stored
		// under SESSION_ATTRIBUTE_NAME, so later requests in the same HttpSession find it.
		if(o==null || !( o instanceof IUserSession)){
			userSession = new UserSession(httpSession);
			httpSession.setAttribute(SESSION_ATTRIBUTE_NAME, userSession);
		}
		else {
			userSession = (UserSession)o;
		}
		// Stash this for any further calls from the same request. 
		rc.setUserSession(userSession);
		return userSession;
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSessionManager#newResponseData()
	 */
	public IResponseData newResponseData() {
		// Every call returns a new, empty ResponseData with no defaults.
		return new ResponseData();
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSessionManager#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;

	}

}
