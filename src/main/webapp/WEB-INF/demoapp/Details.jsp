<%@ page import="java.util.Properties,
	org.zenvizo.RequestContext,
	org.zenvizo.apploaders.IState,
	org.zenvizo.apps.demoapp.AuthenticatedAreaHTML,
	org.zenvizo.connectors.servlet.JSPView" %><%
	// Shown by JSPView, which sets these request attributes
	RequestContext requestContext = (RequestContext) request.getAttribute(JSPView.REQUEST_CONTEXT_ATTRIBUTE_NAME);
	IState state = (IState) request.getAttribute(JSPView.STATE_ATTRIBUTE_NAME);
	JSPView view = (JSPView) request.getAttribute(JSPView.VIEW_ATTRIBUTE_NAME);
	Properties sessionData = (Properties) request.getAttribute(JSPView.SESSION_DATA_ATTRIBUTE_NAME);
	String title = state.getTitle(requestContext.getUserSession().getLocale());
%><html><head><title><%= title %></title></head>
<body>
<h1><%= title %></h1>
<p>Username: <%= sessionData.getProperty("Username") %></p>
<p>Description: <%= sessionData.getProperty("UserDescription") %></p>
<%= AuthenticatedAreaHTML.menuHTML(state.getId(), view.getRequestURL()) %>
</body></html>
