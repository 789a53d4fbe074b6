/*
 * Wraps the dialog_input_double layout so callers reach its two input fields, their titles, units
 * and error tips, the title, optional label, divider, close icon and confirm text through typed
 * final fields instead of repeated id lookups. Callers either call inflate, which builds the view
 * tree and passes it to bind, or call bind directly on a tree they already hold. bind finds each
 * required child, and the private constructor only stores what bind found. Nothing is reassigned
 * after construction, so an instance keeps the same views for its whole lifetime.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogInputDoubleBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to this type, so a layout whose root is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edtValueOne;

  @NonNull
  public final EditText edtValueTwo;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvErrorTipOne;

  @NonNull
  public final TextView tvErrorTipTwo;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView tvUnitOne;

  @NonNull
  public final TextView tvUnitTwo;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private DialogInputDoubleBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EditText edtValueOne, @NonNull EditText edtValueTwo, @NonNull ImageView imgClose,
      @NonNull TextView tvConfirm, @NonNull TextView tvErrorTipOne, @NonNull TextView tvErrorTipTwo,
      @NonNull TextView tvOptional, @NonNull TextView tvTitle, @NonNull TextView tvTitleOne,
      @NonNull TextView tvTitleTwo, @NonNull TextView tvUnitOne, @NonNull TextView tvUnitTwo) {
    this.rootView = rootView;
    this.divider = divider;
    this.edtValueOne = edtValueOne;
    this.edtValueTwo = edtValueTwo;
    this.imgClose = imgClose;
    this.tvConfirm = tvConfirm;
    this.tvErrorTipOne = tvErrorTipOne;
    this.tvErrorTipTwo = tvErrorTipTwo;
    this.tvOptional = tvOptional;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
    this.tvUnitOne = tvUnitOne;
    this.tvUnitTwo = tvUnitTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params in the XML resolve against it, and the inflater
    // never attaches; when attachToParent is true the parent must not be null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dialog_input_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputDoubleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the code below with id still naming the missing view; lookups run in this order and
    // stop at the first one absent.
    missingId: {
      id = R.id.divider;
      // findChildViewById is generic, so each local's declared type fixes the cast; a view with
      // the right id but the wrong class fails with ClassCastException rather than the
      // missing-view error.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edt_value_one;
      EditText edtValueOne = ViewBindings.findChildViewById(rootView, id);
      if (edtValueOne == null) {
        break missingId;
      }

      id = R.id.edt_value_two;
      EditText edtValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (edtValueTwo == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_error_tip_one;
      TextView tvErrorTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTipOne == null) {
        break missingId;
      }

      id = R.id.tv_error_tip_two;
      TextView tvErrorTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTipTwo == null) {
        break missingId;
      }

      id = R.id.tv_optional;
      TextView tvOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvOptional == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_unit_one;
      TextView tvUnitOne = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitOne == null) {
        break missingId;
      }

      id = R.id.tv_unit_two;
      TextView tvUnitTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTwo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new DialogInputDoubleBinding((ConstraintLayout) rootView, divider, edtValueOne,
          edtValueTwo, imgClose, tvConfirm, tvErrorTipOne, tvErrorTipTwo, tvOptional, tvTitle,
          tvTitleOne, tvTitleTwo, tvUnitOne, tvUnitTwo);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a layout
    // lacking tv_unit_two is reported with a name ending in id/tv_unit_two rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
