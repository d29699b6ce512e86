/*
 * Shows the virtual hub device list and a message log kept in the static Common state, plus a
 * status line that Common updates through IUpdateMessageListener. onCreate builds both adapters,
 * hands them to Common and registers this activity as the status listener; onDestroy removes all
 * three. Tapping the status text shows the hub list and long-pressing it shows the message list.
 * onNewIntent stores the new intent and, when its extras hold KEY_VH set to true and
 * run-as-service is on, sends the start broadcast if UploadDataService is not running.
 */
package com.talrilor.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.adapter.VirtualHubDeviceListAdapter;
import com.talrilor.common.Utils;
import com.talrilor.services.UploadDataService;
import com.talrilor.virtualhub.Common;
import com.talrilor.virtualhub.IUpdateMessageListener;
import com.talrilor.virtualhub.MessageListAdapter;

import java.util.Objects;

public class VirtualHubActivity extends Activity implements IUpdateMessageListener,
        View.OnLongClickListener, View.OnClickListener {

    private static final String TAG = VirtualHubActivity.class.getSimpleName();
    /**
     * Extra key read by VHLaunch; it acts only when a boolean true is stored under this key.
     */
    public static final String KEY_VH = "key_vh";

    private ListView hubList;
    private TextView statusTextView;
    private ListView messageList;
    private SPreferences mSPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_hub);
        messageList = (ListView) findViewById(R.id.messageList);
        statusTextView = (TextView) findViewById(R.id.virtualHub_status);
        // Shows the last message Common received, even one that arrived before this activity
        // existed, until update() replaces it.
        statusTextView.setText(Common.lastUpdatedMessage);
        hubList = (ListView) findViewById(R.id.main_activity_hubList);
        statusTextView.setOnLongClickListener(this);
        statusTextView.setOnClickListener(this);

        //ACTION BAR ICON ADDED
        ActionBar actionBar = getActionBar();
        // If the theme gives no action bar, requireNonNull throws and onCreate fails instead of
        // skipping the up arrow.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();

        // Must run after hubList is looked up above, because initialization sets its adapter.
        initialization();
        MessageListAdapter adapter = new MessageListAdapter(Common.getLogList(), this);
        Common.setMessageListAdapter(adapter);
        messageList = (ListView) findViewById(R.id.messageList);
        messageList.setAdapter(adapter);
    }

    private void initialization() {
        VirtualHubDeviceListAdapter adapter = new VirtualHubDeviceListAdapter(Common.getVirtualHubMessageList(), this);
        // Once registered, Common calls update() with new status text; onDestroy removes the
        // registration.
        Common.addVirtualHubStatusListener(this);
        Common.setVirtualHubListAdapter(adapter);
        hubList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that open a submenu go straight to the superclass; only plain items reach the
        // switch.
        if (item.getSubMenu() != null) {
            // item has a submenu!
            return super.onOptionsItemSelected(item);
        } else {
            // item has no submenu
            switch (item.getItemId()) {
                case android.R.id.home:
                    // Only finishes, returning to whatever activity is below, unlike
                    // SettingActivity, which starts ScanActivity itself.
                    finish();
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the listener and adapters from Common. Without this, static state would still hold
        // this activity's views after it is destroyed.
        Common.removeVirtualHubStatusListener(this);
        Common.setVirtualHubListAdapter(null);
        Common.setMessageListAdapter(null);
        super.onDestroy();
    }

    @Override
    public void update(String msg) {
        this.statusTextView.setText(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyBugfender.Log.d(TAG, "onNewIntent notification clicked");
        // Passes true, so only the broadcast step runs; the window styling and adapter setup were
        // already done in onCreate.
        VHLaunch(true);
    }

    private void VHLaunch(boolean IsNewIntent) {
        // Acts only when the extras hold KEY_VH set to true. getIntent() returns the latest
        // intent, because onNewIntent calls setIntent.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getBoolean(KEY_VH, false)) {
            if (mSPreferences.getRunAsService(this)) {
                if (mSPreferences.getRunAsService(getApplicationContext())) {
                    if (!Utils.isServiceRunning(getApplicationContext(), UploadDataService.class.getName())) {
                        // Same action SettingActivity sends, sent only when the run-as-service
                        // setting is on and the service is not running.
                        LocalBroadcastManager.getInstance(VirtualHubActivity.this).sendBroadcast(new Intent("com.talrilor.VH.Start.Action"));
                    }
                }

                // With false, the status bar colour is applied again, the title progress indicator
                // is shown and the hub list adapter is rebuilt.
                if (!IsNewIntent) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
                    }

                    setProgressBarIndeterminateVisibility(true);
                    initialization();
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true in both branches consumes every long click, so onClick is not also called
        // after the long press.
        if (v.getId() == R.id.virtualHub_status) {
            hubList.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Together with onLongClick, this switches between the two lists: a tap shows the hubs and
        // a long press shows the messages.
        if (v.getId() == R.id.virtualHub_status) {
            hubList.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        }
    }

}
