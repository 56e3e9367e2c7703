package org.zenvizo.apps.demoapp;

import org.zenvizo.connectors.servlet.Request;

/**
 * The menu of the demo's authenticated area, shared by its pages.
 */
public class AuthenticatedAreaHTML {

	/** The events of the authenticated area, one menu entry each */
	private static final String[] MENU_EVENTS = { "welcome", "details", "logout" };

	/**
	 * Returns the menu as forms firing the area's events from the given state, in the URL style
	 * of the given request URL: a ".jsm" action, or the state and event as parameters posted to
	 * the request URL.
	 */
	public static String menuHTML(String stateId, String requestURL) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < MENU_EVENTS.length; i++) {
			if (requestURL.endsWith(Request.FILENAME_EXTENSION))
				sb.append("<form method=\"post\" action=\"" + stateId + "." + MENU_EVENTS[i]
					+ Request.FILENAME_EXTENSION + "\">");
			else
				sb.append("<form method=\"post\" action=\"" + requestURL + "\">"
					+ "<input type=\"hidden\" name=\"" + Request.STATE_PARAM_NAME + "\" value=\"" + stateId + "\">");
			sb.append("<input type=\"submit\" name=\"" + Request.EVENT_PARAM_NAME + "\" value=\"" + MENU_EVENTS[i]
				+ "\"></form>\n");
		}
		return sb.toString();
	}
}
