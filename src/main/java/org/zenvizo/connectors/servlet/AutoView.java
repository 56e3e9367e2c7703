/*
 * Renders a generic page for any state. It first prints each response-data and session-data entry
 * as an escaped "key = value" line. It then draws one table of events for the current state and
 * one for each ancestor reached through getParentState. Each event the user session accepts
 * becomes a post form with a text field per "parameter." property, the list of its state
 * transitions and a submit button. The forms use the same field names, or the same ".jsm"
 * file-name pattern, that Request parses, so submitting one feeds the chosen state and event into
 * the next request.
 */
package org.zenvizo.connectors.servlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpUtils;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.apploaders.IEvent;
import org.zenvizo.apploaders.IState;
import org.zenvizo.apploaders.IStateTransition;
import org.zenvizo.apps.IView;
import org.zenvizo.sessionmanagers.IUserSession;
import org.zenvizo.sessionmanagers.servlet.ResponseData;
import org.zenvizo.sessionmanagers.servlet.SessionData;

public class AutoView implements IView {

	public AutoView() {
	}

	public void build(RequestContext requestContext, IState currentState)
		throws StateMachineUserException {

		try {
			// The casts assume the request context holds this package's Request and Response
			// wrappers; getRequest() then yields the underlying servlet request that HttpUtils
			// needs.
			Request request = (Request) requestContext.getRequest();
			Response response = (Response) requestContext.getResponse();
			ResponseData responseData = (ResponseData) response.getResponseData();
			SessionData sessionData = (SessionData)requestContext.getUserSession().getSessionData();

			ServletOutputStream out = response.getOutputStream();
			String requestURL = HttpUtils.getRequestURL(request.getRequest()).toString();

			out.print("<html>\n<head>\n<title>"); 
			out.print(currentState.getId());	
			out.print(": Auto-generated page</title>\n</head>\n<body>\n<b>");
				
			out.print(currentState.getTitle(requestContext.getUserSession().getLocale()));
			out.print("</b>: Auto-generated page\n<p>\n");

			Enumeration propertyNames = responseData.propertyNames();
			// First draw responseData
			while (propertyNames.hasMoreElements()) {
				String key = (String)propertyNames.nextElement();
				String value = responseData.getProperty(key);
				out.println(escapeHtml(key) + " = " + escapeHtml(value) + "<br>");
			}

			// Next draw sessionData
			propertyNames = sessionData.propertyNames();
			while (propertyNames.hasMoreElements()) {
				String key = (String)propertyNames.nextElement();
				String value = sessionData.getProperty(key);
				out.println(escapeHtml(key) + " = " + escapeHtml(value) + "<br>");
			}
			
			IState state = currentState;
			// Walks from the current state up to the root and stops when getParentState returns
			// null, so a state without a parent draws exactly one table.
			while(state != null) {
				drawEventsTables(out, state, requestURL, responseData, 
					currentState, requestContext.getUserSession());

				state = state.getParentState();
			}

			out.print("\n</body>\n</html>\n");
		} catch (IOException ex) {
			throw new StateMachineUserException(ex);
		}
	}

	protected void drawEventsTables(
		ServletOutputStream out, 
		IState state, 
		String requestURL,
		ResponseData responseData,
		IState currentState,
		IUserSession userSession
		) throws IOException {

		Iterator events = state.getEvents();
			out.print("<table border=1 cellspacing=2>\n<tr>\n<td align=\"center\">\n<b>Events from ");
			out.print(state.getId());
			out.print("</b>\n</td>\n</tr>\n");
			while(events.hasNext()) {
				IEvent event = (IEvent) events.next();
				if(event.acceptsSession(userSession)) {
					// With a ".jsm" URL the action is relative: state "login_panel" and event
					// "submit" give "login_panel.submit.jsm", which Request splits back at the
					// last dot. The state id is the current state's even when the event comes from
					// an ancestor's table.
					if (requestURL.endsWith(".jsm")) 
						out.print(
							"<form method=\"post\" action=\"" + currentState.getId() + "." 
							+ event.getName() + ".jsm\">"
						);
					else {
						// Otherwise the form posts back to the same URL and carries the state in a
						// hidden statemachineStateName field.
						out.print("<form method=\"post\" action=\"");
						out.print(requestURL);
						out.print("\"><input type=\"hidden\" name=\"statemachineStateName\" value=\"");
						out.print(currentState.getId());
						out.print("\">\n");
					}

					out.print("<tr>\n<td>\n<table border=0 cellspacing=1>\n<tr>\n<td colspan=2>\nEvent: ");
					out.print(event.getName());
					out.print("\n</td>\n</tr>\n");

					Properties eventProperties = event.getUserProperties(userSession.getLocale());

					Enumeration propertyNames = eventProperties.propertyNames();
					String key;
					String value;
					String presetValueKey;
					while (propertyNames.hasMoreElements()) {
						key = (String)propertyNames.nextElement();
						// Only keys such as "parameter.username" produce an input; cutting off the
						// prefix gives a field named "username".
						if (key.startsWith("parameter.")){
							String parameterName = key.substring("parameter.".length()); 

							// The presetValueKey is the key to the Response Data
							// which should be loaded into the parameter as a preset value
							presetValueKey = eventProperties.getProperty(key);

							// An unset or empty preset key leaves the field empty, and so does a
							// preset key missing from the response data, because of the ""
							// default; the value is never null.
							if((presetValueKey != null) && (!presetValueKey.equals(""))) {
								value = responseData.getProperty(presetValueKey,"");
							} else value = "";

							out.print("<tr>\n<td align=\"right\">");
							out.print(parameterName);
							out.print(":</td>\n<td><input type=\"text\" name=\"");
							out.print(parameterName);
							out.print("\" value=\"");
							out.print(escapeHtml(value));
							out.print("\"></td>\n</tr>\n");
						}
					}

					Enumeration stateTransitions = event.getStateTransitions();
					IStateTransition stateTransition;
					out.print("<tr>\n<td colspan=\"2\">\nState transitions from this event:<br>\n");
					while(stateTransitions.hasMoreElements()) {
						stateTransition = (IStateTransition)stateTransitions.nextElement();
						Properties stateTransitionProperties = stateTransition.getUserProperties();
						out.print(stateTransition.getName());
						out.print(" to state ");
						out.print(stateTransition.getResultState().getId());
						// Entry conditions other than these three add no label.
						switch(stateTransition.getEntryCondition()) {
							case IStateTransition.DEFAULT:  out.print(" (DEFAULT) "); break;
							case IStateTransition.HISTORY:  out.print(" (HISTORY) "); break;
							case IStateTransition.HISTORY_STAR:  out.print(" (HISTORY_STAR) "); break;
						}
						if(stateTransitionProperties.containsKey("Condition")) {
							out.print("if ");
							out.print(stateTransitionProperties.getProperty("Condition"));
						}
						out.print("\n<br>\n");
					}
					out.print("</td>\n</tr>\n");
					
					// The button's name and value send the event name as the statemachineEventName
					// parameter, which Request reads for non-".jsm" URLs.
					out.print("<tr>\n<td colspan=\"2\"><input type=submit name=\"statemachineEventName\" value=\"");
					out.print(event.getName());
					out.print("\"></td>\n</tr>\n</table>\n</form>\n</td>\n</tr>\n");
				}
			}

			out.print("</table>\n");
	}

	/**
	 * Unlike the copy in WelcomeView, this one returns null for null input, so a null property
	 * value prints as "null" after string concatenation instead of throwing.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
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
