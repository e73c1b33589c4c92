/*
 * Actions page of the main pager: binds the action adapter into fragment_action and refreshes
 * every registered UI on each timer tick. LayoutConnections relies on onProduced having stored the
 * binding first.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import zenveTia.IActionAdapter;
import zenveTia.IInteractionManager;

import com.telvelix.fpdiagnostics.databinding.FragmentActionBinding;

public class ActionFragment extends MainPagerFragment {

    FragmentActionBinding myBinding;

    @Override
    public String getTitle(Activity activity) {
        return activity.getString(R.string.actions_title);
    }

    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // Starts the base-class timer whose ticks land in onLayoutInterval.
        StartTimer(500);
        myBinding.setAdapter(action_adapter);
    }

    @Override
    protected void onProduced(ViewDataBinding dataBinding) {
        myBinding = (FragmentActionBinding)dataBinding;
    }

    @Override
    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // Redraws every interaction registered with the manager.
        interaction_manager.RefreshUis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action;
    }

    @Override
    public boolean getDataBound() {
        return true;
    }

}
