package org.zenvizo.connectors.servlet;

import javax.servlet.ServletContext;

import org.zenvizo.IStateMachineLogger;

public class Logger implements IStateMachineLogger {
	
	private ServletContext context;

	/** Set to false if you don't want event logs written to the servlet context log */
	private boolean logEvents = true;

	/** Set to true to really yap about what your state machine is doing in the app server logs.
	 */
	private boolean logInternal = false;

	public Logger(ServletContext context, boolean logEvents, boolean logInternal) {
		this.context = context;
		this.logEvents = logEvents;
		this.logInternal = logInternal;
	}

	public Logger(ServletContext context) {
		this(context, true, false);
	}

	public void logEventDetails(String eventDetails) {
		if(logEvents)
			context.log("StateMachine Event " + eventDetails);
	}

	public void logInternalMessage(String internalMessage) {
		if(logInternal)
			context.log("StateMachine Internal " + internalMessage);
	}
}
