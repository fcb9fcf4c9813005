/*
 * Binds the search screen: a coordinator root holding the app bar, tab strip, query text, mic
 * button, progress bar and content frame. Both inflate overloads end in bind, which looks up each
 * of the seven required views by id in a fixed order and builds the binding only when every one is
 * present. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talnefen.involtago.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout body;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as LinearLayout here, not as a text view; the same id is a TextView or EditText in the
   * other layouts, so each binding's field type follows its own layout.
   */
  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txvQuery;

  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout body,
      @NonNull ImageButton micButton, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchBox, @NonNull TabLayout tabLayout, @NonNull TextView txvQuery) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.body = body;
    this.micButton = micButton;
    this.progressBar = progressBar;
    this.searchBox = searchBox;
    this.tabLayout = tabLayout;
    this.txvQuery = txvQuery;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; the addView that follows needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view; the id variable still holds that view's id for the
    // exception below, and the views after it are not searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.body;
      FrameLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txv_query;
      TextView txvQuery = ViewBindings.findChildViewById(rootView, id);
      if (txvQuery == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, appBarLayout, body, micButton,
          progressBar, searchBox, tabLayout, txvQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
