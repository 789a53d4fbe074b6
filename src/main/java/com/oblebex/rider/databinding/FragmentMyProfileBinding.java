/*
 * Wraps the view tree of the fragment_my_profile layout so callers reach its named child views as
 * typed final fields instead of repeated lookups. Callers either inflate the layout through one of
 * the inflate overloads, which hand the new root to bind, or pass an already inflated root
 * straight to bind. bind resolves each required id under that root in a fixed order. It stops at
 * the first id it cannot find and throws with that id's resource name; otherwise it builds the
 * object through the private constructor. After that the object only holds references, and getRoot
 * returns the same ConstraintLayout that bind was given.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CircleImageView;
import com.oblebex.rider.widget.RoundLinearLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, so every public field below refers to a view that was found under
 * the root; no field is looked up again or replaced afterwards.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to ConstraintLayout, so a
   * layout whose root has another type fails that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHeight;

  @NonNull
  public final View dividerWeight;

  @NonNull
  public final FrameLayout flUnit;

  @NonNull
  public final ImageView imgAboutApp;

  @NonNull
  public final ImageView imgAppMore;

  /**
   * Declared as the app's CircleImageView, so the view at img_avatar must be that class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgCourse;

  @NonNull
  public final ImageView imgFeedback;

  @NonNull
  public final ImageView imgFeedbackMore;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgPrivacyMore;

  @NonNull
  public final ImageView imgPrivavyPolicy;

  @NonNull
  public final ImageView imgStrava;

  @NonNull
  public final ImageView imgStravaMore;

  @NonNull
  public final ImageView imgUnit;

  /**
   * Like every field, its declared type is what bind's lookup result is cast to, so the layout
   * must use RoundLinearLayout here and for llHeartRate.
   */
  @NonNull
  public final RoundLinearLayout llFtp;

  @NonNull
  public final RoundLinearLayout llHeartRate;

  @NonNull
  public final LinearLayout llPersonInfo;

  /**
   * Found by id among the root's descendants, so this is a separate view from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout personInfo;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlCourse;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlStrava;

  @NonNull
  public final RelativeLayout rlUnit;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvMyFtp;

  @NonNull
  public final TextView tvMyHeartRate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private so that bind, after all its lookups succeed, is the only way to create an instance;
   * each argument is stored in the matching field with no checks of its own.
   */
  private FragmentMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHeight, @NonNull View dividerWeight, @NonNull FrameLayout flUnit,
      @NonNull ImageView imgAboutApp, @NonNull ImageView imgAppMore,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgCourse,
      @NonNull ImageView imgFeedback, @NonNull ImageView imgFeedbackMore,
      @NonNull ImageView imgMore, @NonNull ImageView imgPrivacyMore,
      @NonNull ImageView imgPrivavyPolicy, @NonNull ImageView imgStrava,
      @NonNull ImageView imgStravaMore, @NonNull ImageView imgUnit,
      @NonNull RoundLinearLayout llFtp, @NonNull RoundLinearLayout llHeartRate,
      @NonNull LinearLayout llPersonInfo, @NonNull ConstraintLayout personInfo,
      @NonNull RelativeLayout rlApp, @NonNull RelativeLayout rlCourse,
      @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlStrava, @NonNull RelativeLayout rlUnit,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAge, @NonNull TextView tvHeight,
      @NonNull TextView tvMyFtp, @NonNull TextView tvMyHeartRate, @NonNull TextView tvName,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.dividerHeight = dividerHeight;
    this.dividerWeight = dividerWeight;
    this.flUnit = flUnit;
    this.imgAboutApp = imgAboutApp;
    this.imgAppMore = imgAppMore;
    this.imgAvatar = imgAvatar;
    this.imgCourse = imgCourse;
    this.imgFeedback = imgFeedback;
    this.imgFeedbackMore = imgFeedbackMore;
    this.imgMore = imgMore;
    this.imgPrivacyMore = imgPrivacyMore;
    this.imgPrivavyPolicy = imgPrivavyPolicy;
    this.imgStrava = imgStrava;
    this.imgStravaMore = imgStravaMore;
    this.imgUnit = imgUnit;
    this.llFtp = llFtp;
    this.llHeartRate = llHeartRate;
    this.llPersonInfo = llPersonInfo;
    this.personInfo = personInfo;
    this.rlApp = rlApp;
    this.rlCourse = rlCourse;
    this.rlFeedback = rlFeedback;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlStrava = rlStrava;
    this.rlUnit = rlUnit;
    this.tabLayout = tabLayout;
    this.tvAge = tvAge;
    this.tvHeight = tvHeight;
    this.tvMyFtp = tvMyFtp;
    this.tvMyHeartRate = tvMyHeartRate;
    this.tvName = tvName;
    this.tvWeight = tvWeight;
  }

  /**
   * Returns the same root instance on every call, the view callers attach or return as this
   * screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no parent-specific layout params, so the root's layout_
   * attributes from the XML are not turned into layout params at this point.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params of the parent's type from the root's XML
   * attributes, while attachToRoot stays false so attachment happens below. When attachToParent is
   * true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      // Attaching before bind is harmless: bind only searches below the root and does not depend
      // on the root having a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, for example one inflated elsewhere, as long as every required
   * id exists beneath it with a compatible type.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, when a lookup returns null, break missingId
    // leaves the block with id still naming that view; the code after the block runs only on that
    // path. Because the steps run in this fixed order, only the first missing id is reported.
    // Example: if every view through tv_name is found but tv_weight is absent, all earlier checks
    // pass, the last one breaks, and the message names tv_weight.
    missingId: {
      // Each step repeats one pattern of set id, look up, break on null; adding a view means
      // adding a step here, a field, and a constructor argument in the matching position.
      id = R.id.divider_height;
      View dividerHeight = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeight == null) {
        break missingId;
      }

      id = R.id.divider_weight;
      View dividerWeight = ViewBindings.findChildViewById(rootView, id);
      if (dividerWeight == null) {
        break missingId;
      }

      id = R.id.fl_unit;
      FrameLayout flUnit = ViewBindings.findChildViewById(rootView, id);
      if (flUnit == null) {
        break missingId;
      }

      id = R.id.imgAboutApp;
      ImageView imgAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutApp == null) {
        break missingId;
      }

      id = R.id.img_app_more;
      ImageView imgAppMore = ViewBindings.findChildViewById(rootView, id);
      if (imgAppMore == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgCourse;
      ImageView imgCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCourse == null) {
        break missingId;
      }

      id = R.id.imgFeedback;
      ImageView imgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.img_feedback_more;
      ImageView imgFeedbackMore = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedbackMore == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_privacy_more;
      ImageView imgPrivacyMore = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacyMore == null) {
        break missingId;
      }

      id = R.id.imgPrivavyPolicy;
      ImageView imgPrivavyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivavyPolicy == null) {
        break missingId;
      }

      id = R.id.imgStrava;
      ImageView imgStrava = ViewBindings.findChildViewById(rootView, id);
      if (imgStrava == null) {
        break missingId;
      }

      id = R.id.img_strava_more;
      ImageView imgStravaMore = ViewBindings.findChildViewById(rootView, id);
      if (imgStravaMore == null) {
        break missingId;
      }

      id = R.id.imgUnit;
      ImageView imgUnit = ViewBindings.findChildViewById(rootView, id);
      if (imgUnit == null) {
        break missingId;
      }

      id = R.id.ll_ftp;
      RoundLinearLayout llFtp = ViewBindings.findChildViewById(rootView, id);
      if (llFtp == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate;
      RoundLinearLayout llHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRate == null) {
        break missingId;
      }

      id = R.id.llPersonInfo;
      LinearLayout llPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.person_info;
      ConstraintLayout personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.rl_course;
      RelativeLayout rlCourse = ViewBindings.findChildViewById(rootView, id);
      if (rlCourse == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_strava;
      RelativeLayout rlStrava = ViewBindings.findChildViewById(rootView, id);
      if (rlStrava == null) {
        break missingId;
      }

      id = R.id.rl_unit;
      RelativeLayout rlUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlUnit == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_my_ftp;
      TextView tvMyFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFtp == null) {
        break missingId;
      }

      id = R.id.tv_my_heart_rate;
      TextView tvMyHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives a null
      // view.
      return new FragmentMyProfileBinding((ConstraintLayout) rootView, dividerHeight, dividerWeight,
          flUnit, imgAboutApp, imgAppMore, imgAvatar, imgCourse, imgFeedback, imgFeedbackMore,
          imgMore, imgPrivacyMore, imgPrivavyPolicy, imgStrava, imgStravaMore, imgUnit, llFtp,
          llHeartRate, llPersonInfo, personInfo, rlApp, rlCourse, rlFeedback, rlPrivacyPolicy,
          rlStrava, rlUnit, tabLayout, tvAge, tvHeight, tvMyFtp, tvMyHeartRate, tvName, tvWeight);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.oblebex.rider:id/tv_weight", so the message names the layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked exception during binding, instead of leaving a null
    // field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
