/*
 * Binds item_vp_calendar_day, a FrameLayout root with two required children, emptyView and
 * rvRecords. bind resolves both once and returns them in final fields, and inflate builds the tree
 * before calling bind. The binding sets nothing on either view, so callers must configure the
 * RecyclerView themselves.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemVpCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView rvRecords;

  private ItemVpCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView rvRecords) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvRecords = rvRecords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached below, only when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vp_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpCalendarDayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only after empty_view was found. A missing rv_records leaves id at
      // R.id.rv_records.
      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemVpCalendarDayBinding((FrameLayout) rootView, emptyView, rvRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
