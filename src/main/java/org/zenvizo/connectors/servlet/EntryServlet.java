package org.zenvizo.connectors.servlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.zenvizo.RequestContext;
import org.zenvizo.RequestManager;
import org.zenvizo.StateMachineException;

public class EntryServlet extends HttpServlet {
	
	/** Set to false if you don't want event logs written to the servlet context log */
	protected boolean logEvents = true;

	/** Set to true to really yap about what your state machine is doing in the app server logs.
	 */
	protected boolean logInternal = false;
	
	/** These are the initial properties as pulled from the servlet config */
	protected Properties properties;

	public void delegateToRequestManager(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

		Request request = new Request(req);
		Response response = new Response(res);

		response.setContentType("text/html");

		ServletContext servletContext = getServletContext();

		try {
			RequestContext requestContext = 
				RequestManager.buildDefaultRequestContext(request, response, properties);

			Logger logger = new Logger(servletContext, logEvents, logInternal);  
			requestContext.setLogger(logger);

			RequestManager.manageRequest(requestContext);
		} catch(StateMachineException ex) {
			throw new ServletException(ex);
		}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

		delegateToRequestManager(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

		delegateToRequestManager(req, res);
	}

	/** So much meat is in here its kind of scary.  Basically, we get the properties from the
	 * servlet config and keep them around for later when they get processed by the RequestManager
	 * 
	 * This allows a generic servlet-config properties interface independent of the custom properties
	 * that will be needed by the state machine
	 */
	public void init(ServletConfig config)
		throws ServletException {
		super.init(config);

		properties = new Properties();
		Enumeration initParameterNames = config.getInitParameterNames();
		while(initParameterNames.hasMoreElements()) {
			String key = (String) initParameterNames.nextElement();
			String value = config.getInitParameter(key);
			if(value != null) 
				properties.setProperty(key,value);
		}
		
		final String logInternalKey = "org.zenvizo.connectors.servlet.EntryServlet.logInternal";
		String logInternalString = config.getInitParameter(logInternalKey);
		if(logInternalString != null)
			logInternal = !logInternalString.equalsIgnoreCase("false");

		
	}
}
