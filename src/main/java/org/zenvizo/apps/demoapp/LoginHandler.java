package org.zenvizo.apps.demoapp;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.zenvizo.RequestContext;
import org.zenvizo.apps.IEventHandler;
import org.zenvizo.sessionmanagers.IResponseData;
import org.zenvizo.sessionmanagers.IUserSession;

/**
 * Checks the username and password against the demo users of the demo's definition. Good ones
 * grant the auth token of the authenticated area and set LoginSucceeded; others set a message.
 * The username is handed back either way.
 */
public class LoginHandler implements IEventHandler {
	public static final String AUTH_TOKEN = "authenticated";

	public void handleEvent(RequestContext requestContext, IResponseData responseData) {
		HttpServletRequest request = (HttpServletRequest) requestContext.getRequest();
		String username = request.getParameter("username");
		String password = request.getParameter("password");
		ResourceBundle users = ResourceBundle.getBundle("org.zenvizo.apps.demoapp.DemoApp");
		String passwordKey = "user." + username + ".Password";

		responseData.setProperty("username", username == null ? "" : username);
		if (username == null || username.equals("") || password == null || password.equals("")) {
			responseData.setProperty("Message", "Please give a username and a password");
		} else if (!users.containsKey(passwordKey) || !users.getString(passwordKey).equals(password)) {
			responseData.setProperty("Message", "Unknown username or wrong password");
		} else {
			String description = users.getString("user." + username + ".Description");
			IUserSession userSession = requestContext.getUserSession();
			userSession.addAuthToken(AUTH_TOKEN);
			userSession.getSessionData().setProperty("Username", username);
			userSession.getSessionData().setProperty("UserDescription", description);
			responseData.setProperty("UserDescription", description);
			responseData.setProperty("LoginSucceeded", "true");
		}
	}
}
