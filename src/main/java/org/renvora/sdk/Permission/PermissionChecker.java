/*
 * Asks Android for runtime permissions and reports the outcome to one listener. checkPermissions
 * keeps the activity and listener, then either reports success at once when nothing is missing or
 * requests the missing permissions under REQUEST_CODE. The host activity must pass its permission
 * result to onPermissionsResult, which splits the refusals into those that can still be asked
 * about and those refused for good. getAllPermissionDes stands apart and turns permission names
 * into lines of explanation for the user.
 */
package org.renvora.sdk.Permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.renvora.sdk.R;

/**
 * Requests runtime permissions and sorts the answer into allowed, may be asked again (rationale)
 * and denied for good.
 */
public class PermissionChecker {

    /**
     * Sent with the request and checked again in onPermissionsResult, so results for other
     * requests made by the same activity are ignored.
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * Kept from the latest checkPermissions call; a second call before the answer arrives replaces
     * both, so only the newest listener hears the result.
     */
    private Activity activity;
    private OnPermissionCheckListener listener;

    /**
     * isAllow is true only when nothing was refused; rationalePermissions and deniedPermissions
     * split the refusals between them.
     */
    public interface OnPermissionCheckListener {
        void onResult(int requestCode, boolean isAllow, List<String> permissions,
                      List<String> rationalePermissions, List<String> deniedPermissions);
    }

    /**
     * Reports at once when every permission is held; else requests the missing ones, and
     * onPermissionsResult reports the answer.
     */
    public void checkPermissions(Activity activity, OnPermissionCheckListener listener, String... permissions) {
        this.activity = activity;
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions that are already granted are left out of the request.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With zero permissions passed in, missing is empty, so the call reports allowed with
            // empty lists and requests nothing.
            listener.onResult(REQUEST_CODE, true, Arrays.asList(permissions),
                    new ArrayList<String>(), new ArrayList<String>());
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null listener means checkPermissions never ran on this instance, so there is nobody to
        // report to.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Bounding by both lengths keeps arrays of different lengths from being indexed past the
        // shorter one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    rationale.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
        }
        // An interrupted request answers with no results: nothing was allowed.
        boolean isAllow = grantResults.length > 0 && rationale.isEmpty() && denied.isEmpty();
        // Example: two permissions are requested, one is granted, and the other is refused while a
        // rationale may still be shown; the result is isAllow false, rationale holding the refused
        // one and denied empty.
        listener.onResult(requestCode, isAllow, Arrays.asList(permissions), rationale, denied);
    }

    /**
     * One line for each permission, telling what it is for.
     */
    public static String getAllPermissionDes(Context context, List<String> permissions) {
        // The set collapses duplicates in first-seen order: READ_PHONE_STATE,
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE give two lines, because both storage
        // permissions map to the same text.
        Set<String> lines = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                lines.add(context.getString(R.string.permission_phone));
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                lines.add(context.getString(R.string.permission_storage));
            } else {
                // A permission without its own text is shown by its raw name.
                lines.add(permission);
            }
        }
        StringBuilder des = new StringBuilder();
        for (String line : lines) {
            // Every line ends with a newline, the last one included; an empty list gives an empty
            // string.
            des.append(line).append('\n');
        }
        return des.toString();
    }
}
