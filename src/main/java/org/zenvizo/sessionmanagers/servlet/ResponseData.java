/*
 * A Properties-backed response holder; the copy constructor uses the given table as lookup
 * defaults.
 */
package org.zenvizo.sessionmanagers.servlet;

import java.util.Properties;

import org.zenvizo.sessionmanagers.IResponseData;

public class ResponseData extends Properties 
	implements IResponseData {

	public ResponseData() {
		super();
	}
	
	public ResponseData(java.util.Properties properties) {
		super(properties);
	}

	
}
