/*
 * Binds the item_record_share_week layout, whose root is a LinearLayout. inflate inflates it
 * unattached, optionally adds it to a parent, and passes the root to bind. bind requires a
 * LinearLayout record_container and a TextView tv_day under that root, and throws a
 * NullPointerException naming the first id it cannot find. The resulting instance holds those two
 * views and the root, all fixed at construction.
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

public final class ItemRecordShareWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so callers can use ViewGroup methods such as addView on it directly.
   */
  @NonNull
  public final LinearLayout recordContainer;

  @NonNull
  public final TextView tvDay;

  private ItemRecordShareWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recordContainer, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.recordContainer = recordContainer;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordShareWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordShareWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attaching, when requested,
    // happens by hand on the next lines, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_record_share_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordShareWeekBinding bind(@NonNull View rootView) {
    int id;
    // record_container is looked up first, so if both children are missing the message names
    // record_container.
    missingId: {
      id = R.id.record_container;
      LinearLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new ItemRecordShareWeekBinding((LinearLayout) rootView, recordContainer, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
