/*
 * Carries each request through the state machine: it loads the application, takes the session's
 * current leaf state, applies the request's event and builds the view of the state it ends in.
 * manageRequest finds the event on the current state or its nearest ancestor. A refused or unknown
 * event redraws the current page with the response data stored with its visit. An accepted event
 * gets fresh response data, runs its handler and takes the first transition whose condition holds.
 * enter resolves that transition's target to a leaf, and the visit is recorded before the view
 * runs. The context's logger must be set before manageRequest, which calls it unguarded.
 */
package org.zenvizo;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.zenvizo.apploaders.Application;
import org.zenvizo.apploaders.IEvent;
import org.zenvizo.apploaders.IState;
import org.zenvizo.apploaders.IStateTransition;
import org.zenvizo.apps.IEventHandler;
import org.zenvizo.apps.IView;
import org.zenvizo.connectors.IRequest;
import org.zenvizo.connectors.IResponse;
import org.zenvizo.sessionmanagers.IResponseData;
import org.zenvizo.sessionmanagers.IStateVisit;
import org.zenvizo.sessionmanagers.IUserSession;
import org.zenvizo.sessionmanagers.IUserSessionManager;

/**
 * Carries a request through the state machine: finds the session's current state, applies the
 * request's event to it and has the view of the resulting state build the page.
 */
public class RequestManager {

	/** Property naming the application used when a request names none */
	public static final String DEFAULT_APPLICATION_KEY = "org.zenvizo.RequestManager.defaultApplication";

	/** Property naming the IUserSessionManager class */
	public static final String USER_SESSION_MANAGER_KEY = "org.zenvizo.RequestManager.userSessionManager";

	/** Builds a context for the request from the connector's properties */
	public static RequestContext buildDefaultRequestContext(IRequest request, IResponse response,
		Properties properties) throws StateMachineException {

		// A null name falls back to the configured default, and a leading slash is dropped, so
		// "/a.B" becomes "a.B".
		String applicationName = request.getApplicationName();
		if(applicationName == null)
			applicationName = properties.getProperty(DEFAULT_APPLICATION_KEY);
		else if(applicationName.startsWith("/"))
			applicationName = applicationName.substring(1);

		// The manager class is made with its no-argument constructor and gets the properties
		// before the context is built around it.
		IUserSessionManager userSessionManager =
			(IUserSessionManager) newInstance(properties.getProperty(USER_SESSION_MANAGER_KEY));
		userSessionManager.setProperties(properties);
		return new RequestContext(request, response, applicationName, userSessionManager);
	}

	public static void manageRequest(RequestContext requestContext) throws StateMachineException {
		IStateMachineLogger logger = requestContext.getLogger();
		IRequest request = requestContext.getRequest();
		IResponse response = requestContext.getResponse();
		IUserSessionManager userSessionManager = requestContext.getUserSessionManager();
		// An application whose bundle cannot be found throws StateMachineException here.
		Application application = Application.getApplication(requestContext.getApplicationName());
		IUserSession userSession = userSessionManager.getSession(requestContext);

		// The request's state counts only when this session has been in it
		IStateVisit visit = null;
		// getState gives null for a null or unknown id, and getHistoryStar(requestState) gives the
		// last leaf visited inside it, so a page from an earlier state still acts from that state.
		IState requestState = application.getState(request.getStateId());
		if(requestState != null)
			visit = userSession.getHistoryStar(requestState);
		if(visit == null)
			visit = userSession.getLastStateVisit();
		// A visit in another application of the same session doesn't count
		if(visit != null && application.getState(visit.getState().getId()) != visit.getState())
			visit = null;
		// A session with no usable visit starts at the initial state's default leaf; the null
		// response data becomes empty data in addStateVisit.
		if(visit == null) {
			userSession.addStateVisit(enter(application.getInitialState(), IStateTransition.DEFAULT, userSession), null);
			visit = userSession.getLastStateVisit();
		}
		IState currentState = visit.getState();
		logger.logInternalMessage("session " + userSession.getId() + " in " + requestContext.getApplicationName()
			+ " state " + currentState.getId() + ", event " + request.getEventName());

		IEvent event = null;
		// The search runs from the leaf upward and stops at the first state holding the name, so a
		// child's event hides a same-named ancestor event. A null event name matches nothing.
		for(IState state = currentState; state != null && event == null; state = state.getParentState())
			event = findEvent(state, request.getEventName());

		// Nothing is recorded here; the old visit's response data lets the page look as it did.
		if(event == null || !event.acceptsSession(userSession)) {
			if(request.getEventName() != null)
				logger.logEventDetails("session " + userSession.getId() + ": " + currentState.getId() + "."
					+ request.getEventName() + " refused");
			response.setResponseData(visit.getResponseData());
			buildView(requestContext, currentState);
			return;
		}

		// Taken before the handler, which may end the session, so the log line names the session
		// the event came from.
		String sessionId = userSession.getId();
		IResponseData responseData = userSessionManager.newResponseData();
		response.setResponseData(responseData);
		if(event.getHandlerClassName() != null) {
			logger.logInternalMessage("running handler " + event.getHandlerClassName());
			((IEventHandler) newInstance(event.getHandlerClassName())).handleEvent(requestContext, responseData);
			// The handler may have ended the session; this gets the new one
			userSession = userSessionManager.getSession(requestContext);
		}

		// When no transition's condition holds, the session stays in the current state but still
		// records a visit with the new response data.
		IState resultState = currentState;
		for(Enumeration transitions = event.getStateTransitions(); transitions.hasMoreElements(); ) {
			IStateTransition transition = (IStateTransition) transitions.nextElement();
			// Condition names a response-data key whose value must be exactly "true"; Condition=go
			// holds only when the handler set go to "true".
			String condition = transition.getUserProperties().getProperty(IStateTransition.CONDITION_KEY);
			if(condition == null || "true".equals(responseData.getProperty(condition))) {
				logger.logInternalMessage("taking transition " + transition.getName());
				// Entering resolves the target to a leaf, and the break makes the first holding
				// transition, in definition order, win.
				resultState = enter(transition.getResultState(), transition.getEntryCondition(), userSession);
				break;
			}
		}
		userSession.addStateVisit(resultState, responseData);
		logger.logEventDetails("session " + sessionId + ": " + currentState.getId() + "." + event.getName()
			+ " -> " + resultState.getId());
		buildView(requestContext, resultState);
	}

	/** Returns the leaf state that entering the target with the entry condition leads to */
	protected static IState enter(IState target, int entryCondition, IUserSession userSession) {
		// A target never visited has no history, so HISTORY and HISTORY_STAR then act like
		// DEFAULT.
		IStateVisit history = null;
		if(entryCondition == IStateTransition.HISTORY)
			history = userSession.getHistory(target);
		else if(entryCondition == IStateTransition.HISTORY_STAR)
			history = userSession.getHistoryStar(target);
		// A HISTORY child is then descended through default children; a HISTORY_STAR visit is
		// already a leaf.
		IState state = history == null ? target : history.getState();
		while(state.getDefaultChild() != null)
			state = state.getDefaultChild();
		return state;
	}

	/** Returns the state's own event of the given name, or null */
	protected static IEvent findEvent(IState state, String eventName) {
		// Only the state's own events are searched, in definition order; ancestors are searched by
		// the caller.
		for(Iterator events = state.getEvents(); events.hasNext(); ) {
			IEvent event = (IEvent) events.next();
			if(event.getName().equals(eventName))
				return event;
		}
		return null;
	}

	/**
	 * A new view instance is made for each page; states without a View key use AutoView.
	 */
	protected static void buildView(RequestContext requestContext, IState state) throws StateMachineException {
		((IView) newInstance(state.getViewClassName())).build(requestContext, state);
	}

	protected static Object newInstance(String className) throws StateMachineException {
		try {
			// The class needs an accessible no-argument constructor; reflective failures,
			// including a missing class, become StateMachineException.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException ex) {
			throw new StateMachineException("Cannot create an instance of " + className, ex);
		}
	}
}
