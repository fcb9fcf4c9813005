/*
 * Exposes the retry button of the search error layout, together with static factories that inflate
 * or bind it through the data-binding library.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.R;

/**
 * Binding for R.layout.fragment_search_error. It has no variables; the retry button is wired up in
 * code.
 */
public abstract class FragmentSearchErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryAgain;

  /**
   * The button arrives already found by the subclass; _localFieldCount is the number of observable
   * fields it watches, which FragmentSearchErrorBindingImpl passes as zero.
   */
  protected FragmentSearchErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTryAgain = btnTryAgain;
  }

  /**
   * Passes the library's default component; root only lends layout parameters unless attachToRoot
   * is true.
   */
  @NonNull
  public static FragmentSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchErrorBinding>inflateInternal(inflater, R.layout.fragment_search_error, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static FragmentSearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchErrorBinding>inflateInternal(inflater, R.layout.fragment_search_error, null, false, component);
  }

  /**
   * Resolves through the library by layout id; the cast assumes the view was inflated from
   * R.layout.fragment_search_error.
   */
  public static FragmentSearchErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchErrorBinding)bind(component, view, R.layout.fragment_search_error);
  }
}
