/*
 * Binds the forgot-password layout's views to a ForgotPasswordFragment's fields and connects its
 * send-request button, then undoes both on unbind. The constructor resolves each view under the
 * source by R.id, failing with the quoted description if a view is missing or of the wrong type.
 * The send button is looked up untyped, cast into its field and given a debouncing listener that
 * calls sendRequestButton. That button is also kept here so unbind can remove its listener after
 * nulling the fragment's fields.
 */
package com.philips.cdp.registration.ui.traditional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.philips.cdp.registration.R;
import com.philips.cdp.registration.ui.customviews.XRegError;
import com.philips.platform.uid.view.widget.InputValidationLayout;
import com.philips.platform.uid.view.widget.Label;
import com.philips.platform.uid.view.widget.ProgressBarButton;
import com.philips.platform.uid.view.widget.ValidationEditText;

/**
 * Lives from view creation until unbind. Only the target and the send button are held as state.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * The send-request button, held so unbind can clear its listener even after the fragment's field
   * is nulled.
   */
  private View view2131493351;

  /**
   * Must be given the inflated view that contains every id below; any missing id stops the binding
   * at that lookup.
   */
  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.usr_forgotpassword_inputId_inputValidation = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_inputId_inputValidation, "field 'usr_forgotpassword_inputId_inputValidation'", InputValidationLayout.class);
    target.userIdEditText = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_inputId_textField, "field 'userIdEditText'", ValidationEditText.class);
    // One untyped lookup serves both the field cast and the click listener. The description names
    // both so that a missing-view error shows both uses.
    view = Utils.findRequiredView(source, R.id.usr_forgotpassword_sendRequest_button, "field 'sendEmailOrSMSButton' and method 'sendRequestButton'");
    target.sendEmailOrSMSButton = Utils.castView(view, R.id.usr_forgotpassword_sendRequest_button, "field 'sendEmailOrSMSButton'", ProgressBarButton.class);
    view2131493351 = view;
    // Debouncing drops a second tap that comes right after the first, so one quick double tap
    // sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener reaches the fragment through the captured final parameter, not through
        // this.target.
        target.sendRequestButton();
      }
    });
    target.mRegError = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_error_msg, "field 'mRegError'", XRegError.class);
    target.layoutScrollView = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_rootLayout_scrollView, "field 'layoutScrollView'", ScrollView.class);
    target.usr_forgotpassword_email_label = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_email_label, "field 'usr_forgotpassword_email_label'", Label.class);
    target.usr_forgotpassword_input_label = Utils.findRequiredViewAsType(source, R.id.usr_forgotpassword_input_label, "field 'usr_forgotpassword_input_label'", Label.class);
    // The same usr_reg_root_layout id as in the create-account binding, resolved within this
    // fragment's own view.
    target.usrForgotPasswordBaseLayout = Utils.findRequiredViewAsType(source, R.id.usr_reg_root_layout, "field 'usrForgotPasswordBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local so this.target can be marked cleared before the fields are nulled.
    ForgotPasswordFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usr_forgotpassword_inputId_inputValidation = null;
    target.userIdEditText = null;
    target.sendEmailOrSMSButton = null;
    target.mRegError = null;
    target.layoutScrollView = null;
    target.usr_forgotpassword_email_label = null;
    target.usr_forgotpassword_input_label = null;
    target.usrForgotPasswordBaseLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment, and nulling
    // the field releases the button itself.
    view2131493351.setOnClickListener(null);
    view2131493351 = null;
  }
}
