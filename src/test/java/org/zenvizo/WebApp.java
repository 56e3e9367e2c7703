package org.zenvizo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.log.StdErrLog;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.rules.ExternalResource;

/**
 * The real webapp of src/main/webapp, started on 127.0.0.1 for a test (as a JUnit rule, or by
 * before and after), with its servlet context log kept in {@link #log}.
 */
public class WebApp extends ExternalResource {
	public final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	private final boolean logInternal;

	public WebApp(boolean logInternal) {
		this.logInternal = logInternal;
	}

	public void before() throws Exception {
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setExtraClasspath("target/classes;target/test-classes");
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
			new MetaInfConfiguration(), new AnnotationConfiguration() });
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jsp.*\\.jar$");
		StdErrLog logger = new StdErrLog("webapp");
		logger.setStdErrStream(new PrintStream(log, true));
		context.setLogger(logger);
		server.setHandler(context);
		server.start();
		// EntryServlet is initialized at its first request, after this
		context.getServletHandler().getServlet("EntryServlet").setInitParameter(
			"org.zenvizo.connectors.servlet.EntryServlet.logInternal", String.valueOf(logInternal));
	}

	public void after() {
		try {
			server.stop();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** A browser: it keeps its own cookies, so each client has its own session */
	public class Client {
		private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		public HttpResponse<String> get(String path) throws Exception {
			return http.send(HttpRequest.newBuilder(uri(path)).build(), HttpResponse.BodyHandlers.ofString());
		}

		/** Posts a form of the given names and values, and returns the page */
		public String post(String path, String... namesAndValues) throws Exception {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < namesAndValues.length; i += 2)
				form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
			HttpRequest request = HttpRequest.newBuilder(uri(path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
			return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
		}

		private URI uri(String path) {
			return URI.create("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
		}
	}
}
