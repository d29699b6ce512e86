// Stands in for com.insigmainc.permissionutil.CheckPermission (permissionutil library, which no
// registry serves). It checks the callback's permissions with ContextCompat.checkSelfPermission,
// asks for the missing ones with ActivityCompat.requestPermissions (or the fragment's
// requestPermissions when one is given) and reports isGranted() or onStopApp(). A permission
// denied for good ("don't ask again") sends the user to the app's settings screen; the answer is
// checked again when that screen returns.
package com.insigmainc.permissionutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.insigmainc.permissionutil.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckPermission {
    private static final int REQUEST_PERMISSIONS = 7001;
    private static final int REQUEST_SETTINGS = 7002;

    private final Activity activity;
    private final Fragment fragment;
    private final CPCallback callback;

    public CheckPermission(Activity activity, Fragment fragment, CPCallback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
    }

    public void IsPermissionsGranted() {
        List<String> missing = getMissingPermissions();
        if (missing.isEmpty()) {
            callback.isGranted();
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean deniedForGood = false;
        boolean allGranted = grantResults.length == permissions.length;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (allGranted) {
            callback.isGranted();
        } else if (deniedForGood) {
            openAppSettings();
        } else {
            callback.onStopApp();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SETTINGS) {
            return;
        }
        if (getMissingPermissions().isEmpty()) {
            callback.isGranted();
        } else {
            callback.onStopApp();
        }
    }

    private List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : callback.getPermissionModelList().keySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void openAppSettings() {
        StringBuilder names = new StringBuilder();
        Map<String, PermissionModel> models = callback.getPermissionModelList();
        for (String permission : getMissingPermissions()) {
            PermissionModel model = models.get(permission);
            if (model != null && !TextUtils.isEmpty(model.getName()) && names.indexOf(model.getName()) < 0) {
                names.append(names.length() == 0 ? "" : ", ").append(model.getName());
            }
        }
        Toast.makeText(activity, "Allow " + names + " in the app settings", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_SETTINGS);
    }
}
