/*
 * Pushes a BrowserViewModel's four LiveData values onto the browser screen: domain, title, loading
 * state and progress. They drive the toolbar subtitle and title, the app bar expand controller,
 * and the progress bar's visibility and progress. setViewmodel, invalidateAll and the onChange
 * handlers set bits in mDirtyFlags. executeBindings snapshots and clears those bits under the
 * lock, then re-reads, re-registers and reapplies only the groups whose bits are set. LiveData
 * slots 0 to 3, flags 0x1 to 0x8 and the cases in onFieldChange line up one to one, so changing
 * one of them means changing all three.
 */
package com.talnefen.involtago.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.BR;
import com.talnefen.involtago.R;

public class ActivityBrowserBindingImpl extends ActivityBrowserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the views with these two ids at indexes 4 and 5 of the bindings array,
        // matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.body_container, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length: index 0 is the root CoordinatorLayout, 1 to 3 are the
        // app bar, toolbar and progress bar, and 4 to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots that executeBindings registers, ids 0 through 3. Each
        // bindings index used here must match the position mapBindings filled.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (com.talnefen.involtago.webview.NestedScrollingWebView) bindings[5]
            );
        // Tags are reset to null once the views are mapped. bodyContainer and webView are not
        // touched here.
        this.appBarLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then queues the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and it is in every mask executeBindings tests (0x3f, 0x31, 0x32,
                // 0x34, 0x38), so a full invalidate refreshes every view. The assignment replaces
                // any bits already pending rather than adding to them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due. The field starts as all ones, so a new
            // instance reports pending until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewmodel, which tells the caller this layout has
        // no such variable.
        boolean variableSet = true;
        // 3: viewmodel
        if (BR.viewmodel == variableId) {
            setViewmodel((com.talnefen.involtago.viewmodel.browser.BrowserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.talnefen.involtago.viewmodel.browser.BrowserViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x10 is in every LiveData mask, so swapping the model re-reads and re-registers all
            // four LiveData on the next bind.
            mDirtyFlags |= 0x10L;
        }
        // 3 is the viewmodel id, as the note in setVariable shows.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration; for example,
        // slot 2 is the loading state and maps to bit 0x4. An unknown slot returns false and
        // changes no flags.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDomain((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelLoadingState((androidx.lifecycle.LiveData<com.talnefen.involtago.viewmodel.browser.WebViewState>) object, fieldId);
            case 3 :
                return onChangeViewmodelProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDomain(androidx.lifecycle.LiveData<java.lang.String> ViewmodelDomain, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit. Any other fieldId returns false and
        // leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewmodelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoadingState(androidx.lifecycle.LiveData<com.talnefen.involtago.viewmodel.browser.WebViewState> ViewmodelLoadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelProgress(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the bind sets
            // fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talnefen.involtago.viewmodel.browser.BrowserViewModel viewmodel = mViewmodel;
        java.lang.Integer viewmodelProgressGetValue = null;
        java.lang.String viewmodelDomainGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelProgressGetValue = 0;
        com.talnefen.involtago.viewmodel.browser.WebViewState viewmodelLoadingStateGetValue = null;
        java.lang.String viewmodelTitleGetValue = null;
        boolean viewmodelLoadingStateGetValueWebViewStateLOADING = false;
        int viewmodelLoadingStateViewWebViewStateLOADINGViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelDomain = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelProgress = null;
        androidx.lifecycle.LiveData<com.talnefen.involtago.viewmodel.browser.WebViewState> viewmodelLoadingState = null;

        // 0x3f covers flags 0 through 5. Any of these bits means at least one group must be
        // recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a title-only change leaves flags at 0x2. Then 0x2 & 0x31 is 0 and 0x2 &
            // 0x32 is 0x2, so only the title block runs and only the toolbar title is set.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewmodel != null ? viewmodel.getDomain() : null
                    viewmodelDomain = ((viewmodel) != null) ? viewmodel.getDomain() : null;
                    // When the model is null this registers null in slot 0, which drops the
                    // observer on the old LiveData.
                    updateLiveDataRegistration(0, viewmodelDomain);


                    if (viewmodelDomain != null) {
                        // read viewmodel.getDomain().getValue()
                        viewmodelDomainGetValue = viewmodelDomain.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewmodel != null ? viewmodel.getTitle() : null
                    viewmodelTitle = ((viewmodel) != null) ? viewmodel.getTitle() : null;
                    updateLiveDataRegistration(1, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.getTitle().getValue()
                        viewmodelTitleGetValue = viewmodelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewmodel != null ? viewmodel.getLoadingState() : null
                    viewmodelLoadingState = ((viewmodel) != null) ? viewmodel.getLoadingState() : null;
                    updateLiveDataRegistration(2, viewmodelLoadingState);


                    // A null model or a null value leaves the state null. Null is not equal to
                    // LOADING, so the progress bar becomes INVISIBLE, never GONE.
                    if (viewmodelLoadingState != null) {
                        // read viewmodel.getLoadingState().getValue()
                        viewmodelLoadingStateGetValue = viewmodelLoadingState.getValue();
                    }


                    // read viewmodel.getLoadingState().getValue() == WebViewState.LOADING
                    viewmodelLoadingStateGetValueWebViewStateLOADING = (viewmodelLoadingStateGetValue) == (com.talnefen.involtago.viewmodel.browser.WebViewState.LOADING);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelLoadingStateGetValueWebViewStateLOADING) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewmodel.getLoadingState().getValue() == WebViewState.LOADING ? View.VISIBLE : View.INVISIBLE
                    viewmodelLoadingStateViewWebViewStateLOADINGViewVISIBLEViewINVISIBLE = ((viewmodelLoadingStateGetValueWebViewStateLOADING) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewmodel != null ? viewmodel.getProgress() : null
                    viewmodelProgress = ((viewmodel) != null) ? viewmodel.getProgress() : null;
                    updateLiveDataRegistration(3, viewmodelProgress);


                    // safeUnbox turns a null Integer into 0, so a missing model or an unset value
                    // sets the progress to 0.
                    if (viewmodelProgress != null) {
                        // read viewmodel.getProgress().getValue()
                        viewmodelProgressGetValue = viewmodelProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getProgress().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelProgressGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // The app bar and the progress bar both depend on the loading state, so they share
            // mask 0x34. setExpandController gets the raw state, which may be null.
            com.talnefen.involtago.util.BindingsKt.setExpandController(this.appBarLayout, viewmodelLoadingStateGetValue);
            this.progressBar.setVisibility(viewmodelLoadingStateViewWebViewStateLOADINGViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.talnefen.involtago.util.BindingsKt.setProgress(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewmodelProgressGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null model or a null domain passes null to setSubtitle.
            this.toolbar.setSubtitle(viewmodelDomainGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on its own mask 0x32, so a domain change never resets the title.
            this.toolbar.setTitle(viewmodelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.domain
        flag 1 (0x2L): viewmodel.title
        flag 2 (0x4L): viewmodel.loadingState
        flag 3 (0x8L): viewmodel.progress
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewmodel.loadingState.getValue() == WebViewState.LOADING ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): viewmodel.loadingState.getValue() == WebViewState.LOADING ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
