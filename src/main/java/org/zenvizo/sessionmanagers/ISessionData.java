package org.zenvizo.sessionmanagers;

/**
 * The values an application keeps for the life of a session.
 */
public interface ISessionData {

	public String getProperty(String key);

	public Object setProperty(String key, String value);
}
