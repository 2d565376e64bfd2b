/*
 * Shows a static privacy policy screen made of styled text views and a back button. It uses the
 * same permission gate as AppPrivacyNoticeLauncher: without both storage and camera permissions it
 * restarts at the splash screen instead. Lifecycle callbacks start and pause analytics lifecycle
 * collection.
 */
package com.philips.cl.di.picasso.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;

public class AppPrivacyPolicyActivity extends FragmentStackActivity implements View.OnClickListener{
    public final static String TAG = AppPrivacyPolicyActivity.class.getSimpleName();
    TextView privacyPolicyText;
    TextView privacyNoticeText;
    TextView titleHeader;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_activity_privacy_policy);
        
        int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        // Either missing permission sends a cleared task to the splash screen and finishes. Views
        // are left unset and no page is tracked.
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            initViews();
            ((PicassoApplication) getApplication()).getAdbMobile().trackPage("settings:about:privacy_notice");
        }
        
    }
    
    /**
     * Applies the light, thin and regular typefaces to the policy text, notice text and header,
     * and enlarges the back button's touch area.
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.ivPrivacyPolicyBack);
        backButton.setOnClickListener(this);
        Utility.increaseTouchArea(backButton);
        privacyPolicyText = (TextView) findViewById(R.id.tvPrivacyPolicy);
        privacyPolicyText.setTypeface(Fonts.getCentraleSansLight(this));
        
        privacyNoticeText = (TextView) findViewById(R.id.tvPrivacyPolicyNotice);
        privacyNoticeText.setTypeface(Fonts.getCentraleSansThin(this));
        
        titleHeader = (TextView) findViewById(R.id.tvTitleHeader);
        titleHeader.setTypeface(Fonts.getCentraleSansRegular(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivPrivacyPolicyBack:
            finish();
            break;
        default:
            break;
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Config.collectLifecycleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.pauseCollectingLifecycleData();
    }

}
