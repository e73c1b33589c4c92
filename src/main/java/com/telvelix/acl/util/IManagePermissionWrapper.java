package com.telvelix.acl.util;

/**
 * What an activity offers ManagePermission: the rationale check and the permission request.
 */
public interface IManagePermissionWrapper {
    boolean shouldShowRequestPermissionRationale(String permission);

    void requestPermissionsCall(String[] permissions, int requestCode);
}
