/*
 * Binds the holder_suggestion layout's views to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up the action button and the suggestion text among the
 * root's children and wraps them together with the root. The root must be a LinearLayout, and a
 * child that cannot be found stops binding with a NullPointerException naming its resource id.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnefen.involtago.R;

public final class HolderSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView suggestion;

  private HolderSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionButton,
      @NonNull TextView suggestion) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.suggestion = suggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, with the parent only supplying layout params;
    // attaching is a separate step, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.holder_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives both lookups one shared failure path; id holds the id tried last,
    // so the message names the first child that was not found.
    missingId: {
      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.suggestion;
      TextView suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition of bind.
      return new HolderSuggestionBinding((LinearLayout) rootView, actionButton, suggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
