package org.zenvizo;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.zenvizo.apps.IEventHandler;
import org.zenvizo.sessionmanagers.IResponseData;

/**
 * The test application's handler: it copies the request's parameters into the response data and
 * grants the session the auth token named by the parameter "token".
 */
public class TestHandler implements IEventHandler {

	public void handleEvent(RequestContext requestContext, IResponseData responseData) {
		HttpServletRequest request = (HttpServletRequest) requestContext.getRequest();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements(); ) {
			String name = (String) names.nextElement();
			responseData.setProperty(name, request.getParameter(name));
		}
		if (request.getParameter("token") != null)
			requestContext.getUserSession().addAuthToken(request.getParameter("token"));
	}
}
