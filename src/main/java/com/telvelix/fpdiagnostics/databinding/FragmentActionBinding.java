/*
 * Binds the fragment_action layout to a single IActionAdapter and hands each action card its
 * invoker. The constructor pulls 21 CommonActionView cards, the ScrollView and four TextViews out
 * of the inflated tree, then schedules a first binding pass. setAdapter and invalidateAll set bits
 * in mDirtyFlags while holding the object's lock and ask the framework to rebind. executeBindings
 * later takes and clears those bits, reads 22 invokers from the adapter and passes them to the
 * cards through the GeneralBinder held by the binding component. Instances are created through the
 * static inflate and bind methods, which need a view tree that carries this layout's tags.
 */
package com.telvelix.fpdiagnostics.databinding;

import DataBindings.GeneralBinder;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.telvelix.fpdiagnostics.R;

import java.util.EnumSet;

public class FragmentActionBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null here and maps only views that belong
     * directly to this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills. These four TextViews have
     * ids but no binding tags, so they take slots 22 to 25, after the tagged views in slots 0 to
     * 21. That is why the constructor asks for 26 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView19, 22);
        sViewsWithIds.put(R.id.textView21, 23);
        sViewsWithIds.put(R.id.textView22, 24);
        sViewsWithIds.put(R.id.textView23, 25);
    }
    // views
    private final android.widget.ScrollView scrollView;
    /**
     * The cards are private because executeBindings is the only code here that touches them; it
     * gives each one its invoker.
     */
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard1;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard10;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard11;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard12;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard13;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard14;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard15;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard16;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard17;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard18;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard19;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard2;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard20;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard21;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard3;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard4;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard5;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard6;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard7;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard8;
    private final com.telvelix.fpdiagnostics.CommonActionView actionCard9;
    /**
     * These TextViews are taken from the id slots and never bound to data. They are public only so
     * callers can reach them.
     */
    public final TextView textView19;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    // variables
    private zenveTia.IActionAdapter mAdapter;
    // 0x1: adapter changed, 0x2: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passes 0 to super as the number of observable fields, so the framework never reports field
     * changes and onFieldChange has nothing to handle.
     */
    public FragmentActionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks root and fills 26 slots: slots 0 to 21 come from the views' binding tags, and
        // slots 22 to 25 come from the ids in sViewsWithIds. If the tree is missing an expected
        // view, its slot stays null and the setTag call after the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // executeBindings reaches every card through mBindingComponent.getGeneralBinder(). This
        // check therefore makes a missing component fail at construction rather than on the first
        // binding pass.
        ensureBindingComponentIsNotNull(GeneralBinder.class);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view, now that the field holds it. The
        // same step repeats for every tagged view below.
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
        this.actionCard14 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[14];
        this.actionCard14.setTag(null);
        this.actionCard15 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[15];
        this.actionCard15.setTag(null);
        this.actionCard16 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[16];
        this.actionCard16.setTag(null);
        this.actionCard17 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[17];
        this.actionCard17.setTag(null);
        this.actionCard18 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[18];
        this.actionCard18.setTag(null);
        this.actionCard19 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[19];
        this.actionCard19.setTag(null);
        this.actionCard2 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[2];
        this.actionCard2.setTag(null);
        this.actionCard20 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[20];
        this.actionCard20.setTag(null);
        this.actionCard21 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[21];
        this.actionCard21.setTag(null);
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
        // The id-mapped TextViews keep their tags, since no binding tag was used to find them.
        this.textView19 = (android.widget.TextView) bindings[22];
        this.textView21 = (android.widget.TextView) bindings[23];
        this.textView22 = (android.widget.TextView) bindings[24];
        this.textView23 = (android.widget.TextView) bindings[25];
        // Stores this binding on the root view so the framework can look it up from the view
        // later.
        setRootTag(root);
        // Schedules the first pass. If setAdapter has not been called by then, mAdapter is still
        // null and every card is bound with null invokers.
        invalidateAll();
    }

    /**
     * Marks a full rebind and schedules it. The flags are overwritten with 0x2, not OR-ed. A
     * pending 0x1 is lost, but executeBindings tests both bits with the same 0x3 mask, so the pass
     * does the same work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock. It only schedules executeBindings and does not run it here.
        requestRebind();
    }

    /**
     * Reports true for any nonzero flag. Flags are cleared only at the start of executeBindings,
     * so this stays true until a pass has begun.
     */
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
     * Stores the adapter, sets bit 0x1 under the lock, notifies listeners of property 2 and
     * schedules a pass. For example, if flags are 0 after a pass, setAdapter(a) makes them 0x1.
     * hasPendingBindings then returns true, and the next pass sees 0x1 & 0x3 = 1 and rebinds every
     * card. A null adapter is accepted and gives every card a null invoker.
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
     * Always false, because no observable fields were registered with super.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the framework's schedule after requestRebind. It snapshots the flags, reads every
     * invoker from one adapter reference, then binds all the cards in one sweep. No card is
     * updated on its own, so any change to the adapter rebinds all 21 cards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A setAdapter or invalidateAll that
            // arrives during the rest of this pass sets a bit again and triggers another pass, so
            // the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        zenveTia.IActionInvoker actionInvokerMessagingLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerSettingsLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerFpMessagingAppDetailsLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerStoreFpMessagingLauncherActionInvoker = null;
        // The field is read once, so all 22 getters below run against the same adapter even if
        // setAdapter replaces it mid-pass.
        zenveTia.IActionAdapter adapter = mAdapter;
        zenveTia.IActionInvoker actionInvokerAllAppsLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerFindGoogleAccountsActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerCreateGoogleAccountActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerStoreLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerLaunchSyncAccountSettingsActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerBluetoothLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerAudioSettingsLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerWifiLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerDisplayLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerFpVoicemailAppInfoLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerStoreAppDetailsLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerPushNotificationConnectorActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerSoftResetDialerActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerStoreFpVoicemailLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerVoicemailLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerMobileNetworkLauncherActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerCreateAccountActionInvoker = null;
        zenveTia.IActionInvoker actionInvokerHardResetDialerActionInvoker = null;

        // Either bit, 0x1 or 0x2, triggers the reads. With flags of 0 the method does nothing.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null adapter all 22 locals stay null, and the block below still runs and
                // passes those nulls to the cards.
                if (adapter != null) {
                    // read Adapter.getMessagingLauncher()
                    actionInvokerMessagingLauncherActionInvoker = adapter.getMessagingLauncher();
                    // read Adapter.getSettingsLauncher()
                    actionInvokerSettingsLauncherActionInvoker = adapter.getSettingsLauncher();
                    // read Adapter.getFpMessagingAppDetailsLauncher()
                    actionInvokerFpMessagingAppDetailsLauncherActionInvoker = adapter.getFpMessagingAppDetailsLauncher();
                    // read Adapter.getStoreFpMessagingLauncher()
                    actionInvokerStoreFpMessagingLauncherActionInvoker = adapter.getStoreFpMessagingLauncher();
                    // read Adapter.getAllAppsLauncher()
                    actionInvokerAllAppsLauncherActionInvoker = adapter.getAllAppsLauncher();
                    // read Adapter.getFindGoogleAccounts()
                    actionInvokerFindGoogleAccountsActionInvoker = adapter.getFindGoogleAccounts();
                    // read Adapter.getCreateGoogleAccount()
                    actionInvokerCreateGoogleAccountActionInvoker = adapter.getCreateGoogleAccount();
                    // read Adapter.getStoreLauncher()
                    actionInvokerStoreLauncherActionInvoker = adapter.getStoreLauncher();
                    // read Adapter.getLaunchSyncAccountSettings()
                    actionInvokerLaunchSyncAccountSettingsActionInvoker = adapter.getLaunchSyncAccountSettings();
                    // read Adapter.getBluetoothLauncher()
                    actionInvokerBluetoothLauncherActionInvoker = adapter.getBluetoothLauncher();
                    // read Adapter.getAudioSettingsLauncher()
                    actionInvokerAudioSettingsLauncherActionInvoker = adapter.getAudioSettingsLauncher();
                    // read Adapter.getWifiLauncher()
                    actionInvokerWifiLauncherActionInvoker = adapter.getWifiLauncher();
                    // read Adapter.getDisplayLauncher()
                    actionInvokerDisplayLauncherActionInvoker = adapter.getDisplayLauncher();
                    // read Adapter.getFpVoicemailAppInfoLauncher()
                    actionInvokerFpVoicemailAppInfoLauncherActionInvoker = adapter.getFpVoicemailAppInfoLauncher();
                    // read Adapter.getStoreAppDetailsLauncher()
                    actionInvokerStoreAppDetailsLauncherActionInvoker = adapter.getStoreAppDetailsLauncher();
                    // read Adapter.PushNotificationConnector()
                    actionInvokerPushNotificationConnectorActionInvoker = adapter.PushNotificationConnector();
                    // read Adapter.getSoftResetDialer()
                    actionInvokerSoftResetDialerActionInvoker = adapter.getSoftResetDialer();
                    // read Adapter.getStoreFpVoicemailLauncher()
                    actionInvokerStoreFpVoicemailLauncherActionInvoker = adapter.getStoreFpVoicemailLauncher();
                    // read Adapter.getVoicemailLauncher()
                    actionInvokerVoicemailLauncherActionInvoker = adapter.getVoicemailLauncher();
                    // read Adapter.getMobileNetworkLauncher()
                    actionInvokerMobileNetworkLauncherActionInvoker = adapter.getMobileNetworkLauncher();
                    // read Adapter.getCreateAccount()
                    actionInvokerCreateAccountActionInvoker = adapter.getCreateAccount();
                    // read Adapter.getHardResetDialer()
                    actionInvokerHardResetDialerActionInvoker = adapter.getHardResetDialer();
                }
        }
        // Same mask as the read block, so the cards are bound exactly when the invokers were just
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each card gets its invoker through GeneralBinder.commonActionCardBind. What a
                // card shows and does depends on that binder, so changing which invoker goes to
                // which card changes the screen's behaviour.
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard1, actionInvokerSettingsLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard10, actionInvokerCreateAccountActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard11, actionInvokerCreateGoogleAccountActionInvoker);
                // actionCard11 gets a second call after its commonActionCardBind call. This one
                // passes the FindGoogleAccounts invoker through commonActionGetIntResult, with an
                // EnumSet holding only the STATUS target.
                this.mBindingComponent.getGeneralBinder().commonActionGetIntResult(this.actionCard11, actionInvokerFindGoogleAccountsActionInvoker, EnumSet.of(com.telvelix.fpdiagnostics.CommonActionView.Target.STATUS));
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard12, actionInvokerStoreLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard13, actionInvokerStoreAppDetailsLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard14, actionInvokerMessagingLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard15, actionInvokerStoreFpMessagingLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard16, actionInvokerFpMessagingAppDetailsLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard17, actionInvokerVoicemailLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard18, actionInvokerStoreFpVoicemailLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard19, actionInvokerFpVoicemailAppInfoLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard2, actionInvokerWifiLauncherActionInvoker);
                // actionCard20 and actionCard21 use a three-argument overload that receives the
                // same invoker twice.
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard20, actionInvokerSoftResetDialerActionInvoker, actionInvokerSoftResetDialerActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard21, actionInvokerHardResetDialerActionInvoker, actionInvokerHardResetDialerActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard3, actionInvokerAllAppsLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard4, actionInvokerAudioSettingsLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard5, actionInvokerDisplayLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard6, actionInvokerMobileNetworkLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard7, actionInvokerBluetoothLauncherActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard8, actionInvokerPushNotificationConnectorActionInvoker);
                this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.actionCard9, actionInvokerLaunchSyncAccountSettingsActionInvoker);
        }
    }
    /**
     * Uses the default component registered with DataBindingUtil. One must have been set, because
     * the constructor rejects a null component.
     */
    public static FragmentActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which honours root and attachToRoot. The cast relies
        // on DataBindingUtil mapping fragment_action to this class.
        return (FragmentActionBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telvelix.fpdiagnostics.R.layout.fragment_action, root, attachToRoot, bindingComponent);
    }
    public static FragmentActionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentActionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the view gets no layout params from a
        // parent. It then goes through the tag check in bind.
        return bind(inflater.inflate(com.telvelix.fpdiagnostics.R.layout.fragment_action, null, false), bindingComponent);
    }
    public static FragmentActionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is the string this layout's root carries. Any other tag,
     * including null, throws RuntimeException with the actual tag in the message.
     */
    public static FragmentActionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentActionBinding(bindingComponent, view);
    }
}
