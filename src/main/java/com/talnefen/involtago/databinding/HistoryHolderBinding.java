/*
 * Declares the views and variables of a history list item binding. The subclass hands in the three
 * views once they are mapped. The three variables (click handlers, the History entry and the view
 * model) are stored only by the subclass setters and read back by the getters here. Static
 * factories inflate or bind R.layout.history_holder through the data-binding library, which
 * supplies the concrete class.
 */
package com.talnefen.involtago.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.R;
import com.talnefen.involtago.database.entity.History;
import com.talnefen.involtago.ui.fragment.HistoryFragment;
import com.talnefen.involtago.viewmodel.history.HistoryViewModel;

/**
 * Binding for R.layout.history_holder. The three views are filled in by HistoryHolder; the layout
 * itself only sends a tap on the card to handlers.onOpenHistoryClick(history).
 */
public abstract class HistoryHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView domain;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final TextView title;

  /**
   * Protected so subclass setters can write it directly; the getter returns null until a setter
   * has run.
   */
  @Bindable
  protected HistoryFragment.ClickHandlers mHandlers;

  @Bindable
  protected History mHistory;

  @Bindable
  protected HistoryViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the three views
   * arrive already located.
   */
  protected HistoryHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView domain, ImageView screenshot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.domain = domain;
    this.screenshot = screenshot;
    this.title = title;
  }

  public abstract void setHandlers(@Nullable HistoryFragment.ClickHandlers handlers);

  @Nullable
  public HistoryFragment.ClickHandlers getHandlers() {
    return mHandlers;
  }

  /**
   * Whatever is stored here is the entry passed to the click handler, null included.
   */
  public abstract void setHistory(@Nullable History history);

  @Nullable
  public History getHistory() {
    return mHistory;
  }

  public abstract void setViewmodel(@Nullable HistoryViewModel viewmodel);

  @Nullable
  public HistoryViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; root supplies layout parameters and receives the view only when
   * attachToRoot is true.
   */
  @NonNull
  public static HistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HistoryHolderBinding>inflateInternal(inflater, R.layout.history_holder, root, attachToRoot, component);
  }

  /**
   * No parent: the item view comes back detached, with default layout parameters.
   */
  @NonNull
  public static HistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HistoryHolderBinding>inflateInternal(inflater, R.layout.history_holder, null, false, component);
  }

  /**
   * The cast assumes view was inflated from R.layout.history_holder.
   */
  public static HistoryHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HistoryHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (HistoryHolderBinding)bind(component, view, R.layout.history_holder);
  }
}
