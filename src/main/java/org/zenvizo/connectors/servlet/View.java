package org.zenvizo.connectors.servlet;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.apploaders.IState;
import org.zenvizo.apps.IView;

public abstract class View implements IView {

	public View() {
	}

	/** Present the user with the page for the current state
	 */
	public abstract void build(RequestContext requestContext, IState currentState)
		throws StateMachineUserException;
}
