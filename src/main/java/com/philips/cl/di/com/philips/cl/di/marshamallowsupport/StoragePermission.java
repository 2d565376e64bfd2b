/*
 * Checks and requests the runtime external-storage write permission for a stored activity. Its
 * explanation dialog re-requests on OK, or opens the app's settings page when
 * shouldShowRequestPermissionRationale is false, and finishes the activity on cancel. Every
 * request made here carries REQUEST_STORAGE, so the activity's permission result callback must
 * look for that code.
 */
package com.philips.cl.di.com.philips.cl.di.marshamallowsupport;

import android.Manifest;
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
 * Wraps the runtime WRITE_EXTERNAL_STORAGE permission for the activity passed to setActivity.
 * isPermissionRequestNeeded and presentUserExplanationDialog need that activity set first.
 */
public class StoragePermission extends BasePermission {

    private Activity activity;
    /**
     * Request code attached to every storage request made by this class.
     */
    public static final int REQUEST_STORAGE = 0;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isPermissionRequestNeeded() {
        // The base result is always false and is discarded; the live permission check alone gives
        // the answer.
        super.isPermissionRequestNeeded();
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionRequest() {
        super.onPermissionRequest();
        // With no activity set, the request is skipped without any error.
        if (getActivity() == null) {
            return;
        }
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_STORAGE);
    }

    public void presentUserExplanationDialog() {
        UserExplanationDialog dialog = new UserExplanationDialog(getActivity());
        dialog.setAlertDialogType(UserExplanationDialog.DIALOG_TYPE.ONE);
        dialog.setDialogTitle(getActivity().getString(R.string.storagePermissionDeniedTitle));
        dialog.setMessage(getActivity().getString(R.string.storagePermissionDeniedWithNeverAskAgain));
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(new OnPermissionClickListener() {
            @Override
            public void onDialogOkClick(int pButtonType) {

                // False covers the case where the user has permanently denied, when asking again
                // would show nothing, so the settings page is opened instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI picks this app on the settings details screen.
                    i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    getActivity().startActivityForResult(i, 0);
                    return;
                }

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);

            }

            @Override
            public void onDialogCancelClick(int pButtonType) {
                // Cancel closes the activity itself, not only the dialog.
                getActivity().finish();
            }
        });
        dialog.show();
    }
}
