/*
 * Hosts the app's main screen: a sliding side menu whose list positions 0 to 7 map to fragment
 * tags and open screens through the shared fragment stack, and header buttons that hand their
 * action to whichever stack fragment is on top. Taps on position 1, and on STYLE_ADVICE_INDEX for
 * logged-in users, first fetch a local-data consent state and may launch a just-in-time consent
 * screen before opening. Back-stack changes, back keys and the header back and close buttons call
 * notifyMenu so the highlighted row follows the top fragment. When the application is not yet
 * signed on, onCreate provisions the device, and ProvisionHandler starts the sign-on request once
 * provisioning reports success. Shaving advice answers are kept in a private file and scored
 * through a native method.
 */
package com.philips.cl.di.picasso;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.google.firebase.iid.FirebaseInstanceId;
import com.philips.cdp.registration.User;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.ICPController;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseRemoteConfig;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.icp.FigaroConfigurationParametersForKeyProvisioning;
import com.philips.cl.di.figaro.icp.ICPConstants;
import com.philips.cl.di.figaro.icp.ICPHandler;
import com.philips.cl.di.figaro.icp.dto.SignOnDto;
import com.philips.cl.di.figaro.icp.exception.FigaroException;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.activity.BaseLoadRequestActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.adapter.MenuAdapter;
import com.philips.cl.di.picasso.consent.JustInTimeActivityLauncher;
import com.philips.cl.di.picasso.consent.JustInTimeCallback;
import com.philips.cl.di.picasso.fragments.ArticleWebViewFragment;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.StyleAdviceRegisterFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.support.SupportFragment;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.FigaroLog;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.picasso.utils.StyleAdviceHelper;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.utils.LocaleHelper;
import com.philips.cl.di.widgets.RoundedImageView;
import com.philips.cl.di.widgets.SlidingPaneLayout;
import com.philips.icpinterface.Provision;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.configuration.Params;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.uappframework.listener.BackEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main activity hosting the sliding menu and the fragment stack. Manages the menu list and its operations and
 * handles back navigation.
 */
public class SlidePannelActivity extends BaseLoadRequestActivity
        implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener, ShaveAdviceModel {
    /**
     * Menu list position of the style advice entry; onItemClick uses it to track the tap and, for
     * logged-in users, to require the consent check before opening.
     */
    public static final int STYLE_ADVICE_INDEX = 2;

    static {
        // Loads the native library behind the static native calculate method used by
        // runShavingAlgorithm; it runs once when the class is first loaded.
        System.loadLibrary("picasso");
    }

    /**
     * Assigned only in the permissions-granted branch of onCreate; dispatchTouchEvent checks it
     * for null, while the other handlers use it directly.
     */
    public SlidingPaneLayout plane;

    private int screenHeight;
    private MenuAdapter menuAdapter;
    private RoundedImageView profileImage;
    private ListView menuList;
    private TextView usernameText;
    private TextView ctaText;
    private LinearLayout loginLayout;
    Typeface lightTypeface;
    private ImageView settingsIcon;

    // These fields are used to provision a device for key request
    private ICPController icpController;
    /**
     * params, signOnDto and icpController are rebuilt from scratch by both initIcpClient and
     * handleSignOnRequest, so each call overwrites the objects from the previous one.
     */
    private Params params;
    private ICPHandler icpHandler;
    private SignOnDto signOnDto;
    /**
     * Set to this in onCreate; ProvisionHandler passes it to PicassoUtility.setUniqueEuid.
     */
    private Context context;

    // Handler class to handle the response coming from KeyProvisioning
    static class ProvisionHandler extends Handler {
        /**
         * Holds the activity weakly so a pending provisioning message does not keep a destroyed
         * activity reachable; handleMessage returns early once it has been collected.
         */
        WeakReference<SlidePannelActivity> activityRef;

        ProvisionHandler(SlidePannelActivity slidePannelObj) {
            activityRef = new WeakReference<>(slidePannelObj);
        }

        @Override
        public void handleMessage(Message msg) {
            SlidePannelActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Bundle resData = msg.getData();

            // Only a Status of 0 in the message data together with a non-null Provision object
            // goes on to sign-on; any other message is ignored.
            if (resData.getInt("Status") == 0) {
                Provision provision = (Provision) msg.obj;

                if (provision != null) {
                    // The EUI64 from provisioning is stored on the application object and through
                    // PicassoUtility before the sign-on request is started.
                    activity.checkInstance();
                    activity.application.setEui64(provision.getEUI64());
                    PicassoUtility.setUniqueEuid(activity.context,provision.getEUI64());
                    try {
                        activity.handleSignOnRequest();
                    } catch (Exception e) {
                        // A failed sign-on resets the signing-on flag that handleSignOnRequest set
                        // to true, so the flag does not stay true after a failure.
                        e.printStackTrace();
                        activity.checkInstance();
                        activity.application.setSigningOn(false);
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate only when both permissions are granted and stays null otherwise;
     * onDestroy unregisters it inside a try block.
     */
    private ConnectivityReceiver receiver;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_sliding_menu);
        context = this;
        // The activity receives back-stack changes from here on; onDestroy removes the listener
        // again.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        initUserEngagement();

        int permissionWriteCheck = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCameraCheck = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; for example granted storage plus denied camera gives 0 + -1 = -1 and takes this
        // branch.
        if ((permissionWriteCheck + permissionCameraCheck) != PackageManager.PERMISSION_GRANTED) {

            // Exceptions while removing fragments are swallowed, so the custom stack is still
            // cleared and the redirect to the splash screen still happens.
            try {
                List<Fragment> fragList = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragList) {
                    if (fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                }
            } catch (Exception e) {
            }

            PicasoFragmentStack fragmentStack = getFragmentStack();
            fragmentStack.clearFragmentFromStack();
            Intent intent = new Intent(this, SplashScreenActivity.class);
            // NEW_TASK with CLEAR_TOP starts the splash screen and clears activities above an
            // existing instance of it; finish then closes this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            receiver = new ConnectivityReceiver();
            registerReceiver(receiver, createConnectivityFilter());
            try {
                // The advice model starts empty; updateShaveAdviceAnswers can later replace it
                // with the copy persisted by persistAdviceAnswers.
                adviceAnswers = new AdviceAnswers();
                // The map must exist before populateFragmentTags, which clears it before filling
                // it.
                fragmentTags = new HashMap<>();
                populateFragmentTags();

                menuList = (ListView) findViewById(R.id.leftSlidingdrawer);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.com_pace_sliding_panel_header, null, false);
                plane = (SlidingPaneLayout) findViewById(R.id.spSlidingPage);
                logoView = (ImageView) findViewById(R.id.ivLogo);
                appTitleView = (ImageView) findViewById(R.id.imgAppTitle);
                lightTypeface = Fonts.getCentraleSansLight(context);
                plane.setSliderFadeColor(android.R.color.transparent);
                menuAdapter = new MenuAdapter(context);
                menuList.setAdapter(menuAdapter);
                menuList.setOnItemClickListener(this);

                mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
                // The header is built with the home layout and explore title, then made invisible;
                // onBackStackChanged later sets the header from each top fragment's header and
                // title ids.
                setHeader(R.layout.com_pace_navigation_bar_home_screen, R.string.fg_leftmenu_explore);
                mHeaderLayout.setVisibility(View.INVISIBLE);
                // Register menu buttons
                profileImage = (RoundedImageView) findViewById(R.id.img_hamburger_Profile);
                settingsIcon = (ImageView) findViewById(R.id.img_hamburger_settings);
                settingsIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Position 6 is the settings entry in fragmentTags and navigateToMenuItem;
                        // tapping the icon while settings is already selected only closes the
                        // pane.
                        if (menuAdapter.getClickedPosition() == 6) {
                            plane.closePane();
                            return;
                        } else {
                            isPreviewClicked = false;
                            menuAdapter.setClickedPosition(6);
                            menuAdapter.notifyDataSetChanged();
                            navigateToMenuItem(6);
                        }

                    }
                });
                usernameText = (TextView) findViewById(R.id.tv_hamburgerUsername);
                usernameText.setTypeface(lightTypeface);
                ctaText = (TextView) findViewById(R.id.tv_hamburgerCTA);
                ctaText.setTypeface(lightTypeface);
                loginLayout = (LinearLayout) findViewById(R.id.ll_loginname);
                // Fills the menu header with the profile picture, name and call-to-action, and
                // registers the profile or login click handler.
                intitializeProfile();

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                screenHeight = displayMetrics.heightPixels;

                // Provisioning is attempted only when the application is not signed on; a failure,
                // including one rethrown from initIcpClient, resets the signing-on flag and setup
                // continues.
                checkInstance();
                if (!application.isSignedOn()) {	//If not signed on, Provision and SignOn
                    try {
                        provisionDevice();
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkInstance();
                        application.setSigningOn(false);
                    }
                }

                checkInstance();
                articlesMap = application.getShaveAdviceTips();

            } catch (Exception e) {
                // Any exception during setup is only logged, so the activity carries on with
                // whatever views were initialised before it.
                e.printStackTrace();
            }

            // Runs again after the try block; because the map is cleared first, repeating it
            // leaves the same eight entries.
            populateFragmentTags();

            FigaroLog.d("SlidePannelActivity", "IID_TOKEN: " + FirebaseInstanceId.getInstance().getToken());
        }
    }

    private void initUserEngagement() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored app language becomes a Locale applied to the base context before the
        // Calligraphy wrapper is added, so the wrapped context is the localised one.
        String language = PicassoUtility.getAppLocale(newBase);
        Locale locale = LocaleHelper.getLocale(language);
        newBase = LocaleHelper.setLocale(newBase, locale);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Intitializes profile name and associated profile pic
     */
    public void intitializeProfile() {
        // The picture falls back to a placeholder drawable when getProfileBitmap returns null,
        // which happens when logged out or when no picture file exists.
        Bitmap imgBitMap = getProfileBitmap(getApplicationContext());
        if (imgBitMap != null) {
            profileImage.setImageBitmap(imgBitMap);
        } else {
            profileImage.setImageResource(R.drawable.hamburger_noprofile_icon);
        }
        // Logged-in users see their given name with its first letter capitalised and the profile
        // call-to-action; if the user object is null the texts stay as they were. Logged-out users
        // see a generic prompt and the login call-to-action.
        if (ProfileHelper.isLoggedIn(SlidePannelActivity.this)) {
            User user = ((PicassoApplication) this.getApplication()).getUserLoggedInInformation();
            if (null != user) {
                String name = user.getGivenName();
                usernameText.setText(PicassoUtility.capitalizeFirstLetter(name));
                ctaText.setText(getResources().getString(R.string.fg_leftmenu_setting_profilecta));
            }
        } else {
            usernameText.setText(R.string.fg_leftmenu_settings_personal_experience);
            ctaText.setText(getResources().getString(R.string.fg_leftmenu_setting_logincta));
        }
        // The listener is reassigned on every call; position 7 is the user profile entry, and
        // tapping it while already selected only closes the pane.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuAdapter.getClickedPosition() == 7) {
                    plane.closePane();
                    return;
                } else {
                    isPreviewClicked = false;
                    menuAdapter.setClickedPosition(7);
                    menuAdapter.notifyDataSetChanged();
                    navigateToMenuItem(7);
                }
            }
        });
    }

    /**
     * Loads UserRegisterFragment
     * @param tag
     */
    public void loadUserRegistrationFragment(String tag) {
        // Pushes the registration fragment with addFragmentToStack rather than
        // clearAddFragmentToStack as the menu targets do; the optional tag is forwarded under
        // "registration_almost_done_Tag" only when it is non-empty.
        BaseStackFragment userRegFragment = FragmentFactory.getFragment(UserRegistrationFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString("fragment", UserRegistrationFragment.TAG);
        if (!TextUtils.isEmpty(tag))
            bundle.putString("registration_almost_done_Tag", tag);
        userRegFragment.setArguments(bundle);
        getFragmentStack().addFragmentToStack(UserRegistrationFragment.TAG, userRegFragment, false);
    }

    /**
     * Loads user profile fragments
     */
    public void loadUserprofileFragment() {
        BaseStackFragment profileFragment = FragmentFactory.getFragment(UserProfileFragment.TAG);
        // Uses clearAddFragmentToStack, like the other menu targets, rather than
        // addFragmentToStack.
        getFragmentStack().clearAddFragmentToStack(UserProfileFragment.TAG, profileFragment, false);
    }

    /**
     * Decodes the saved profile picture sampled against the default display's size in pixels;
     * returns null when logged out or when no picture exists.
     */
    private Bitmap getProfileBitmap(Context context) {
        if (ProfileHelper.isLoggedIn(SlidePannelActivity.this)) {
            if (Utility.isProfilePicExist(context)) {
                WindowManager manager = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int height = point.y;
                String mCurrentPhotoPath = Utility.getProfileImagePath(context);
                return Utility.decodeSampledBitmapFromResource_temp(mCurrentPhotoPath, width, height);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // While the menu pane is open, any touch to the right of the header's left screen edge
            // closes the pane and is handed to the pane's onTouchEvent instead of being dispatched
            // to the content views.
            if ((plane != null) && (plane.isOpen())) {
                int[] headerLocArray = new int[2];
                mHeaderLayout.getLocationOnScreen(headerLocArray);
                if (event.getX() > headerLocArray[0]) {
                    plane.closePane();
                    return plane.onTouchEvent(event);
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An exception during dispatch is logged and the event is reported as not consumed.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected only closes the pane.
        if (menuAdapter.getClickedPosition() == position) {
            plane.closePane();
            return;
        }

        if (position == STYLE_ADVICE_INDEX) {
            ((PicassoApplication) getApplication()).getAdbMobile().trackAction("sendData", "specialEvents","styleAdviceOnMenu");
        }

        // Style preview (position 1) always, and style advice only for logged-in users, wait for
        // the consent state through ConsentCallback; every other position opens immediately.
        if (position == 1 || (position == STYLE_ADVICE_INDEX && ProfileHelper.isLoggedIn(this))) {
            fetchConsent(position);
        } else {
            openMenuItem(position);
        }
    }
    /**
     * The result goes to a ConsentCallback that carries the tapped position and either opens the
     * item or first asks for consent.
     */
    public void fetchConsent(int position) {
        ((PicassoApplication) getApplication()).getAppInfra().getConsentManager()
                .fetchConsentTypeState("localDataConsent", new ConsentCallback(position));
    }

    /**
     * Selects the row before navigating so the highlight matches the new screen;
     * navigateToMenuItem then closes the pane. When PicassoUtility.getAppLaunch returns 3, the
     * default survey is started after navigation.
     */
    private void openMenuItem(int position) {
        isPreviewClicked = false;
        menuAdapter.setClickedPosition(position);
        menuAdapter.notifyDataSetChanged();
        navigateToMenuItem(position);
        if (PicassoUtility.getAppLaunch(getApplicationContext())==3){
            ApptentiveUtils.getInstance().startSurvey_Default(getApplicationContext());
        }

    }

    /**
     * Both callbacks check menuList and isDestroyed because the activity may be gone when the
     * consent screen reports back; a denial falls back to position 0, the explore screen.
     */
    private void requestConsentThenOpen(final int menuPosition) {
        requestingForConsent(new JustInTimeCallback() {
            @Override
            public void onPermissionGranted() {
                if (menuList != null && !isDestroyed()) {
                    SlidePannelActivity.super.onPostResume();
                    openMenuItem(menuPosition);
                }

            }

            @Override
            public void onPermissionDenied() {
                if (menuList != null && !isDestroyed()) {
                    SlidePannelActivity.super.onPostResume();
                    openMenuItem(0);
                }
            }
        });
    }

    /**
     * Call back triggers a call back to Request for user Consent for processing the localData
     *
     * @param callback
     */
    public void requestingForConsent(final JustInTimeCallback callback) {
        // The callback is handed over through a static setter rather than the intent, and is set
        // before the launcher activity is started.
        JustInTimeActivityLauncher.setCallback(callback);
        Intent launchGDPRComponent = new Intent(this, JustInTimeActivityLauncher.class);
        startActivity(launchGDPRComponent);
    }

    /**
     * Maps each menu position to the tag of the fragment it opens; notifyMenu searches this map in
     * reverse to highlight a row from a tag. Position 1 uses a literal tag string.
     */
    private void populateFragmentTags(){
        fragmentTags.clear();

        fragmentTags.put(0,ExploreScreenFragment.TAG);
        fragmentTags.put(1, "StylePreviewBaseFragment");
        fragmentTags.put(STYLE_ADVICE_INDEX, StyleAdviceFragment.TAG);
        fragmentTags.put(3, ShavingTipsBaseFragment.TAG);
        fragmentTags.put(4, ProductCatalogFragment.TAG);
        fragmentTags.put(5, SupportFragment.TAG);
        fragmentTags.put(6, SettingsFragment.TAG);
        fragmentTags.put(7, UserProfileFragment.TAG);
    }

    /**
     * Method would set actively navigated fragment
     */
    public void notifyMenu(final String tag) {
        // Searches fragmentTags for a value that equals the tag, ignoring case and whitespace
        // around the stored value; for example a top fragment tagged with SettingsFragment.TAG
        // selects row 6. A null or unknown tag leaves the selection unchanged.
        if(fragmentTags==null) return;
        int position=0;
        boolean found=false;
        Iterator<Map.Entry<Integer,String>> iterator=fragmentTags.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer,String> entry = iterator.next();
            position=entry.getKey();
            if(entry.getValue().trim().equalsIgnoreCase(tag)){
                found=true;
                break;
            }
        }

        // The preview flag takes precedence over the lookup: after navigateToMenuItem(1) the next
        // call selects row 1 whatever the tag is, then clears the flag.
        if (isPreviewClicked) {
            isPreviewClicked = false;
            menuAdapter.setClickedPosition(1);
            menuAdapter.notifyDataSetChanged();
        } else if (found) {
            menuAdapter.setClickedPosition(position);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Position values match fragmentTags; an unknown position opens nothing but still closes the
     * pane, which happens 50 ms later through mHandler rather than immediately.
     */
    private void navigateToMenuItem(final int menuIndex) {
        switch (menuIndex) {
            case 0:
                loadHomeScreen();
                break;
            case 1:
                // Set before openStylePreview so the next notifyMenu call selects row 1.
                isPreviewClicked = true;
                openStylePreview();
                break;
            case STYLE_ADVICE_INDEX:
                openStyleAdvice();
                break;
            case 3:
                openShavingTips();
                break;
            case 4:
                openProductCatalog();
                break;
            case 5:
                openSupport();
                break;
            case 6:
                loadSettingsFragment();
                break;
            case 7:
                loadUserprofileFragment();
                break;
            default:
                break;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                plane.closePane();
            }
        }, 50);

    }

    private void openSupport() {
        BaseStackFragment supportFragment = FragmentFactory.getFragment(SupportFragment.TAG);
        // Support and settings both use the profile navigation bar layout as their header; support
        // also sets its own title.
        supportFragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
        supportFragment.setTitleId(R.string.fg_leftmenu_support);
        getFragmentStack().clearAddFragmentToStack(SupportFragment.TAG, supportFragment, false);
    }

    private void openProductCatalog() {
        // Passes no fragment instance, unlike the other menu targets.
        getFragmentStack().clearAddFragmentToStack(ProductCatalogFragment.TAG, null, false);
    }

    /**
     * Logged-in users get the advice loaded by StyleAdviceHelper with the explore tag passed for
     * both tag arguments; others see the registration prompt fragment.
     */
    private void openStyleAdvice() {
        if (ProfileHelper.isLoggedIn(this)){
            new StyleAdviceHelper().loadStyle(this, getFragmentStack(),ExploreScreenFragment.TAG,ExploreScreenFragment.TAG);
        }
        else {
            getFragmentStack().clearAddFragmentToStack(StyleAdviceRegisterFragment.TAG,null,false);
        }
    }

    private void openShavingTips() {
        BaseStackFragment shavingFragment = FragmentFactory.getFragment(ShavingTipsBaseFragment.TAG);
        shavingFragment.setHeaderId(R.layout.com_pace_navigation_bar_home_screen);
        getFragmentStack().clearAddFragmentToStack(ShavingTipsBaseFragment.TAG, shavingFragment, false);
    }

    /**
     * Loads Existing Style Preview else New Style Gallery frag
     */
    public void openStylePreview() {
        // The rendering status stored by markStyleRendered decides whether the gallery opens in
        // preview mode (true) or as the plain gallery, which also picks its title.
        if (PicassoUtility.getStyleRenderingStatus(this)) {
            openStyleGallery(true);
        } else {
            openStyleGallery(false);
        }
    }

    public View getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Utility method returns {@code true} if the sliding menu drawer is present in the header.
     *
     * @return {@code true} if Header view is associated with sliding menu false otherwise.
     */
    @Override
    public boolean isSlidingMenuHeader() {
        // True exactly when the current header layout contains a view with the slidingDrawer id;
        // the cast assumes that view is an ImageButton.
        ImageButton slidingDrawerButton = (ImageButton) mHeaderLayout.findViewById(R.id.slidingDrawer);
        if (slidingDrawerButton != null) {
            return true;
        }
        return false;
    }

    /**
     * Launches setting fragment
     */
    public void loadSettingsFragment() {
        BaseStackFragment settingsFragment = FragmentFactory.getFragment(SettingsFragment.TAG);
        settingsFragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
        getFragmentStack().clearAddFragmentToStack(SettingsFragment.TAG, settingsFragment, false);
    }

    /**
     * Handles back button Handles close slide menu Handles back navigation
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: close an open menu; let an added SupportFragment pop the manager's back
        // stack when it asks to; let the registration container's child handle back while
        // registration is on top; only then pop the custom fragment stack and re-highlight the
        // menu. Every back key press is consumed, even when nothing was popped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (plane.isOpen()) {
                plane.closePane();
                return true;
            } else {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    SupportFragment suppFrag = (SupportFragment) fragmentManager
                            .findFragmentByTag(SupportFragment.TAG);
                    if (suppFrag != null && suppFrag.isAdded()) {
                        if (suppFrag.getBackKeyStatus()) {
                            fragmentManager.popBackStack();
                            return true;
                        }
                    }

                    BaseStackFragment baseStackFragment = getFragmentStack().getTopStackFragment();
                    // UserRegistrationFragment has it's own child fragment.
                    // Back operations of child fragment should give higher priority than UserRegistrationFragment.
                    Fragment userRegFragment = fragmentManager.findFragmentById(R.id.llUserRegistrationContainer);
                    if (userRegFragment != null && userRegFragment instanceof BackEventListener
                            && baseStackFragment != null && baseStackFragment instanceof UserRegistrationFragment) {
                        if (((BackEventListener) userRegFragment).handleBackEvent()) {
                            return true;
                        }
                    }
                    getFragmentStack().removeFragmentFromStack();

                    baseStackFragment = getFragmentStack().getTopStackFragment();//Since we modified fragment above
                    if (baseStackFragment != null) {
                        notifyMenu(baseStackFragment.getTag());
                    }
                } catch (Exception e) {
                    // Any failure in the back handling falls back to loading the home screen.
                    e.printStackTrace();
                    loadHomeScreen();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        try {
            // Clearing the handler's callbacks also drops a pending 50 ms closePane runnable
            // posted by navigateToMenuItem.
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The receiver exists only if onCreate took the permissions-granted branch, so
            // unregistering can fail; the failure is only logged.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("Error", "U nregisterReceiver is failed " + e.getMessage());
        }

        // Release references to avoid memory leaks
        menuAdapter = null;
        loadedArticles = null;
        // Lifecycle data collection is paused here as in onPause; onResume restarts it.
        Config.pauseCollectingLifecycleData();

    }

    // This method starts enabling the provisioning process for device.
    // It sets the meta data about device and then executes the command.
    boolean provisionDevice() throws Exception {
        PackageManager manager = getPackageManager();

        // initIcpClient must succeed first; its exception is rethrown to onCreate, which resets
        // the signing-on flag.
        try {
            initIcpClient();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // A fresh ICPHandler replaces the one initIcpClient created and carries a
        // ProvisionHandler, so the provisioning result reaches handleMessage for this activity.
        icpHandler = new ICPHandler();
        icpHandler.setHandler(new ProvisionHandler(this));

        final Provision provision = new Provision(icpHandler, null, null, this);
        String appName = getPackageName();
        String appVersion = null;
        try {
            // If the package info lookup fails, appVersion stays null and is still passed to
            // setApplicationInfo.
            appVersion = "" + manager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        provision.setApplicationInfo(appName, "FIGAROAPP", appVersion);
        int status = provision.executeCommand();
        // Any status other than 31 gets exactly one retry, posted one second later so the UI
        // thread is not blocked. Only exceptions from initIcpClient reach the caller's catch.
        if (status != 31) {// waiting for 1 sec so that device eui64 can be
            // generated
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    provision.executeCommand();
                }
            }, 1000);
        }
        // The return value is always true; the provisioning result itself is handled in
        // ProvisionHandler.
        return true;
    }

    /**
     * Native entry point from the library loaded in the static block; runShavingAlgorithm passes
     * it the application's score matrix string and the answers string.
     */
    public static native String calculate(String scoreMatrix, String inputs);

    private ImageView logoView;
    private ImageView appTitleView;
    private AdviceAnswers adviceAnswers;
    private HashMap<Integer, String> fragmentTags;
    private HashMap<String, ArticleItem> articlesMap;

    /**
     * Loads configuration parameters, builds sign-on data around a new ICPHandler and service
     * portal, creates the controller and initialises its client for SIGNON; both checked
     * exceptions are rethrown unchanged.
     */
    private void initIcpClient() throws IOException, FigaroException {
        // Initializing the key provisioning controller
        params = new FigaroConfigurationParametersForKeyProvisioning();
        try {
            params = Utility.getConfigParameters(this, params);
            icpHandler = new ICPHandler();
            signOnDto = Utility.getSignOnData(true, true,
                    createServicePortal(icpHandler, 2, 0, 0));
            icpController = new ICPController(this, params, signOnDto,
                    icpHandler);
            icpController.initICPClient(ICPConstants.SIGNON);

        } catch (FigaroException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Rebuilds the same parameter, sign-on data and controller objects as initIcpClient, then
     * marks the application as signing on before handleRequestResponse; if that throws, the
     * exception propagates and ProvisionHandler resets the flag.
     */
    private void handleSignOnRequest() throws IOException,
            FigaroException {
        // Initializing the key request controller
        params = new FigaroConfigurationParametersForKeyProvisioning();
        try {
            params = Utility.getConfigParameters(this, params);
            icpHandler = new ICPHandler();
            signOnDto = Utility.getSignOnData(true, true,
                    createServicePortal(icpHandler, 2, 0, 0));
            icpController = new ICPController(this, params, signOnDto,
                    icpHandler);
            try {
                checkInstance();
                application.setSigningOn(true);
                icpController.handleRequestResponse(ICPConstants.SIGNON);
            } catch (FigaroException e) {
                e.printStackTrace();
                throw e;
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (FigaroException e) {
            throw e;
        }
    }

    /**
     * Wraps the handler in a ServicePortal with the given language and service values and sets its
     * start index; both callers pass 2, 0 and 0.
     */
    private ServicePortal createServicePortal(ICPHandler icpHandler,
                                              int language, int service, int fromInd) {
        ServicePortal servicoPortal = new ServicePortal(icpHandler, language,
                service);
        servicoPortal.setFromIndex(fromInd);
        return servicoPortal;
    }

    // method handlers.

    /**
     * Toggles SlidingMenu
     * @param view
     */
    public void handleNavigationHamburgerMenu(View view) {
        // Toggles the pane; the profile picture is reloaded before each opening, so a picture
        // changed elsewhere appears without reinitialising the whole profile.
        try {
            if (plane.isOpen()) {
                plane.closePane();
            } else {
                Bitmap imgBitMap = getProfileBitmap(getApplicationContext());
                if (imgBitMap != null) {
                    profileImage.setImageBitmap(imgBitMap);
                } else {
                    profileImage.setImageResource(R.drawable.hamburger_noprofile_icon);
                }
                plane.openPane();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes back
     * @param view
     */
    public void handleNavigationBack(View view) {
        try {
            // The synthetic back key goes through dispatchKeyEvent to onKeyDown, which pops the
            // stack; the menu is then re-synced with the new top. A null top fragment throws and
            // is only logged.
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            notifyMenu(getFragmentStack().getTopStackFragment().getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes Close navigation
     * @param view
     */
    public void handleNavigationClose(View view) {
        try {
            // The top stack fragment handles the close key itself; the menu highlight then follows
            // whatever fragment is on top afterwards.
            getFragmentStack().getTopStackFragment().handleCloseKey();
            notifyMenu(getFragmentStack().getTopStackFragment().getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads Profile fragment
     * @param view
     */
    public void handleNavigationProfile(View view) {
        try {
            // If the top fragment is missing or its handler throws, the home screen is loaded; the
            // other header handlers below only log failures.
            getFragmentStack().getTopStackFragment().handleProfileKey();
        } catch (Exception e) {
            e.printStackTrace();
            loadHomeScreen();
        }
    }

    /**
     * Loads Settings screen
     * @param view
     */
    public void handleNavigationSettings(View view) {
        try {
            getFragmentStack().getTopStackFragment().handleNavigationSettins();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads share navigation
     * @param view
     */
    public void handleNavigationShare(View view) {
        try {
            getFragmentStack().getTopStackFragment().handleShareKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Style preview / Camera fragment
     * @param view
     */
    public void handleNavigationCamera(View view) {
        try {
            getFragmentStack().getTopStackFragment().handleNavigationCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Style gallery fragment
     * @param view
     */
    public void handleNavigationGrid(View view) {
        try {
            getFragmentStack().getTopStackFragment().handleNavigationGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IntentFilter createConnectivityFilter() {
        final IntentFilter out = new IntentFilter();
        out.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return out;
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // When connectivity changes and the device has internet, the remote-config flag is
            // reset, the same reset onPause performs.
            if (action != null && action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isConnectedToInternet(SlidePannelActivity.this)) {
                    FigaroFirebaseRemoteConfig.getInstance(SlidePannelActivity.this).resetFlag();
                }
            }
        }
    }

    /**
     * Starts a remote config fetch on every resume, restarts lifecycle data collection paused in
     * onPause, and refreshes the menu rows if the adapter still exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Initiate Firebase remote config fetch
        FigaroFirebaseRemoteConfig.getInstance(this).fetchRemoteConfig();

        try {
            // A visible StyleAdvicePhotoFragment restarts its animation on resume; a failed lookup
            // or cast is only logged.
            StyleAdvicePhotoFragment photoFragment = (StyleAdvicePhotoFragment) getFragmentStack()
                    .getExistingFragment(StyleAdvicePhotoFragment.TAG);
            if (null != photoFragment && photoFragment.isVisible()) {
                photoFragment.reStartAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Config.collectLifecycleData();
        initUserEngagement();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

        // articleDownloaded comes from the base activity; new articles are fetched on resume only
        // once it is set.
        if (articleDownloaded) {
            ArticleHelper.getInstance().fetchNewArticle(getApplicationContext());
        }
    }

    /**
     * The model starts as the empty AdviceAnswers from onCreate and is replaced through
     * setShaveAdviceModel, including by updateShaveAdviceAnswers.
     */
    @Override
    public AdviceAnswers getShaveAdviceModel() {
        return adviceAnswers;
    }

    @Override
    public void setShaveAdviceModel(AdviceAnswers adviceAnswers) {
        this.adviceAnswers = adviceAnswers;
    }

    /**
     * Returns whatever the native calculate produces for the application's score matrix string and
     * the given answers string.
     */
    @Override
    public String runShavingAlgorithm(String adviceAnswers) {
        checkInstance();
        return calculate(application.getShaveScoreMatrixString(), adviceAnswers);
    }


    /**
     * Serialises the current model to the private file "shavingadviceanswers", the name
     * updateShaveAdviceAnswers reads; the finally block closes the file stream even if writing
     * fails, and failures are only logged.
     */
    @Override
    public void persistAdviceAnswers() {
        try {
            FileOutputStream fos = openFileOutput("shavingadviceanswers", Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(getShaveAdviceModel());
                oos.close();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, ArticleItem> getArticlesMap() {
        // Taken in onCreate, before the data chain has loaded the tips on a first start.
        if (articlesMap == null) {
            checkInstance();
            articlesMap = application.getShaveAdviceTips();
        }
        return articlesMap;
    }

    public List<String> loadedArticles = new ArrayList<String>();

    public int exploreArticleLimit = 6;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Map<String, String> sendDate = new HashMap<>();

        PicasoFragmentStack fragmentStack = getFragmentStack();
        switch (requestCode) {
            // Results 777 (settings) and 888 (user profile) follow one pattern: track the picture
            // event, replace the fragment with a new instance keeping the removed one's header id,
            // and refresh the menu profile.
            case 777:
                if (resultCode == Activity.RESULT_OK) {
                    sendDate.put("specialEvents", "profilePictureSet");
                    ((PicassoApplication) getApplication()).getAdbMobile().trackAction("sendData", sendDate);
                    BaseStackFragment slideFragment = fragmentStack.removeFragmentFromStack(SettingsFragment.TAG);
                    BaseStackFragment baseStackFragment= FragmentFactory.getFragment(SettingsFragment.TAG);
                    if(slideFragment!=null){
                        baseStackFragment.setHeaderId(slideFragment.getHeaderId());
                    }
                    fragmentStack.addFragmentToStack(SettingsFragment.TAG, baseStackFragment, false);
                    intitializeProfile();
                }
                break;

            case 888:
                if (resultCode == Activity.RESULT_OK) {
                    sendDate.put("specialEvents", "profilePictureSet");
                    ((PicassoApplication) getApplication()).getAdbMobile().trackAction("sendData", sendDate);
                    BaseStackFragment slideFragment = fragmentStack.removeFragmentFromStack(UserProfileFragment.TAG);
                    BaseStackFragment baseStackFragment= FragmentFactory.getFragment(UserProfileFragment.TAG);
                    if(slideFragment!=null){
                        baseStackFragment.setHeaderId(slideFragment.getHeaderId());
                    }
                    fragmentStack.addFragmentToStack(UserProfileFragment.TAG, baseStackFragment, false);
                    intitializeProfile();
                }
                break;
            case INTRODUCTION_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // For both requests, any result other than RESULT_OK finishes the activity.
                    loadGDPRConsent(true,100);
                } else {
                    finish();
                }
                break;
            case CONSENT_REQUEST:
                if(resultCode == Activity.RESULT_OK){
                    loadHomeScreen();
                } else {
                    finish();
                }
                break;
            // Result 999 carries a Photo; the style gallery fragment is removed or, when it is
            // absent, the capture fragment, before the preview gallery is added with the photo.
            case 999:
                // fetching data from Create your Style fragment
                if (resultCode == Activity.RESULT_OK) {
                    // fetching model object from PhotoActivity
                    Bundle extras = data.getExtras();
                    Photo slectedPhotoObj = (Photo) extras.getSerializable("photo");

                    // Presently Style Gallery fragment and CapturePhotoScreen1Frag shares same header hence following authenticity
                    BaseStackFragment slideFragment = fragmentStack.removeFragmentFromStack(StyleGalleryBaseFragment.TAG);
                    if (slideFragment == null) {
                        fragmentStack.removeFragmentFromStack(CapturePhotoScreenOneFragment.TAG);
                    }

                    // A null slideFragment means the new gallery keeps the header id the factory
                    // gave it.
                    loadStylePreviewBaseFragment(slectedPhotoObj, slideFragment);
                }
                break;
            // Results 1777 and 1778 mark the style as rendered when a photo came back, then
            // navigate to style advice or to its photo screen respectively.
            case 1777:
                if (resultCode == Activity.RESULT_OK) {
                    markStyleRendered(data);
                    fragmentStack.navigateToFragment(StyleAdviceFragment.TAG);
                }
                break;
            case 1778:
                if (resultCode == Activity.RESULT_OK) {
                    markStyleRendered(data);
                    fragmentStack.navigateToFragment(StyleAdvicePhotoFragment.TAG);
                }
                break;
        }


    }

    /**
     * Only a non-null "photo" extra sets the rendering status to true; this method never sets it
     * back to false.
     */
    private void markStyleRendered(Intent data) {
        Bundle extras = data.getExtras();
        Photo slectedPhotoObj = (Photo) extras.getSerializable("photo");
        if (null != slectedPhotoObj) {
            PicassoUtility.setStyleRenderingStatus(SlidePannelActivity.this, true);
        }
    }

    /**
     * Nothing is added when the photo is null; otherwise the gallery is set up for the camera flow
     * with a close button, no menu button, the photo and its image path, and from_activity true.
     */
    public void loadStylePreviewBaseFragment(Photo slectedPhotoObj, BaseStackFragment slideFragment) {
        if (null != slectedPhotoObj) {
            String styleRenderName = StyleGalleryHelper.getStyleRenderName(SlidePannelActivity.this);
            String styleRenderUid = StyleGalleryHelper.getStyleRenderUid(SlidePannelActivity.this);
            BaseStackFragment baseStackFragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
            if (slideFragment != null) {
                baseStackFragment.setHeaderId(slideFragment.getHeaderId());
            }
            // setting arguments for style gallery fragment
            Bundle bundle = new Bundle();
            if (styleRenderName != null) {
                bundle.putString("stylename", styleRenderName);
            }
            if (styleRenderUid != null) {
                bundle.putString("styleuid", styleRenderUid);
            }
            bundle.putBoolean("RequestedCloseButton", true);
            bundle.putBoolean("isMenuButtonNeeded", false);
            bundle.putSerializable("photo", slectedPhotoObj);
            bundle.putBoolean("from_activity", true);
            bundle.putString("imagepath", slectedPhotoObj.getImagePath());
            bundle.putString("activitytype", "cameraflow");
            baseStackFragment.setArguments(bundle);

            getFragmentStack().addFragmentToStack(StyleGalleryBaseFragment.TAG, baseStackFragment, false);
        }
    }

    /**
     * The saved photo is read from a .txt file next to the captured image, for example
     * "/data/pic_01.jpg" gives "/data/pic_01.txt". With no image path or a failed read, the photo
     * stays null and the gallery still opens with a null photo argument.
     */
    public void openStyleGallery(boolean fromActvity) {


        // reading file from model object
        String picFile = Utility.getCapturedImagePath(getApplicationContext());
        Photo slectedPhotoObj = null;

        if (picFile != null) {
            String filePath = picFile.substring(0, picFile.lastIndexOf(".")) + ".txt";
            try {
                slectedPhotoObj = SerializeController.deserialiseFLDdata(filePath);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String styleRenderName = StyleGalleryHelper.getStyleRenderName(context);
        String styleRenderUid = StyleGalleryHelper.getStyleRenderUid(context);

        // setting arguments for style gallery fragment
        Bundle bundle = new Bundle();
        if (styleRenderName != null) {
            bundle.putString("stylename", styleRenderName);
        }
        if (styleRenderUid != null) {
            bundle.putString("styleuid", styleRenderUid);
        }

        bundle.putSerializable("photo", slectedPhotoObj);
        bundle.putBoolean("from_activity", fromActvity);
        BaseStackFragment baseStackFragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
        // The style layout with hamburger, profile and grid buttons is always used; only the title
        // depends on fromActvity.
        baseStackFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_hambur_profile_grid);

        if (!fromActvity) {
            baseStackFragment.setTitleId(R.string.pc_style_gallery_header_title);
        } else {
            baseStackFragment.setTitleId(R.string.fg_leftmenu_style_preview);
        }
        baseStackFragment.setArguments(bundle);

        // Replaces the stack contents with the gallery, as the other menu targets do.
        getFragmentStack().clearAddFragmentToStack(StyleGalleryBaseFragment.TAG, baseStackFragment, false);
    }

    /**
     * Any read failure, including a missing file or a stored object of another class, resets the
     * model to a fresh AdviceAnswers.
     */
    public void updateShaveAdviceAnswers() {
        try {
            FileInputStream fis = openFileInput("shavingadviceanswers");
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                AdviceAnswers data = (AdviceAnswers) ois.readObject();
                setShaveAdviceModel(data);
                ois.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            setShaveAdviceModel(new AdviceAnswers());
            e.printStackTrace();
        }
    }

    @Override
    public void ProfileUpdate() {
        intitializeProfile();
    }

    /**
     * Set by navigateToMenuItem(1) and cleared by notifyMenu once it selects row 1; menu taps
     * clear it before navigating.
     */
    public boolean isPreviewClicked = false;

    /**
     * Only logoView is null-checked; onCreate assigns it and appTitleView together.
     */
    @Override
    public void removeLogo() {
        if (null != logoView) {
            logoView.setVisibility(View.GONE);
            appTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Method is used to open the Article WebViewFragment
     * @param ao       article to open
     * @param dialog   dialog to cancel before opening, may be null
     * @param fromPage page the article is opened from
     */
    public void displayArticleOverlay(Article ao, Dialog dialog, String fromPage) {
        // Offline, a message is shown and the dialog is left open. Online with an article, the
        // dialog is cancelled, the open is tracked as a new or seen article, the overlay is shown,
        // and the local article cache is updated.
        if (!NetworkUtils.isConnectedToInternet(this)) {
            NetworkUtils.displayMessage(this,getString(R.string.fg_error_check_internet));
            return;
        }

        if (ao != null) {
            if (dialog != null)
                dialog.cancel();

            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("articleID", ao.getTitle());
            if (ao.isNewArticle()) {
                dataMap.put("specialEvents", "newArticleOnNewsfeedOpened");
            } else {
                dataMap.put("specialEvents", "articleOpen");
            }
            getAdbMobile().trackAction("sendData", dataMap);

            android.app.FragmentManager fm = getFragmentManager();
            String tag = ao.getTitle().toLowerCase(Locale.getDefault()).replace(" ", "_");
            ArticleWebViewFragment articleOverlay = new ArticleWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromPage", fromPage);
            bundle.putSerializable("articleOverlay", ao);
            articleOverlay.setArguments(bundle);
            try {
                // An IllegalStateException from show is only logged, so the cache update below
                // still runs.
                articleOverlay.show(fm, "styleGalleryOverlay");
            }catch (IllegalStateException ex){
                Log.e("FigaroArticleOpen", "Error " + ex.getMessage());
            }

            // Update the local cache
            ArticleHelper.getInstance().updateArticle(application,ao.getTitle());
        }
    }


    /**
     * Resets the same remote-config flag that ConnectivityReceiver resets, and pauses lifecycle
     * data collection until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FigaroFirebaseRemoteConfig.getInstance(this).resetFlag();
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Refreshes the menu rows and, when ArticleHelper reports a positive number of new articles,
     * tracks an article indication event; both are skipped once onDestroy has set menuAdapter to
     * null.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
            trackArticleIndication();
        }
    }

    private void trackArticleIndication() {
        int newDeltaArticleSize = ArticleHelper.getInstance().getDeltaNewArticlesSize();
        if (newDeltaArticleSize > 0) {
            PicassoApplication picassoApplication = (PicassoApplication)getApplicationContext();
            picassoApplication.getAdbMobile().trackAction("sendData", "specialEvents", "articleIndicationOnMenulist");
        }
    }
    /**
     * Carries the tapped position: inactive or rejected consent routes through the just-in-time
     * consent screen, any other state opens the item, and a failed fetch opens it as well.
     */
    class ConsentCallback implements FetchConsentCallback {

        int menuPosition;

        private ConsentCallback(int menuPosition) {
            this.menuPosition = menuPosition;
        }

        @Override
        public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionsResult) {
            if (isConsentMissing(consentDefinitionsResult)) {
                requestConsentThenOpen(menuPosition);
            } else {
                openMenuItem(menuPosition);
            }
        }

        @Override
        public void onGetConsentFailed(ConsentError error) {
            openMenuItem(menuPosition);
        }
    }

    /**
     * Delegates to the application's startApptentiveSurvey.
     */
    public void callSuervey() {
        PicassoApplication app = (PicassoApplication)getApplication();
        app.startApptentiveSurvey();
    }

    /**
     * Inactive and rejected states count as missing; every other state lets the menu item open
     * directly.
     */
    private boolean isConsentMissing(ConsentDefinitionStatus consentDefinitionStatus) {
        return consentDefinitionStatus.getConsentState().equals(ConsentStates.inactive) || consentDefinitionStatus.getConsentState().equals(ConsentStates.rejected);
    }

    /**
     * After any back-stack change, the menu highlight and header follow the top fragment when it
     * is a BaseStackFragment; any other top fragment leaves both unchanged.
     */
    @Override
    public void onBackStackChanged() {
        Fragment topFragment = getFragmentStack().getBackStackTopFragment();
        if(topFragment != null && topFragment instanceof BaseStackFragment){
            BaseStackFragment baseStackFragment = ((BaseStackFragment)topFragment);
            notifyMenu(baseStackFragment.getTag());
            setHeader(baseStackFragment.getHeaderId(),baseStackFragment.getTitleId());
        }
    }
}
