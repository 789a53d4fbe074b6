/*
 * Gives typed access to the twenty-one child views of the dialog_roadbook_save layout, whose root
 * is a ConstraintLayout: a name input, avatar, map and button images, a list, date and nickname
 * texts, climb and distance totals with their titles, and two ConstraintLayout groups. Both
 * inflate overloads inflate the layout without attaching it and pass the result to bind, which can
 * also wrap a view inflated elsewhere. bind resolves each child by ID in the same order as the
 * fields are declared and builds the holder only if every lookup succeeds; the first missing ID
 * aborts with an exception that names it. All fields are final and set once in the constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CircleImageView;
import com.oblebex.rider.widget.MaxHeightRecyclerView;
import com.oblebex.rider.widget.RTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogRoadbookSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etName;

  /**
   * A ConstraintLayout Guideline is an invisible positioning aid; it is still bound like the other
   * children and must exist under this ID.
   */
  @NonNull
  public final Guideline guideline1;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of the views it
   * references, so those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group inputGroup;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final ImageView ivButtonBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundedImageView ivMap;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvNew;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTotalClimb;

  @NonNull
  public final TextView tvTotalClimbTitle;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDistanceTitle;

  /**
   * Second Group; the same visibility rule applies to the views it references.
   */
  @NonNull
  public final Group userInfoGroup;

  private DialogRoadbookSaveBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EditText etName, @NonNull Guideline guideline1, @NonNull Group inputGroup,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBottomBg, @NonNull ImageView ivButton,
      @NonNull ImageView ivButtonBg, @NonNull ImageView ivClose, @NonNull RoundedImageView ivMap,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull RTextView tvComplete,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull RTextView tvNew,
      @NonNull TextView tvNickName, @NonNull TextView tvTotalClimb,
      @NonNull TextView tvTotalClimbTitle, @NonNull TextView tvTotalDistance,
      @NonNull TextView tvTotalDistanceTitle, @NonNull Group userInfoGroup) {
    this.rootView = rootView;
    this.divider = divider;
    this.etName = etName;
    this.guideline1 = guideline1;
    this.inputGroup = inputGroup;
    this.ivAvatar = ivAvatar;
    this.ivBottomBg = ivBottomBg;
    this.ivButton = ivButton;
    this.ivButtonBg = ivButtonBg;
    this.ivClose = ivClose;
    this.ivMap = ivMap;
    this.recyclerView = recyclerView;
    this.tvComplete = tvComplete;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvNickName = tvNickName;
    this.tvTotalClimb = tvTotalClimb;
    this.tvTotalClimbTitle = tvTotalClimbTitle;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDistanceTitle = tvTotalDistanceTitle;
    this.userInfoGroup = userInfoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoadbookSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoadbookSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachment happens separately below
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_roadbook_save, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoadbookSaveBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after any break, it holds the ID of the view that was
    // not found.
    int id;
    // Leaving this labeled block early skips construction and falls through to the exception
    // below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etName;
      // findChildViewById is generic, so the assignment casts the result; a view of another class
      // under this ID throws ClassCastException here instead of reaching the missing-ID path.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.inputGroup;
      Group inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBottomBg;
      ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.ivButton;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ivButtonBg;
      ImageView ivButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMap;
      // The lookup requires the view under ivMap to be a RoundedImageView from the makeramen
      // library, by the same generic cast.
      RoundedImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNew;
      RTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTotalClimb;
      TextView tvTotalClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClimb == null) {
        break missingId;
      }

      id = R.id.tvTotalClimbTitle;
      TextView tvTotalClimbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClimbTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceTitle;
      TextView tvTotalDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceTitle == null) {
        break missingId;
      }

      id = R.id.userInfoGroup;
      Group userInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (userInfoGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups return non-null; the root cast additionally
      // requires a ConstraintLayout.
      return new DialogRoadbookSaveBinding((ConstraintLayout) rootView, divider, etName, guideline1,
          inputGroup, ivAvatar, ivBottomBg, ivButton, ivButtonBg, ivClose, ivMap, recyclerView,
          tvComplete, tvDate, tvName, tvNew, tvNickName, tvTotalClimb, tvTotalClimbTitle,
          tvTotalDistance, tvTotalDistanceTitle, userInfoGroup);
    }
    // For example, if tvNew is the first view not found, the message ends in the
    // package:type/entry name that getResourceName returns for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
