package org.zenvizo.sessionmanagers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.zenvizo.apploaders.IState;

/**
 * Keeps a session's history of states and its auth tokens. A subclass sets the fields in its
 * constructor and builds the data objects of its session manager.
 */
public abstract class UserSession implements IUserSession {
	/** The session's visits in the order it made them */
	protected List<IStateVisit> stateVisits;
	/** For each state, the index in stateVisits of the last visit inside it (or of it) */
	protected Map<IState, Integer> visitMap;
	protected List<String> authTokens;
	protected ISessionData sessionData;
	protected Locale locale;
	/** The index the next visit gets in stateVisits */
	protected int stateIdSource;

	public Locale getLocale() {
		return locale;
	}

	public ISessionData getSessionData() {
		return sessionData;
	}

	public IStateVisit getHistory(IState s) {
		IStateVisit leafVisit = getHistoryStar(s);
		if(leafVisit == null)
			return null;
		IState child = leafVisit.getState();
		while(child != null && child.getParentState() != s)
			child = child.getParentState();
		if(child == null)
			return null;
		return getNewStateVisit(child, leafVisit.getResponseData());
	}

	public IStateVisit getHistoryStar(IState s) {
		Integer index = visitMap.get(s);
		if(index == null)
			return null;
		return stateVisits.get(index.intValue());
	}

	public synchronized IStateVisit getLastStateVisit() {
		if(stateVisits.isEmpty())
			return null;
		return stateVisits.get(stateVisits.size() - 1);
	}

	/**
	 * Records a visit of the given leaf state. With no response data the visit gets new, empty
	 * response data.
	 */
	public void addStateVisit(IState s, IResponseData rd) {
		if(rd == null)
			rd = getNewResponseData();
		stateVisits.add(getNewStateVisit(s, rd));
		for(IState state = s; state != null; state = state.getParentState())
			visitMap.put(state, Integer.valueOf(stateIdSource));
		stateIdSource++;
	}

	public void addAuthToken(String authToken) {
		authTokens.add(authToken);
	}

	public boolean hasAuthToken(String authToken) {
		return authTokens.contains(authToken);
	}

	protected abstract IResponseData getNewResponseData();

	protected abstract IStateVisit getNewStateVisit(IState s, IResponseData rd);
}
