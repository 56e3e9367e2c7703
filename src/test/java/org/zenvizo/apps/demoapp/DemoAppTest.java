/*
 * Drives the demo application in one webapp that the class rule starts once for all three tests,
 * with internal logging off. Each test makes its own Client, so each has its own cookies and
 * session. Requests name a state and an event in one of two ways: as a path such as
 * Login.login.jsm under APP, or as the form parameters statemachineStateName and
 * statemachineEventName posted to /statemachine. The checks read the returned HTML for greetings,
 * form targets and messages.
 */
package org.zenvizo.apps.demoapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.zenvizo.WebApp;

/**
 * Walks through the demo application in the running webapp, in both URL styles.
 */
public class DemoAppTest {
	private static final String APP = "/org.zenvizo.apps.demoapp.DemoApp/";
	/**
	 * The login page's title; finding it shows the app answered with the login page.
	 */
	private static final String LOGIN_PAGE = "<title>Login: Auto-generated page</title>";
	@ClassRule
	public static WebApp webApp = new WebApp(false);

	@Test
	public void walksThroughTheAuthenticatedAreaWithJsmUrls() throws Exception {
		WebApp.Client client = webApp.new Client();
		String welcome = client.post(APP + "Login.login.jsm", "username", "alice", "password", "wonderland");
		// The expected greeting has a newline right after the colon.
		assertTrue(welcome, welcome.contains("Welcome: \nAlice Liddell, administrator"));
		assertTrue(welcome.contains("action=\"Welcome.details.jsm\""));

		String details = client.post(APP + "Welcome.details.jsm");
		assertTrue(details, details.contains("<h1>Your details</h1>"));
		assertTrue(details.contains("action=\"Details.welcome.jsm\""));

		welcome = client.post(APP + "Details.welcome.jsm");
		assertTrue(welcome, welcome.contains("Welcome: \nAlice Liddell, administrator"));

		assertTrue(client.post(APP + "Welcome.logout.jsm").contains(LOGIN_PAGE));
		// After logout, asking for details again yields the login page.
		assertTrue(client.post(APP + "Welcome.details.jsm").contains(LOGIN_PAGE));
	}

	@Test
	public void walksThroughTheAuthenticatedAreaWithFormParameters() throws Exception {
		WebApp.Client client = webApp.new Client();
		String welcome = client.post("/statemachine", "statemachineStateName", "Login",
			"statemachineEventName", "login", "username", "bob", "password", "builder");
		assertTrue(welcome, welcome.contains("Welcome: \nBob the Builder, guest"));
		assertTrue(welcome.contains("name=\"statemachineStateName\" value=\"Welcome\""));

		String details = client.post("/statemachine", "statemachineStateName", "Welcome", "statemachineEventName", "details");
		assertTrue(details, details.contains("<h1>Your details</h1>"));
		// In this style the details form posts to an absolute URL on 127.0.0.1.
		assertTrue(details.contains("action=\"http://127.0.0.1:"));

		String login = client.post("/statemachine", "statemachineStateName", "Details", "statemachineEventName", "logout");
		assertTrue(login.contains(LOGIN_PAGE));
		// After logout, a details event named by form parameters must not show the details page.
		assertFalse(client.post("/statemachine", "statemachineStateName", "Welcome", "statemachineEventName", "details")
			.contains("Your details"));
	}

	@Test
	public void rejectsAWrongPasswordAndAnEmptyUsername() throws Exception {
		WebApp.Client client = webApp.new Client();
		String login = client.post(APP + "Login.login.jsm", "username", "alice", "password", "wrong");
		assertTrue(login.contains(LOGIN_PAGE));
		assertTrue(login.contains("Message = Unknown username or wrong password"));
		// The rejected username is written back into the login form.
		assertTrue(login.contains("name=\"username\" value=\"alice\""));

		login = client.post(APP + "Login.login.jsm", "username", "", "password", "wonderland");
		assertTrue(login.contains(LOGIN_PAGE));
		assertTrue(login.contains("Message = Please give a username and a password"));

		login = client.post(APP + "Login.login.jsm", "username", "nobody", "password", "wonderland");
		// An unknown username gets the same message as a wrong password.
		assertTrue(login.contains("Message = Unknown username or wrong password"));
	}
}
