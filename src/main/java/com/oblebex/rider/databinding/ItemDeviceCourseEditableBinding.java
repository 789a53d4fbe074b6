/*
 * Binds the item_device_course_editable layout, a SwipeRevealLayout holding a delete button and an
 * item_container that is itself bound as an ItemDeviceCourseBinding. bind first checks the two ids
 * it owns, then hands the container to the nested bind. A missing view inside the container
 * therefore throws from there, with that inner id. The nested binding is exposed as itemContainer,
 * which gives access to the course row fields.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.SwipeRevealLayout;

public final class ItemDeviceCourseEditableBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final RTextView deleteBtn;

  @NonNull
  public final ItemDeviceCourseBinding itemContainer;

  private ItemDeviceCourseEditableBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull RTextView deleteBtn, @NonNull ItemDeviceCourseBinding itemContainer) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCourseEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCourseEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_course_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCourseEditableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_btn;
      RTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.item_container;
      // Looked up as a plain View because the nested binding does its own typed lookups and its
      // own cast.
      View itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }
      // Runs only after both ids are found. A container lacking, say, tv_time makes this call
      // throw naming tv_time instead of returning.
      ItemDeviceCourseBinding binditemContainer = ItemDeviceCourseBinding.bind(itemContainer);

      return new ItemDeviceCourseEditableBinding((SwipeRevealLayout) rootView, deleteBtn,
          binditemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
