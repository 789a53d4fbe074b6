/*
 * Binds the item_strava_sync_intro layout, a ConstraintLayout holding ten required children:
 * bgView, two images, a RadioGroup with two radio buttons, and four text views. inflate builds the
 * tree and delegates to bind. bind resolves each child by id in the order the fields are listed,
 * then either returns a binding with all ten set or throws naming the first absent id. Fields are
 * final, so a binding stays tied to the one tree it was built from.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemStravaSyncIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivDesc1;

  @NonNull
  public final ImageView ivDesc2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbRoadBook;

  @NonNull
  public final RadioButton rbStage;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvTitle;

  private ItemStravaSyncIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivDesc1, @NonNull ImageView ivDesc2, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbRoadBook, @NonNull RadioButton rbStage, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvSync, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivDesc1 = ivDesc1;
    this.ivDesc2 = ivDesc2;
    this.radioGroup = radioGroup;
    this.rbRoadBook = rbRoadBook;
    this.rbStage = rbStage;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvSync = tvSync;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStravaSyncIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout params; the
    // three-argument form avoids that when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStravaSyncIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The root is added to parent afterwards only when
    // asked, which lets bind always receive the item root. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_strava_sync_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStravaSyncIntroBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // If ivDesc1 and ivDesc2 exist but radioGroup does not, the break leaves id at
      // R.id.radioGroup, and the buttons and text views after it are never searched.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivDesc1;
      ImageView ivDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc1 == null) {
        break missingId;
      }

      id = R.id.ivDesc2;
      ImageView ivDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc2 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbRoadBook;
      RadioButton rbRoadBook = ViewBindings.findChildViewById(rootView, id);
      if (rbRoadBook == null) {
        break missingId;
      }

      id = R.id.rbStage;
      RadioButton rbStage = ViewBindings.findChildViewById(rootView, id);
      if (rbStage == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvSync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // though all ten lookups succeeded.
      return new ItemStravaSyncIntroBinding((ConstraintLayout) rootView, bgView, ivDesc1, ivDesc2,
          radioGroup, rbRoadBook, rbStage, tvDesc1, tvDesc2, tvSync, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the package:id/entry name of the first view not found, so a layout
    // missing both radioGroup and tvTitle reports only radioGroup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
