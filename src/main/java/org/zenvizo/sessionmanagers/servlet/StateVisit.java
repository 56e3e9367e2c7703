/*
 * Pairs a state with the response data recorded for it. Both are set once in the constructor, have
 * no setters, and are only read back through the getters.
 */
package org.zenvizo.sessionmanagers.servlet;

import org.zenvizo.apploaders.IState;
import org.zenvizo.sessionmanagers.IResponseData;
import org.zenvizo.sessionmanagers.IStateVisit;

public class StateVisit implements IStateVisit {
	private IState state;
	private IResponseData responseData;

	/**
	 * Neither argument is checked, so the getters return null if null was passed.
	 */
	public StateVisit(IState state, IResponseData responseData) {
		this.state = state;
		this.responseData = responseData;

	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IStateVisit#getState()
	 */
	public IState getState() {
		return this.state;
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IStateVisit#getResponseData()
	 */
	public IResponseData getResponseData() {
		return this.responseData;
	}

}
