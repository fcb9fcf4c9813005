/*
 * Binds the view_home_error layout, whose root LinearLayout holds a btn_try_again Button, so
 * callers can reach the retry button as a field. Each inflate overload builds the tree and passes
 * it to bind, which checks that the button exists.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnefen.involtago.R;

public final class ViewHomeErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  private ViewHomeErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the view is attached below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for lookup failures. The break skips the return and reaches
    // the throw, with id still holding the ID that was not found.
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      return new ViewHomeErrorBinding((LinearLayout) rootView, btnTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
