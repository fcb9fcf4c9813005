package com.talnefen.involtago.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.BR;
import com.talnefen.involtago.R;

public class HistoryHolderBindingImpl extends HistoryHolderBinding implements com.talnefen.involtago.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the root carries an expression (its click). The three children are found by id,
        // and their indices must match bindings[1..3] below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.domain, 2);
        sViewsWithIds.put(R.id.screenshot, 3);
    }
    // views
    @NonNull
    private final com.talnefen.involtago.ui.custom.HistoryHolderLayout mboundView0;
    // click callback for the root, created once and kept across rebinds
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HistoryHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views: the root plus title, domain and screenshot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HistoryHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.talnefen.involtago.ui.custom.HistoryHolderLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.talnefen.involtago.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers) variable);
        }
        else if (BR.history == variableId) {
            setHistory((com.talnefen.involtago.database.entity.History) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.talnefen.involtago.viewmodel.history.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // handlers and history are read only inside the click callback, at click time, and viewmodel
    // by no expression, so their setters store the value without requesting a rebind.
    @Override
    public void setHandlers(@Nullable com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers Handlers) {
        this.mHandlers = Handlers;
    }
    @Override
    public void setHistory(@Nullable com.talnefen.involtago.database.entity.History History) {
        this.mHistory = History;
    }
    @Override
    public void setViewmodel(@Nullable com.talnefen.involtago.viewmodel.history.HistoryViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The same callback is set on every full bind; it reads the current variables when
            // the card is tapped.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handlers
        com.talnefen.involtago.ui.fragment.HistoryFragment.ClickHandlers handlers = mHandlers;
        // history
        com.talnefen.involtago.database.entity.History history = mHistory;
        // handlers != null
        boolean handlersJavaLangObjectNull = false;



        handlersJavaLangObjectNull = (handlers) != null;
        // A tap before handlers is set does nothing.
        if (handlersJavaLangObjectNull) {



            handlers.onOpenHistoryClick(history);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): history
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
