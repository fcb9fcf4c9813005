/*
 * Declares the abstract binding for the activity_browser layout. It holds final references to the
 * app bar, body container, progress bar, toolbar and web view, plus a bindable BrowserViewModel
 * slot whose setter is left to a subclass. The static inflate and bind factories pass
 * R.layout.activity_browser to ViewDataBinding.inflateInternal or bind, which ties the returned
 * instance to that layout. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.talnefen.involtago.R;
import com.talnefen.involtago.viewmodel.browser.BrowserViewModel;
import com.talnefen.involtago.webview.NestedScrollingWebView;

public abstract class ActivityBrowserBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout bodyContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollingWebView webView;

  /**
   * Read by getViewmodel. Nothing in this class writes it, so a subclass must assign it inside
   * setViewmodel.
   */
  @Bindable
  protected BrowserViewModel mViewmodel;

  /**
   * _localFieldCount goes to the base class as the number of observable slots a subclass
   * registers. Each view argument is stored exactly as given.
   */
  protected ActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout bodyContainer, ProgressBar progressBar,
      MaterialToolbar toolbar, NestedScrollingWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bodyContainer = bodyContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * In ActivityBrowserBindingImpl this stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewmodel(@Nullable BrowserViewModel viewmodel);

  @Nullable
  public BrowserViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what binds the result to activity_browser. root may be null, and component
    // may be null as well.
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static ActivityBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed with the view so the lookup resolves to this layout's binding. The
    // result is then cast to this type.
    return (ActivityBrowserBinding)bind(component, view, R.layout.activity_browser);
  }
}
