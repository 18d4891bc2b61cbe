/*
 * Follows the feedback path from the main screen: the button there starts the feedback screen,
 * whose email field is expected to hold the one account added to the account manager. Submitting
 * then rejects a malformed address and an empty message with toasts, and a valid form starts a
 * chooser around a mailto SENDTO intent carrying the message, after which the message field is
 * cleared.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBack_ActivityTest {

    /**
     * "There are no email clients installed." is not checked: startActivity of a chooser does not
     * fail for a missing mail app (the chooser itself always resolves on a device).
     */
    @Test
    public void feedbackFromMainScreenChecksFormAndOpensMailChooser() {
        Application app = RuntimeEnvironment.getApplication();
        // Reading accounts is granted, and the single account added is the value the email field
        // must show.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@gmail.com", "com.google"));
        Player_Start_Activity main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        main.findViewById(R.id.btn_feedback).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBack_Activity.class.getName(), open.getComponent().getClassName());

        // The feedback screen is built from the exact intent the button started, so its extras
        // reach it.
        FeedBack_Activity feedback = Robolectric.buildActivity(FeedBack_Activity.class, open).setup().get();
        EditText email = feedback.findViewById(R.id.txt_email);
        EditText text = feedback.findViewById(R.id.txt_sugest);
        assertEquals("me@gmail.com", email.getText().toString());

        // An address without a domain suffix, with a message filled in, isolates the email check;
        // each assertion reads only the latest toast.
        email.setText("me@gmail");
        text.setText("Nice player");
        feedback.findViewById(R.id.btn_sbmit).performClick();
        assertEquals("Please enter valid Email address.", ShadowToast.getTextOfLatestToast());

        email.setText("me@gmail.com");
        text.setText("");
        feedback.findViewById(R.id.btn_sbmit).performClick();
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());

        text.setText("Nice player");
        feedback.findViewById(R.id.btn_sbmit).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent itself travels inside the chooser as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Nice player", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("", text.getText().toString());
    }
}
