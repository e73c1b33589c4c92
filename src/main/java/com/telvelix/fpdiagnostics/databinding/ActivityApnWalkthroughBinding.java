/*
 * View binding for a layout that has no variables. The constructor maps the root and two
 * id-bearing views into fields once. executeBindings does nothing but clear the dirty flag. The
 * static inflate and bind helpers fall back to DataBindingUtil's default component, which
 * MainActivity sets to its GeneralBinder.
 */
package com.telvelix.fpdiagnostics.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvelix.fpdiagnostics.R;

/**
 * Binding for R.layout.activity_apn_walkthrough: the tab strip and the pager, no variables. A root
 * must carry the tag "layout/activity_apn_walkthrough_0".
 */
public class ActivityApnWalkthroughBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: tablayout to 1 and pager to 2. Slot 0
        // holds the root, which is why mapBindings is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v4.view.ViewPager pager;
    public final android.support.design.widget.TabLayout tablayout;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityApnWalkthroughBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's generated tag; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.tablayout = (android.support.design.widget.TabLayout) bindings[1];
        this.pager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method that touches mDirtyFlags reads or writes it under this lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all this does, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    public static ActivityApnWalkthroughBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApnWalkthroughBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityApnWalkthroughBinding>inflate(inflater, R.layout.activity_apn_walkthrough, root, attachToRoot, bindingComponent);
    }
    public static ActivityApnWalkthroughBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApnWalkthroughBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout carries a different tag and is rejected here; a view with
        // no tag gives a message ending in "null".
        if (!"layout/activity_apn_walkthrough_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApnWalkthroughBinding(bindingComponent, view);
    }
}
