/*
 * Data-bound test page. Once the view is connected, its binding gets the shared action adapter,
 * and a 500 ms timer repeatedly refreshes all of the interaction manager's UIs.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import zenveTia.IActionAdapter;
import zenveTia.IInteractionManager;

import com.telvelix.fpdiagnostics.databinding.FragmentTestBinding;

/**
 * Pager page that lists the device tests and refreshes the interaction manager's UIs on each
 * layout interval.
 */
public class TestFragment extends MainPagerFragment {

    private FragmentTestBinding myBinding;

    @Override
    public String getTitle(Activity activity) {
        return "TESTS";
    }

    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        // StartTimer replaces any earlier timer, so a reconnected view does not leave two timers
        // running.
        StartTimer(500);
        myBinding.setAdapter(action_adapter);
    }

    @Override
    protected void onProduced(ViewDataBinding dataBinding) {
        // The cast holds because getDataBound is true and getLayoutId names fragment_test, the
        // layout this binding class belongs to.
        myBinding = (FragmentTestBinding) dataBinding;
    }

    @Override
    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
        interaction_manager.RefreshUis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public boolean getDataBound() {
        return true;
    }
}
