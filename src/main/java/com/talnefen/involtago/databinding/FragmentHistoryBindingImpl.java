/*
 * Pushes a HistoryViewModel and a ClickHandlers object onto the history screen. The list receives
 * the history LiveData value, isHistoryEmpty toggles the empty-state text and the clear-all
 * button, and both buttons forward their clicks to the handlers. Setters and LiveData callbacks
 * set bits in mDirtyFlags. executeBindings snapshots and clears those bits, recomputes only the
 * groups whose masks match, and then applies the results. Two listener objects are kept between
 * binds and retargeted whenever the handlers change.
 */
package com.talnefen.involtago.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.BR;

public class FragmentHistoryBindingImpl extends FragmentHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, mapBindings finds all five entries from the layout's own markers.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners reused across rebinds
    @Nullable
    private OnClickListenerImpl mHandlersOnNewSearchClickAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null. executeBindings creates each one on first use and keeps it,
     * so a new handlers object only replaces the value inside the same listener.
     */
    @Nullable
    private OnClickListenerImpl1 mHandlersOnClearHistoryClickAndroidViewViewOnClickListener;

    public FragmentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array length: the root at index 0 and four views at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData slots are used: 0 for the history list and 1 for isHistoryEmpty.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.clearAllButton.setTag(null);
        this.emptyHistory.setTag(null);
        this.historyList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newSearchButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and it is in every mask (0x14, 0x19, 0x1a), so a full invalidate
                // redoes listeners, the list and the visibilities.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts as all ones, so a new instance is pending until its first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.handlers and BR.viewmodel are accepted. Any other id returns false.
        boolean variableSet = true;
        // 1: handlers, 3: viewmodel
        if (BR.handlers == variableId) {
            setHandlers((com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.talnefen.involtago.viewmodel.history.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // 0x4 appears only in mask 0x14, so a handlers change reattaches the click listeners
            // without touching the LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.talnefen.involtago.viewmodel.history.HistoryViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is in masks 0x19 and 0x1a, so a new model re-reads and re-registers both
            // LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets bit 0x1 and slot 1 sets bit 0x2. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelHistory((androidx.lifecycle.LiveData<java.util.List<com.talnefen.involtago.database.entity.History>>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsHistoryEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelHistory(androidx.lifecycle.LiveData<java.util.List<com.talnefen.involtago.database.entity.History>> ViewmodelHistory, int fieldId) {
        // Only a whole-value change sets the bit. Any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsHistoryEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelIsHistoryEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets changes made during this bind set fresh bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIsHistoryEmptyGetValue = false;
        com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers handlers = mHandlers;
        com.talnefen.involtago.viewmodel.history.HistoryViewModel viewmodel = mViewmodel;
        java.util.List<com.talnefen.involtago.database.entity.History> viewmodelHistoryGetValue = null;
        int viewmodelIsHistoryEmptyViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewmodelIsHistoryEmptyGetValue = null;
        int viewmodelIsHistoryEmptyViewINVISIBLEViewVISIBLE = 0;
        OnClickListenerImpl handlersOnNewSearchClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnClearHistoryClickAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.util.List<com.talnefen.involtago.database.entity.History>> viewmodelHistory = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIsHistoryEmpty = null;

        // With null handlers, both listener locals stay null. The buttons then receive null
        // listeners and lose their click handling.
        if ((dirtyFlags & 0x14L) != 0) {

                if (handlers != null) {
                    // read handlers::onNewSearchClick
                    if (mHandlersOnNewSearchClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnNewSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same listener for non-null handlers, so repeated binds
                    // reuse one object per button.
                    handlersOnNewSearchClickAndroidViewViewOnClickListener = mHandlersOnNewSearchClickAndroidViewViewOnClickListener.setValue(handlers);
                    // read handlers::onClearHistoryClick
                    if (mHandlersOnClearHistoryClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnClearHistoryClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlersOnClearHistoryClickAndroidViewViewOnClickListener = mHandlersOnClearHistoryClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // 0x19 combines the history, viewmodel and invalidate-all flags.
        if ((dirtyFlags & 0x19L) != 0) {

                    // read viewmodel != null ? viewmodel.getHistory() : null
                    viewmodelHistory = ((viewmodel) != null) ? viewmodel.getHistory() : null;
                    // Registering null when the model is absent drops the observer on the previous
                    // history LiveData.
                    updateLiveDataRegistration(0, viewmodelHistory);


                    if (viewmodelHistory != null) {
                        // read viewmodel.getHistory().getValue()
                        viewmodelHistoryGetValue = viewmodelHistory.getValue();
                    }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewmodel != null ? viewmodel.isHistoryEmpty() : null
                    viewmodelIsHistoryEmpty = ((viewmodel) != null) ? viewmodel.isHistoryEmpty() : null;
                    updateLiveDataRegistration(1, viewmodelIsHistoryEmpty);


                    // safeUnbox turns null into false. Example: a value of true makes the clear
                    // button INVISIBLE and the empty text VISIBLE, while false, null or a missing
                    // model gives VISIBLE and GONE.
                    if (viewmodelIsHistoryEmpty != null) {
                        // read viewmodel.isHistoryEmpty().getValue()
                        viewmodelIsHistoryEmptyGetValue = viewmodelIsHistoryEmpty.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isHistoryEmpty().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIsHistoryEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsHistoryEmptyGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsHistoryEmptyGetValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isHistoryEmpty().getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewmodelIsHistoryEmptyViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsHistoryEmptyGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isHistoryEmpty().getValue()) ? View.VISIBLE : View.GONE
                    viewmodelIsHistoryEmptyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsHistoryEmptyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

            // Both buttons share mask 0x14 because both listeners come from the same handlers
            // object.
            this.clearAllButton.setOnClickListener(handlersOnClearHistoryClickAndroidViewViewOnClickListener);
            this.newSearchButton.setOnClickListener(handlersOnNewSearchClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The clear button becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            this.clearAllButton.setVisibility(viewmodelIsHistoryEmptyViewINVISIBLEViewVISIBLE);
            this.emptyHistory.setVisibility(viewmodelIsHistoryEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives null when the model or its value is absent, and passes that on as is.
            com.talnefen.involtago.util.BindingsKt.setItems(this.historyList, viewmodelHistoryGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handlers the click is forwarded to, replaced on each setValue.
         */
        private com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers value;
        public OnClickListenerImpl setValue(com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only while this listener is attached, and executeBindings attaches it only
            // after setValue returned it for non-null handlers.
            this.value.onNewSearchClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers value;
        public OnClickListenerImpl1 setValue(com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same rule as the new-search listener: this runs only after a non-null setValue.
            this.value.onClearHistoryClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.history
        flag 1 (0x2L): viewmodel.isHistoryEmpty
        flag 2 (0x4L): handlers
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewmodel.isHistoryEmpty.getValue() ? View.INVISIBLE : View.VISIBLE
        flag 6 (0x40L): viewmodel.isHistoryEmpty.getValue() ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewmodel.isHistoryEmpty.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewmodel.isHistoryEmpty.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
