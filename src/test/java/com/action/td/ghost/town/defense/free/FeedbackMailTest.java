/*
 * Checks that SendEmailToUs mails the player's text by running a GreenMail SMTP server on
 * localhost port 2525 and reading what it received. It also checks that with nothing listening,
 * the failure is only logged and the activity keeps running.
 */
package com.action.td.ghost.town.defense.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class FeedbackMailTest extends GameTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets its own queue of AsyncTask work
	 * that runs only when runAll is called.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void runBackgroundWorkHere() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@Test
	public void feedbackIsMailedToUs() throws Exception {
		// Only the first test starts a server, so in the second test the same send finds no
		// listener and fails.
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "localhost", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			activity.SendEmailToUs("Level 3 is too hard");
			// runAll executes the queued doInBackground on the test thread, so the mail has been
			// delivered or has failed by the time it returns.
			background.runAll();
			MimeMessage[] mails = smtp.getReceivedMessages();
			assertEquals(1, mails.length);
			assertEquals("feedback@mail.example", mails[0].getAllRecipients()[0].toString());
			assertEquals("Ghost Town Defense(User Feedback)", mails[0].getSubject());
			assertEquals("Level 3 is too hard", GreenMailUtil.getBody(mails[0]));
		} finally {
			// Stopping in finally frees the port even when an assertion fails, so the next test's
			// server can bind to it.
			smtp.stop();
		}
	}

	@Test
	public void mailWithNoServerIsLoggedAndTheGameGoesOn() {
		activity.SendEmailToUs("Level 3 is too hard");
		background.runAll();
		// Draining the main looper runs any task completion work, so an exception or finish
		// triggered there would show before the checks.
		idle();
		assertTrue(ShadowLog.getLogsForTag("SendMail").stream().anyMatch(log -> log.msg.equals("not sent")));
		assertFalse(activity.isFinishing());
	}
}
