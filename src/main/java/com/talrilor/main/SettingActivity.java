/*
 * Shows a settings screen that loads the run-as-service, GPS, vibration and sound switches and the
 * service frequency from the app-wide SPreferences into data-bound widgets, and saves them back in
 * onApply. onCreate fills the widgets, then onApply parses and stores the values and starts or
 * stops UploadDataService according to the run-as-service switch. A successful apply, cancel, back
 * and the toolbar up arrow all open ScanActivity and finish this screen, so it does not stay on
 * the back stack.
 */
package com.talrilor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendeto.androidlelibrary.Utils;
import com.zendeto.configuration.SPreferences;
import com.talrilor.main.databinding.ActivitySettingsBinding;
import com.talrilor.services.UploadDataService;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = com.talrilor.main.SettingActivity.class.getName();
    private ActivitySettingsBinding binding;
    private SPreferences mSPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and creates the binding; every widget below is reached through it,
        // so this must come first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Uses the SPreferences instance cached by TalrilorApplication, so this screen writes to
        // the same object other screens read from.
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();

        Context _Context = getApplicationContext();

        binding.runAsService.setChecked(mSPreferences.getRunAsService(_Context));
        binding.useGPSService.setChecked(mSPreferences.getUseGPSService(_Context));
        binding.useNotificationVibration.setChecked(mSPreferences.getUseNotificationVibration(_Context));
        binding.useNotificationSound.setChecked(mSPreferences.getUseNotificationSound(_Context));
        binding.serviceFrequency.setText(String.valueOf(mSPreferences.getServiceFrequency(_Context)));

        // Moves the cursor past the last character, e.g. after "15" the selection is 2, so typing
        // appends to the current value.
        binding.serviceFrequency.setSelection(binding.serviceFrequency.getText().length());

        // setStatusBarColor exists only from Lollipop on, so older versions keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    /**
     * Saves the frequency first; if it cannot be parsed, the method returns before any switch is
     * stored, the service is touched or the screen is left.
     */
    public void onApply(View v) {

        Context _Context = getApplicationContext();
        String _strServiceFrequency = binding.serviceFrequency.getText().toString();
        // An empty field is saved as 5 instead of reaching parseInt and failing.
        _strServiceFrequency = (_strServiceFrequency.isEmpty() ? "5" : _strServiceFrequency);

        try {
            mSPreferences.setServiceFrequency(_Context, Integer.parseInt(_strServiceFrequency));
        } catch (NumberFormatException e) {
            // More digits than an int holds: the field is flagged and nothing is saved.
            binding.serviceFrequency.setError(getString(R.string.invalid_value));
            return;
        }

        Boolean isRunAsService = binding.runAsService.isChecked();
        // The switches are stored only after the frequency was saved, so a failed parse leaves all
        // stored settings unchanged.
        mSPreferences.setRunAsService(_Context, isRunAsService);
        mSPreferences.setUseNotificationVibration(_Context, binding.useNotificationVibration.isChecked());
        mSPreferences.setUseNotificationSound(_Context, binding.useNotificationSound.isChecked());
        mSPreferences.setUseGPSService(_Context, binding.useGPSService.isChecked());

        Log.e(TAG, "onApply: isRunAsService => " + isRunAsService + " LogOut Status => " + mSPreferences.getIsLogout(this));

        if (isRunAsService) {
            // Checked before startVHService runs, so the broadcast below fires only when the
            // service was not running at the moment of applying.
            boolean isServiceRunning = Utils.isServiceRunning(getApplicationContext(), UploadDataService.class.getName());
            Log.e(TAG, "onApply: isServiceRunning => " + isServiceRunning);

            // Does nothing if the service is already running, because startVHService repeats the
            // same check.
            startVHService(this);
            if (!isServiceRunning) {
                // A local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this process; VirtualHubActivity sends the same action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.talrilor.VH.Start.Action"));
            }
        } else {
            // Stopping a service that is not running has no effect, so this is harmless when the
            // switch was already off.
            getApplicationContext().stopService(new Intent(getApplicationContext(), UploadDataService.class));
        }

        startActivity(new Intent(com.talrilor.main.SettingActivity.this, com.talrilor.main.ScanActivity.class));
        finish();
    }

    public void onCancel(View v) {
        startActivity(new Intent(com.talrilor.main.SettingActivity.this, com.talrilor.main.ScanActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(com.talrilor.main.SettingActivity.this, com.talrilor.main.ScanActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(com.talrilor.main.SettingActivity.this, com.talrilor.main.ScanActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts UploadDataService only if it is not already running. From Android O on it must be
     * started with startForegroundService, which requires the service to call startForeground soon
     * after starting; older versions use startService.
     */
    public void startVHService(Context mContext) {
        if (!Utils.isServiceRunning(mContext, UploadDataService.class.getName())) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(mContext, UploadDataService.class);
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(new Intent(mContext, UploadDataService.class));
            }
        }
    }

}
