// Stands in for com.insigmainc.permissionutil.model.PermissionModel (permissionutil library, which
// no registry serves): how one requested permission is shown to the user.
package com.insigmainc.permissionutil.model;

public class PermissionModel {
    /** Name shown when the permission is missing; empty for a permission that goes with another one. */
    private final String name;
    private final int status;

    public PermissionModel(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }
}
