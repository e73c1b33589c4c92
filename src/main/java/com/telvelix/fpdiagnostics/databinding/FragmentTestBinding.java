/*
 * Binds a scroll layout holding eight CommonActionView cards and four plain text views to one
 * IActionAdapter, using the Android data binding library. The constructor maps the inflated views
 * into fields and schedules a first bind. setAdapter stores the adapter, sets a dirty bit and
 * requests a rebind. executeBindings then reads each action invoker from the adapter and passes
 * them to the GeneralBinder taken from the binding component. The dirty-flag word is the only
 * state shared between the setter, invalidateAll and executeBindings, and it is always read and
 * written under the instance lock.
 */
package com.telvelix.fpdiagnostics.databinding;

import DataBindings.GeneralBinder;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvelix.fpdiagnostics.R;

import java.util.EnumSet;

public class FragmentTestBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so no include table is needed.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the mapBindings array for views that are reached by ID rather than
     * by binding tag, which places the four text views in slots 9 to 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView19, 9);
        sViewsWithIds.put(R.id.textView21, 10);
        sViewsWithIds.put(R.id.textView22, 11);
        sViewsWithIds.put(R.id.textView23, 12);
    }
    // views
    private final android.widget.ScrollView scrollView;
    /**
     * Slots 1 to 8 of the bindings array, filled from views carrying binding tags in the layout,
     * hence absent from sViewsWithIds.
     */
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView1;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView2;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView3;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView4;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView5;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView6;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView7;
    private final com.telvelix.fpdiagnostics.CommonActionView commonActionView8;
    // variables
    private zenveTia.IActionAdapter mAdapter;
    /**
     * Bit 0x1 marks the adapter as changed and bit 0x2 marks a full rebind. Starting at -1L sets
     * every bit, so hasPendingBindings reports true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Exposed as is; nothing in executeBindings writes to these views.
     */
    public final android.widget.TextView textView19;
    public final android.widget.TextView textView21;
    public final android.widget.TextView textView22;
    public final android.widget.TextView textView23;

    public FragmentTestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 13 must cover every slot used below (0 to 12), or the casts that follow
        // would index past its end.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Fails early when no binding component is supplied, because every update in
        // executeBindings goes through its GeneralBinder.
        ensureBindingComponentIsNotNull(GeneralBinder.class);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the binding tag so the view no longer looks like an unbound binding target once
        // it has been mapped.
        this.scrollView.setTag(null);
        this.commonActionView1 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[1];
        this.commonActionView1.setTag(null);
        this.commonActionView2 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[2];
        this.commonActionView2.setTag(null);
        this.commonActionView3 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[3];
        this.commonActionView3.setTag(null);
        this.commonActionView4 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[4];
        this.commonActionView4.setTag(null);
        this.commonActionView5 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[5];
        this.commonActionView5.setTag(null);
        this.commonActionView6 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[6];
        this.commonActionView6.setTag(null);
        this.commonActionView7 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[7];
        this.commonActionView7.setTag(null);
        this.commonActionView8 = (com.telvelix.fpdiagnostics.CommonActionView) bindings[8];
        this.commonActionView8.setTag(null);
        this.textView19 = (android.widget.TextView) bindings[9];
        this.textView21 = (android.widget.TextView) bindings[10];
        this.textView22 = (android.widget.TextView) bindings[11];
        this.textView23 = (android.widget.TextView) bindings[12];
        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Makes sure the views get their first bind even if setAdapter is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 already falls inside the 0x3 mask that
                // executeBindings tests, so any pending adapter bit is covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, means bound values have not yet reached the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ID 2 is the adapter. Any other ID returns false so callers can tell the
        // variable does not belong to this layout. A value of the wrong type throws
        // ClassCastException from the cast.
        switch(variableId) {
            case 2 :
                setAdapter((zenveTia.IActionAdapter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock, but the dirty bit is set under it, so a concurrent
     * executeBindings either sees both or rebinds again afterwards.
     */
    public void setAdapter(zenveTia.IActionAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2, the same ID that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public zenveTia.IActionAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Takes the dirty bits and clears them in one locked step. A setter that runs after this
        // point sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // value initialization
        zenveTia.IActionInvoker audioLoudSpeakerVolumeRetrieverAdapterGetAudioLoudSpeakerVolumeRetriever = null;
        zenveTia.IActionInvoker audioLoudMicTestAdapterGetAudioLoudMicTest = null;
        zenveTia.IActionAdapter adapter = mAdapter;
        zenveTia.IActionInvoker audioLoudSpeakerTestAdapterGetAudioLoudSpeakerTest = null;
        zenveTia.IActionInvoker audioEarSpeakerVolumeRetrieverAdapterGetAudioEarSpeakerVolumeRetriever = null;
        zenveTia.IActionInvoker proximityTestAdapterProximityTest = null;
        zenveTia.IActionInvoker audioMouthMicTestAdapterGetAudioMouthMicTest = null;
        zenveTia.IActionInvoker screenTestAdapterScreenTest = null;
        zenveTia.IActionInvoker downloadSpeedTestAdapterGetDownloadSpeedTest = null;
        zenveTia.IActionInvoker batteryMonitorProcedureAdapterBatteryMonitorProcedure = null;
        zenveTia.IActionInvoker audioEarSpeakerTestAdapterGetAudioEarSpeakerTest = null;

        // 0x3 matches either the adapter bit or the full-rebind bit. For example, after
        // invalidateAll the flags equal 0x2, and 0x2 & 0x3 is nonzero, so the adapter is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no adapter, every invoker stays null and the binder below receives nulls
                // for all cards.
                if (adapter != null) {
                    // read adapter.AudioLoudSpeakerVolumeRetriever
                    audioLoudSpeakerVolumeRetrieverAdapterGetAudioLoudSpeakerVolumeRetriever = adapter.getAudioLoudSpeakerVolumeRetriever();
                    // read adapter.AudioLoudMicTest
                    audioLoudMicTestAdapterGetAudioLoudMicTest = adapter.getAudioLoudMicTest();
                    // read adapter.AudioLoudSpeakerTest
                    audioLoudSpeakerTestAdapterGetAudioLoudSpeakerTest = adapter.getAudioLoudSpeakerTest();
                    // read adapter.AudioEarSpeakerVolumeRetriever
                    audioEarSpeakerVolumeRetrieverAdapterGetAudioEarSpeakerVolumeRetriever = adapter.getAudioEarSpeakerVolumeRetriever();
                    // read adapter.ProximityTest
                    proximityTestAdapterProximityTest = adapter.ProximityTest();
                    // read adapter.AudioMouthMicTest
                    audioMouthMicTestAdapterGetAudioMouthMicTest = adapter.getAudioMouthMicTest();
                    // read adapter.ScreenTest
                    screenTestAdapterScreenTest = adapter.ScreenTest();
                    // read adapter.DownloadSpeedTest
                    downloadSpeedTestAdapterGetDownloadSpeedTest = adapter.getDownloadSpeedTest();
                    // read adapter.BatteryMonitorProcedure
                    batteryMonitorProcedureAdapterBatteryMonitorProcedure = adapter.BatteryMonitorProcedure();
                    // read adapter.AudioEarSpeakerTest
                    audioEarSpeakerTestAdapterGetAudioEarSpeakerTest = adapter.getAudioEarSpeakerTest();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Card 1 gets its test invoker and a volume-retriever invoker in one call. Cards 2 to
            // 4 also receive a separate commonActionBind call, so each of those cards goes through
            // both binder methods.
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView1, audioLoudSpeakerTestAdapterGetAudioLoudSpeakerTest, audioLoudSpeakerVolumeRetrieverAdapterGetAudioLoudSpeakerVolumeRetriever);
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView2, audioEarSpeakerTestAdapterGetAudioEarSpeakerTest);
            this.mBindingComponent.getGeneralBinder().commonActionBind(this.commonActionView2, audioEarSpeakerVolumeRetrieverAdapterGetAudioEarSpeakerVolumeRetriever);
            this.mBindingComponent.getGeneralBinder().commonActionBind(this.commonActionView3, audioLoudMicTestAdapterGetAudioLoudMicTest);
            // The explicit null fills the second invoker slot that card 1 uses for its volume
            // retriever.
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView3, audioLoudMicTestAdapterGetAudioLoudMicTest, (zenveTia.IActionInvoker) null);
            this.mBindingComponent.getGeneralBinder().commonActionBind(this.commonActionView4, audioMouthMicTestAdapterGetAudioMouthMicTest);
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView4, audioMouthMicTestAdapterGetAudioMouthMicTest, (zenveTia.IActionInvoker) null);
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView5, proximityTestAdapterProximityTest);
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView6, screenTestAdapterScreenTest);
            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView7, batteryMonitorProcedureAdapterBatteryMonitorProcedure);

            this.mBindingComponent.getGeneralBinder().commonActionCardBind(this.commonActionView8, downloadSpeedTestAdapterGetDownloadSpeedTest, (zenveTia.IActionInvoker) null);

            // Card 8 is also asked to retrieve information with the same invoker, limited to the
            // STATUS target of CommonActionView.
            this.mBindingComponent.getGeneralBinder().commonActionRetrieveInfo(this.commonActionView8, downloadSpeedTestAdapterGetDownloadSpeedTest, EnumSet.of(com.telvelix.fpdiagnostics.CommonActionView.Target.STATUS));
        }
    }
    /**
     * Uses the process-wide default binding component. The constructor rejects a null component,
     * so a default must be set before this is called.
     */
    public static FragmentTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTestBinding>inflate(inflater, R.layout.fragment_test, root, attachToRoot, bindingComponent);
    }
    public static FragmentTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag and wraps it
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_test, null, false), bindingComponent);
    }
    public static FragmentTestBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTestBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root tag identifies which layout the view came from. Binding any other layout's view
        // throws before the constructor would cast mismatched views.
        if (!"layout/fragment_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTestBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
