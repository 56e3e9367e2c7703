package org.zenvizo.connectors;

import org.zenvizo.sessionmanagers.IResponseData;

public interface IResponse {

	/** The data that the event's handler wrote for the view */
	public IResponseData getResponseData();

	public void setResponseData(IResponseData responseData);
}
