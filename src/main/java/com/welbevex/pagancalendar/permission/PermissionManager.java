/*
 * Runs an action once a runtime permission is held, asking the user first when needed.
 * execPermissionAction runs the action at once if the permission is granted. Otherwise it shows a
 * rationale dialog whose OK button retries, or it stores the action under a fresh request code and
 * asks the system. The host Activity must pass its permission results to handlePermissionResult,
 * which finds the stored action by request code, removes it, and calls run or permissionDenied.
 */
package com.welbevex.pagancalendar.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * In questa classe viene implementato il sistema di gestione delle autorizzazioni
 */
public class PermissionManager {

    private Activity activity;
    private HashMap<Integer, PermissionRequestRunnable> permissionRequestRunnableMap
            = new HashMap<>();
    /**
     * Incremented before each request, so the first request code is 1 and each pending request
     * gets its own key.
     */
    private Integer currentRequestId = 0;
    public boolean permissionEnd = false;

    public PermissionManager(Activity activity){
        this.activity = activity;
    }

    public boolean execPermissionAction(PermissionRequestRunnable permissionAction, String permission) {

        // Without a rationale message the dialog branch never runs, and the call goes straight to
        // the system request.
        return execPermissionAction(permissionAction, permission, null);
    }

    public boolean execPermissionAction(final PermissionRequestRunnable permissionAction, final String permission, String rationaleMessage) {
        // check for permissions already granted
        if (ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED) {
            permissionAction.run();
            // True only when the action ran right away; false means it is waiting on a dialog or
            // on the system's answer.
            return true;
        } else {
            // explain to the user why the app needs the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) &&
                    !TextUtils.isEmpty(rationaleMessage)) {
                // The OK handler calls the two-argument overload without a message, so the retry
                // skips the dialog and reaches the system request.
                new AlertDialog.Builder(activity).setMessage(rationaleMessage)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // request the permission after the user read the rationale
                                        execPermissionAction(permissionAction, permission);
                                    }
                                }).show();
            } else {
                // request the permission from the system
                currentRequestId++;
                permissionRequestRunnableMap.put(currentRequestId, permissionAction);
                ActivityCompat.requestPermissions(activity, new String[]{permission}, currentRequestId);
            }
        }
        return false;
    }

    public void handlePermissionResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes this manager did not issue, or has already handled, find no action and are
        // ignored.
        PermissionRequestRunnable permissionAction = permissionRequestRunnableMap.get(requestCode);
        if (permissionAction != null) {
            permissionRequestRunnableMap.remove(requestCode);
            // Only one permission is requested per code, so the first result decides; an empty
            // array, as for a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionAction.run();
            } else {
                permissionAction.permissionDenied();
            }
        }
    }

}
