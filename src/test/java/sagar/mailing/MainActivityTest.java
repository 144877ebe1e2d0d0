/*
 * Robolectric tests that drive MainActivity's contact form. Each test launches the activity
 * through the launcher intent and fills the five EditTexts through send in FIELDS order. It then
 * checks the latest toast, the next started activity and the fields' text. Valid input yields a
 * mailto SENDTO intent and clears the form. Invalid input shows a toast, animates the Send button
 * and keeps the text.
 */
package sagar.mailing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The order must match the values given to send: name, phone, email, subject, comments.
	 */
	private static final int[] FIELDS = { R.id.name, R.id.phone, R.id.email, R.id.subject, R.id.comments };

	// Starts the activity that the manifest's launcher entry names, as the device would.
	private MainActivity start() throws Exception {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("sagar.mailing");
		// The launcher's component class is loaded by name, so the cast to MainActivity fails if
		// the manifest's launcher entry names another activity.
		Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(c, i).setup().get();
	}

	// Types name, phone, email, subject and comments, then clicks Send.
	private void send(MainActivity a, String... values) {
		// values needs at least FIELDS.length entries; fewer throws
		// ArrayIndexOutOfBoundsException.
		for (int f = 0; f < FIELDS.length; f++) {
			((EditText) a.findViewById(FIELDS[f])).setText(values[f]);
		}
		a.findViewById(R.id.send).performClick();
	}

	private String field(MainActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherStartsTheFormWithItsActionBar() throws Exception {
		MainActivity a = start();
		assertTrue(a.getSupportActionBar().isShowing());
		for (int id : FIELDS) {
			assertTrue(a.findViewById(id) instanceof EditText);
		}
	}

	@Test
	public void validFormIsMailedAndCleared() throws Exception {
		MainActivity a = start();
		// Focus is moved away from name first, so the later isFocused check shows that sending
		// puts focus back on name.
		a.findViewById(R.id.email).requestFocus();
		send(a, "Ann", "0123456789", "ann@mail.com", "Hi", "Hello");
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("mailto", i.getData().getScheme());
		assertEquals("ann@mail.com", i.getData().getSchemeSpecificPart());
		assertEquals("Hi", i.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the comments, then " - sent by " and the name, then a "Phone: " line only
		// when a phone is given, as the second send below shows.
		assertEquals("Hello\n - sent by Ann\nPhone: 0123456789", i.getStringExtra(Intent.EXTRA_TEXT));
		for (int id : FIELDS) {
			assertEquals("", field(a, id));
		}
		assertTrue(a.findViewById(R.id.name).isFocused());

		send(a, "Ann", "", "ann@mail.com", "Hi", "Hello");
		assertEquals("Hello\n - sent by Ann", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withNoMailAppTheInputStays() throws Exception {
		MainActivity a = start();
		// With activity checking on, starting an intent that no activity resolves throws, so the
		// mailto intent cannot be sent.
		shadowOf(a.getApplication()).checkActivities(true);
		send(a, "Ann", "", "ann@mail.com", "Hi", "Hello");
		assertEquals("Cannot Send Email...", ShadowToast.getTextOfLatestToast());
		assertEquals("ann@mail.com", field(a, R.id.email));
	}

	@Test
	public void faultyFormIsRefusedWithAShake() throws Exception {
		MainActivity a = start();
		send(a, "Ann", "", "ann.mail.com", "Hi", "Hello");
		assertEquals("Invalid Inputs", ShadowToast.getTextOfLatestToast());
		// A non-null animation on Send shows the refusal started one.
		assertNotNull(a.findViewById(R.id.send).getAnimation());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("ann.mail.com", field(a, R.id.email));
	}

	@Test
	public void eachRuleRefusesItsFault() throws Exception {
		MainActivity a = start();
		// name|phone|email|subject|comments, one fault each
		String[] faulty = { "Ann||annmail.com|Hi|Hello", "Ann||ann@.com|Hi|Hello", "Ann||ann@mail.c|Hi|Hello",
				"Ann||@mail.com|Hi|Hello", "Ann|012345678|ann@mail.com|Hi|Hello", "Ann|01234567890|ann@mail.com|Hi|Hello",
				"||ann@mail.com|Hi|Hello", "Ann||ann@mail.com||Hello", "Ann||ann@mail.com|Hi|" };
		for (String form : faulty) {
			send(a, form.split("\\|", -1));
			assertEquals(form, "Invalid Inputs", ShadowToast.getTextOfLatestToast());
		}
		send(a, "Ann", "", "ann@mail.co", "Hi", "Hello");
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsIsInTheMenuAndConsumed() throws Exception {
		MainActivity a = start();
		// The menu sits on appcompat's action bar Toolbar, found by appcompat's own id.
		Menu menu = ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		// A true result means the item is consumed, and no activity is started for it.
		assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
