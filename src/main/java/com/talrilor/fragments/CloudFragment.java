/*
 * Shows cloud-side details for a tag device and how far the phone is from the device's reference
 * position. Once the view exists, it sends the bdToken and the current device's MAC address to the
 * tag-info service on an IO thread, with a progress dialog shown while it waits. It then parses
 * the JSON response with Gson into a TagInfoModel and fills the text fields from it. Location
 * lookup starts separately in onActivityCreated, and updateUIWithMobileLocation takes the phone's
 * coordinates to show them and the straight-line distance to the reference point. The instance is
 * retained, so its binding, preferences and tag model outlive configuration changes.
 */
package com.talrilor.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.common.Utils;
import com.talrilor.location.GetLocationUtils;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.main.databinding.FragmentCloudBinding;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.TagInfoModel;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CloudFragment extends Fragment {
    private static final String TAG = "CloudFragment";
    /**
     * Kept across view recreation because the instance is retained, and onCreateView reuses it
     * instead of inflating again.
     */
    private FragmentCloudBinding binding;
    private SPreferences mSPreferences;
    private ProgressDialog progressDialog;
    /**
     * Subscription of the tag-info request, held so onDestroyView can cancel it; it stays null
     * until the first request subscribes.
     */
    private Disposable tagDisposable = null;
    private Context context;
    /**
     * Starts as the constructor value and is replaced by the parsed server response;
     * setDistanceInMeter reads its reference coordinates.
     */
    private TagInfoModel tagInfoModel;
    private String deviceMacId;
    /**
     * Serial shown in the firmware field; when it is still empty after a response, it is derived
     * from the MAC address and then kept, so later responses do not derive it again.
     */
    private String srNumber;

    public CloudFragment() {
    }

    /**
     * These values are not saved to the Bundle, so the no-arg constructor leaves them null.
     */
    public CloudFragment(Context mContext, TagInfoModel tagInfoModel, String srNumber, String deviceMacId) {
        context = mContext;
        this.tagInfoModel = tagInfoModel;
        this.srNumber = srNumber;
        this.deviceMacId = deviceMacId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Initiate GEO Location Service to get Latitude
        new GetLocationUtils(null, this, true,true,true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            // reuse the retained view, detaching it from its previous parent
            if (binding.getRoot().getParent() != null)
                ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
            return binding.getRoot();
        }
        // Inflation happens once per instance, and setRetainInstance keeps the fragment, and so
        // this binding, across activity recreation. Preferences are read only here, so the request
        // path depends on this having run first.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_cloud, container, false);
        setRetainInstance(true);
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including reuse of a retained view, so each one issues a
        // fresh request.
        requestTagInfoForDevice();
    }

    @Override
    public void onDestroyView() {
        // Cancels any request in flight and closes the dialog first, so a late response is not
        // delivered to a view that is being torn down.
        disposeTagDisposable();
        dismissProgress();
        super.onDestroyView();
    }

    /**
     * Location.distanceTo gives the distance in meters between the tag's reference point and the
     * phone; nothing is shown until a tag model exists.
     */
    private void setDistanceInMeter(double mobileLatitude, double mobileLongitude) {
        if (tagInfoModel != null) {
            Location locationA = new Location("locationA");
            locationA.setLatitude(tagInfoModel.getReferenceLatitude());
            locationA.setLongitude(tagInfoModel.getReferenceLongitude());
            Location locationB = new Location("locationA");
            locationB.setLatitude(mobileLatitude);
            locationB.setLongitude(mobileLongitude);
            double distance = locationA.distanceTo(locationB);
            binding.txtDistance.setText(distance + "meters");
        }
    }

    /**
     * Closes the loading dialog, reveals the distance row and writes the phone coordinates, then
     * the distance if a tag model is known. It updates views, so it has to run on the main thread.
     */
    public void updateUIWithMobileLocation(final double mLatitude, final double mLongitude) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        binding.relDistance.setVisibility(View.VISIBLE);
        binding.txtMobileLatitude.setText(String.valueOf(mLatitude));
        binding.txtMobileLongitude.setText(String.valueOf(mLongitude));
        setDistanceInMeter(mLatitude, mLongitude);
    }

    private void requestTagInfoForDevice() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The blocking call runs on an IO thread through subscribeOn, and results come back on
            // the main thread through observeOn. It is attempted only when a network is available;
            // otherwise no dialog shows and the fields stay unchanged.
            Single.fromCallable(() -> createTagInfoRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<HttpModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            tagDisposable = d;
                            showProgress();
                        }

                        @Override
                        public void onSuccess(HttpModel httpModel) {
                            disposeTagDisposable();
                            dismissProgress();
                            parseTagInfoResponse(httpModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors end silently, with the dialog closed and the fields left as
                            // they were. RxJava 2 turns a null result from createTagInfoRequest
                            // into a NullPointerException, so a failure logged there also ends
                            // here.
                            disposeTagDisposable();
                            dismissProgress();
                        }
                    });
        }
    }

    private void parseTagInfoResponse(HttpModel httpModel) {
        // A null model, a failed status or an empty body leaves the UI untouched.
        if (httpModel != null && httpModel.isSuccess() && !TextUtils.isEmpty(httpModel.getResponse())) {
            TagInfoModel tagInfoModel = new Gson().fromJson(httpModel.getResponse(), TagInfoModel.class);
            updateTagInfoForDevice(tagInfoModel);
        }
    }

    /**
     * Builds a two-entry map of bdToken and MacAddress and performs the blocking call off the main
     * thread. Any exception is logged and null is returned.
     */
    private HttpModel createTagInfoRequest() {
        try {
            TalrilorDeviceModel talrilorDeviceModel = Utils.getModel();
            Map<String, String> listMap = new HashMap<>();
            listMap.put("bdToken", mSPreferences.getBdToken(getActivity()));
            listMap.put("MacAddress", talrilorDeviceModel.getDevice().getAddress());
            String mUrl = Config.getBaseURL(getActivity(), mSPreferences.getPrefix_Index(getActivity()), mSPreferences);
            TalrilorApiCallbackImpl mTalrilorApiCallback = new TalrilorApiCallbackImpl(mUrl);
            return mTalrilorApiCallback.callTagInfo(mUrl, listMap);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return null;
    }

    /**
     * Closes any dialog still showing so that only one exists at a time. Cancelling it with back
     * or an outside touch only hides it, and the request keeps running.
     */
    private void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.strpleasewait), true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void disposeTagDisposable() {
        // Null when no request was made, for example without a network.
        if (tagDisposable != null && !tagDisposable.isDisposed())
            tagDisposable.dispose();
    }

    /**
     * Each text field is set only when its value is non-empty, so blank server fields keep
     * whatever text the view already had.
     */
    private void updateTagInfoForDevice(TagInfoModel mModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mModel != null) {
            tagInfoModel = mModel;
            MyBugfender.Log.d(TAG, "tagInfoModel => "+mModel.toString());
            if (tagInfoModel.getAddress() != null && !tagInfoModel.getAddress().equalsIgnoreCase("")) {
                binding.txtStoreName.setText(tagInfoModel.getAddress());
            }
            if (tagInfoModel.getStoreName() != null && !tagInfoModel.getStoreName().equalsIgnoreCase("")) {
                binding.txtStoreId.setText(tagInfoModel.getStoreName());
            }
            if (tagInfoModel.getCoolerType() != null && !tagInfoModel.getCoolerType().equalsIgnoreCase("")) {
                binding.txtCoolerName.setText(tagInfoModel.getCoolerType());
            }
            if (tagInfoModel.getCoolerId() != null && !tagInfoModel.getCoolerId().equalsIgnoreCase("")) {
                binding.txtCoolerId.setText(tagInfoModel.getCoolerId());
            }
            if (tagInfoModel.getTagType() != null && !tagInfoModel.getTagType().equalsIgnoreCase("")) {
                binding.txtEmdName.setText(tagInfoModel.getTagType());
            }
            // Overwritten with the server's value even when that value is null or empty.
            deviceMacId = tagInfoModel.getMacAddress();
            if (!TextUtils.isEmpty(deviceMacId)) {
                binding.txtEmdId.setText(deviceMacId);

                // With a serial, the field becomes two lines: for serial S and MAC M it reads "Sr#
                // S", then M on the next line.
                String tempSRNumber = com.zendeto.androidlelibrary.Utils.getDeviceSerial(deviceMacId);
                if (!TextUtils.isEmpty(tempSRNumber)) {
                    binding.txtEmdId.setText("Sr# " + tempSRNumber + "\n" + binding.txtEmdId.getText().toString());
                }
            }
            if (!TextUtils.isEmpty(tagInfoModel.getSerialNumber())) {
                binding.txtEmdFirmwareVersion.setText(tagInfoModel.getSerialNumber());
            }

            // When no serial came from the constructor, one is derived from the MAC, and it
            // replaces the serial number set just above.
            if (TextUtils.isEmpty(srNumber) && !TextUtils.isEmpty(deviceMacId)) {
                srNumber = com.zendeto.androidlelibrary.Utils.getDeviceSerial(deviceMacId);
                binding.txtEmdFirmwareVersion.setText(srNumber);
            }
            if (TextUtils.isEmpty(String.valueOf(tagInfoModel.getReferenceLatitude()))) {
                binding.txtDeviceLatitude.setText(String.valueOf(mSPreferences.getLatitude(getActivity())));
            } else {
                binding.txtDeviceLatitude.setText(String.valueOf(tagInfoModel.getReferenceLatitude()));
            }

            if (TextUtils.isEmpty(String.valueOf(tagInfoModel.getReferenceLongitude()))){
                binding.txtDeviceLongitude.setText(String.valueOf(mSPreferences.getLongitude(getActivity())));
            }else {
                binding.txtDeviceLongitude.setText(String.valueOf(tagInfoModel.getReferenceLongitude()));
            }
        }
    }
}
