package org.zenvizo.connectors.servlet;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.apploaders.IState;
import org.zenvizo.apps.IView;

public class JSPView implements IView {
	
	public JSPView() {
	}

	/** Name of the property in a state to give the JSP View the name of a JSP file 
	 *
	 * This is used to set a default JSP page for a state instead of setting it
	 * on a per-request (or per-session) basis.
	 */
	public static String JSP_NAME_KEY = "JSPName";

	/* These are the keys used to retrieve the objects out of the HttpServletRequest.
	 * Its very un-objecty, I know, but we have to put them somewhere and the http servlet
	 * request object is the mechanism used to communicate with the JSPs.
	 */
	public static String REQUEST_CONTEXT_ATTRIBUTE_NAME = "RequestContext";
	public static String RESPONSE_DATA_ATTRIBUTE_NAME = "ResponseData";
	public static String STATE_ATTRIBUTE_NAME = "State";
	public static String SESSION_DATA_ATTRIBUTE_NAME = "SessionData";
	public static String VIEW_ATTRIBUTE_NAME = "View";

	/** The current request context is retained so that we can return values from the JSP */
	protected RequestContext requestContext;

	/** The current state is retained so that we can return values from the JSP */
	protected IState currentState;


	public void build(RequestContext requestContext, IState currentState)
		throws StateMachineUserException {

		// Save off our arguments for later (so the JSP can access them)
		this.requestContext = requestContext;
		this.currentState = currentState;

		Properties stateProperties = currentState.getUserProperties(requestContext.getUserSession().getLocale());
		String jspName = stateProperties.getProperty(JSP_NAME_KEY);

		HttpServletRequest request = ((Request)requestContext.getRequest()).getRequest();
		Response response = (Response)requestContext.getResponse();	

		// Transfer the important information into the request object 
		// so that it will be accessible from within the JSP
		request.setAttribute(RESPONSE_DATA_ATTRIBUTE_NAME, response.getResponseData());
		request.setAttribute(STATE_ATTRIBUTE_NAME, currentState);
		request.setAttribute(VIEW_ATTRIBUTE_NAME, this);
		request.setAttribute(SESSION_DATA_ATTRIBUTE_NAME, requestContext.getUserSession().getSessionData());
		request.setAttribute(REQUEST_CONTEXT_ATTRIBUTE_NAME, requestContext);

		RequestDispatcher requestDispatcher = request.getRequestDispatcher(jspName);
		try {
			requestDispatcher.include(request, response.getResponse());
		} catch(ServletException sex) {
			throw new StateMachineUserException(sex);
		} catch(IOException iex) {
			throw new StateMachineUserException(iex);
		}
	}

	/** Returns the Request URL attribute from within the JSP and the build() function
	 * of JSPView
	 */
	public String getRequestURL() {
		HttpServletRequest request = ((Request)requestContext.getRequest()).getRequest();
		return HttpUtils.getRequestURL(request).toString();
	}
}
