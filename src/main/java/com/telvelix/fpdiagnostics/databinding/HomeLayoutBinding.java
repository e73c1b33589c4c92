/*
 * Binds the home screen's scroll layout to two variables, an IActionAdapter and an
 * IInterpretersLvl15, using the Android data binding library. The constructor maps 25 views into
 * fields and schedules a first bind. Each setter ORs its own dirty bit and requests a rebind.
 * executeBindings snapshots those bits and reads only the invokers whose source changed. It also
 * builds two OutputInterpreterAdapter objects that combine launcher invokers from the action with
 * a transform from the interpreter. Everything is then pushed into the troubleshooting card
 * containers through the binding component's GeneralBinder.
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

/**
 * Most views are public so callers can reach them directly. Only the six card containers and the
 * root scroll view are written by executeBindings.
 */
public class HomeLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 24 are views found by ID. Slots 0 to 6 are views found by binding tag, so they
     * are absent here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.test_id, 7);
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.device_name_display, 9);
        sViewsWithIds.put(R.id.network_strength_stater, 10);
        sViewsWithIds.put(R.id.connection_type_stater, 11);
        sViewsWithIds.put(R.id.network_strength_display, 12);
        sViewsWithIds.put(R.id.connection_type_display, 13);
        sViewsWithIds.put(R.id.textView32, 14);
        sViewsWithIds.put(R.id.troubleshooting_card_containers, 15);
        sViewsWithIds.put(R.id.space, 16);
        sViewsWithIds.put(R.id.textView36, 17);
        sViewsWithIds.put(R.id.textView31, 18);
        sViewsWithIds.put(R.id.viewmaster, 19);
        sViewsWithIds.put(R.id.viewslave, 20);
        sViewsWithIds.put(R.id.textView45, 21);
        sViewsWithIds.put(R.id.textView49, 22);
        sViewsWithIds.put(R.id.home_soft_reset_button_2, 23);
        sViewsWithIds.put(R.id.textView47, 24);
    }
    // views
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView apnContainer;
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView comIssueContainer;
    public final android.widget.TextView connectionTypeDisplay;
    public final android.widget.TextView connectionTypeStater;
    public final android.widget.TextView deviceNameDisplay;
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView findAppIssueContainer;
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView homeDataIssueContainer;
    public final android.widget.Button homeSoftResetButton2;
    public final android.widget.ImageView imageView;
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView incompatibleUpdateIssueContainer;
    private final android.widget.ScrollView scrollView;
    public final android.widget.TextView networkStrengthDisplay;
    public final android.widget.TextView networkStrengthStater;
    public final com.telvelix.fpdiagnostics.TroubleshootingCardGroupView sendDiagnosticInfoContainer;
    public final android.widget.Space space;
    public final android.widget.LinearLayout testId;
    public final android.widget.TextView textView31;
    public final android.widget.TextView textView32;
    public final android.widget.TextView textView36;
    public final android.widget.TextView textView45;
    public final android.widget.TextView textView47;
    public final android.widget.TextView textView49;
    public final com.telvelix.fpdiagnostics.TroubleshootingContainerView troubleshootingCardContainers;
    public final android.widget.LinearLayout viewmaster;
    public final android.view.View viewslave;
    // variables
    private zenveTia.IActionAdapter mAction;
    private apiLevel15.IInterpretersLvl15 mInterpreter;
    /**
     * Bit 0x1 marks the action as changed, 0x2 the interpreter, and 0x4 a full rebind. The initial
     * -1L sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HomeLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 25 must cover the highest slot read below (24).
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Fails early when no binding component is supplied, because executeBindings routes every
        // view update through its GeneralBinder.
        ensureBindingComponentIsNotNull(GeneralBinder.class);
        this.apnContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[2];
        // Clears the binding tag on each tagged view once it is mapped. Views found only by ID
        // keep their tags.
        this.apnContainer.setTag(null);
        this.comIssueContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[1];
        this.comIssueContainer.setTag(null);
        this.connectionTypeDisplay = (android.widget.TextView) bindings[13];
        this.connectionTypeStater = (android.widget.TextView) bindings[11];
        this.deviceNameDisplay = (android.widget.TextView) bindings[9];
        this.findAppIssueContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[5];
        this.findAppIssueContainer.setTag(null);
        this.homeDataIssueContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[3];
        this.homeDataIssueContainer.setTag(null);
        this.homeSoftResetButton2 = (android.widget.Button) bindings[23];
        this.imageView = (android.widget.ImageView) bindings[8];
        this.incompatibleUpdateIssueContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[4];
        this.incompatibleUpdateIssueContainer.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.networkStrengthDisplay = (android.widget.TextView) bindings[12];
        this.networkStrengthStater = (android.widget.TextView) bindings[10];
        this.sendDiagnosticInfoContainer = (com.telvelix.fpdiagnostics.TroubleshootingCardGroupView) bindings[6];
        this.sendDiagnosticInfoContainer.setTag(null);
        this.space = (android.widget.Space) bindings[16];
        this.testId = (android.widget.LinearLayout) bindings[7];
        this.textView31 = (android.widget.TextView) bindings[18];
        this.textView32 = (android.widget.TextView) bindings[14];
        this.textView36 = (android.widget.TextView) bindings[17];
        this.textView45 = (android.widget.TextView) bindings[21];
        this.textView47 = (android.widget.TextView) bindings[24];
        this.textView49 = (android.widget.TextView) bindings[22];
        this.troubleshootingCardContainers = (com.telvelix.fpdiagnostics.TroubleshootingContainerView) bindings[15];
        this.viewmaster = (android.widget.LinearLayout) bindings[19];
        this.viewslave = (android.view.View) bindings[20];
        // Records this binding on the root so the library can look it up from the view.
        setRootTag(root);
        // Schedules the first bind so the containers receive values even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which executeBindings tests in all of its masks (0x5, 0x7 and 0x4),
                // so the action and interpreter values are read again as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some bound value has not reached the views yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ID 1 is the action and ID 4 is the interpreter. Any other ID returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        switch(variableId) {
            case 1 :
                setAction((zenveTia.IActionAdapter) variable);
                break;
            case 4 :
                setInterpreter((apiLevel15.IInterpretersLvl15) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which selects both the action-card block (mask 0x5) and the output-adapter
     * block (mask 0x7) on the next bind.
     */
    public void setAction(zenveTia.IActionAdapter Action) {
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public zenveTia.IActionAdapter getAction() {
        return mAction;
    }
    /**
     * Sets only bit 0x2. For example, dirty 0x2 gives 0x2 & 0x5 == 0, so the per-card action binds
     * are skipped, while 0x2 & 0x7 is nonzero, so the output adapters are rebuilt.
     */
    public void setInterpreter(apiLevel15.IInterpretersLvl15 Interpreter) {
        this.mInterpreter = Interpreter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public apiLevel15.IInterpretersLvl15 getInterpreter() {
        return mInterpreter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits in one locked step. A setter that runs after this point
        // sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // value initialization
        zenveTia.IActionInvoker diagnosisStateSenderActionDiagnosisStateSender = null;
        zenveTia.OutputInterpreterAdapter GeiaOuterMessageOutputInterpreterAdapter = null;
        zenveTia.OutputInterpreterAdapter GeiaOuterGeneralOutputInterpreterAdapter = null;
        zenveTia.IActionInvoker checkCompatibilityInvokerActionCheckCompatibilityInvoker = null;
        zenveTia.IActionInvoker launchApnTutorialActionGetLaunchApnTutorial = null;
        zenveTia.IActionInvoker openStoreAppCollectionActionOpenStoreAppCollection = null;
        zenveTia.IActionAdapter action = mAction;
        apiLevel15.IInterpretersLvl15 interpreter = mInterpreter;
        zenveTia.IActionInvoker softResetDialerActionGetSoftResetDialer = null;
        zenveTia.InterpreterTransforms CheckAndLauncherInterpreterGetCheckAndLauncher = null;
        zenveTia.IActionInvoker myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher = null;
        zenveTia.IActionInvoker messageCheckLetOpenLauncherActionGetMessageCheckLetOpenLauncher = null;

        // 0x7 matches any bit, because the output adapters below depend on both the action and the
        // interpreter.
        if ((dirtyFlags & 0x7L) != 0) {
                // The five invokers used only by the card binds are read when the action changed
                // or on a full rebind (0x1 or 0x4).
                if ((dirtyFlags & 0x5L) != 0) {
                        if (action != null) {
                                // read action.DiagnosisStateSender
                                diagnosisStateSenderActionDiagnosisStateSender = action.DiagnosisStateSender();
                                // read action.CheckCompatibilityInvoker
                                checkCompatibilityInvokerActionCheckCompatibilityInvoker = action.CheckCompatibilityInvoker();
                                // read action.getLaunchApnTutorial
                                launchApnTutorialActionGetLaunchApnTutorial = action.getLaunchApnTutorial();
                                // read action.OpenStoreAppCollection
                                openStoreAppCollectionActionOpenStoreAppCollection = action.OpenStoreAppCollection();
                                // read action.getSoftResetDialer
                                softResetDialerActionGetSoftResetDialer = action.getSoftResetDialer();
                        }
                }
                // These two launchers are read whenever any bit is set, outside the 0x5 check,
                // because a change to the interpreter alone still has to rebuild the output
                // adapters that take them.
                if (action != null) {
                    // read action.getMyFpCheckLetOpenLauncher
                    myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher = action.getMyFpCheckLetOpenLauncher();
                    // read action.getMessageCheckLetOpenLauncher
                    messageCheckLetOpenLauncherActionGetMessageCheckLetOpenLauncher = action.getMessageCheckLetOpenLauncher();
                }
                // A null interpreter leaves the transform null, and it is passed to Build as null.
                if (interpreter != null) {
                    // read interpreter.getCheckAndLauncher
                    CheckAndLauncherInterpreterGetCheckAndLauncher = interpreter.getCheckAndLauncher();
                }

            // Both adapters share the same interpreter transform and the same numeric argument
            // 256. They differ only in which launcher invoker they wrap.
            GeiaOuterGeneralOutputInterpreterAdapter = zenveTia.OutputInterpreterAdapter.Build(myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher, 256, CheckAndLauncherInterpreterGetCheckAndLauncher);
            GeiaOuterMessageOutputInterpreterAdapter = zenveTia.OutputInterpreterAdapter.Build(messageCheckLetOpenLauncherActionGetMessageCheckLetOpenLauncher, 256, CheckAndLauncherInterpreterGetCheckAndLauncher);
        }
        // Runs for a changed action or a full rebind. When only the interpreter changed, these
        // card bindings keep their earlier values.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.apnContainer, launchApnTutorialActionGetLaunchApnTutorial);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind2(this.comIssueContainer, softResetDialerActionGetSoftResetDialer);
            // The same invoker is passed twice, once for each of the two invoker parameters of
            // troubleshootCardBind1.
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.comIssueContainer, messageCheckLetOpenLauncherActionGetMessageCheckLetOpenLauncher, messageCheckLetOpenLauncherActionGetMessageCheckLetOpenLauncher);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind3(this.comIssueContainer, myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher, myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.findAppIssueContainer, openStoreAppCollectionActionOpenStoreAppCollection);
            // The soft-reset invoker also goes to comIssueContainer through troubleshootCardBind2
            // above, so both containers receive it.
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.homeDataIssueContainer, softResetDialerActionGetSoftResetDialer);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind2(this.homeDataIssueContainer, myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher, myFpCheckLetOpenLauncherActionGetMyFpCheckLetOpenLauncher);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.incompatibleUpdateIssueContainer, checkCompatibilityInvokerActionCheckCompatibilityInvoker);
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind1(this.sendDiagnosticInfoContainer, diagnosisStateSenderActionDiagnosisStateSender);
        }
        // Runs on any change, so the output adapters are re-attached whenever either variable or
        // the full-rebind bit is set.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mBindingComponent.getGeneralBinder().troubleshootCardAcitonBind1OutputAdapter(this.comIssueContainer, GeiaOuterMessageOutputInterpreterAdapter);
            this.mBindingComponent.getGeneralBinder().troubleshootCardAcitonBind3OutputAdapter(this.comIssueContainer, GeiaOuterGeneralOutputInterpreterAdapter);
            this.mBindingComponent.getGeneralBinder().troubleshootCardAcitonBind2OutputAdapter(this.homeDataIssueContainer, GeiaOuterGeneralOutputInterpreterAdapter);
        }
        // Only the full-rebind bit selects this block, so the fixed string reaches
        // comIssueContainer on the first bind and after invalidateAll, not after the setters.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mBindingComponent.getGeneralBinder().troubleshootCardBind2(this.comIssueContainer, " ");
        }
    }
    /**
     * Uses the process-wide default binding component, which must be non-null, or the constructor
     * fails.
     */
    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeLayoutBinding>inflate(inflater, R.layout.home_layout, root, attachToRoot, bindingComponent);
    }
    public static HomeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HomeLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.home_layout, null, false), bindingComponent);
    }
    public static HomeLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, before the constructor casts
        // views into the wrong field types.
        if (!"layout/home_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): interpreter
        flag 2 (0x4L): null
    flag mapping end*/
}
