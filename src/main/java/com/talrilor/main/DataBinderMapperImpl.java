/*
 * Maps this module's 23 layout resource ids to their data-binding classes, and answers the reverse
 * tag-to-layout and BR-id-to-name lookups. A layout id is first turned into a local number from 1
 * to 23 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the one
 * "layout/<name>_0" string expected for that layout before the matching binding class is built.
 * getLayoutId goes the other way, from such a tag to the R.layout id, through InnerLayoutIdLookup.
 * Layouts this mapper does not know yield null or 0, and collectDependencies adds the
 * base-adapters mapper as a further source. The lookup table, the switch and the tag table must
 * all list the same layouts with the same tag strings.
 */
package com.talrilor.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.databinding.AbasdBindingImpl;
import com.talrilor.main.databinding.ActivityForgotPasswordBindingImpl;
import com.talrilor.main.databinding.ActivityHomeBindingImpl;
import com.talrilor.main.databinding.ActivityScanBindingImpl;
import com.talrilor.main.databinding.ActivityServiceModeBindingImpl;
import com.talrilor.main.databinding.ActivitySettingsBindingImpl;
import com.talrilor.main.databinding.DialogFdeParamChangeBindingImpl;
import com.talrilor.main.databinding.DialogUpgradeFirmwareBindingImpl;
import com.talrilor.main.databinding.FragmentBluetoothBindingImpl;
import com.talrilor.main.databinding.FragmentCloudBindingImpl;
import com.talrilor.main.databinding.FragmentDevicescreen1BindingImpl;
import com.talrilor.main.databinding.FragmentDevicescreenBindingImpl;
import com.talrilor.main.databinding.FragmentFdeParamsBindingImpl;
import com.talrilor.main.databinding.FragmentTalrilorGbrParameterBindingImpl;
import com.talrilor.main.databinding.LayoutPowerSavingBindingImpl;
import com.talrilor.main.databinding.LoginscreenBindingImpl;
import com.talrilor.main.databinding.ScanChildViewTalrilorBindingImpl;
import com.talrilor.main.databinding.ScanChildviewBindingImpl;
import com.talrilor.main.databinding.ScanGroupviewBindingImpl;
import com.talrilor.main.databinding.ServiceModeLiveDataBindingImpl;
import com.talrilor.main.databinding.ShowScanningEmptyListScreenBindingImpl;
import com.talrilor.main.databinding.TalrilorEmdParameterItemLayoutBindingImpl;
import com.talrilor.main.databinding.TalrilorGbrDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key; in
   * getDataBinder a 0 therefore means "not one of these layouts".
   */
  private static final int LAYOUT_ABASD = 1;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYSCAN = 4;

  private static final int LAYOUT_ACTIVITYSERVICEMODE = 5;

  private static final int LAYOUT_ACTIVITYSETTINGS = 6;

  private static final int LAYOUT_DIALOGFDEPARAMCHANGE = 7;

  private static final int LAYOUT_DIALOGUPGRADEFIRMWARE = 8;

  private static final int LAYOUT_FRAGMENTBLUETOOTH = 9;

  private static final int LAYOUT_FRAGMENTCLOUD = 10;

  private static final int LAYOUT_FRAGMENTDEVICESCREEN = 11;

  private static final int LAYOUT_FRAGMENTDEVICESCREEN1 = 12;

  private static final int LAYOUT_FRAGMENTFDEPARAMS = 13;

  private static final int LAYOUT_FRAGMENTSOLLATEKGBRPARAMETER = 14;

  private static final int LAYOUT_LAYOUTPOWERSAVING = 15;

  private static final int LAYOUT_LOGINSCREEN = 16;

  private static final int LAYOUT_SCANCHILDVIEWSOLLATEK = 17;

  private static final int LAYOUT_SCANCHILDVIEW = 18;

  private static final int LAYOUT_SCANGROUPVIEW = 19;

  private static final int LAYOUT_SERVICEMODELIVEDATA = 20;

  private static final int LAYOUT_SHOWSCANNINGEMPTYLISTSCREEN = 21;

  private static final int LAYOUT_SOLLATEKEMDPARAMETERITEMLAYOUT = 22;

  private static final int LAYOUT_SOLLATEKGBRDIALOG = 23;

  /**
   * Keyed by R.layout id, valued by the local constants above, and sized for the 23 entries put in
   * the static block. Adding a layout takes a new constant, an entry here, a switch case and a tag
   * key in InnerLayoutIdLookup; if one is left out, that layout falls through to null or 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abasd, LAYOUT_ABASD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_mode, LAYOUT_ACTIVITYSERVICEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fde_param_change, LAYOUT_DIALOGFDEPARAMCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_firmware, LAYOUT_DIALOGUPGRADEFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth, LAYOUT_FRAGMENTBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud, LAYOUT_FRAGMENTCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devicescreen, LAYOUT_FRAGMENTDEVICESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devicescreen_1, LAYOUT_FRAGMENTDEVICESCREEN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fde_params, LAYOUT_FRAGMENTFDEPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talrilor_gbr_parameter, LAYOUT_FRAGMENTSOLLATEKGBRPARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_saving, LAYOUT_LAYOUTPOWERSAVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loginscreen, LAYOUT_LOGINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_child_view_talrilor, LAYOUT_SCANCHILDVIEWSOLLATEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_childview, LAYOUT_SCANCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_groupview, LAYOUT_SCANGROUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_mode_live_data, LAYOUT_SERVICEMODELIVEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_scanning_empty_list_screen, LAYOUT_SHOWSCANNINGEMPTYLISTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talrilor_emd_parameter_item_layout, LAYOUT_SOLLATEKEMDPARAMETERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talrilor_gbr_dialog, LAYOUT_SOLLATEKGBRDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_home gives 3 (LAYOUT_ACTIVITYHOME), while a layout id not put in
    // the table gives 0 and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns, so an untagged root of a foreign layout
      // still yields null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, compared by equals against a String literal, so a
      // non-String tag never matches. Any other tag on a known layout throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ABASD: {
          if ("layout/abasd_0".equals(tag)) {
            return new AbasdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for abasd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICEMODE: {
          if ("layout/activity_service_mode_0".equals(tag)) {
            return new ActivityServiceModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFDEPARAMCHANGE: {
          if ("layout/dialog_fde_param_change_0".equals(tag)) {
            return new DialogFdeParamChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fde_param_change is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADEFIRMWARE: {
          if ("layout/dialog_upgrade_firmware_0".equals(tag)) {
            return new DialogUpgradeFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLUETOOTH: {
          if ("layout/fragment_bluetooth_0".equals(tag)) {
            return new FragmentBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUD: {
          if ("layout/fragment_cloud_0".equals(tag)) {
            return new FragmentCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESCREEN: {
          if ("layout/fragment_devicescreen_0".equals(tag)) {
            return new FragmentDevicescreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devicescreen is invalid. Received: " + tag);
        }
        // Kept apart from fragment_devicescreen: the tag "layout/fragment_devicescreen_1_0"
        // differs from "layout/fragment_devicescreen_0" only by the extra "_1", and each tag
        // builds its own binding class.
        case  LAYOUT_FRAGMENTDEVICESCREEN1: {
          if ("layout/fragment_devicescreen_1_0".equals(tag)) {
            return new FragmentDevicescreen1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devicescreen_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFDEPARAMS: {
          if ("layout/fragment_fde_params_0".equals(tag)) {
            return new FragmentFdeParamsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fde_params is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOLLATEKGBRPARAMETER: {
          if ("layout/fragment_talrilor_gbr_parameter_0".equals(tag)) {
            return new FragmentTalrilorGbrParameterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talrilor_gbr_parameter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOWERSAVING: {
          if ("layout/layout_power_saving_0".equals(tag)) {
            return new LayoutPowerSavingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_power_saving is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINSCREEN: {
          if ("layout/loginscreen_0".equals(tag)) {
            return new LoginscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loginscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANCHILDVIEWSOLLATEK: {
          if ("layout/scan_child_view_talrilor_0".equals(tag)) {
            return new ScanChildViewTalrilorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_child_view_talrilor is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANCHILDVIEW: {
          if ("layout/scan_childview_0".equals(tag)) {
            return new ScanChildviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_childview is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANGROUPVIEW: {
          if ("layout/scan_groupview_0".equals(tag)) {
            return new ScanGroupviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_groupview is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEMODELIVEDATA: {
          if ("layout/service_mode_live_data_0".equals(tag)) {
            return new ServiceModeLiveDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_mode_live_data is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWSCANNINGEMPTYLISTSCREEN: {
          if ("layout/show_scanning_empty_list_screen_0".equals(tag)) {
            return new ShowScanningEmptyListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for show_scanning_empty_list_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_SOLLATEKEMDPARAMETERITEMLAYOUT: {
          if ("layout/talrilor_emd_parameter_item_layout_0".equals(tag)) {
            return new TalrilorEmdParameterItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talrilor_emd_parameter_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SOLLATEKGBRDIALOG: {
          if ("layout/talrilor_gbr_dialog_0".equals(tag)) {
            return new TalrilorGbrDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talrilor_gbr_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since it holds only the
    // values 1 to 23 and every one of those cases returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array is what makes the views[0] access below safe.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so this overload returns null for every input that does not
    // throw, known layouts included.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/loginscreen_0" gives R.layout.loginscreen, while "layout/loginscreen_1" is
    // absent and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing: HashMap.get returns null for an absent key, and
    // unboxing that null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key; only id 0 is present, as "_all", so every
    // other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one dependency, the base-adapters mapper, which is consulted for
    // layouts and ids this class does not cover.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested static holder, this class is initialized by the JVM only on its first use, so
   * the table is filled on the first convertBrIdToString call rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must match the tag literals in getDataBinder character for character, and values are
   * R.layout ids. An initial capacity of 23 becomes a 32-slot table with a resize threshold of 24
   * (32 × 0.75), so the 23 entries fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/abasd_0", R.layout.abasd);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_service_mode_0", R.layout.activity_service_mode);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/dialog_fde_param_change_0", R.layout.dialog_fde_param_change);
      sKeys.put("layout/dialog_upgrade_firmware_0", R.layout.dialog_upgrade_firmware);
      sKeys.put("layout/fragment_bluetooth_0", R.layout.fragment_bluetooth);
      sKeys.put("layout/fragment_cloud_0", R.layout.fragment_cloud);
      sKeys.put("layout/fragment_devicescreen_0", R.layout.fragment_devicescreen);
      sKeys.put("layout/fragment_devicescreen_1_0", R.layout.fragment_devicescreen_1);
      sKeys.put("layout/fragment_fde_params_0", R.layout.fragment_fde_params);
      sKeys.put("layout/fragment_talrilor_gbr_parameter_0", R.layout.fragment_talrilor_gbr_parameter);
      sKeys.put("layout/layout_power_saving_0", R.layout.layout_power_saving);
      sKeys.put("layout/loginscreen_0", R.layout.loginscreen);
      sKeys.put("layout/scan_child_view_talrilor_0", R.layout.scan_child_view_talrilor);
      sKeys.put("layout/scan_childview_0", R.layout.scan_childview);
      sKeys.put("layout/scan_groupview_0", R.layout.scan_groupview);
      sKeys.put("layout/service_mode_live_data_0", R.layout.service_mode_live_data);
      sKeys.put("layout/show_scanning_empty_list_screen_0", R.layout.show_scanning_empty_list_screen);
      sKeys.put("layout/talrilor_emd_parameter_item_layout_0", R.layout.talrilor_emd_parameter_item_layout);
      sKeys.put("layout/talrilor_gbr_dialog_0", R.layout.talrilor_gbr_dialog);
    }
  }
}
