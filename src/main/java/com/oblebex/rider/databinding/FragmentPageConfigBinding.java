/*
 * Binds the fragment_page_config layout: inflate creates the view tree and hands its root to bind,
 * which looks up each required id below that root in a fixed order. bind either builds the object
 * through the private constructor or throws, naming the first id it could not find. The resulting
 * fields are final typed references to Guideline, ImageView and RTextView children, and getRoot
 * returns the ConstraintLayout root that bind was given.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Created only by bind, so each public field holds a non-null view found under the root.
 */
public final class FragmentPageConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up and checked like visible views, so removing one from the layout makes
   * bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivDeviceBg;

  @NonNull
  public final ImageView ivEdit13;

  @NonNull
  public final ImageView ivEdit23;

  @NonNull
  public final ImageView ivEdit33;

  @NonNull
  public final ImageView ivEdit43;

  @NonNull
  public final ImageView ivNum14;

  @NonNull
  public final ImageView ivNum24;

  @NonNull
  public final ImageView ivNum34;

  @NonNull
  public final ImageView ivNum44;

  @NonNull
  public final ImageView ivPageBg;

  /**
   * Each title field is cast to the app's RTextView in bind, so a plain TextView at that id would
   * throw a ClassCastException.
   */
  @NonNull
  public final RTextView tvTitle11;

  @NonNull
  public final RTextView tvTitle12;

  @NonNull
  public final RTextView tvTitle21;

  @NonNull
  public final RTextView tvTitle22;

  @NonNull
  public final RTextView tvTitle31;

  @NonNull
  public final RTextView tvTitle32;

  @NonNull
  public final RTextView tvTitle41;

  @NonNull
  public final RTextView tvTitle42;

  /**
   * Stores the arguments unchecked. Many parameters share a type, so bind must pass them in
   * exactly this order; a swapped pair still compiles but binds the wrong view.
   */
  private FragmentPageConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView ivDeviceBg, @NonNull ImageView ivEdit13, @NonNull ImageView ivEdit23,
      @NonNull ImageView ivEdit33, @NonNull ImageView ivEdit43, @NonNull ImageView ivNum14,
      @NonNull ImageView ivNum24, @NonNull ImageView ivNum34, @NonNull ImageView ivNum44,
      @NonNull ImageView ivPageBg, @NonNull RTextView tvTitle11, @NonNull RTextView tvTitle12,
      @NonNull RTextView tvTitle21, @NonNull RTextView tvTitle22, @NonNull RTextView tvTitle31,
      @NonNull RTextView tvTitle32, @NonNull RTextView tvTitle41, @NonNull RTextView tvTitle42) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivDeviceBg = ivDeviceBg;
    this.ivEdit13 = ivEdit13;
    this.ivEdit23 = ivEdit23;
    this.ivEdit33 = ivEdit33;
    this.ivEdit43 = ivEdit43;
    this.ivNum14 = ivNum14;
    this.ivNum24 = ivNum24;
    this.ivNum34 = ivNum34;
    this.ivNum44 = ivNum44;
    this.ivPageBg = ivPageBg;
    this.tvTitle11 = tvTitle11;
    this.tvTitle12 = tvTitle12;
    this.tvTitle21 = tvTitle21;
    this.tvTitle22 = tvTitle22;
    this.tvTitle31 = tvTitle31;
    this.tvTitle32 = tvTitle32;
    this.tvTitle41 = tvTitle41;
    this.tvTitle42 = tvTitle42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance that bind stored, for the whole life of the binding.
    return rootView;
  }

  @NonNull
  public static FragmentPageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the addView below does the attaching, so the root is
    // added at most once; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_page_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, provided it is a ConstraintLayout and every required id
   * exists below it.
   */
  @NonNull
  public static FragmentPageConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id takes the next required id, so after a break it holds the one that
    // returned null. Example: if all guidelines and images are found but tvTitle42 is absent,
    // every earlier check passes, the last one breaks, and the message names tvTitle42.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivDeviceBg;
      ImageView ivDeviceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBg == null) {
        break missingId;
      }

      id = R.id.ivEdit13;
      ImageView ivEdit13 = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit13 == null) {
        break missingId;
      }

      id = R.id.ivEdit23;
      ImageView ivEdit23 = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit23 == null) {
        break missingId;
      }

      id = R.id.ivEdit33;
      ImageView ivEdit33 = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit33 == null) {
        break missingId;
      }

      id = R.id.ivEdit43;
      ImageView ivEdit43 = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit43 == null) {
        break missingId;
      }

      id = R.id.ivNum14;
      ImageView ivNum14 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum14 == null) {
        break missingId;
      }

      id = R.id.ivNum24;
      ImageView ivNum24 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum24 == null) {
        break missingId;
      }

      id = R.id.ivNum34;
      ImageView ivNum34 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum34 == null) {
        break missingId;
      }

      id = R.id.ivNum44;
      ImageView ivNum44 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum44 == null) {
        break missingId;
      }

      id = R.id.ivPageBg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.tvTitle11;
      RTextView tvTitle11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle11 == null) {
        break missingId;
      }

      id = R.id.tvTitle12;
      RTextView tvTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle12 == null) {
        break missingId;
      }

      id = R.id.tvTitle21;
      RTextView tvTitle21 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle21 == null) {
        break missingId;
      }

      id = R.id.tvTitle22;
      RTextView tvTitle22 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle22 == null) {
        break missingId;
      }

      id = R.id.tvTitle31;
      RTextView tvTitle31 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle31 == null) {
        break missingId;
      }

      id = R.id.tvTitle32;
      RTextView tvTitle32 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle32 == null) {
        break missingId;
      }

      id = R.id.tvTitle41;
      RTextView tvTitle41 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle41 == null) {
        break missingId;
      }

      id = R.id.tvTitle42;
      RTextView tvTitle42 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle42 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the argument order must match the constructor's
      // parameter order.
      return new FragmentPageConfigBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guideline3, ivDeviceBg, ivEdit13, ivEdit23, ivEdit33, ivEdit43, ivNum14, ivNum24, ivNum34,
          ivNum44, ivPageBg, tvTitle11, tvTitle12, tvTitle21, tvTitle22, tvTitle31, tvTitle32,
          tvTitle41, tvTitle42);
    }
    // Runs only after a break; resolves the id kept from the failed step into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any required view fails during binding, before any field
    // could be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
