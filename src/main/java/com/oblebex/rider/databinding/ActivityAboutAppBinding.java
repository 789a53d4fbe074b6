/*
 * View binding for activity_about_app. inflate builds the layout, and bind finds each required
 * view by id and keeps typed references in public final fields. A binding can only come from bind,
 * so every field is non-null once it exists. A missing view, or a root that is not a LinearLayout,
 * fails the whole bind instead of giving a partial binding.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;

/**
 * Binds activity_about_app: version, log, privacy policy, user id, account deletion and logout rows.
 */
public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llLog;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Typed as a plain View, so only base View methods apply to it without a cast.
   */
  @NonNull
  public final View newVersionNotice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView unlogin;

  private ActivityAboutAppBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llLog,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llVersion,
      @NonNull View newVersionNotice, @NonNull Toolbar toolbar, @NonNull TextView tvUserId,
      @NonNull TextView tvVersion, @NonNull TextView unlogin) {
    this.rootView = rootView;
    this.llDeleteAccount = llDeleteAccount;
    this.llLog = llLog;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llVersion = llVersion;
    this.newVersionNotice = newVersionNotice;
    this.toolbar = toolbar;
    this.tvUserId = tvUserId;
    this.tvVersion = tvVersion;
    this.unlogin = unlogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. Attaching is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break leaves the first id not found
    // there for the error below.
    missingId: {
      id = R.id.llDeleteAccount;
      // findChildViewById searches below the root, not the root itself, so the view may sit at any
      // depth.
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      // Lookups run in field order, so only the first missing view is reported even if several are
      // absent.
      id = R.id.llLog;
      LinearLayout llLog = ViewBindings.findChildViewById(rootView, id);
      if (llLog == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.newVersionNotice;
      View newVersionNotice = ViewBindings.findChildViewById(rootView, id);
      if (newVersionNotice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.unlogin;
      TextView unlogin = ViewBindings.findChildViewById(rootView, id);
      if (unlogin == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAboutAppBinding((LinearLayout) rootView, llDeleteAccount, llLog,
          llPrivacyPolicy, llVersion, newVersionNotice, toolbar, tvUserId, tvVersion, unlogin);
    }
    // getResourceName gives the package:id/name form, so a missing llLog is reported by a name
    // ending in id/llLog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
