// Stand-in for the PermissionHelper library (published elsewhere only): asks the platform, and has the fragment request what is missing.
package com.master.permissionhelper;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionHelper {

    private final Fragment fragment;
    private final String[] permissions;
    private final int requestCode;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onIndividualPermissionGranted(String[] grantedPermission);

        void onPermissionDenied();

        void onPermissionDeniedBySystem();
    }

    public PermissionHelper(Fragment fragment, String[] permissions, int requestCode) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public boolean checkSelfPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports granted at once when every permission is held. Otherwise the fragment asks for them;
     * the app does not forward the result here, so nothing more is reported.
     */
    public void request(PermissionCallback callback) {
        if (checkSelfPermission(permissions)) {
            callback.onPermissionGranted();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
