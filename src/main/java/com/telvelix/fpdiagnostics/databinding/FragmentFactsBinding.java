/*
 * Binds the fragment_facts layout to a single IActionAdapter and gives 17 CommonActionView cards
 * their invokers for display. It uses the same dirty-flag protocol as the other binding.
 * setAdapter sets 0x1 and invalidateAll sets 0x2, both under the object's lock, then each requests
 * a pass. executeBindings takes and clears the flags, reads 17 invokers from the adapter and
 * passes each to one card through the component's GeneralBinder using
 * commonActionCardDisplayerBind. The four version cards are public, unlike the numbered cards, so
 * callers can reach them directly.
 */
package com.telvelix.fpdiagnostics.databinding;

import DataBindings.GeneralBinder;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.telvelix.fpdiagnostics.R;

public class FragmentFactsBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only textView19 is found by id, and it takes slot 18. Slots 0 to 17 hold the tagged views,
     * which gives the 19 slots the constructor asks for.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView19, 18);
    }
    // views
    public final com.telvelix.fpdiagnostics.CommonActionView diagnosticVersionCav;
    /**
     * Private like the numbered cards; the binding itself is the only code here that touches it.
     */
    private final android.widget.ScrollView scrollView;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard1;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard10;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard11;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard12;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard13;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard2;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard3;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard4;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard5;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard6;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard7;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard8;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard9;
    /**
     * The four version cards take slots 14 to 17 in the order message, diagnostic, myfp,
     * voicemail, not in the order their fields are declared.
     */
    public final com.telvelix.fpdiagnostics.CommonActionView messageVersionCav;
    public final com.telvelix.fpdiagnostics.CommonActionView myfpVersionCav;
    public final TextView textView19;
    public final com.telvelix.fpdiagnostics.CommonActionView voicemailVersionCav;
    // variables
    private zenveTia.IActionAdapter mAdapter;
    // 0x1: adapter changed, 0x2: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passes 0 observable fields to super, so onFieldChange never has anything to handle.
     */
    public FragmentFactsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 19 slots from the root: slots 0 to 17 come from binding tags and slot 18 from the
        // id in sViewsWithIds. A view missing from the tree leaves a null slot, which fails at its
        // setTag call below.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Fails early if the component is missing, since every card binding below goes through
        // mBindingComponent.getGeneralBinder().
        ensureBindingComponentIsNotNull(GeneralBinder.class);
        this.diagnosticVersionCav = (com.telvelix.fpdiagnostics.CommonActionView) bindings[15];
        // Clears the binding tag that located this view once the field holds it. The same is done
        // for every tagged view, but not for textView19.
        this.diagnosticVersionCav.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.actionCard1 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[1];
        this.actionCard1.setTag(null);
        this.actionCard10 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[10];
        this.actionCard10.setTag(null);
        this.actionCard11 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[11];
        this.actionCard11.setTag(null);
        this.actionCard12 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[12];
        this.actionCard12.setTag(null);
        this.actionCard13 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[13];
        this.actionCard13.setTag(null);
        this.actionCard2 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[2];
        this.actionCard2.setTag(null);
        this.actionCard3 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[3];
        this.actionCard3.setTag(null);
        this.actionCard4 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[4];
        this.actionCard4.setTag(null);
        this.actionCard5 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[5];
        this.actionCard5.setTag(null);
        this.actionCard6 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[6];
        this.actionCard6.setTag(null);
        this.actionCard7 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[7];
        this.actionCard7.setTag(null);
        this.actionCard8 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[8];
        this.actionCard8.setTag(null);
        this.actionCard9 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[9];
        this.actionCard9.setTag(null);
        this.messageVersionCav = (com.telvelix.fpdiagnostics.CommonActionView) bindings[14];
        this.messageVersionCav.setTag(null);
        this.myfpVersionCav = (com.telvelix.fpdiagnostics.CommonActionView) bindings[16];
        this.myfpVersionCav.setTag(null);
        // textView19 came from the id map, so its tag is left untouched. Nothing else in this
        // class binds it.
        this.textView19 = (android.widget.TextView) bindings[18];
        this.voicemailVersionCav = (com.telvelix.fpdiagnostics.CommonActionView) bindings[17];
        this.voicemailVersionCav.setTag(null);
        // Stores this binding on the root so the framework can find it from the view.
        setRootTag(root);
        // The first scheduled pass binds every card with null invokers if no adapter has been set
        // by then.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2. Any bit it drops would have produced the same pass, because
     * executeBindings masks with 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. Bits are cleared only when executeBindings starts.
        synchronized(this) {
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
                case 2 :
                    setAdapter((zenveTia.IActionAdapter) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock after storing the adapter, then notifies and schedules a pass.
     * For example, flags go from 0 to 0x1, so the next pass computes 0x1 & 0x3 = 1 and rebinds all
     * 17 cards. Passing null is allowed and binds null invokers.
     */
    public void setAdapter(zenveTia.IActionAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public zenveTia.IActionAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * No observable fields were registered, so there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Rebinds every card whenever either flag bit is set; there is no per-card update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setAdapter during this pass
            // marks the binding dirty again, and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all 17 getters use the same adapter even if it is replaced meanwhile.
        zenveTia.IActionAdapter adapter = mAdapter;
        zenveTia.IActionInvoker actionInvokerRomVersionReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerMobileDataReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerBasebandRadioReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerVoicemailAppReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerMessagingAppReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerConnectionTypeRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerPhoneTypeReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerBatteryChargingStateRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerBuildReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerBatteryGeneralHealthRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerProductReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerInternetConnectionRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerMyTelveLixAppReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerMeidRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerSignalStrengthRetrieverActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerDiagnosticsAppReporterActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerIccidRetrieverActionInvoker = null;

        // With flags of 0 nothing is read and no card is touched.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null adapter leaves every invoker null. The binding block still runs and
                // passes those nulls on.
                if (adapter != null) {
                    // read Adapter.RomVersionReporter()
                    actionInvokerRomVersionReporterActionInvoker = adapter.RomVersionReporter();
                    // read Adapter.MobileDataReporter()
                    actionInvokerMobileDataReporterActionInvoker = adapter.MobileDataReporter();
                    // read Adapter.getBasebandRadioReporter()
                    actionInvokerBasebandRadioReporterActionInvoker = adapter.getBasebandRadioReporter();
                    // read Adapter.getVoicemailAppReporter()
                    actionInvokerVoicemailAppReporterActionInvoker = adapter.getVoicemailAppReporter();
                    // read Adapter.getMessagingAppReporter()
                    actionInvokerMessagingAppReporterActionInvoker = adapter.getMessagingAppReporter();
                    // read Adapter.getConnectionTypeRetriever()
                    actionInvokerConnectionTypeRetrieverActionInvoker = adapter.getConnectionTypeRetriever();
                    // read Adapter.getPhoneTypeReporter()
                    actionInvokerPhoneTypeReporterActionInvoker = adapter.getPhoneTypeReporter();
                    // read Adapter.getBatteryChargingStateRetriever()
                    actionInvokerBatteryChargingStateRetrieverActionInvoker = adapter.getBatteryChargingStateRetriever();
                    // read Adapter.getBuildReporter()
                    actionInvokerBuildReporterActionInvoker = adapter.getBuildReporter();
                    // read Adapter.getBatteryGeneralHealthRetriever()
                    actionInvokerBatteryGeneralHealthRetrieverActionInvoker = adapter.getBatteryGeneralHealthRetriever();
                    // read Adapter.getProductReporter()
                    actionInvokerProductReporterActionInvoker = adapter.getProductReporter();
                    // read Adapter.getInternetConnectionRetriever()
                    actionInvokerInternetConnectionRetrieverActionInvoker = adapter.getInternetConnectionRetriever();
                    // read Adapter.getMyTelveLixAppReporter()
                    actionInvokerMyTelveLixAppReporterActionInvoker = adapter.getMyTelveLixAppReporter();
                    // read Adapter.getMeidRetriever()
                    actionInvokerMeidRetrieverActionInvoker = adapter.getMeidRetriever();
                    // read Adapter.getSignalStrengthRetriever()
                    actionInvokerSignalStrengthRetrieverActionInvoker = adapter.getSignalStrengthRetriever();
                    // read Adapter.getDiagnosticsAppReporter()
                    actionInvokerDiagnosticsAppReporterActionInvoker = adapter.getDiagnosticsAppReporter();
                    // read Adapter.getIccidRetriever()
                    actionInvokerIccidRetrieverActionInvoker = adapter.getIccidRetriever();
                }
        }
        // Same mask as the read block, so every card is bound exactly when its invoker was just
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each card is bound once through commonActionCardDisplayerBind, the binder method
                // this layout uses instead of commonActionCardBind. Which invoker goes to which
                // card is fixed only by these 17 lines.
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.diagnosticVersionCav, actionInvokerDiagnosticsAppReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard1, actionInvokerProductReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard10, actionInvokerInternetConnectionRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard11, actionInvokerSignalStrengthRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard12, actionInvokerBatteryGeneralHealthRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard13, actionInvokerBatteryChargingStateRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard2, actionInvokerBuildReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard3, actionInvokerPhoneTypeReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard4, actionInvokerMeidRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard5, actionInvokerIccidRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard6, actionInvokerRomVersionReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard7, actionInvokerBasebandRadioReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard8, actionInvokerMobileDataReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.actionCard9, actionInvokerConnectionTypeRetrieverActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.messageVersionCav, actionInvokerMessagingAppReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.myfpVersionCav, actionInvokerMyTelveLixAppReporterActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardDisplayerBind(this.voicemailVersionCav, actionInvokerVoicemailAppReporterActionInvoker);
        }
    }
    /**
     * Relies on a default component registered with DataBindingUtil, since the constructor rejects
     * a null one.
     */
    public static FragmentFactsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFactsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil honours root and attachToRoot. The cast assumes its mapper ties
        // fragment_facts to this class.
        return (FragmentFactsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telvelix.fpdiagnostics.R.layout.fragment_facts, root, attachToRoot, bindingComponent);
    }
    public static FragmentFactsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFactsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then validates the root's tag through bind.
        return bind(inflater.inflate(com.telvelix.fpdiagnostics.R.layout.fragment_facts, null, false), bindingComponent);
    }
    public static FragmentFactsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged with this layout's string is accepted. Any other tag, null included,
     * throws RuntimeException showing what was found.
     */
    public static FragmentFactsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_facts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFactsBinding(bindingComponent, view);
    }
}
