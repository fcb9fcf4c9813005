/*
 * Declares the view fields and variable accessors for the history screen's binding, plus static
 * factories that inflate or bind the layout. Every factory ends in the data-binding library, which
 * supplies the concrete subclass for R.layout.fragment_history and hands the four child views to
 * the protected constructor. The getters read the variables back, while storing them and rebinding
 * are left to the subclass setters.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talnefen.involtago.R;
import com.talnefen.involtago.ui.fragment.HistoryFragment;
import com.talnefen.involtago.viewmodel.history.HistoryViewModel;

/**
 * Binding for R.layout.fragment_history. It holds the `handlers` and `viewmodel` variables; the
 * concrete subclass turns them into listeners, the list and visibility.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton clearAllButton;

  @NonNull
  public final TextView emptyHistory;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final AppCompatTextView newSearchButton;

  @Bindable
  protected HistoryFragment.ClickHandlers mHandlers;

  @Bindable
  protected HistoryViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * views arrive already located by the subclass, so this constructor only stores them.
   */
  protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton clearAllButton, TextView emptyHistory, RecyclerView historyList,
      AppCompatTextView newSearchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearAllButton = clearAllButton;
    this.emptyHistory = emptyHistory;
    this.historyList = historyList;
    this.newSearchButton = newSearchButton;
  }

  /**
   * The subclass stores the value in mHandlers; getHandlers returns whatever was last set, or null
   * before any call.
   */
  public abstract void setHandlers(@Nullable HistoryFragment.ClickHandlers handlers);

  @Nullable
  public HistoryFragment.ClickHandlers getHandlers() {
    return mHandlers;
  }

  public abstract void setViewmodel(@Nullable HistoryViewModel viewmodel);

  @Nullable
  public HistoryViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the library's default component; with attachToRoot false the root only supplies layout
   * parameters and the view stays detached.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached and carries default layout
   * parameters.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, component);
  }

  /**
   * The cast relies on the library returning the binding registered for R.layout.fragment_history.
   */
  public static FragmentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
  }
}
