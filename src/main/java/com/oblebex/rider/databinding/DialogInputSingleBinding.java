/*
 * Wraps dialog_input_single, whose root is a FrameLayout holding a RelativeLayout found by the
 * rl_root id, and exposes the input field, clear and close icons, confirm text, error tip, title
 * and unit label as typed fields. inflate creates the tree and passes it to bind. bind finds every
 * required child in a fixed order and either builds the binding or throws, naming the first child
 * that is missing.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogInputSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final ImageView imgClearText;

  @NonNull
  public final ImageView imgClose;

  /**
   * A child found by id under the FrameLayout root, so this view and getRoot() are different
   * objects.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueUnit;

  private DialogInputSingleBinding(@NonNull FrameLayout rootView, @NonNull EditText edtValue,
      @NonNull ImageView imgClearText, @NonNull ImageView imgClose, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvConfirm, @NonNull TextView tvErrorTip, @NonNull TextView tvTitle,
      @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.imgClearText = imgClearText;
    this.imgClose = imgClose;
    this.rlRoot = rlRoot;
    this.tvConfirm = tvConfirm;
    this.tvErrorTip = tvErrorTip;
    this.tvTitle = tvTitle;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true, parent is required because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_input_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block with id holding that lookup's id, so
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.edt_value;
      EditText edtValue = ViewBindings.findChildViewById(rootView, id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.img_clear_text;
      ImageView imgClearText = ViewBindings.findChildViewById(rootView, id);
      if (imgClearText == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_root;
      // The local's declared type picks the generic return type, so an rl_root view that is not a
      // RelativeLayout raises ClassCastException instead of the missing-view error.
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eight lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new DialogInputSingleBinding((FrameLayout) rootView, edtValue, imgClearText, imgClose,
          rlRoot, tvConfirm, tvErrorTip, tvTitle, tvValueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
