package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Recent_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Regular_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Whatsapp_Status_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.onNotificationReceiver;

/**
 * Main screen: the video folders, the recently played list and the WhatsApp statuses in three
 * tabs. The pager adapter works in the setUserVisibleHint mode, which Recent_Video_Fragment uses
 * to re-read its list each time its tab is shown.
 */
public class Player_Start_Activity extends AppCompatActivity {
    ViewPager view_pager;
    TabLayout tab_layout;
    final String[] tab_titles = {"Videos", "Recent", "Status"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_start);

        view_pager = findViewById(R.id.view_pager);
        tab_layout = findViewById(R.id.tab_layout);
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new Regular_Video_Fragment();
                } else if (position == 1) {
                    return new Recent_Video_Fragment();
                }
                return new Whatsapp_Status_Video_Fragment();
            }

            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tab_titles[position];
            }
        });
        tab_layout.setupWithViewPager(view_pager);

        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Player_Start_Activity.this, FeedBack_Activity.class));
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedBack_Activity().displayRatingDialogue(Player_Start_Activity.this);
            }
        });

        // The daily reminder: one fixed request code, so opening this screen again replaces the alarm.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, new Intent(this, onNotificationReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A folder's list is opened by Album_Adapter for this activity: its result (whether a
        // video was deleted) goes on to the fragments, so the folder list reloads.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
