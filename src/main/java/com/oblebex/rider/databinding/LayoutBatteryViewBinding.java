/*
 * Binds the battery layout by inflating it straight into a caller's parent and wrapping that
 * parent, so getRoot returns the parent itself rather than a view from the layout. inflate
 * attaches the layout first and then calls bind, which looks up the image view and the text view
 * by id and throws if either is absent.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class LayoutBatteryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final RTextView tvBattery;

  private LayoutBatteryViewBinding(@NonNull View rootView, @NonNull ImageView imgBattery,
      @NonNull RTextView tvBattery) {
    this.rootView = rootView;
    this.imgBattery = imgBattery;
    this.tvBattery = tvBattery;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatteryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_battery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      RTextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      // rootView is kept as given; through inflate it is the caller's parent, so the public fields
      // are children found under that parent.
      return new LayoutBatteryViewBinding((View) rootView, imgBattery, tvBattery);
    }
    // Because img_battery is looked up first, when both views are absent id still holds
    // img_battery and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutBatteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent has no fallback here: the layout goes into it and is bound from it, so a null parent
    // is rejected with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind runs on
    // parent and not on the view this call returns.
    inflater.inflate(R.layout.layout_battery_view, parent);
    return bind(parent);
  }
}
