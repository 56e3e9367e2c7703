/*
 * A Properties-backed session key/value store, optionally backed by a defaults table that
 * getProperty falls back to.
 */
package org.zenvizo.sessionmanagers.servlet;

import java.util.Properties;

import org.zenvizo.sessionmanagers.ISessionData;

public class SessionData extends Properties 
	implements ISessionData {

	public SessionData() {
		super();
	}

	public SessionData(java.util.Properties defaults) {
		super(defaults);
	}

}
