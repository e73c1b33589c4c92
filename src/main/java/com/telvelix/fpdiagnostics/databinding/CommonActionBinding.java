/*
 * Data binding class for the common_action layout. It copies four observable strings on a
 * presenter (action, info, stater, status) into a button and three text views. Dirty bits in
 * mDirtyFlags record what changed: 0x1–0x8 are one per observable, 0x10 means the presenter was
 * replaced and 0x20 means full invalidation. Observable callbacks and setPresenter set bits and
 * request a rebind. executeBindings takes and clears the bits, re-registers observers and writes
 * only the texts whose bits are set.
 */
package com.telvelix.fpdiagnostics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvelix.fpdiagnostics.R;

public class CommonActionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression. They fill slots 5 and 6 of the
        // bindings array after the bound views in slots 0–4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_container, 5);
        sViewsWithIds.put(R.id.status_container, 6);
    }
    // views
    public final android.widget.Button actionButton;
    public final android.widget.RelativeLayout commonActionContainer;
    public final android.widget.LinearLayout infoContainer;
    public final android.widget.TextView information;
    public final android.widget.TextView stater;
    public final android.widget.TextView status;
    public final android.widget.LinearLayout statusContainer;
    // variables
    private Utilties.CommonActionBindingPresenter mPresenter;
    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public CommonActionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the number of observable slots, local ids 0–3, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4);
        // 7 is the total view count: five tagged bound views plus the two id-only containers.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.Button) bindings[4];
        // Bound views have their layout tags cleared once mapped. The id-only containers keep
        // theirs.
        this.actionButton.setTag(null);
        this.commonActionContainer = (android.widget.RelativeLayout) bindings[0];
        this.commonActionContainer.setTag(null);
        this.infoContainer = (android.widget.LinearLayout) bindings[5];
        this.information = (android.widget.TextView) bindings[1];
        this.information.setTag(null);
        this.stater = (android.widget.TextView) bindings[2];
        this.stater.setTag(null);
        this.status = (android.widget.TextView) bindings[3];
        this.status.setTag(null);
        this.statusContainer = (android.widget.LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in each per-view mask (0x31, 0x32, 0x34, 0x38), so the next
                // pass re-reads and rewrites all four texts.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 5 is the presenter variable's id, the same id setPresenter sends to
            // notifyPropertyChanged. Any other id is reported back as not set.
            case 5 :
                setPresenter((Utilties.CommonActionBindingPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPresenter(Utilties.CommonActionBindingPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x10 also sits in every per-view mask, so a new presenter refreshes all four views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Utilties.CommonActionBindingPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 action, 1 info, 2 stater, 3
        // status. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActionPresen((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInfoPresente((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStaterPresen((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStatusPresen((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionPresen(android.databinding.ObservableField<java.lang.String> actionPresenter, int fieldId) {
        // Field id 0 means the whole observable changed. Only then is the bit set and true
        // returned, which requests a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeInfoPresente(android.databinding.ObservableField<java.lang.String> infoPresenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStaterPresen(android.databinding.ObservableField<java.lang.String> staterPresenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatusPresen(android.databinding.ObservableField<java.lang.String> statusPresenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under one lock means a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String actionPresenterGet = null;
        android.databinding.ObservableField<java.lang.String> actionPresenter = null;
        java.lang.String infoPresenterGet = null;
        android.databinding.ObservableField<java.lang.String> infoPresenter = null;
        android.databinding.ObservableField<java.lang.String> staterPresenter = null;
        Utilties.CommonActionBindingPresenter presenter = mPresenter;
        java.lang.String statusPresenterGet = null;
        java.lang.String staterPresenterGet = null;
        android.databinding.ObservableField<java.lang.String> statusPresenter = null;

        // 0x3f covers all six bits; with no bit set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: only the action observable changed, so flags = 0x1. 0x1 & 0x31 is nonzero
            // but 0x1 & 0x32, 0x34 and 0x38 are zero, so only the button is re-read and updated.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (presenter != null) {
                        // read presenter.action
                        actionPresenter = presenter.action;
                    }
                    // Registration runs even when the field is null. This moves the observer off a
                    // previous presenter's observable when the presenter changes or becomes null.
                    updateRegistration(0, actionPresenter);


                    // With no presenter or no observable, the value stays null and null is written
                    // to the view.
                    if (actionPresenter != null) {
                        // read presenter.action.get()
                        actionPresenterGet = actionPresenter.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (presenter != null) {
                        // read presenter.info
                        infoPresenter = presenter.info;
                    }
                    updateRegistration(1, infoPresenter);


                    if (infoPresenter != null) {
                        // read presenter.info.get()
                        infoPresenterGet = infoPresenter.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (presenter != null) {
                        // read presenter.stater
                        staterPresenter = presenter.stater;
                    }
                    updateRegistration(2, staterPresenter);


                    if (staterPresenter != null) {
                        // read presenter.stater.get()
                        staterPresenterGet = staterPresenter.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (presenter != null) {
                        // read presenter.status
                        statusPresenter = presenter.status;
                    }
                    updateRegistration(3, statusPresenter);


                    if (statusPresenter != null) {
                        // read presenter.status.get()
                        statusPresenterGet = statusPresenter.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Writes use the same masks as the reads, so a view is touched only when its value was
            // actually read in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionPresenterGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.information, infoPresenterGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.stater, staterPresenterGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, statusPresenterGet);
        }
    }
    public static CommonActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The overload below inflates common_action under the
        // given parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CommonActionBinding>inflate(inflater, R.layout.common_action, root, attachToRoot, bindingComponent);
    }
    public static CommonActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonActionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-derived layout params before
        // binding.
        return bind(inflater.inflate(R.layout.common_action, null, false), bindingComponent);
    }
    public static CommonActionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonActionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root must carry the layout tag "layout/common_action_0". Any other view, including
        // one with a null tag, is rejected with a RuntimeException.
        if (!"layout/common_action_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CommonActionBinding(bindingComponent, view);
    }
}
