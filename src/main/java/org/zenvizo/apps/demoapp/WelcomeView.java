/*
 * Writes a small HTML welcome page for the current state. The heading is the "UserDescription"
 * entry of the response data, HTML-escaped, and it is followed by the menu markup that
 * AuthenticatedAreaHTML builds from the state id and the request URL. Output goes through the
 * response's character writer, and an IOException while writing is rethrown as a
 * StateMachineUserException.
 */
package org.zenvizo.apps.demoapp;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.apploaders.IState;
import org.zenvizo.apps.IView;
import org.zenvizo.sessionmanagers.servlet.ResponseData;

public class WelcomeView implements IView {
	public WelcomeView() {
	}

	public void build(RequestContext requestContext, IState currentState)
		throws StateMachineUserException {

		HttpServletRequest request = (HttpServletRequest) requestContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) requestContext.getResponse();
		// HttpUtils rebuilds the URL from scheme, host, port and path, without the query string;
		// it is only passed on to the menu builder.
		String requestURL = HttpUtils.getRequestURL(request).toString();	

		ResponseData responseData = (ResponseData) requestContext.getResponse().getResponseData();

		try {
			PrintWriter out = response.getWriter();
			out.println("<html><head><title>Welcome</title></head>");
			out.println("<body>");
			out.println("<h1>Welcome: ");
			// String.valueOf turns a missing entry into the text "null", so escapeHtml never
			// receives a null here.
			out.println(escapeHtml(String.valueOf(responseData.get("UserDescription"))));
			out.println("</h1>");
			out.println( AuthenticatedAreaHTML.menuHTML(currentState.getId(), requestURL));
			out.println("</body></html>");
		} catch (IOException ex) {
			throw new StateMachineUserException(ex);
		}
	}

	/**
	 * Replaces the five characters that are special in HTML with entities, so Tom & "Jo" becomes
	 * Tom &amp; &quot;Jo&quot;; a null argument would fail at text.length().
	 */
	private static String escapeHtml(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
