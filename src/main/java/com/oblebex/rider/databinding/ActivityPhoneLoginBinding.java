/*
 * Wraps the activity_phone_login layout, whose ConstraintLayout root holds two EditText inputs,
 * two images, a LinearLayout row, several TextViews and an RTextView. inflate builds the tree and
 * passes it to bind. bind resolves all nine views before the private constructor stores them in
 * final fields, so a binding either has every view or is never created.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerificationCode;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final LinearLayout llOtherPhoneNum;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final RTextView tvLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach, so the root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets parent supply layout parameters while
    // attaching stays optional. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The constructor is private, so instances only come from bind, after every view is found.
   */
  private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPhone, @NonNull EditText edtVerificationCode, @NonNull ImageView imgBack,
      @NonNull ImageView imgCheck, @NonNull LinearLayout llOtherPhoneNum,
      @NonNull TextView tvError, @NonNull TextView tvGetVerification, @NonNull RTextView tvLogin,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.edtVerificationCode = edtVerificationCode;
    this.imgBack = imgBack;
    this.imgCheck = imgCheck;
    this.llOtherPhoneNum = llOtherPhoneNum;
    this.tvError = tvError;
    this.tvGetVerification = tvGetVerification;
    this.tvLogin = tvLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and stop at the first null. For example, if img_check is
    // missing, id holds R.id.img_check when the block exits, and ll_other_phone_num and the later
    // ids are never looked up.
    missingId: {
      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_verification_code;
      EditText edtVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerificationCode == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.ll_other_phone_num;
      LinearLayout llOtherPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (llOtherPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_get_verification;
      TextView tvGetVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerification == null) {
        break missingId;
      }

      id = R.id.tv_login;
      RTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout.
      return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, edtPhone,
          edtVerificationCode, imgBack, imgCheck, llOtherPhoneNum, tvError, tvGetVerification,
          tvLogin, tvPrivacyPolicy);
    }
    // getResourceName turns the numeric id saved in id into its full resource name, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
