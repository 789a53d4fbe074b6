/*
 * Gives typed access to the four required child views of the item_empty_roadbook_my_app layout and
 * its ConstraintLayout root. Both inflate overloads build the view tree and pass its root to bind,
 * which looks up every child by id and then either returns a fully filled instance or throws. The
 * constructor is private, so bind is the only way to get an instance, and no field can be null.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemEmptyRoadbookMyAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RTextView tvBind;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public static ItemEmptyRoadbookMyAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyRoadbookMyAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent is used only to build layout
    // params. Attaching is done by hand below, and that step requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_empty_roadbook_my_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemEmptyRoadbookMyAppBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View bottomLine, @NonNull RTextView tvBind, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.tvBind = tvBind;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ItemEmptyRoadbookMyAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, if bgView and bottomLine are found but tvBind is not, the exception reports
    // tvBind's resource name, and the views already found are discarded.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.tvBind;
      RTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ItemEmptyRoadbookMyAppBinding((ConstraintLayout) rootView, bgView, bottomLine,
          tvBind, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
