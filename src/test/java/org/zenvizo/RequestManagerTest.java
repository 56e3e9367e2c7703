/*
 * Runs HTTP requests against the running webapp and checks which state each AutoView page shows.
 * fire posts an event in the ".jsm" URL style and reads the state id from the page title. Each
 * test uses its own client, so its requests share one session. The expected states rest on
 * TestApp's definition and on the visits made earlier in the same test.
 */
package org.zenvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Drives the state machine through the running webapp, with the test's own application
 * org.zenvizo.TestApp.
 */
public class RequestManagerTest {
	private static final String APP = "/org.zenvizo.TestApp/";
	@ClassRule
	public static WebApp webApp = new WebApp(false);

	/** Returns the id of the state an AutoView page shows */
	private static String state(String page) {
		return page.substring(page.indexOf("<title>") + 7, page.indexOf(": Auto-generated page</title>"));
	}

	/**
	 * fire(client, "Outside", "history") posts to "/org.zenvizo.TestApp/Outside.history.jsm".
	 */
	private static String fire(WebApp.Client client, String state, String event, String... params) throws Exception {
		return state(client.post(APP + state + "." + event + ".jsm", params));
	}

	@Test
	public void showsTheDefaultApplicationsInitialStateInBothUrlStylesInOneSession() throws Exception {
		WebApp.Client client = webApp.new Client();
		// With no application in the URL, the default application's initial state is shown, and
		// the first response sets the session cookie.
		HttpResponse<String> plain = client.get("/statemachine");
		assertEquals(200, plain.statusCode());
		assertEquals("Login", state(plain.body()));
		assertTrue(plain.body().contains("name=\"statemachineStateName\" value=\"Login\""));
		assertTrue(plain.headers().firstValue("Set-Cookie").isPresent());

		HttpResponse<String> jsm = client.get("/org.zenvizo.apps.demoapp.DemoApp/Login.jsm");
		assertEquals("Login", state(jsm.body()));
		assertTrue(jsm.body().contains("action=\"Login.login.jsm\""));
		// No new cookie means this second request stayed in the session opened by the first.
		assertFalse(jsm.headers().firstValue("Set-Cookie").isPresent());

		// An application with no bundle makes Application throw, which the webapp answers with
		// 500.
		assertEquals(500, client.get("/org.zenvizo.NoSuchApp/Login.jsm").statusCode());
	}

	@Test
	public void entersByDefaultHistoryAndHistoryStar() throws Exception {
		WebApp.Client client = webApp.new Client();
		// The steps depend on one another through the session's history, so reordering them
		// changes the expected states.
		assertEquals("First", fire(client, "Outside", "history"));
		assertEquals("NestedB", fire(client, "First", "nestedB"));
		assertEquals("Outside", fire(client, "NestedB", "leave"));
		assertEquals("NestedB", fire(client, "Outside", "historyStar"));
		fire(client, "NestedB", "leave");
		assertEquals("NestedA", fire(client, "Outside", "history"));
		fire(client, "NestedA", "leave");
		assertEquals("First", fire(client, "Outside", "default"));
	}

	@Test
	public void actsFromReachedStatesOnlyAndRefusesEventsWithoutTheirToken() throws Exception {
		WebApp.Client client = webApp.new Client();
		// The new session has never been in First, so the request state is ignored and the event
		// is fired from the session's start.
		assertEquals("Outside", fire(client, "First", "leave"));
		// Without the token, secret is refused and the page stays in Outside; an event no state
		// defines is refused the same way.
		assertEquals("Outside", fire(client, "Outside", "secret"));
		assertEquals("Outside", fire(client, "Outside", "unknown"));
		// The token parameter goes to choose's handler; go=false keeps the session in Outside, and
		// afterwards secret is accepted.
		assertEquals("Outside", fire(client, "Outside", "choose", "token", "secret", "go", "false"));
		assertEquals("First", fire(client, "Outside", "secret"));
		fire(client, "First", "leave");
		// First was reached earlier, so an event fired from it counts even though the session's
		// last state is Outside.
		assertEquals("NestedB", fire(client, "First", "nestedB"));
	}

	@Test
	public void takesTheFirstTransitionWhoseConditionHolds() throws Exception {
		WebApp.Client client = webApp.new Client();
		// The same event in the plain URL style, with the application, state and event sent as
		// parameters.
		assertEquals("First", state(client.post("/statemachine", "statemachineAppName", "org.zenvizo.TestApp",
			"statemachineStateName", "Outside", "statemachineEventName", "choose", "go", "true")));
		fire(client, "First", "leave");
		// With go false no transition condition holds, and the page still shows the handed-back
		// parameter and the transitions.
		String page = client.post(APP + "Outside.choose.jsm", "go", "false");
		assertEquals("Outside", state(page));
		assertTrue(page.contains("name=\"go\" value=\"false\""));
		assertTrue(page.contains("ifGo to state First (DEFAULT) if go"));
		assertTrue(page.contains("in to state Parent (HISTORY_STAR)"));
	}

	@Test
	public void listsTheEventsOfTheStateAndItsAncestors() throws Exception {
		WebApp.Client client = webApp.new Client();
		// The page is expected to list the events of the leaf and its ancestor Parent, but not
		// those of the state the event came from.
		String page = client.post(APP + "Outside.default.jsm");
		assertTrue(page.contains("Events from First"));
		assertTrue(page.contains("Events from Parent"));
		assertTrue(page.contains("action=\"First.nestedB.jsm\""));
		assertFalse(page.contains("Events from Outside"));
	}

	@Test
	public void logsEventsAndInternalStepsOnlyWhenAsked() throws Exception {
		// The shared webapp logs event details but no internal steps.
		webApp.new Client().post(APP + "Outside.default.jsm");
		String log = webApp.log.toString();
		assertTrue(log, log.contains("StateMachine Event session "));
		assertTrue(log, log.contains(": Outside.default -> First"));
		assertFalse(log, log.contains("StateMachine Internal"));

		WebApp verbose = new WebApp(true);
		// This extra webapp is no class rule, so it is started and stopped by hand, and finally
		// stops it even when an assertion fails.
		verbose.before();
		try {
			verbose.new Client().post(APP + "Outside.default.jsm");
			assertTrue(verbose.log.toString().contains("StateMachine Internal"));
		} finally {
			verbose.after();
		}
	}
}
