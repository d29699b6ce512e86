/*
 * Wraps Android's LocationManager to get fixes from one provider, network or GPS as picked by a
 * stored preference, for an activity, fragment or service owner, and keeps the last fix both in
 * fields and in SPreferences. The owner constructs it, calls onCreate to start, forwards
 * onActivityResult and onRequestPermissionsResult, and calls onDestroy to stop;
 * LocationUpdateRequest restarts fetching once a first fix has arrived. initLocation is the hub:
 * it drops any old registration, checks runtime permissions and whether the provider is enabled,
 * seeds coordinates from the stored values and registers MyLocationListener through
 * AddLocationManager. On the activity path, missing permission or a disabled provider leads to a
 * permission request or a dialog that sends the user to system settings, and the returned results
 * re-enter initLocation. Each fix is cached, persisted, passed to the optional
 * LocationListenerUtils callback and, unless continuous fetching was requested, ends the
 * registration.
 */
package com.talrilor.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;

import java.util.ArrayList;
import java.util.List;

public final class GetLocationUtils {

    private static final String TAG = GetLocationUtils.class.getName();

    /**
     * Application context used for system services and preferences; set by setContext and cleared
     * by onDestroy, which turns initLocation into a no-op.
     */
    private Context context = null;
    private Service service = null;
    /**
     * Hosts dialogs, permission requests and finish calls; stays null for the service constructor,
     * whose branch in initLocation never opens a dialog.
     */
    private Activity activity = null;
    private Fragment fragment = null;

    /**
     * Set once by the constructors: mustLocationEnable makes declining a dialog finish the
     * activity, continueFetchlocation keeps updates after the first fix, and locationalwaysenable
     * restarts fetching when the provider is disabled.
     */
    private boolean mustLocationEnable = false;
    private boolean continueFetchlocation = false;
    private boolean locationalwaysenable = false;

    /**
     * Optional owner callback invoked from MyLocationListener; onLocationChanged fires only after
     * the fix has been cached and persisted, and onDestroy clears the reference.
     */
    public interface LocationListenerUtils {
        void onLocationChanged(Location location);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);

    }

    private LocationListenerUtils locationListenerUtils = null;

    public void setLocationListenerUtils(LocationListenerUtils locationListenerUtils) {
        this.locationListenerUtils = locationListenerUtils;
    }

    //Global Variables
    private static String provider = LocationManager.NETWORK_PROVIDER;

    /**
     * Passed as the minimum distance in meters to requestLocationUpdates, so a new fix is reported
     * only after the device has moved at least 5000 m.
     */
    public static final float LOCATIONMANAGER_MINDISTANCE = 5000;
    /**
     * Minimum time between updates in milliseconds; both constructors overwrite the 1000
     * initializer with 100, and setLocationMinTime changes it before the next registration.
     */
    private long LOCATIONMANAGER_MINTIME = 1 * 1000; // 1 second

    //Location Variables
    private LocationManager locationManager = null;
    /**
     * Listener registered with locationManager; RemoveLocationManager unregisters only when both
     * are non-null.
     */
    private LocationListener locationListener = null;
    /**
     * In-memory fix: 0 after construction, seeded from the stored strings by initLocation, then
     * replaced by each delivered fix.
     */
    private double latitude = 0, longitude = 0;
    private double accuracy = 0;

    /**
     * Becomes true on the first delivered fix and is not cleared afterwards, so
     * LocationUpdateRequest does nothing before a fix and restarts on every call after one.
     */
    private boolean IsLocationChangedCalled = false;

    /**
     * Holds the provider choice and the last fix as strings; both constructors fetch it from the
     * application object.
     */
    private SPreferences mSPreferences;

    /**
     * Picks the application context from the activity first, then the service, then the fragment's
     * host activity.
     */
    private void setContext() {
        if (activity != null) {
            this.context = activity.getApplicationContext();
        } else if (service != null) {
            this.context = service.getApplicationContext();
        } else if (fragment != null) {
            this.context = fragment.getActivity().getApplicationContext();
        }
    }

    public GetLocationUtils(Activity activity, Fragment fragment, boolean mustLocationEnable, boolean continueFetchlocation, boolean locationalwaysenable) {
        this.activity = activity;
        this.fragment = fragment;
        this.mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        // Done before setContext so that dialogs, permission requests, finish calls and the
        // context all use the fragment's host activity.
        if (this.fragment != null) this.activity = this.fragment.getActivity();
        this.mustLocationEnable = mustLocationEnable;
        this.continueFetchlocation = continueFetchlocation;
        this.locationalwaysenable = locationalwaysenable;
        this.IsLocationChangedCalled = false;
        this.LOCATIONMANAGER_MINTIME = 100;

        setContext();

        // provider is static, so this choice also replaces the provider used by every existing
        // instance; a stored true selects the network provider, false selects GPS.
        if (mSPreferences.getLocationNetworkORGPS(getContext())) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }

        // Zeroes the cached fix and overwrites the stored strings with "0", so the next
        // initLocation seeds 0.0 rather than an older fix.
        resetLocation();
    }

    /**
     * Service constructor; it leaves activity null, which routes initLocation to the branch with
     * no permission check and no dialog.
     */
    public GetLocationUtils(Service service, boolean mustLocationEnable, boolean continueFetchlocation, boolean locationalwaysenable) {
        this.service = service;
        this.mustLocationEnable = mustLocationEnable;
        this.continueFetchlocation = continueFetchlocation;
        this.locationalwaysenable = locationalwaysenable;
        this.IsLocationChangedCalled = false;
        this.LOCATIONMANAGER_MINTIME = 100;

        this.mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        setContext();

        if (mSPreferences.getLocationNetworkORGPS(getContext())) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }
        resetLocation();
    }

    private void resetLocation() {

        // Any exception is logged rather than thrown, so construction continues with whatever had
        // been reset.
        try {

            this.latitude = 0;
            this.longitude = 0;
            this.accuracy = 0;
            this.mSPreferences.setLatitude(getContext(), "0");
            this.mSPreferences.setLongitude(getContext(), "0");
            this.mSPreferences.setAccuracy(getContext(), "0");
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Only affects the next AddLocationManager call; an already registered listener keeps its old
     * interval until initLocation runs again.
     */
    public void setLocationMinTime(long milliseconds) {
        this.LOCATIONMANAGER_MINTIME = milliseconds;
    }

    /**
     * Returns Double's default string form with no rounding or padding; for example 10.5 gives
     * "10.5" and 0 gives "0.0".
     */
    private static String ConvertToSixDigitFormat(double location) {
        return String.valueOf(location);
    }

    /**
     * 900 tags the runtime permission request, 901 the location settings screen and 902 the app
     * details screen; the owner must forward matching results to onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int MULTIPLE_PERMISSIONS_REQUESTCODE = 900;
    private static final int LOCATION_ENABLE_REQUESTCODE = 901;
    private static final int LOCATION_PERMISSION_ENABLE_REQUESTCODE = 902;

    private static final boolean LOCATION_TEST_ENABLE = false;
    private static final double TEST_LAT = 10.73774;
    private static final double TEST_LONG = 106.72958;
    private static final double TEST_ACCURACY = 106.72958;

    //CALLS

    public void onCreate() {
        // Nothing is fetched until the owner calls this or a forwarded result reaches
        // initLocation.
        initLocation();
    }

    // Restarts location fetching once a location has been received
    public void LocationUpdateRequest() {
        if (IsLocationChangedCalled) {
            initLocation();
        }
    }

    private void initLocation()
    {
        // After onDestroy the context is null, so later calls do nothing.
        if (context != null) {
            // Normally leaves locationManager null so the null checks below build a fresh manager;
            // if it returned early on missing permissions, the old manager stays and those blocks
            // are skipped.
            RemoveLocationManager();

            // Service path: a disabled provider just leaves the helper idle, with no dialog.
            if (activity == null && service != null) {
                if (locationManager == null) {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (getLocationManager_Status()) {

                        // Start from the last stored location
                        final String localatitude = mSPreferences.getLatitude(getContext());
                        final String llocalongitude = mSPreferences.getLongitude(getContext());
                        final String localaccuracy = mSPreferences.getAccuracy(getContext());

                        // Accuracy is parsed whenever both coordinates are non-empty, so the
                        // stored accuracy must hold a number too.
                        if (!TextUtils.isEmpty(localatitude) && !TextUtils.isEmpty(llocalongitude)) {
                            setLatitude(Double.parseDouble(localatitude));
                            setLongitude(Double.parseDouble(llocalongitude));
                            setAccuracy(Double.parseDouble(localaccuracy));
                        }


                        AddLocationManager();
                    } else {
                        locationListener = null;
                        locationManager = null;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // Runtime permission path for activity and fragment owners on API 23 and above.
                int landroid_recordaudio1 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                int landroid_recordaudio2 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both are granted; granted plus denied gives -1 and falls to the request branch.
                if ((landroid_recordaudio1 + landroid_recordaudio2) == PackageManager.PERMISSION_GRANTED) {

                    if (locationManager == null) {
                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        if (getLocationManager_Status()) {
                            // Start from the last stored location
                            final String localatitude = mSPreferences.getLatitude(getContext());
                            final String llocalongitude = mSPreferences.getLongitude(getContext());
                            final String localaccuracy = mSPreferences.getAccuracy(getContext());

                            if (!TextUtils.isEmpty(localatitude) && !TextUtils.isEmpty(llocalongitude)) {
                                setLatitude(Double.parseDouble(localatitude));
                                setLongitude(Double.parseDouble(llocalongitude));
                                setAccuracy(Double.parseDouble(localaccuracy));
                            }


                            AddLocationManager();
                        } else {
                            locationListener = null;
                            locationManager = null;

                            // The dialog offers the location settings screen, whose return
                            // re-enters initLocation through onActivityResult.
                            showLocationDialog();
                        }
                    }
                } else {
                    // Only the missing permissions are requested; the answer arrives in the
                    // owner's callback, which must be forwarded to onRequestPermissionsResult.
                    List<String> listPermissionsNeeded = new ArrayList<String>();
                    if (landroid_recordaudio1 != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    if (landroid_recordaudio2 != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    if (!listPermissionsNeeded.isEmpty()) {

                        // Requesting through the fragment sends the result to the fragment's own
                        // callback rather than the activity's.
                        if (fragment != null) {
                            fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS_REQUESTCODE);
                        } else {
                            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS_REQUESTCODE);
                        }
                    }
                }
            } else {

                // Below API 23 permissions are granted at install, so only the provider state is
                // checked.
                if (locationManager == null) {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                    if (getLocationManager_Status()) {
                        // Start from the last stored location
                        final String localatitude = mSPreferences.getLatitude(getContext());
                        final String llocalongitude = mSPreferences.getLongitude(getContext());
                        final String localaccuracy = mSPreferences.getAccuracy(getContext());

                        if (!TextUtils.isEmpty(localatitude) && !TextUtils.isEmpty(llocalongitude)) {
                            setLatitude(Double.parseDouble(localatitude));
                            setLongitude(Double.parseDouble(llocalongitude));
                            setAccuracy(Double.parseDouble(localaccuracy));
                        }

                        AddLocationManager();
                    } else {
                        locationListener = null;
                        locationManager = null;

                        showLocationDialog();
                    }
                }

            }

        }
    }

    private void showLocationDialog() {

        try {
            // Needs a non-null activity for its strings and window; any failure while building or
            // showing is logged.
            AlertDialog locationDialog_Show = new NewAlertDialog(activity);

            locationDialog_Show.setTitle(activity.getString(R.string.location_title));
            locationDialog_Show.setMessage(activity.getString(R.string.location_message));

            locationDialog_Show.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.alert_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        // Launching through the fragment routes the result to the fragment's
                        // onActivityResult, which must forward it here.
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, LOCATION_ENABLE_REQUESTCODE);
                        } else {
                            activity.startActivityForResult(intent, LOCATION_ENABLE_REQUESTCODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            locationDialog_Show.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.alert_NO), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        dialogInterface.dismiss();

                        if (activity != null) {
                            // Declining ends the activity only when location is mandatory;
                            // otherwise the helper stays idle.
                            if (mustLocationEnable && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancelling with the back key is handled the same as declining.
            locationDialog_Show.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    try {
                        dialogInterface.dismiss();

                        if (activity != null) {
                            if (mustLocationEnable && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Back can cancel the dialog and reach the cancel listener, but touches outside it are
            // ignored.
            locationDialog_Show.setCancelable(true);
            locationDialog_Show.setCanceledOnTouchOutside(false);
            locationDialog_Show.show();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    //Calls
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode and data are not read; initLocation re-checks permission and provider state
        // itself, so returning from either settings screen always retries.
        if (requestCode == LOCATION_ENABLE_REQUESTCODE) {
            initLocation();
        } else if (requestCode == LOCATION_PERMISSION_ENABLE_REQUESTCODE) {
            initLocation();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the runtime request made by initLocation is handled; other codes are ignored.
        if (requestCode == MULTIPLE_PERMISSIONS_REQUESTCODE) {
            if (grantResults != null && grantResults.length > 0) {
                boolean haspermission = false;
                // Indexes grantResults by the permissions index, relying on matching order. The
                // first denied location permission shows the app-details dialog and stops the
                // loop; initLocation runs only if at least one fine or coarse entry is present and
                // all were granted, e.g. [FINE granted, COARSE denied] shows the dialog while
                // [FINE granted] restarts fetching.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            askAppDetailsPermission();
                            haspermission = false;
                            break;
                        }
                        haspermission = true;
                    } else if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            askAppDetailsPermission();
                            haspermission = false;
                            break;
                        }
                        haspermission = true;
                    }
                }

                if (haspermission)
                    initLocation();

            }
        }

    }

    /**
     * Shown after a runtime denial; OK opens this app's details screen with code 902, whose return
     * re-runs initLocation via onActivityResult.
     */
    private void askAppDetailsPermission() {

        try {

            AlertDialog.Builder locationDialog = new AlertDialog.Builder(activity);
            locationDialog.setTitle(activity.getString(R.string.permissions_title));
            locationDialog.setMessage(activity.getString(R.string.permissions_message));

            locationDialog.setPositiveButton(activity.getString(R.string.alert_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        dialog.dismiss();

                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI selects this app's own details page.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
                        // back stack and the recent tasks list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        if (fragment != null) {
                            fragment.startActivityForResult(intent, LOCATION_PERMISSION_ENABLE_REQUESTCODE);
                        } else {
                            activity.startActivityForResult(intent, LOCATION_PERMISSION_ENABLE_REQUESTCODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If launching fails, a long toast shows a fallback message instead.
                        Toast.makeText(activity, activity.getString(R.string.location_services_enable_message), Toast.LENGTH_LONG).show();
                    }

                }
            });
            locationDialog.setNegativeButton(activity.getString(R.string.alert_NO), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                        if (activity != null) {
                            if (mustLocationEnable && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        dialog.dismiss();
                        if (activity != null) {
                            if (mustLocationEnable && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog flightdialog = locationDialog.create();

            flightdialog.setCancelable(true);
            flightdialog.setCanceledOnTouchOutside(false);
            flightdialog.show();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    /**
     * Reports whether the static provider is currently enabled; without a manager it returns
     * false.
     */
    private boolean getLocationManager_Status() {
        if (locationManager != null)
            return locationManager.isProviderEnabled(provider);

        locationManager = null;
        return false;
    }

    /**
     * Updates are requested when at least one of fine or coarse is granted, and fine when the
     * provider is GPS. Otherwise it returns, leaving a listener that is never registered.
     */
    private void AddLocationManager()
    {
        if (locationManager != null) {
            locationListener = new MyLocationListener();
            if (Build.VERSION.SDK_INT >= 23) {
                if (context != null && ((ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (LocationManager.GPS_PROVIDER.equals(provider) || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                    return;
                }
            }
            // This overload delivers callbacks on the calling thread's Looper, so initLocation
            // must run on a thread that has one, such as the main thread.
            locationManager.requestLocationUpdates(provider, LOCATIONMANAGER_MINTIME, LOCATIONMANAGER_MINDISTANCE, locationListener);
        } else {
            locationManager = null;
        }

    }

    /**
     * Unregisters the listener and clears both fields so that the next initLocation creates a new
     * manager.
     */
    private void RemoveLocationManager() {
        if (locationListener != null && locationManager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // With both fine and coarse denied it returns before removeUpdates and before
                // clearing the fields, so locationManager stays set.
                if (context != null && ((ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                    return;
                }
            }
            locationManager.removeUpdates(locationListener);
        }

        locationListener = null;
        locationManager = null;
    }

    /**
     * Receives fixes and provider changes for the registration made in AddLocationManager.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Caches the fix, then persists it as strings for the Context getters and for
                // seeding a later initLocation, then notifies the owner.
                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
                setAccuracy(location.getAccuracy());

                if (getContext() != null) {
                    mSPreferences.setLatitude(getContext(), String.valueOf(location.getLatitude()));
                    mSPreferences.setLongitude(getContext(), String.valueOf(location.getLongitude()));
                    mSPreferences.setAccuracy(getContext(), String.valueOf(location.getAccuracy()));
                }

                if (locationListenerUtils != null)
                    locationListenerUtils.onLocationChanged(location);

                // Set after notifying, which enables LocationUpdateRequest from now on.
                IsLocationChangedCalled = true;

                // One-shot mode: without continueFetchlocation the first fix ends the
                // registration, and LocationUpdateRequest must be called to get another.
                if (!continueFetchlocation)
                    RemoveLocationManager();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (locationListenerUtils != null)
                locationListenerUtils.onProviderDisabled(provider);


            // initLocation then finds the provider disabled: on the activity path it shows the
            // settings dialog, on the service path it just drops the manager.
            if (locationalwaysenable)
            {
                RemoveLocationManager();
                initLocation();
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Only forwarded; updates are not restarted here.
            if (locationListenerUtils != null)
                locationListenerUtils.onProviderEnabled(provider);
        }

        /**
         * Required by LocationListener on older API levels; status changes are ignored.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Reads the stored string, not the field, so it gives the last persisted fix, or "0" after
     * construction.
     */
    public final String getLatitudeText(Context context) {
        return mSPreferences.getLatitude(context);
    }

    /**
     * Double.parseDouble throws NumberFormatException when the stored text is empty or not a
     * number, and NullPointerException when it is null.
     */
    public final double getLatitude(Context context) {
        return Double.parseDouble(getLatitudeText(context));
    }

    public String getLatitudeText() {
        return ConvertToSixDigitFormat(latitude);
    }

    private void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    private void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }


    public final String getLongitudeText(Context context) {
        return mSPreferences.getLongitude(context);
    }

    public final double getLongitude(Context context) {
        return Double.parseDouble(getLongitudeText(context));
    }

    /**
     * Same parsing rules as getLatitude(Context), applied to the stored accuracy.
     */
    public final double getAccuracy(Context context) {
        return Double.parseDouble(getAccuracyText(context));
    }

    private String getAccuracyText(Context context) {
        return mSPreferences.getAccuracy(context);
    }

    public String getLongitudeText() {
        return ConvertToSixDigitFormat(longitude);
    }

    private void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    //CALLS

    public void onDestroy() {
        // Removes updates and drops every owner reference, so a later initLocation finds no
        // context and does nothing, and the owner callback is no longer invoked.
        try {
            RemoveLocationManager();
            this.service = null;
            this.activity = null;
            this.fragment = null;
            this.context = null;
            this.locationListenerUtils = null;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Exists because AlertDialog's constructors are protected; this subclass lets
     * showLocationDialog create a plain dialog directly.
     */
    class NewAlertDialog extends AlertDialog {

        NewAlertDialog(Context context) {
            super(context);
        }

    }

}
