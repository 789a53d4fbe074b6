/*
 * Creates a typed binding for the phone login screen. It exposes ten views: two input fields, two
 * images, a row container, and five text views, one of them an RTextView. inflate builds the
 * layout under an optional parent, and bind then resolves each child id in a fixed sequence. If a
 * child is missing, the lookup stops and throws with that child's resource name, so a binding is
 * only built when every view is present. The constructor then stores the views in parameter order.
 */
package com.oblebex.rider.lib_sdk_china.databinding;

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

import com.oblebex.rider.lib_sdk_china.R;
import com.oblebex.rider.widget.RTextView;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Phone number input. It shares the EditText type with edtVerificationCode below.
   */
  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerificationCode;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCheck;

  /**
   * Typed as LinearLayout, so the view with the ll_other_phone_num id must be that class or a
   * subclass.
   */
  @NonNull
  public final LinearLayout llOtherPhoneNum;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGetVerification;

  /**
   * The only field typed as RTextView, so the view with the tv_login id must be that widget.
   */
  @NonNull
  public final RTextView tvLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPhone, @NonNull EditText edtVerificationCode,
      @NonNull ImageView imgBack, @NonNull ImageView imgCheck,
      @NonNull LinearLayout llOtherPhoneNum, @NonNull TextView tvError,
      @NonNull TextView tvGetVerification, @NonNull RTextView tvLogin,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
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
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, and the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent would dereference null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ten lookups below run in field order. For example, if both edt_phone and tv_error are
      // absent, only edt_phone is reported.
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
      // The cast to RTextView is inserted at this assignment. A plain TextView with this id would
      // throw ClassCastException rather than reach the null check.
      RTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // This id uses a camelCase resource name, unlike the snake_case ids before it. The error
      // message shows it exactly as written.
      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Several arguments share a type: two EditTexts, two ImageViews, and four plain TextViews.
      // Reordering any of them would compile but would bind the wrong views.
      return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, edtPhone,
          edtVerificationCode, imgBack, imgCheck, llOtherPhoneNum, tvError, tvGetVerification,
          tvLogin, tvPrivacyPolicy, tvUserAgreement);
    }
    // id holds the last id assigned before the break, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
