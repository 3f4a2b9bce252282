package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for the unserved TedPermission library: what TedPermission reports the check to.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
