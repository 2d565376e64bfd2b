/*
 * Binds the create-account layout's views to a CreateAccountFragment's fields and hooks up two
 * button clicks, then clears both again on unbind. The constructor finds each view under the
 * source view by its R.id and stores it in a fragment field, failing with a message built from the
 * quoted description when a view is missing or has the wrong type. The switch-to-login and create
 * buttons are also kept in this object, because unbind has to detach their listeners. Build it
 * once with the inflated view and call unbind exactly once, when the view goes away.
 */
package com.philips.cdp.registration.ui.traditional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.philips.cdp.registration.R;
import com.philips.cdp.registration.ui.customviews.XRegError;
import com.philips.platform.uid.view.widget.CheckBox;
import com.philips.platform.uid.view.widget.InputValidationLayout;
import com.philips.platform.uid.view.widget.Label;
import com.philips.platform.uid.view.widget.ProgressBarButton;
import com.philips.platform.uid.view.widget.ValidationEditText;

/**
 * Holds the fragment until unbind, so that unbind can null the fragment's view fields and find the
 * two buttons whose listeners it set.
 */
public class CreateAccountFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind has run, which is how a second unbind is detected.
   */
  private CreateAccountFragment target;

  /**
   * The switch-to-login button, kept so unbind can remove the listener the constructor put on it.
   */
  private View view2131493340;

  /**
   * The create button, kept for the same reason as the switch-to-login button.
   */
  private View view2131493331;

  /**
   * Runs on the UI thread. Every lookup is required, so a layout without any one of these ids
   * fails here instead of leaving a null field behind.
   */
  @UiThread
  public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call checks that the view exists and casts it to the given
    // class; the quoted text only names the field in the error message.
    target.usrCreateScreenPasswordValidationLayout = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_passwordValidation_Layout, "field 'usrCreateScreenPasswordValidationLayout'", LinearLayout.class);
    target.usrCreatescreenMarketingmailsCheckbox = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_marketingmails_checkbox, "field 'usrCreatescreenMarketingmailsCheckbox'", CheckBox.class);
    target.usrCreatescreenTermsandconditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_termsandconditions_checkbox, "field 'usrCreatescreenTermsandconditionsCheckbox'", CheckBox.class);
    target.usrCreateScreenFirstNameTextField = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_firstName_textField, "field 'usrCreateScreenFirstNameTextField'", ValidationEditText.class);
    target.usrCreateScreenLastNameTextField = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_lastName_textField, "field 'usrCreateScreenLastNameTextField'", ValidationEditText.class);
    target.lastNamelabel = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_lastName_label, "field 'lastNamelabel'", Label.class);
    target.usrCreateScreenFirstNameInputValidation = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_firstName_inputValidation, "field 'usrCreateScreenFirstNameInputValidation'", InputValidationLayout.class);
    target.usrCreateScreenLastNameInputValidation = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_lastName_inputValidation, "field 'usrCreateScreenLastNameInputValidation'", InputValidationLayout.class);
    target.usrCreateScreenPasswordTextField = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_password_textField, "field 'usrCreateScreenPasswordTextField'", ValidationEditText.class);
    target.usrCreateScreenPasswordInputValidationField = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_password_inputValidationField, "field 'usrCreateScreenPasswordInputValidationField'", InputValidationLayout.class);
    target.usrCreatescreenErrorView = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_error_view, "field 'usrCreatescreenErrorView'", XRegError.class);
    target.usrCreatescreenTermsandconditionsalertView = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_termsandconditionsalert_view, "field 'usrCreatescreenTermsandconditionsalertView'", XRegError.class);
    target.usrCreateScreenRootLayoutScrollView = Utils.findRequiredViewAsType(source, R.id.usr_createScreen_rootLayout_scrollView, "field 'usrCreateScreenRootLayoutScrollView'", ScrollView.class);
    target.usrCreatescreenEmailormobileInputValidationLayout = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_emailormobile_inputValidationLayout, "field 'usrCreatescreenEmailormobileInputValidationLayout'", InputValidationLayout.class);
    target.usrCreatescreenEmailormobileTextfield = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_emailormobile_textfield, "field 'usrCreatescreenEmailormobileTextfield'", ValidationEditText.class);
    target.usrCreatescreenPasswordProgressbar = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_password_progressbar, "field 'usrCreatescreenPasswordProgressbar'", ProgressBar.class);
    target.usrCreatescreenPasswordstrengthLabel = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_passwordstrength_label, "field 'usrCreatescreenPasswordstrengthLabel'", Label.class);
    target.usrCreatescreenPasswordhintLabel = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_passwordhint_label, "field 'usrCreatescreenPasswordhintLabel'", Label.class);
    // The untyped lookup is used because the same view is needed twice, once cast into the field
    // and once to receive a listener. The description names both the field and the click method,
    // so a missing button's error points at both.
    view = Utils.findRequiredView(source, R.id.usr_createscreen_switchtologin_button, "field 'usrCreatescreenSwitchtologinButton' and method 'setSwitchToLogin'");
    target.usrCreatescreenSwitchtologinButton = Utils.castView(view, R.id.usr_createscreen_switchtologin_button, "field 'usrCreatescreenSwitchtologinButton'", Button.class);
    // Kept so unbind can reach this exact view even after the fragment's field has been nulled.
    view2131493340 = view;
    // A debouncing listener ignores a click that follows another one too closely, so a double tap
    // starts only one switch to login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the fragment through the final parameter, which is why
        // unbind must detach it.
        target.setSwitchToLogin();
      }
    });
    // Same pattern as the switch-to-login button: one lookup feeds both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.usr_createscreen_create_button, "field 'usrCreatescreenCreateButton' and method 'createButtonWithProgressBar'");
    target.usrCreatescreenCreateButton = Utils.castView(view, R.id.usr_createscreen_create_button, "field 'usrCreatescreenCreateButton'", ProgressBarButton.class);
    view2131493331 = view;
    // Debounced, so a quick double tap on create calls createButtonWithProgressBar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createButtonWithProgressBar();
      }
    });
    // usr_reg_root_layout is looked up here as well as in the forgot-password binding; each
    // binding searches only inside its own source view.
    target.usrCreateScreenBaseLayoutLinearLayout = Utils.findRequiredViewAsType(source, R.id.usr_reg_root_layout, "field 'usrCreateScreenBaseLayoutLinearLayout'", LinearLayout.class);
    target.usrCreatescreenEmailormobileLabel = Utils.findRequiredViewAsType(source, R.id.usr_createscreen_emailormobile_label, "field 'usrCreatescreenEmailormobileLabel'", Label.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so this.target can be cleared while the fragment's fields are still
    // being nulled.
    CreateAccountFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference fields that have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled so the fragment keeps no reference to views that
    // are being destroyed.
    target.usrCreateScreenPasswordValidationLayout = null;
    target.usrCreatescreenMarketingmailsCheckbox = null;
    target.usrCreatescreenTermsandconditionsCheckbox = null;
    target.usrCreateScreenFirstNameTextField = null;
    target.usrCreateScreenLastNameTextField = null;
    target.lastNamelabel = null;
    target.usrCreateScreenFirstNameInputValidation = null;
    target.usrCreateScreenLastNameInputValidation = null;
    target.usrCreateScreenPasswordTextField = null;
    target.usrCreateScreenPasswordInputValidationField = null;
    target.usrCreatescreenErrorView = null;
    target.usrCreatescreenTermsandconditionsalertView = null;
    target.usrCreateScreenRootLayoutScrollView = null;
    target.usrCreatescreenEmailormobileInputValidationLayout = null;
    target.usrCreatescreenEmailormobileTextfield = null;
    target.usrCreatescreenPasswordProgressbar = null;
    target.usrCreatescreenPasswordstrengthLabel = null;
    target.usrCreatescreenPasswordhintLabel = null;
    target.usrCreatescreenSwitchtologinButton = null;
    target.usrCreatescreenCreateButton = null;
    target.usrCreateScreenBaseLayoutLinearLayout = null;
    target.usrCreatescreenEmailormobileLabel = null;

    // Removing the listeners breaks the link from each button back to the fragment held by the
    // anonymous listener, and nulling the fields drops this object's own hold on the buttons.
    view2131493340.setOnClickListener(null);
    view2131493340 = null;
    view2131493331.setOnClickListener(null);
    view2131493331 = null;
  }
}
