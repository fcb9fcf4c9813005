/*
 * Wraps the notification_small layout's root LinearLayout and its search_icon ImageView in typed
 * fields. Both inflate overloads build the view tree and pass it to bind, which looks up the child
 * and throws a NullPointerException naming any missing ID. Callers then read the fields or call
 * getRoot.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnefen.involtago.R;

public final class NotificationSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final ImageView searchIcon;

  private NotificationSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationContainer, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The view is added by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // The root itself serves as the container, so notificationContainer and rootView are the same
    // view. A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout notificationContainer = (LinearLayout) rootView;

    ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.search_icon);
    if (searchIcon == null) {
      // getResourceName turns the int ID into its readable package:type/name form for the error
      // message.
      String missingId = rootView.getResources().getResourceName(R.id.search_icon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NotificationSmallBinding((LinearLayout) rootView, notificationContainer,
        searchIcon);
  }
}
