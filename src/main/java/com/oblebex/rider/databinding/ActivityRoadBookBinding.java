/*
 * Binds the road-book screen layout, whose root is a ConstraintLayout, to typed fields for its
 * plain views, its RTextView, Lottie animation view and constraint Group. It also holds five
 * nested bindings for included bottom panels. Both inflate overloads funnel into bind, which looks
 * up each id in a fixed order. Each included panel's root is wrapped in its own binding class as
 * soon as it is found, before later ids are checked. The first missing id stops the walk and is
 * reported by resource name in a NullPointerException.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ActivityRoadBookBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value of getRoot; all other fields are found beneath
   * it in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View editBg;

  @NonNull
  public final View editDivider;

  @NonNull
  public final ImageView editMenuBg;

  /**
   * A constraint Group is looked up like any other view; it is stored here so callers can toggle
   * the edit menu members it references together.
   */
  @NonNull
  public final Group editMenuGroup;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as LottieAnimationView, so bind only succeeds when the view with id ivCenterLottie is
   * declared with that class in the layout.
   */
  @NonNull
  public final LottieAnimationView ivCenterLottie;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMenuBg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivReSizeBg;

  @NonNull
  public final ImageView ivResize;

  /**
   * This and the next four fields are bindings, not views: each wraps the root of an included
   * panel and exposes that panel's own children.
   */
  @NonNull
  public final LayoutRoadbookSetDirectionBinding llBottomClose;

  @NonNull
  public final LayoutRoadbookSetEditBinding llBottomEdit;

  @NonNull
  public final LayoutRoadbookSetEndBinding llBottomEnd;

  @NonNull
  public final LayoutRoadbookSetDirectionEditBinding llBottomOpen;

  @NonNull
  public final LayoutRoadbookSetStartBinding llBottomStart;

  /**
   * Container looked up by id and held as a FrameLayout; callers place the map view inside it
   * rather than the layout declaring one.
   */
  @NonNull
  public final FrameLayout mapViewContainer;

  @NonNull
  public final TextView tvCenterText;

  /**
   * Custom RTextView from the app's widget package; the lookup result is assigned to that type, so
   * the layout element must be one.
   */
  @NonNull
  public final RTextView tvSave;

  @NonNull
  public final TextView tvSearch;

  private ActivityRoadBookBinding(@NonNull ConstraintLayout rootView, @NonNull View editBg,
      @NonNull View editDivider, @NonNull ImageView editMenuBg, @NonNull Group editMenuGroup,
      @NonNull ImageView ivBack, @NonNull LottieAnimationView ivCenterLottie,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull ImageView ivMenuBg,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull ImageView ivReSizeBg,
      @NonNull ImageView ivResize, @NonNull LayoutRoadbookSetDirectionBinding llBottomClose,
      @NonNull LayoutRoadbookSetEditBinding llBottomEdit,
      @NonNull LayoutRoadbookSetEndBinding llBottomEnd,
      @NonNull LayoutRoadbookSetDirectionEditBinding llBottomOpen,
      @NonNull LayoutRoadbookSetStartBinding llBottomStart, @NonNull FrameLayout mapViewContainer,
      @NonNull TextView tvCenterText, @NonNull RTextView tvSave, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.editBg = editBg;
    this.editDivider = editDivider;
    this.editMenuBg = editMenuBg;
    this.editMenuGroup = editMenuGroup;
    this.ivBack = ivBack;
    this.ivCenterLottie = ivCenterLottie;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivMenuBg = ivMenuBg;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivReSizeBg = ivReSizeBg;
    this.ivResize = ivResize;
    this.llBottomClose = llBottomClose;
    this.llBottomEdit = llBottomEdit;
    this.llBottomEnd = llBottomEnd;
    this.llBottomOpen = llBottomOpen;
    this.llBottomStart = llBottomStart;
    this.mapViewContainer = mapViewContainer;
    this.tvCenterText = tvCenterText;
    this.tvSave = tvSave;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoadBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attachment, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_road_book, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pass a parent
    // whenever they request attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoadBookBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Ids are checked in the order of the fields, so with several views missing the earliest one
      // here, such as editBg before tvSearch, is the one reported.
      id = R.id.editBg;
      View editBg = ViewBindings.findChildViewById(rootView, id);
      if (editBg == null) {
        break missingId;
      }

      id = R.id.editDivider;
      View editDivider = ViewBindings.findChildViewById(rootView, id);
      if (editDivider == null) {
        break missingId;
      }

      id = R.id.editMenuBg;
      ImageView editMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (editMenuBg == null) {
        break missingId;
      }

      id = R.id.editMenuGroup;
      Group editMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (editMenuGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCenterLottie;
      LottieAnimationView ivCenterLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterLottie == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivMenuBg;
      ImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivReSizeBg;
      ImageView ivReSizeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivReSizeBg == null) {
        break missingId;
      }

      id = R.id.ivResize;
      ImageView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      id = R.id.llBottomClose;
      // The included panel's root is fetched as a plain View because only its own binding class
      // knows its concrete type.
      View llBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (llBottomClose == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a failure inside this panel surfaces here before
      // llBottomEdit and the later ids are even looked up.
      LayoutRoadbookSetDirectionBinding binding_llBottomClose = LayoutRoadbookSetDirectionBinding.bind(llBottomClose);

      id = R.id.llBottomEdit;
      View llBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEdit == null) {
        break missingId;
      }
      // Same pattern for the edit panel: find its include root, then hand it to the panel's own
      // bind before moving on.
      LayoutRoadbookSetEditBinding binding_llBottomEdit = LayoutRoadbookSetEditBinding.bind(llBottomEdit);

      id = R.id.llBottomEnd;
      View llBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEnd == null) {
        break missingId;
      }
      LayoutRoadbookSetEndBinding binding_llBottomEnd = LayoutRoadbookSetEndBinding.bind(llBottomEnd);

      id = R.id.llBottomOpen;
      View llBottomOpen = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOpen == null) {
        break missingId;
      }
      // The open panel uses the direction-edit binding, while llBottomClose above uses the plain
      // direction binding; the two ids are wrapped by different classes.
      LayoutRoadbookSetDirectionEditBinding binding_llBottomOpen = LayoutRoadbookSetDirectionEditBinding.bind(llBottomOpen);

      id = R.id.llBottomStart;
      View llBottomStart = ViewBindings.findChildViewById(rootView, id);
      if (llBottomStart == null) {
        break missingId;
      }
      // Last included panel; after this only ordinary views remain to be looked up.
      LayoutRoadbookSetStartBinding binding_llBottomStart = LayoutRoadbookSetStartBinding.bind(llBottomStart);

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.tvCenterText;
      TextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterText == null) {
        break missingId;
      }

      id = R.id.tvSave;
      RTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Succeeds only once all twenty-two lookups passed; the cast further requires the layout's
      // root element to be a ConstraintLayout.
      return new ActivityRoadBookBinding((ConstraintLayout) rootView, editBg, editDivider,
          editMenuBg, editMenuGroup, ivBack, ivCenterLottie, ivDelete, ivEdit, ivMenuBg, ivNext,
          ivPrevious, ivReSizeBg, ivResize, binding_llBottomClose, binding_llBottomEdit,
          binding_llBottomEnd, binding_llBottomOpen, binding_llBottomStart, mapViewContainer,
          tvCenterText, tvSave, tvSearch);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view, in the form "Missing required view with ID: <package>:id/ivNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
