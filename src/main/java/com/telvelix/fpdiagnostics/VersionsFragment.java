/*
 * Pager page titled "VERSIONS" that binds each version display in the interaction manager to a
 * matching reporter from the action adapter. It does the same for four store launchers. The
 * binding happens once in LayoutConnections, which first calls StartTimer with 500.
 * onLayoutInterval asks the manager to refresh all its UIs.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;

import zenveTia.IActionAdapter;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;

public class VersionsFragment extends MainPagerFragment {

    @Override
    public String getTitle(Activity activity) {
        return "VERSIONS";
    }

    private String ourTitle;


    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter) {

        StartTimer(500);

        // Each display gets the reporter for the same item: ROM, build, baseband radio, and the
        // diagnostics, MyTelveLix, voicemail and messaging apps.
        interaction_manager.DisplayRomVersion().addInvoker(action_adapter.RomVersionReporter());
        interaction_manager.getBuildDisplay().addInvoker(action_adapter.getBuildReporter());
        interaction_manager.BasebandRadioVersionDisplay().addInvoker(action_adapter.getBasebandRadioReporter());
        interaction_manager.getDiagnosticsAppDisplay().addInvoker(action_adapter.getDiagnosticsAppReporter());
        interaction_manager.getMyTelveLixAppDisplay().addInvoker(action_adapter.getMyTelveLixAppReporter());
        interaction_manager.getVoicemailAppDisplay().addInvoker(action_adapter.getVoicemailAppReporter());
        interaction_manager.getMessagingAppDisplay().addInvoker(action_adapter.getMessagingAppReporter());

        // Only the four store launchers get INVALID_BEHAVIOR_VANISH, set before their launcher is
        // attached. The version displays keep whatever behavior the manager defaults to.
        interaction_manager.DiagnosticsStoreInvoker().setInvalidBehavior(IInteraction.INVALID_BEHAVIOR_VANISH);
        interaction_manager.DiagnosticsStoreInvoker().addInvoker(action_adapter.DiagnosticsStoreLauncher());

        interaction_manager.MessagingPlaystoreLauncher().setInvalidBehavior(IInteraction.INVALID_BEHAVIOR_VANISH);
        interaction_manager.MessagingPlaystoreLauncher().addInvoker(action_adapter.getStoreFpMessagingLauncher());

        interaction_manager.MyTelveLixStoreInvoker().setInvalidBehavior(IInteraction.INVALID_BEHAVIOR_VANISH);
        interaction_manager.MyTelveLixStoreInvoker().addInvoker(action_adapter.getStoreMyTelveLixLauncher());

        interaction_manager.VoicemailStoreInvoker().setInvalidBehavior(IInteraction.INVALID_BEHAVIOR_VANISH);
        interaction_manager.VoicemailStoreInvoker().addInvoker(action_adapter.getStoreFpVoicemailLauncher());

    }

    @Override
    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // Redraws every interaction's UI on each interval call, so version text can change while
        // the page is open.
        interaction_manager.RefreshUis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.versions_fragment;
    }

}
