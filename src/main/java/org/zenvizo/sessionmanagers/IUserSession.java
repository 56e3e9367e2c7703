package org.zenvizo.sessionmanagers;

import java.util.Locale;

import org.zenvizo.apploaders.IState;

public interface IUserSession {

	public String getId();

	/** Drops the session's state; the session is not used after this */
	public void invalidate();

	public Locale getLocale();

	public ISessionData getSessionData();

	/** Returns the visit of the child of the given state that was last active, or null */
	public IStateVisit getHistory(IState s);

	/** Returns the last visit of a leaf inside the given state (or of the state itself), or null */
	public IStateVisit getHistoryStar(IState s);

	/** Returns the last visit of this session, or null when it has been nowhere yet */
	public IStateVisit getLastStateVisit();

	/** Records that the session entered the given leaf state with the given response data */
	public void addStateVisit(IState s, IResponseData rd);

	/** Grants the session an auth token that events may require */
	public void addAuthToken(String authToken);

	public boolean hasAuthToken(String authToken);
}
