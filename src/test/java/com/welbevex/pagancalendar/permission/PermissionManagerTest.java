/*
 * When the system says a rationale should be shown, execPermissionAction returns false, asks for
 * nothing yet and shows an AlertDialog with the given message; tapping its positive button then
 * issues the request. The runnable is empty because only the request path is under test.
 */
package com.welbevex.pagancalendar.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void conUnaSpiegazioneLOkChiedeIlPermesso() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes shouldShowRequestPermissionRationale true for this permission, which selects the
        // dialog path.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        PermissionRequestRunnable azione = new PermissionRequestRunnable() {
            @Override
            public void run() {
            }
        };

        assertFalse(new PermissionManager(activity).execPermissionAction(azione, Manifest.permission.READ_EXTERNAL_STORAGE, "Serve per le foto"));
        // Nothing is requested before the user answers the dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Serve per le foto", shadowOf(dialogo).getMessage().toString());

        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
