/*
 * Exposes the eight child views of one LinearLayout root as final fields: two text inputs, a
 * RecyclerView, a toolbar, three plain text views and an RTextView. Either inflate overload builds
 * the tree and forwards it to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * the views up one at a time and throws at the first one it cannot find, naming its id, so any
 * instance holds all eight.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.Toolbar;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtMailBox;

  @NonNull
  public final EditText edtMsg;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvImgCount;

  @NonNull
  public final TextView tvImgNum;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final RTextView tvSubmit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText edtMailBox,
      @NonNull EditText edtMsg, @NonNull RecyclerView rvImages, @NonNull Toolbar toolbar,
      @NonNull TextView tvImgCount, @NonNull TextView tvImgNum, @NonNull TextView tvMsgCount,
      @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.edtMailBox = edtMailBox;
    this.edtMsg = edtMsg;
    this.rvImages = rvImages;
    this.toolbar = toolbar;
    this.tvImgCount = tvImgCount;
    this.tvImgNum = tvImgNum;
    this.tvMsgCount = tvMsgCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, not the parent; when
    // the caller asks to attach, the root is added to the parent just below, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the code after the labeled block can name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.edtMailBox;
      EditText edtMailBox = ViewBindings.findChildViewById(rootView, id);
      if (edtMailBox == null) {
        break missingId;
      }

      id = R.id.edtMsg;
      EditText edtMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtMsg == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      // The field type is the app's own widget Toolbar, so a different Toolbar class under this id
      // fails the cast on assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvImgCount;
      TextView tvImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImgCount == null) {
        break missingId;
      }

      id = R.id.tvImgNum;
      TextView tvImgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvImgNum == null) {
        break missingId;
      }

      id = R.id.tvMsgCount;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout fails this
      // cast.
      return new ActivityFeedbackBinding((LinearLayout) rootView, edtMailBox, edtMsg, rvImages,
          toolbar, tvImgCount, tvImgNum, tvMsgCount, tvSubmit);
    }
    // Only the first missing id is reported: with edtMsg and tvSubmit both absent, the message
    // names edtMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
