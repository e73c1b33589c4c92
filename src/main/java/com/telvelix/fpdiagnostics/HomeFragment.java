/*
 * Home page of MainActivity's pager, using a data-bound layout. Once connected, its binding gets
 * the shared action adapter and an interpreter for the activity, and four home displays each get
 * an invoker from that adapter. A 500 ms timer then keeps refreshing every UI of the interaction
 * manager.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import apiLevel15.IInterpretersLvl15;

import zenveTia.IActionAdapter;
import zenveTia.IInteractionManager;

import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;

/**
 * Home page: the device summary and the troubleshooting cards.
 */
public class HomeFragment extends MainPagerFragment {

    /**
     * Set in onProduced, which runs during onCreateView before LayoutConnections, so it is
     * non-null by the time LayoutConnections uses it.
     */
    private HomeLayoutBinding myBinding;

    @Override
    public String getTitle(Activity activity) {
        return "HOME";
    }

    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // StartTimer stops any earlier timer first, so reconnecting a new view leaves only one
        // tick running.
        StartTimer(500);
        myBinding.setAction(action_adapter);
        myBinding.setInterpreter(new IInterpretersLvl15(getActivity()));

        interaction_manager.HomeProductDisplay().addInvoker(action_adapter.getProductReporter());
        interaction_manager.HomeCellularStrengthDisplay().addInvoker(action_adapter.getSignalStrengthRetriever());
        interaction_manager.HomeConnectionTypeDisplay().addInvoker(action_adapter.getConnectionTypeRetriever());
        interaction_manager.HomeSoftResetLauncher2().addInvoker(action_adapter.getSoftResetDialer());
    }

    @Override
    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        interaction_manager.RefreshUis();
    }

    @Override
    protected void onProduced(ViewDataBinding dataBinding) {
        myBinding = (HomeLayoutBinding) dataBinding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    public boolean getDataBound() {
        return true;
    }
}
