/*
 * Binds the suggestion screen: back, clear and mic buttons, an editable search field, an info line
 * and the suggestion list inside a LinearLayout root. Both inflate overloads inflate
 * R.layout.fragment_suggestion and pass the result to bind, which checks the six required children
 * by id in order and fails on the first one missing. The returned object only holds references;
 * callers set up listeners and list contents through the public fields.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnefen.involtago.R;

public final class FragmentSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final TextView queriesInfo;

  /**
   * An EditText in this layout, while the home and search layouts use other view types under the
   * same id.
   */
  @NonNull
  public final EditText searchBox;

  @NonNull
  public final RecyclerView suggestionList;

  private FragmentSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton clearButton,
      @NonNull ImageButton micButton, @NonNull TextView queriesInfo, @NonNull EditText searchBox,
      @NonNull RecyclerView suggestionList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.micButton = micButton;
    this.queriesInfo = queriesInfo;
    this.searchBox = searchBox;
    this.suggestionList = suggestionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; the binding adds the view itself, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves that id in place; for example,
    // a missing clear_button reports clear_button, and the last four lookups are skipped.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.queries_info;
      TextView queriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (queriesInfo == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.suggestion_list;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      return new FragmentSuggestionBinding((LinearLayout) rootView, backButton, clearButton,
          micButton, queriesInfo, searchBox, suggestionList);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
