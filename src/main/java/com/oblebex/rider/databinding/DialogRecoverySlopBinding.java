/*
 * Gives typed access to the views of the dialog_recovery_slop layout: a ConstraintLayout root
 * holding two radio buttons, a radio group, a guideline, cancel and confirm texts and a title.
 * Both inflate overloads inflate that layout and pass the result to bind, which can also be called
 * on a view inflated elsewhere. bind looks up each child by ID in a fixed order and builds the
 * holder only when every lookup succeeds; otherwise it throws, naming the first absent ID.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogRecoverySlopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton allSlopBtn;

  @NonNull
  public final RadioButton curSlopBtn;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogRecoverySlopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton allSlopBtn, @NonNull RadioButton curSlopBtn,
      @NonNull Guideline guideline, @NonNull RadioGroup radioGroup, @NonNull RTextView tvCancel,
      @NonNull RTextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.allSlopBtn = allSlopBtn;
    this.curSlopBtn = curSlopBtn;
    this.guideline = guideline;
    this.radioGroup = radioGroup;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverySlopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverySlopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent still supply layout params, and
    // makes inflate return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_recovery_slop, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverySlopBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.all_slop_btn;
      RadioButton allSlopBtn = ViewBindings.findChildViewById(rootView, id);
      if (allSlopBtn == null) {
        break missingId;
      }

      id = R.id.cur_slop_btn;
      RadioButton curSlopBtn = ViewBindings.findChildViewById(rootView, id);
      if (curSlopBtn == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogRecoverySlopBinding((ConstraintLayout) rootView, allSlopBtn, curSlopBtn,
          guideline, radioGroup, tvCancel, tvConfirm, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // cur_slop_btn is reported by that entry name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
