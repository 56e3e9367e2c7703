package org.zenvizo.apps;

import org.zenvizo.RequestContext;
import org.zenvizo.StateMachineUserException;
import org.zenvizo.apploaders.IState;

public interface IView {

	/** Present the user with the page for the current state */
	public void build(RequestContext requestContext, IState currentState)
		throws StateMachineUserException;
}
