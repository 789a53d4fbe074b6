/*
 * Holds typed references to the 23 controls of one layout: twelve RTextView actions, eight check
 * boxes and three text inputs, all inside a NestedScrollView root. Callers use one of the static
 * inflate methods, which build the view tree and pass it to bind, or call bind on a tree already
 * inflated from the same layout. bind looks up each child in a fixed order and calls the
 * constructor only when all of them are found. The first absent id ends the lookup with an
 * exception that names it, so a returned instance never has an empty field.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ActivityDialogDebugBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the view given to bind, cast to
   * NestedScrollView when the object is built.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and non-null once construction ends, because bind only calls the
   * constructor after each lookup succeeded, so callers can use them without null checks.
   */
  @NonNull
  public final RTextView button;

  @NonNull
  public final CheckBox content;

  @NonNull
  public final RTextView ephemerics;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etSubTitle;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final RTextView firmwareUpdate;

  @NonNull
  public final CheckBox icon;

  @NonNull
  public final CheckBox iconLottie;

  @NonNull
  public final RTextView loading;

  @NonNull
  public final CheckBox negativeBtn;

  @NonNull
  public final RTextView noteSend;

  @NonNull
  public final CheckBox positiveBtn;

  @NonNull
  public final RTextView privacy;

  @NonNull
  public final RTextView recovery;

  @NonNull
  public final CheckBox subTitle;

  @NonNull
  public final CheckBox success;

  @NonNull
  public final CheckBox title;

  @NonNull
  public final RTextView toastError;

  @NonNull
  public final RTextView toastLoading;

  @NonNull
  public final RTextView toastSuccess;

  @NonNull
  public final RTextView toastWarning;

  @NonNull
  public final RTextView upgrading;

  /**
   * Private, so bind is the only way to get an instance; it just stores the references, in
   * parameter order, and checks nothing itself.
   */
  private ActivityDialogDebugBinding(@NonNull NestedScrollView rootView, @NonNull RTextView button,
      @NonNull CheckBox content, @NonNull RTextView ephemerics, @NonNull EditText etContent,
      @NonNull EditText etSubTitle, @NonNull EditText etTitle, @NonNull RTextView firmwareUpdate,
      @NonNull CheckBox icon, @NonNull CheckBox iconLottie, @NonNull RTextView loading,
      @NonNull CheckBox negativeBtn, @NonNull RTextView noteSend, @NonNull CheckBox positiveBtn,
      @NonNull RTextView privacy, @NonNull RTextView recovery, @NonNull CheckBox subTitle,
      @NonNull CheckBox success, @NonNull CheckBox title, @NonNull RTextView toastError,
      @NonNull RTextView toastLoading, @NonNull RTextView toastSuccess,
      @NonNull RTextView toastWarning, @NonNull RTextView upgrading) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.ephemerics = ephemerics;
    this.etContent = etContent;
    this.etSubTitle = etSubTitle;
    this.etTitle = etTitle;
    this.firmwareUpdate = firmwareUpdate;
    this.icon = icon;
    this.iconLottie = iconLottie;
    this.loading = loading;
    this.negativeBtn = negativeBtn;
    this.noteSend = noteSend;
    this.positiveBtn = positiveBtn;
    this.privacy = privacy;
    this.recovery = recovery;
    this.subTitle = subTitle;
    this.success = success;
    this.title = title;
    this.toastError = toastError;
    this.toastLoading = toastLoading;
    this.toastSuccess = toastSuccess;
    this.toastWarning = toastWarning;
    this.upgrading = upgrading;
  }

  /**
   * This is the view a caller shows or attaches; every bound field is a view found under it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent is available to supply layout
   * params for the root.
   */
  @NonNull
  public static ActivityDialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it, so it returns
    // the layout's own root rather than the parent; parent is still passed so the root gets layout
    // params built from it.
    View root = inflater.inflate(R.layout.activity_dialog_debug, parent, false);
    // With attachToParent true and a null parent, this line throws a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDialogDebugBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left by a break it still names the
    // view that was not found, and the code after the block reports it.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out of it, skipping the
    // return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so if both button and
      // upgrading were absent the exception would name only button.
      id = R.id.button;
      // findChildViewById is generic, so the cast to RTextView happens on assignment; a view with
      // this id but of another class raises ClassCastException, not the missing-view error.
      RTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      CheckBox content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ephemerics;
      RTextView ephemerics = ViewBindings.findChildViewById(rootView, id);
      if (ephemerics == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_subTitle;
      EditText etSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubTitle == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.firmwareUpdate;
      RTextView firmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdate == null) {
        break missingId;
      }

      id = R.id.icon;
      CheckBox icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_lottie;
      CheckBox iconLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLottie == null) {
        break missingId;
      }

      id = R.id.loading;
      RTextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      CheckBox negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.noteSend;
      RTextView noteSend = ViewBindings.findChildViewById(rootView, id);
      if (noteSend == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      CheckBox positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.privacy;
      RTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.recovery;
      RTextView recovery = ViewBindings.findChildViewById(rootView, id);
      if (recovery == null) {
        break missingId;
      }

      id = R.id.subTitle;
      CheckBox subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.success;
      CheckBox success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.title;
      CheckBox title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toast_error;
      RTextView toastError = ViewBindings.findChildViewById(rootView, id);
      if (toastError == null) {
        break missingId;
      }

      id = R.id.toast_loading;
      RTextView toastLoading = ViewBindings.findChildViewById(rootView, id);
      if (toastLoading == null) {
        break missingId;
      }

      id = R.id.toast_success;
      RTextView toastSuccess = ViewBindings.findChildViewById(rootView, id);
      if (toastSuccess == null) {
        break missingId;
      }

      id = R.id.toast_warning;
      RTextView toastWarning = ViewBindings.findChildViewById(rootView, id);
      if (toastWarning == null) {
        break missingId;
      }

      id = R.id.upgrading;
      RTextView upgrading = ViewBindings.findChildViewById(rootView, id);
      if (upgrading == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view; the root cast is not checked beforehand,
      // so a root of another type fails here with ClassCastException.
      return new ActivityDialogDebugBinding((NestedScrollView) rootView, button, content, ephemerics,
          etContent, etSubTitle, etTitle, firmwareUpdate, icon, iconLottie, loading, negativeBtn,
          noteSend, positiveBtn, privacy, recovery, subTitle, success, title, toastError,
          toastLoading, toastSuccess, toastWarning, upgrading);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's non-null result; the failing resource
    // name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
