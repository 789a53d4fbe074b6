/*
 * Binds the views of the dialog_ftp_tip layout to typed final fields so callers can reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind, and bind can also be called directly on a tree built elsewhere. bind looks up twenty-three
 * child views by id in a fixed order and builds the binding only if every one is present; the
 * first absent id ends in a NullPointerException that names it. The root must be a
 * ConstraintLayout, and since every field is final, an instance stays tied to the one tree it was
 * built from.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Holds the root plus one reference per looked-up view; with the constructor private, bind is the
 * only place an instance is created.
 */
public final class DialogFtpTipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * guideline1 through guideline8 are required like any other view here: a layout lacking any one
   * of them makes bind throw, even if the dialog code never touches that guideline.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imgFtp;

  @NonNull
  public final ImageView imgFtpGradle;

  @NonNull
  public final TextView tvFtpExplain;

  @NonNull
  public final TextView tvFtpGradle;

  @NonNull
  public final TextView tvFtpGradleIntro;

  @NonNull
  public final TextView tvFtpTitle;

  /**
   * If the view with id tv_ok is not an RTextView, the typed assignment in bind throws
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final RTextView tvOk;

  @NonNull
  public final TextView tvz1;

  @NonNull
  public final TextView tvz2;

  @NonNull
  public final TextView tvz3;

  @NonNull
  public final TextView tvz4;

  @NonNull
  public final TextView tvz5;

  @NonNull
  public final TextView tvz6;

  @NonNull
  public final TextView tvz7;

  /**
   * bind passes all twenty-four arguments by position, so reordering these parameters must be
   * mirrored in its new call; each has already been null-checked by then.
   */
  private DialogFtpTipBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull ImageView imgFtp,
      @NonNull ImageView imgFtpGradle, @NonNull TextView tvFtpExplain, @NonNull TextView tvFtpGradle,
      @NonNull TextView tvFtpGradleIntro, @NonNull TextView tvFtpTitle, @NonNull RTextView tvOk,
      @NonNull TextView tvz1, @NonNull TextView tvz2, @NonNull TextView tvz3, @NonNull TextView tvz4,
      @NonNull TextView tvz5, @NonNull TextView tvz6, @NonNull TextView tvz7) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imgFtp = imgFtp;
    this.imgFtpGradle = imgFtpGradle;
    this.tvFtpExplain = tvFtpExplain;
    this.tvFtpGradle = tvFtpGradle;
    this.tvFtpGradleIntro = tvFtpGradleIntro;
    this.tvFtpTitle = tvFtpTitle;
    this.tvOk = tvOk;
    this.tvz1 = tvz1;
    this.tvz2 = tvz2;
    this.tvz3 = tvz3;
    this.tvz4 = tvz4;
    this.tvz5 = tvz5;
    this.tvz6 = tvz6;
    this.tvz7 = tvz7;
  }

  /**
   * Narrows the View that ViewBinding declares to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to make LayoutParams from, so the root's layout_
   * attributes are not applied and the root comes back detached.
   */
  @NonNull
  public static DialogFtpTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFtpTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; parent, if given, is used only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_ftp_tip, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all the required ids; rootView is also cast to
   * ConstraintLayout at the end.
   */
  @NonNull
  public static DialogFtpTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, and success returns from inside the block, so control
    // reaches the lines after it only through a break. Lookups stop at the first miss: if tvz1 and
    // tvz7 were both absent, only tvz1 would be reported.
    missingId: {
      id = R.id.divider;
      // findChildViewById returns null when no matching view is found; the result type comes from
      // the variable it is assigned to.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.img_ftp;
      ImageView imgFtp = ViewBindings.findChildViewById(rootView, id);
      if (imgFtp == null) {
        break missingId;
      }

      id = R.id.img_ftp_gradle;
      ImageView imgFtpGradle = ViewBindings.findChildViewById(rootView, id);
      if (imgFtpGradle == null) {
        break missingId;
      }

      id = R.id.tv_ftp_explain;
      TextView tvFtpExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpExplain == null) {
        break missingId;
      }

      id = R.id.tv_ftp_gradle;
      TextView tvFtpGradle = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpGradle == null) {
        break missingId;
      }

      id = R.id.tv_ftp_gradle_intro;
      TextView tvFtpGradleIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpGradleIntro == null) {
        break missingId;
      }

      id = R.id.tv_ftp_title;
      TextView tvFtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      RTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvz1;
      TextView tvz1 = ViewBindings.findChildViewById(rootView, id);
      if (tvz1 == null) {
        break missingId;
      }

      id = R.id.tvz2;
      TextView tvz2 = ViewBindings.findChildViewById(rootView, id);
      if (tvz2 == null) {
        break missingId;
      }

      id = R.id.tvz3;
      TextView tvz3 = ViewBindings.findChildViewById(rootView, id);
      if (tvz3 == null) {
        break missingId;
      }

      id = R.id.tvz4;
      TextView tvz4 = ViewBindings.findChildViewById(rootView, id);
      if (tvz4 == null) {
        break missingId;
      }

      id = R.id.tvz5;
      TextView tvz5 = ViewBindings.findChildViewById(rootView, id);
      if (tvz5 == null) {
        break missingId;
      }

      id = R.id.tvz6;
      TextView tvz6 = ViewBindings.findChildViewById(rootView, id);
      if (tvz6 == null) {
        break missingId;
      }

      id = R.id.tvz7;
      TextView tvz7 = ViewBindings.findChildViewById(rootView, id);
      if (tvz7 == null) {
        break missingId;
      }

      // The cast runs only after all twenty-three lookups succeed, so a root of another class
      // fails here with ClassCastException, not with the missing-view message.
      return new DialogFtpTipBinding((ConstraintLayout) rootView, divider, guideline1, guideline2,
          guideline3, guideline4, guideline5, guideline6, guideline7, guideline8, imgFtp,
          imgFtpGradle, tvFtpExplain, tvFtpGradle, tvFtpGradleIntro, tvFtpTitle, tvOk, tvz1, tvz2,
          tvz3, tvz4, tvz5, tvz6, tvz7);
    }
    // getResourceName gives the package:type/entry form. If tv_ok were missing, the message would
    // end in com.oblebex.rider:id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null is dereferenced, so callers see a
    // missing view as an NPE with this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
