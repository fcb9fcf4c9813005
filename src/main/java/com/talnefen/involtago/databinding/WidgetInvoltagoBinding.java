/*
 * Binds the widget_involtago layout: its root LinearLayout, exposed again as widgetContainer, and
 * its search_icon ImageView. The inflate overloads create the tree and pass it to bind. bind also
 * works on an already-inflated view and throws NullPointerException if search_icon is absent.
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

public final class WidgetInvoltagoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout widgetContainer;

  private WidgetInvoltagoBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull LinearLayout widgetContainer) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInvoltagoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInvoltagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies layout params taken from parent. The
    // explicit addView then attaches the view, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.widget_involtago, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInvoltagoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error path below, and id records
    // which ID was being looked up.
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // widgetContainer is the root view cast again, so both fields refer to one LinearLayout.
      LinearLayout widgetContainer = (LinearLayout) rootView;

      return new WidgetInvoltagoBinding((LinearLayout) rootView, searchIcon, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
