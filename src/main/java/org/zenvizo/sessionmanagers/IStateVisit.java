package org.zenvizo.sessionmanagers;

import org.zenvizo.apploaders.IState;

/**
 * A state a session was in, with the response data it was shown with.
 */
public interface IStateVisit {

	public IState getState();

	public IResponseData getResponseData();
}
