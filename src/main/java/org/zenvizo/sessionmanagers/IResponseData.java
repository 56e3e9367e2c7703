package org.zenvizo.sessionmanagers;

/**
 * The values an event's handler writes for the transitions' conditions and for the view of the
 * state it leads to.
 */
public interface IResponseData {

	public String getProperty(String key);

	public Object setProperty(String key, String value);
}
