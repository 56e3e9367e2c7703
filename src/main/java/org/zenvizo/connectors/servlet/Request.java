/*
 * Wraps an HttpServletRequest so the state machine can read the application name, state id and
 * event name of a request, while every servlet call goes to the wrapped object. The constructor
 * extracts the three values once. If the servlet path ends in ".jsm", they come from its file
 * name; otherwise they come from the statemachineAppName, statemachineStateName and
 * statemachineEventName parameters. AutoView builds its forms to match both forms of input, and
 * views reach the raw request through getRequest().
 */
package org.zenvizo.connectors.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.zenvizo.connectors.IRequest;

public class Request implements HttpServletRequest, IRequest {

	/**
	 * Request parameter names read when the servlet path does not end in FILENAME_EXTENSION;
	 * AutoView writes its state and event fields under the same names.
	 */
	public static final String APPLICATION_PARAM_NAME = "statemachineAppName";
	public static final String STATE_PARAM_NAME = "statemachineStateName";
	public static final String EVENT_PARAM_NAME = "statemachineEventName";

	/**
	 * This suffix switches the constructor to parsing state and event out of the servlet path.
	 */
	public static final String FILENAME_EXTENSION = ".jsm";

	/**
	 * Set only by the constructor; any of the three can stay null, for example when a parameter is
	 * absent.
	 */
	protected String applicationName;
	protected String stateId;
	protected String eventName;

	protected HttpServletRequest request;

	public Request(HttpServletRequest request) {
		this.request = request;

		String servletPath = request.getServletPath();

		// If the URI ends with ".jsm" then its filename could potentially describe state
		// and event information as this example shows:
		// /statemachine/login_panel.password_unrecognized.jsm
		// The part "login-panel" would give the state from which the event originated and the
		// part "password_unrecognized" would be the event.  The full URL would contain the
		// process to which the event applied (runAsUser) and would look something like this:
		// /org.zenvizo.demo.runAsUser/login_panel.password_unrecognized.jsm
		if(servletPath.endsWith(FILENAME_EXTENSION)) {
			// Trace of "/org.zenvizo.demo.runAsUser/login_panel.password_unrecognized.jsm": the
			// last slash is at index 27, so applicationName becomes "/org.zenvizo.demo.runAsUser"
			// with its leading slash kept. A slash only at index 0, as in "/x.jsm", leaves
			// applicationName null.
			int indexOfLastFilenameSeperator = servletPath.lastIndexOf('/');
			if(indexOfLastFilenameSeperator > 0)
				applicationName = servletPath.substring(0,indexOfLastFilenameSeperator);
	
			// Takes the text between the last slash and the four-character extension, which is
			// "login_panel.password_unrecognized" for the trace above. With no slash at all,
			// lastIndexOf gives -1 and the cut starts at 0.
			String stateEventPart = servletPath.substring(indexOfLastFilenameSeperator + 1, servletPath.length() - FILENAME_EXTENSION.length());
			// Splitting at the last dot lets state ids contain dots: "a.b.c" gives state "a.b" and
			// event "c".
			int indexOfLastDot = stateEventPart.lastIndexOf('.');
			if(indexOfLastDot >= 0) {
				stateId = stateEventPart.substring(0,indexOfLastDot);
				eventName = stateEventPart.substring(indexOfLastDot + 1);
			} else {
				// A name without a dot, such as "logout.jsm", is taken as an event with no
				// originating state.
				stateId = null;
				eventName = stateEventPart;
			}
		} else {
			// In parameter mode each value is null when its parameter is missing from the request.
			applicationName = request.getParameter(APPLICATION_PARAM_NAME);
			stateId = request.getParameter(STATE_PARAM_NAME);
			eventName = request.getParameter(EVENT_PARAM_NAME);
		}
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getEventName() {
		return eventName;
	}

	public String getSessionId() {
		// Passing false keeps this lookup from creating a session, so a request without one
		// reports a null id.
		HttpSession httpSession = getSession(false);
		if(httpSession == null)
			return null;
		return httpSession.getId();
	}

	public String getStateId() {
		return stateId;
	}

    /**
     * Exposes the wrapped request; AutoView and JSPView use it where HttpUtils or the request
     * dispatcher need the container's own object.
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /*******    DELEGATION METHODS *****************************************/

    public boolean isUserInRole(String role) {
        // Every method from here to the end forwards the same call to the wrapped request and adds
        // no logic, so attributes, parameters and session handling behave as the container defines
        // them.
        return request.isUserInRole(role);
    }

    public Principal getUserPrincipal() {
        return request.getUserPrincipal();
    }

    public String getPathInfo() {
        return request.getPathInfo();
    }

    public Enumeration getHeaders(String name) {
        return request.getHeaders(name);
    }

    public String getContextPath() {
        return request.getContextPath();
    }

     public long getDateHeader(String name) {
        return request.getDateHeader(name);
    }

    public HttpSession getSession() {
        return request.getSession();
    }

    public String getAuthType() {
        return request.getAuthType();
    }

    public boolean isRequestedSessionIdFromURL() {
        return request.isRequestedSessionIdFromURL();
    }

    public String getServletPath() {
        return request.getServletPath();
    }

    public HttpSession getSession(boolean createFlag) {
        return request.getSession(createFlag);
    }

    public String getQueryString() {
        return request.getQueryString();
    }

    public String getRemoteUser() {
        return request.getRemoteUser();
    }

    public String getHeader(String name) {
        return request.getHeader(name);
    }

    public boolean isRequestedSessionIdFromUrl() {
        return request.isRequestedSessionIdFromUrl();
    }

    public int getIntHeader(String name) {
        return request.getIntHeader(name);
    }

    public Enumeration getHeaderNames() {
        return request.getHeaderNames();
    }

    public String getRequestedSessionId() {
        return request.getRequestedSessionId();
    }

    public boolean isRequestedSessionIdFromCookie() {
        return request.isRequestedSessionIdFromCookie();
    }


    public String getPathTranslated() {
        return request.getPathTranslated();
    }

    public boolean isRequestedSessionIdValid() {
        return request.isRequestedSessionIdValid();
    }

    public String getMethod() {
        return request.getMethod();
    }

    public String getRequestURI() {
        return request.getRequestURI();
    }

    public Cookie[] getCookies() {
        return request.getCookies();
    }

    public int getServerPort() {
        return request.getServerPort();
    }

    public boolean isSecure() {
        return request.isSecure();
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public int getContentLength() {
        return request.getContentLength();
    }

    public Enumeration getAttributeNames() {
        return request.getAttributeNames();
    }

    public RequestDispatcher getRequestDispatcher(String path) {
        return request.getRequestDispatcher(path);
    }

    public ServletInputStream getInputStream()
        throws IOException {
        return request.getInputStream();
    }

    public String getRemoteAddr() {
        return request.getRemoteAddr();
    }

    public String getScheme() {
        return request.getScheme();
    }

    public String getProtocol() {
        return request.getProtocol();
    }

    public String getRealPath(String path) {
        return request.getRealPath(path);
    }

    public Enumeration getLocales() {
        return request.getLocales();
    }

    public String getCharacterEncoding() {
        return request.getCharacterEncoding();
    }

    public String getServerName() {
        return request.getServerName();
    }

    public String getRemoteHost() {
        return request.getRemoteHost();
    }

    public Enumeration getParameterNames() {
        return request.getParameterNames();
    }

    public Locale getLocale() {
        return request.getLocale();
    }

    public void setAttribute(String key, Object o) {
        request.setAttribute(key, o);
    }

    public String[] getParameterValues(String name) {
        return request.getParameterValues(name);
    }

    public void removeAttribute(String key) {
        request.removeAttribute(key);
    }

    public Object getAttribute(String key) {
        return request.getAttribute(key);
    }

    public BufferedReader getReader() throws IOException {
        return request.getReader();
    }

    public String getContentType() {
        return request.getContentType();
    }



}
