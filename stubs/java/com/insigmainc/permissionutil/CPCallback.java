// Stands in for com.insigmainc.permissionutil.CPCallback (permissionutil library, which no
// registry serves): what CheckPermission asks for and reports to.
package com.insigmainc.permissionutil;

import com.insigmainc.permissionutil.model.PermissionModel;

import java.util.Map;

public interface CPCallback {
    /** Every permission in getPermissionModelList() is granted. */
    void isGranted();

    /** Permission name (Manifest.permission.*) to how it is shown. */
    Map<String, PermissionModel> getPermissionModelList();

    /** A permission stays denied, so the app cannot go on. */
    void onStopApp();
}
