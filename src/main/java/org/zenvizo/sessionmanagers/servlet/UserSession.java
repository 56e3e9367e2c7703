/*
 * Servlet form of the framework's user session, tied to one container HttpSession that supplies
 * its id. The constructor gives the inherited fields their starting values: visit list,
 * state-to-integer map, auth tokens, session data, default locale and a zero id source. The
 * history methods add only synchronization on this object, so concurrent requests sharing one
 * HttpSession take turns on those calls. The protected factories return this package's
 * ResponseData and StateVisit types.
 */
package org.zenvizo.sessionmanagers.servlet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.zenvizo.apploaders.IState;
import org.zenvizo.sessionmanagers.IResponseData;
import org.zenvizo.sessionmanagers.IStateVisit;

public class UserSession extends
org.zenvizo.sessionmanagers.UserSession {
	private HttpSession httpSession;

	public UserSession(HttpSession session) {
		this.httpSession = session;
		this.stateVisits = new LinkedList<IStateVisit>();
		this.visitMap = new HashMap<IState, Integer>();
		this.authTokens = new Vector<>();
		this.sessionData = new SessionData();
		this.locale = Locale.getDefault();
		this.stateIdSource = 0;	
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSession#getId()
	 */
	public String getId() {
		// Reads through to the container session, so after invalidate() nulls the field this
		// throws NullPointerException.
		return httpSession.getId();
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.IUserSession#invalidate()
	 */
	public void invalidate() {
		// Clears only these three fields; auth tokens, session data and locale keep their values.
		this.httpSession = null;
		this.stateVisits = null;
		this.visitMap = null;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.UserSession#getHistoryStar(org.zenvizo.apploaders.IState)
	 */
	public synchronized IStateVisit getHistoryStar(IState s) {
		// Synchronized on this session, like addStateVisit and getHistory, so parallel requests in
		// one HttpSession take turns on these calls.
		return super.getHistoryStar(s);
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.UserSession#addStateVisit(org.zenvizo.apploaders.IState, org.zenvizo.sessionmanagers.IResponseData)
	 */
	public synchronized void addStateVisit(IState s, IResponseData rd) {
		super.addStateVisit(s, rd);
	}

	/* (non-Javadoc)
	 * @see org.zenvizo.sessionmanagers.UserSession#getHistory(org.zenvizo.apploaders.IState)
	 */
	public synchronized IStateVisit 
	getHistory(IState s) {
		return super.getHistory(s);
	}


	protected IResponseData getNewResponseData() {
		return new ResponseData();
	}

	protected IStateVisit getNewStateVisit(IState s, IResponseData rd) {
		return new StateVisit(s, rd);
	}

}
