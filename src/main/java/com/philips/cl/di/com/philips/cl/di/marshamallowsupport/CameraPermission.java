/*
 * Checks and requests the runtime camera permission for a stored activity. It also shows an
 * explanation dialog whose OK button either asks again or, when
 * shouldShowRequestPermissionRationale is false, opens the app's settings page, and whose cancel
 * button finishes the activity. Requests from both paths reach the activity's result callback
 * under REQUEST_CAMERA.
 */
package com.philips.cl.di.com.philips.cl.di.marshamallowsupport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.widgets.UserExplanationDialog;

/**
 * Wraps the runtime CAMERA permission for the activity passed to setActivity. isPermissionRequestNeeded
 * and presentUserExplanationDialog need that activity set first.
 */
public class CameraPermission extends BasePermission {
    private Activity activity;
    /**
     * Request code sent with every camera request, so the activity's result callback can tell this
     * request apart.
     */
    public static final int REQUEST_CAMERA = 1;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isPermissionRequestNeeded() {
        // The base result is always false and is ignored; only the live check decides.
        super.isPermissionRequestNeeded();
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
        if (result != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionRequest() {
        super.onPermissionRequest();
        // Without an activity there is nothing to request from, so the call is skipped silently.
        if (getActivity() == null) {
            return;
        }
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{android.Manifest.permission.CAMERA},REQUEST_CAMERA);
    }

    public void presentUserExplanationDialog() {
        UserExplanationDialog dialog = new UserExplanationDialog(activity);
        dialog.setAlertDialogType(UserExplanationDialog.DIALOG_TYPE.ONE);
        dialog.setDialogTitle(getActivity().getString(R.string.fg_camera_permission_title));
        dialog.setMessage(getActivity().getString(R.string.fg_camera_permission_explanation_message));
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(new OnPermissionClickListener() {
            @Override
            public void onDialogOkClick(int pButtonType) {

                // False here covers a permanent denial, where a new request would show no prompt,
                // so the user is sent to settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a package URI naming this app, so the details screen opens for it.
                    i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    getActivity().startActivityForResult(i, 0);
                    return;
                }
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CAMERA);


            }

            @Override
            public void onDialogCancelClick(int pButtonType) {
                // Cancelling ends the whole activity, not just the dialog.
                getActivity().finish();
            }
        });
        dialog.show();
    }
}
