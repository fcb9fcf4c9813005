/*
 * Holds direct references to the home screen's root row and its four required children, found once
 * by id so callers need no further lookups. Both inflate overloads end in bind, which checks each
 * view in turn and refuses to build a binding if any of them is absent.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnefen.involtago.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHowToWork;

  @NonNull
  public final Button btnTalnefenProject;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final TextView searchBox;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnHowToWork,
      @NonNull Button btnTalnefenProject, @NonNull ImageButton micButton,
      @NonNull TextView searchBox) {
    this.rootView = rootView;
    this.btnHowToWork = btnHowToWork;
    this.btnTalnefenProject = btnTalnefenProject;
    this.micButton = micButton;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout parameters; because the view
    // is added afterwards, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left it still names
    // the first view not found; for example, a layout lacking mic_button stops there and
    // search_box is never searched.
    int id;
    missingId: {
      id = R.id.btn_how_to_work;
      Button btnHowToWork = ViewBindings.findChildViewById(rootView, id);
      if (btnHowToWork == null) {
        break missingId;
      }

      id = R.id.btn_talnefen_project;
      Button btnTalnefenProject = ViewBindings.findChildViewById(rootView, id);
      if (btnTalnefenProject == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.search_box;
      TextView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, btnHowToWork, btnTalnefenProject,
          micButton, searchBox);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
