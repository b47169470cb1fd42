/*
 * Robolectric tests for the launch flow and for KfActivity's call screen. The MainActivity tests
 * set grants, rationale flags or the target SDK on the shared application before setupActivity.
 * They then read the next started intent and the last permission request from shadows. The
 * KfActivity tests click through its call dialog and inspect the intent it starts.
 */
package com.pelvivio.zjb;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvivio.zjb.activiy.KfActivity;
import com.pelvivio.zjb.activiy.MainActivity;
import com.pelvivio.zjb.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Order matters: one test compares this array with the requested permissions element by
     * element, and index 2, the phone permission, is also used on its own.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};
    /**
     * One entry per element of PERMISSIONS, all granted.
     */
    private static final int[] GRANTED = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A launch counts only when KfActivity is the next started activity and MainActivity is also
     * finishing.
     */
    private static void assertOpensKf(MainActivity activity) {
        assertEquals(KfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSetsInstanceAndLaunchWithPermissionsHeldOpensKf() {
        assertSame(app, MyApplication.getInstance());
        // Granting all three before creation means no request is needed, so the activity must move
        // on straight away.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertOpensKf(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void missingPermissionsAreRequestedAtOnceAndOnlyAllGrantedOpensKf() {
        // Nothing is granted here, so creation should end in a request rather than a launch.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Clearing starts left over from creation makes the null check below see only what the
        // result calls start.
        shadowOf(activity).clearNextStartedActivities();
        // A single denied entry among three must block the launch.
        activity.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(0, PERMISSIONS, GRANTED);
        assertOpensKf(activity);
    }

    @Test
    public void belowTargetSdk23GrantedResultNeedsPermissionsHeld() {
        // With target SDK 22 a fully granted result is not enough on its own: the app holds none
        // of the permissions here, so the activity must stay open.
        app.getApplicationInfo().targetSdkVersion = 22;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onRequestPermissionsResult(0, PERMISSIONS, GRANTED);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void explanationComesFirstAndOnlyItsConfirmRequests() {
        // Flagging only the phone permission is enough for the explanation dialog to appear.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[2], true);
        // Cancel is tried first, then confirm, each on a new activity. The rationale flag stays
        // set on the package manager for both rounds.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertNull(shadowOf(activity).getLastRequestedPermission());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // The button's click is delivered through the main looper, so the looper must be idled
            // before checking whether a request was made.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, shadowOf(activity).getLastRequestedPermission() != null);
        }
    }

    /**
     * JUnit builds a new test instance for every test, so each test, the MainActivity ones
     * included, gets a fresh KfActivity.
     */
    private final KfActivity kf = Robolectric.setupActivity(KfActivity.class);

    private Dialog openCallDialog() {
        kf.findViewById(R.id.btn_kf).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void callNowDialsTheNumberOnce() {
        Dialog dialog = openCallDialog();
        View ok = dialog.findViewById(R.id.ok_btn);
        // Without the phone permission, confirming opens the dialer for the number instead of
        // calling, and closes the dialog.
        ok.performClick();
        Intent call = shadowOf(kf).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
        assertFalse(dialog.isShowing());
        // A second click on the dismissed dialog must start nothing.
        ok.performClick();
        assertNull(shadowOf(kf).getNextStartedActivity());
        // Once the phone permission is held, the same confirm places the call directly.
        shadowOf(app).grantPermissions(PERMISSIONS[2]);
        openCallDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(kf).getNextStartedActivity().getAction());
    }

    @Test
    public void onlyCancelClosesTheCallDialogAndNothingIsCalled() {
        Dialog dialog = openCallDialog();
        // Back must not close the dialog; only its cancel button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancle_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(kf).getNextStartedActivity());
    }

    @Test
    public void kfHidesActionBarAndBackFinishes() {
        assertFalse(kf.getSupportActionBar().isShowing());
        kf.findViewById(R.id.btn_back).performClick();
        assertTrue(kf.isFinishing());
    }
}
