/*
 * Facts page of the main pager: binds the action adapter into fragment_facts and turns the action
 * buttons of four version rows (messaging, diagnostics, account app, voicemail) into interactions
 * driven by their store launchers. Each interaction is registered with the manager, so the timer
 * started in LayoutConnections refreshes them through onLayoutInterval. LayoutConnections relies
 * on onProduced having stored the binding.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.view.View;

import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;

import com.telvelix.fpdiagnostics.databinding.FragmentFactsBinding;

public class FactsFragment extends MainPagerFragment {

    private FragmentFactsBinding myBinding;

    @Override
    public String getTitle(Activity activity) {
        return activity.getString(R.string.facts_title);
    }

    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        StartTimer(500);
        myBinding.setAdapter(action_adapter);

        // Each row's button comes from that CommonActionView's own inner binding.
        View updater = myBinding.messageVersionCav.getBinding().actionButton;
        IActionInvoker the_invoker = action_adapter.getStoreFpMessagingLauncher();
        setupVersionUpdateButton(interaction_manager, updater, the_invoker);
        setupVersionUpdateButton(interaction_manager, myBinding.diagnosticVersionCav.getBinding().actionButton, action_adapter.DiagnosticsStoreLauncher());
        setupVersionUpdateButton(interaction_manager, myBinding.myfpVersionCav.getBinding().actionButton, action_adapter.getStoreMyTelveLixLauncher());
        setupVersionUpdateButton(interaction_manager, myBinding.voicemailVersionCav.getBinding().actionButton, action_adapter.getStoreFpVoicemailLauncher());
    }

    /**
     * Creates one interaction per button, keeps it visible while valid and makes it vanish when
     * its invoker is invalid. Retrieve and colour updates are ignored, so refreshes touch only
     * info and validation info. Registering it with addRefreshUi is what lets RefreshUis update it
     * on each tick.
     */
    private void setupVersionUpdateButton(IInteractionManager interaction_manager, View view, IActionInvoker the_invoker) {
        IInteraction invoker_interaction = interaction_manager.genInteraction(view);

        invoker_interaction.setVisible(true);
        invoker_interaction.setInvalidBehavior(IInteraction.INVALID_BEHAVIOR_VANISH);
        invoker_interaction.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR);
        invoker_interaction.setUpdateFlags(IActionInvokerCallbacks.UPDATE_INFO | IActionInvokerCallbacks.UPDATE_VALIDATION_INFO);
        invoker_interaction.addInvoker(the_invoker);
        interaction_manager.addRefreshUi(invoker_interaction);

    }

    @Override
    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // Updates all four version buttons registered in LayoutConnections.
        interaction_manager.RefreshUis();
    }

    @Override
    public boolean getDataBound() {
        return true;
    }

    @Override
    protected void onProduced(ViewDataBinding dataBinding) {
        myBinding = (FragmentFactsBinding)dataBinding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facts;
    }
}
