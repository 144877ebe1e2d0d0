package sagar.mailing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity {

	private EditText mName;
	private EditText mPhone;
	private EditText mEmail;
	private EditText mComm;
	private EditText mSubj;
	private String email;
	private String name;
	private String phone;
	private String subject;
	private String comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mName = (EditText) findViewById(R.id.name);
		mPhone = (EditText) findViewById(R.id.phone);
		mEmail = (EditText) findViewById(R.id.email);
		mComm = (EditText) findViewById(R.id.comments);
		mSubj = (EditText) findViewById(R.id.subject);

	}

	/**
	 * Reads all five fields, flags each invalid one, and builds the mail intent only when none is
	 * flagged. Name, subject and comments must be non-empty; phone is optional.
	 */
	public void processForm(View view) {
		email = mEmail.getText().toString();
		name = mName.getText().toString();
		phone = mPhone.getText().toString();
		comments = mComm.getText().toString();
		subject = mSubj.getText().toString();

		boolean bMail, bName, bPhone, bComments, bSubj;

		// simplified code for email validation
		if (!(email.contains("@")) || email.indexOf(".", email.indexOf("@")) < 0 ||
				(email.substring(email.indexOf("@"),email.indexOf(".", email.indexOf("@"))).length()<2) ||
				(email.substring(email.indexOf(".", email.indexOf("@")),email.length()-1).length()<2)
				|| email.substring(0, email.indexOf("@")).length()<1){
			// if it does not contain @ or a . after it, if nothing lies between @ and .,
			//  if too few chrs follow the . or if nothing precedes the @
			bMail = true;
		} else {
			bMail = false;
		}

		if (name.length() < 1) {
			// if the name is empty
			bName = true;
		} else {
			bName = false;
		}
		// Phone may be left blank; otherwise it must be exactly 10 characters, so 9 or 11 fail,
		// with no check that they are digits.
		if (phone.length() != 0 && phone.length() != 10) {
			// if a phone number is given but is not 10 characters long
			bPhone = true;
		} else {
			bPhone = false;
		}
		if (comments.length() < 1) {
			// if the comments are empty
			bComments = true;
		} else {
			bComments = false;
		}
		if (subject.length() < 1) {
			// if the subject is empty
			bSubj = true;
		} else {
			bSubj = false;
		}

		if (bMail == true || bPhone == true || bComments == true
				|| bName == true || bSubj == true) {
			// if any of the inputs are faulty
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
			Toast.makeText(getApplicationContext(), "Invalid Inputs", Toast.LENGTH_LONG).show();
			// The shake plays on the view passed in, the one that triggered this call.
			view.startAnimation(anim);
		} else {
			Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
			// all the inputs are valid

			Intent i = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", email, null));
			// The typed address becomes the mailto recipient; subject and body travel as extras.
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			String message = comments + "\n - sent by " + name;
			// A blank phone passed validation, so the number is appended only when it holds 10
			// characters.
			if (phone.length() == 10) {
				message = message + "\nPhone: " + phone;
			}

			i.putExtra(Intent.EXTRA_TEXT, message);
			try {
				// try starting activity
				startActivity(i);
				// Fields are cleared only after startActivity returns, so if the intent cannot be
				// launched the input stays for another try.
				mName.setText("");
				mPhone.setText("");
				mEmail.setText("");
				mComm.setText("");
				mSubj.setText("");
				mName.requestFocus();
			} catch (Exception e) {
				// if the email could not be launched via the intent
				Toast.makeText(getApplicationContext(), "Cannot Send Email...", Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
