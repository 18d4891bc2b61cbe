/*
 * Screen where the user types a suggestion and an email address, then hands the suggestion to an
 * email app through a chooser. The email field is filled from the device's Google accounts, either
 * at once or after the GET_ACCOUNTS permission is granted; the grant arrives later in
 * onRequestPermissionsResult under request code 124. A separate rating dialog can be shown over
 * any activity passed in, and bck_bln decides whether declining it finishes that activity.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Emailcheck;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;

public class FeedBack_Activity extends AppCompatActivity {

    EditText txt_sug_feed, email_e_feed;
    Button btn_sbmit;
    ImageView img_bckp;
    /**
     * Read only by the rating dialog's "No thanks" handler.
     */
    private boolean bck_bln = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        init_v();

    }

    public void init_v() {
        email_e_feed = (EditText) findViewById(R.id.txt_email);
        txt_sug_feed = (EditText) findViewById(R.id.txt_sugest);
        btn_sbmit = (Button) findViewById(R.id.btn_sbmit);
        img_bckp = (ImageView) findViewById(R.id.iv_backpress);

        img_bckp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before going back so the caller receives RESULT_OK when this
                // activity finishes.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });

        btn_sbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty email does nothing and shows no toast, an invalid
                // one shows a toast, and an empty suggestion shows a different toast; only when
                // all three pass does sendEmail run.
                if (email_e_feed.getText().length() != 0) {

                    if (Emailcheck.isValidEmailAddress(email_e_feed.getText().toString())) {

                        if (txt_sug_feed.getText().length() != 0) {
                            sendEmail(txt_sug_feed.getText().toString());
                        } else {
                            Toast.makeText(FeedBack_Activity.this, "Please enter text!", Toast.LENGTH_SHORT).show();
                        }

                    } else
                        Toast.makeText(FeedBack_Activity.this, "Please enter valid Email address.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Below API 23 the permission is granted at install, so the field is filled at once;
        // otherwise Grant_Permission either confirms the grant or starts an asynchronous request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SetEmailAddress();
        } else {
            if (Grant_Permission()) {
                SetEmailAddress();
            }
        }

    }

    public void sendEmail(String body) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
        String uriText = "mailto:" + Uri.encode("@gmail.com");
        Uri uri = Uri.parse(uriText);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedbacks");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            // Without an app that accepts the intent, startActivity throws
            // ActivityNotFoundException, which is turned into a toast.
            startActivity(Intent.createChooser(sendIntent, "Send email via..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(FeedBack_Activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

        // The suggestion is cleared in both cases, even when no email app was found.
        txt_sug_feed.setText("");
    }

    public void SetEmailAddress() {
        AccountManager accountManager = AccountManager.get(FeedBack_Activity.this);

        // Each Google account overwrites the field, so the last one wins
        for (Account account : accountManager.getAccountsByType("com.google")) {
            email_e_feed.setText(account.name);
            // Moves the cursor to the end of the inserted address.
            email_e_feed.setSelection(email_e_feed.getText().length());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 1 closes this screen, and it passes RESULT_OK on
        // to this activity's own caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124:
                // 124 is the code Grant_Permission uses; if the single result is denied, the field
                // keeps whatever the user typed.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SetEmailAddress();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean Grant_Permission() {
        int G_call_perm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS);

        if (G_call_perm == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // requestPermissions exists on Activity only from API 23, which is why the version
            // check is here; the method returns false right away because the answer arrives
            // asynchronously.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 124);
        }
        return false;
    }

    /**
     * "No thanks" closes the dialog and finishes act only when bck_bln is true. "Rate us" opens the
     * store page for act's own package.
     */
    public void displayRatingDialogue(Activity act) {
        final Dialog dialog = new Dialog(act, R.style.Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the shape of the rating_dialog layout show
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rating_dialog);
        FontTextView rate = dialog.findViewById(R.id.rate_us);
        FontTextView nthanks = dialog.findViewById(R.id.no_thanks);
        nthanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (bck_bln) {
                    act.finish();
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                final String appPackageName = act.getPackageName();
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                act.startActivity(i);
            }
        });
        dialog.show();
    }

}
