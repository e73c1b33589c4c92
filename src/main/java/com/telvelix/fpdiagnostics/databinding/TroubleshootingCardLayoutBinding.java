/*
 * Binds the troubleshooting card layout to a presenter so that the card's issue text shows the
 * presenter's theIssue value. The inflate and bind factories build or attach the view tree, and
 * the constructor fills the view fields from an index array before scheduling a first bind.
 * Setters raise bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object's lock, then writes the text. The dirty flags are the only state
 * shared between the setter and the bind pass.
 */
package com.telvelix.fpdiagnostics.databinding;

import Utilties.TroubleshootingCardBindingPresenter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvelix.fpdiagnostics.R;

public class TroubleshootingCardLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 2 to 7 here match the slots the constructor reads from the bindings array for
        // views that have ids.
        sViewsWithIds.put(R.id.issue_container, 2);
        sViewsWithIds.put(R.id.size_state_icon, 3);
        sViewsWithIds.put(R.id.solutions_container, 4);
        sViewsWithIds.put(R.id.solution1, 5);
        sViewsWithIds.put(R.id.solution2, 6);
        sViewsWithIds.put(R.id.solution3, 7);
    }
    // views
    public final android.widget.TextView issue;
    public final android.widget.LinearLayout issueContainer;
    public final android.widget.ImageView sizeStateIcon;
    public final com.telvelix.fpdiagnostics.CommonActionView solution1;
    public final com.telvelix.fpdiagnostics.CommonActionView solution2;
    public final com.telvelix.fpdiagnostics.CommonActionView solution3;
    public final android.widget.LinearLayout solutionsContainer;
    public final android.widget.LinearLayout troubleshootingCard;
    // variables
    private TroubleshootingCardBindingPresenter mTarget;

    public TroubleshootingCardLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots. Slots 0 and 1 (the card root and the issue text) are found by
        // their layout tags rather than through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.issue = (android.widget.TextView) bindings[1];
        // The tag is cleared once the view has been found, so it is not mistaken for a binding tag
        // later.
        this.issue.setTag(null);
        this.issueContainer = (android.widget.LinearLayout) bindings[2];
        this.sizeStateIcon = (android.widget.ImageView) bindings[3];
        this.solution1 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[5];
        this.solution2 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[6];
        this.solution3 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[7];
        this.solutionsContainer = (android.widget.LinearLayout) bindings[4];
        this.troubleshootingCard = (android.widget.LinearLayout) bindings[0];
        this.troubleshootingCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x2 rather than OR-ing it in, so any pending bits are replaced.
                // Because 0x2 falls inside the 0x3 mask, the next pass still re-reads the target.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 6 is accepted. Any other id returns false so the caller knows this
            // layout lacks that variable. A value of the wrong type throws ClassCastException at
            // the cast.
            case 6 :
                setTarget((TroubleshootingCardBindingPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setTarget(TroubleshootingCardBindingPresenter Target) {
        this.mTarget = Target;
        synchronized(this) {
            // Bit 0x1 marks the target as changed. After an unbound invalidateAll, the flags
            // become 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public TroubleshootingCardBindingPresenter getTarget() {
        return mTarget;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable fields are watched, so later edits to
        // target.theIssue reach the view only after another setTarget or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed inside the lock, so a setter that runs after this
            // point raises new bits and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String theIssueTarget = null;
        TroubleshootingCardBindingPresenter target = mTarget;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null target the text stays null, which clears the TextView.
                if (target != null) {
                    // read target.theIssue
                    theIssueTarget = target.theIssue;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.issue, theIssueTarget);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): target
        flag 1 (0x2L): null
    flag mapping end*/
    public static TroubleshootingCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TroubleshootingCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TroubleshootingCardLayoutBinding)DataBindingUtil.<TroubleshootingCardLayoutBinding>inflate(inflater, com.telvelix.fpdiagnostics.R.layout.troubleshooting_card_layout, root, attachToRoot, bindingComponent);
    }
    public static TroubleshootingCardLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TroubleshootingCardLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then checked and wrapped by
        // bind.
        return bind(inflater.inflate(com.telvelix.fpdiagnostics.R.layout.troubleshooting_card_layout, null, false), bindingComponent);
    }
    public static TroubleshootingCardLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TroubleshootingCardLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from a different layout carries another tag and is rejected with a
        // RuntimeException instead of being cast blindly.
        if (!"layout/troubleshooting_card_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TroubleshootingCardLayoutBinding(bindingComponent, view);
    }
}
