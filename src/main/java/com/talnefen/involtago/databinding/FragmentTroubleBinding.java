/*
 * Declares the six views of the trouble layout: a title, a description, and two button texts each
 * preceded by a divider. Static factories reach the concrete binding through the data-binding
 * library.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.R;

/**
 * Binding for R.layout.fragment_trouble. It has no variables; texts, buttons and dividers are set
 * in code.
 */
public abstract class FragmentTroubleBinding extends ViewDataBinding {
  /**
   * Typed as TextView, not Button, so the action rows are plain texts.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  /**
   * Plain View fields, so only generic view properties such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final TextView troubleDescription;

  @NonNull
  public final TextView troubleTitle;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order;
   * FragmentTroubleBindingImpl must pass the mapped views in this same order.
   */
  protected FragmentTroubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btn0, TextView btn1, View div0, View div1, TextView troubleDescription,
      TextView troubleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.div0 = div0;
    this.div1 = div1;
    this.troubleDescription = troubleDescription;
    this.troubleTitle = troubleTitle;
  }

  @NonNull
  public static FragmentTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the concrete class from R.layout.fragment_trouble through the library and inflates
    // under root.
    return ViewDataBinding.<FragmentTroubleBinding>inflateInternal(inflater, R.layout.fragment_trouble, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTroubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTroubleBinding>inflateInternal(inflater, R.layout.fragment_trouble, null, false, component);
  }

  /**
   * Uses the default component; the cast assumes view is the root of a fragment_trouble layout.
   */
  public static FragmentTroubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTroubleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTroubleBinding)bind(component, view, R.layout.fragment_trouble);
  }
}
