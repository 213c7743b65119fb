/*
 * Runs its mail work in doInBackground, on the AsyncTask's worker thread: it reads the server,
 * port, sender and login from the activity's resources, builds a JavaMail session and message from
 * the constructor's recipient, subject and body, then sends it. Nothing is returned to the caller.
 * A failed send is only written to the log.
 */
package com.action.td.ghost.town.defense.free;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

// Sends one plain-text mail through SMTP; server, sender and login are settings in res/values
public class SendMailAsynTask extends AsyncTask<Void, Void, Void> {
	private final Activity activity;
	private final String recipient;
	private final String subject;
	private final String content;

	public SendMailAsynTask(Activity activity, String recipient, String subject, String content) {
		this.activity = activity;
		this.recipient = recipient;
		this.subject = subject;
		this.content = content;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String user = activity.getString(R.string.smtp_user);
		Properties props = new Properties();
		props.put("mail.smtp.host", activity.getString(R.string.smtp_host));
		props.put("mail.smtp.port", String.valueOf(activity.getResources().getInteger(R.integer.smtp_port)));
		// An empty smtp_user turns SMTP authentication off. The same emptiness check below then
		// picks the send call without credentials, so the property and the login used always
		// agree.
		props.put("mail.smtp.auth", String.valueOf(!user.isEmpty()));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(activity.getString(R.string.mail_sender)));
			// InternetAddress.parse accepts a comma-separated list, so recipient may name several
			// addresses. A malformed one throws AddressException, a MessagingException, which the
			// catch below logs like any other failure.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
			message.setSubject(subject);
			message.setText(content);
			if (user.isEmpty()) {
				Transport.send(message);
			} else {
				Transport.send(message, user, activity.getString(R.string.smtp_password));
			}
			Log.i("SendMail", "sent to " + recipient);
		} catch (MessagingException e) {
			// A refused connection ends here too. The exact text "not sent" under tag SendMail is
			// what FeedbackMailTest searches for, so changing it breaks that test.
			Log.e("SendMail", "not sent", e);
		}
		return null;
	}
}
