/*
 * Binds the item_hardware_software_update layout: a RelativeLayout root with two image views and a
 * plain View, viewUpdateNotice. inflate creates the tree and passes the root to bind, which looks
 * the three children up in order. The private constructor runs only after all three are found, so
 * every public field of an instance is non-null.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemHardwareSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final View viewUpdateNotice;

  @NonNull
  public static ItemHardwareSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardwareSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hardware_software_update, parent, false);
    // The inflater was told not to attach, so the root is added here by hand. This needs a
    // non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemHardwareSoftwareUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView img, @NonNull ImageView imgMore, @NonNull View viewUpdateNotice) {
    this.rootView = rootView;
    this.img = img;
    this.imgMore = imgMore;
    this.viewUpdateNotice = viewUpdateNotice;
  }

  @NonNull
  public static ItemHardwareSoftwareUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing child. For example, if
    // img and img_more exist but view_update_notice does not, the message reports
    // view_update_notice.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.view_update_notice;
      View viewUpdateNotice = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdateNotice == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the layout root to be that class; otherwise
      // ClassCastException is thrown here.
      return new ItemHardwareSoftwareUpdateBinding((RelativeLayout) rootView, img, imgMore,
          viewUpdateNotice);
    }
    // Converts the numeric id into its package:id/name form so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
