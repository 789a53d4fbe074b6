/*
 * Binds the item_log layout, whose root is a RelativeLayout holding a RadioButton and a TextView,
 * to typed final fields. Both inflate overloads end in bind, which finds each child by id and
 * either builds the holder or throws, naming the first id it could not find.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvLog;

  private ItemLogBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton radioButton,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params, yet
    // still returns the item root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    // A true flag needs a non-null parent; the one-argument overload always passes null together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      return new ItemLogBinding((RelativeLayout) rootView, radioButton, tvLog);
    }
    // Reached only after a break, so id holds the first missing child; for example, it is tv_log
    // when radio_button was found but tv_log was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
