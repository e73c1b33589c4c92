package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zenveTia.IActionAdapter;
import zenveTia.IInteractionManager;

/**
 * A page of MainActivity's pager. It inflates getLayoutId() (through data binding when
 * getDataBound()), connects the page to the activity's interaction manager and action adapter once
 * the view is attached, and calls onLayoutInterval on the UI thread while its timer runs.
 */
public abstract class MainPagerFragment extends Fragment {

    protected View myView;
    private final Handler myHandler = new Handler();
    private Runnable myTick;

    public abstract String getTitle(Activity activity);

    public abstract int getLayoutId();

    /**
     * Runs once per view, after onProduced and after the view is attached, before its binding
     * first executes.
     */
    protected abstract void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter);

    public void onLayoutInterval(IInteractionManager interaction_manager, IActionAdapter action_adapter) {
    }

    protected void onProduced(ViewDataBinding dataBinding) {
    }

    public boolean getDataBound() {
        return false;
    }

    /**
     * Whether this page claims the message the activity was started with; null claims nothing.
     */
    public boolean Catcher(String message) {
        return false;
    }

    public MainActivity getTabPagerParent() {
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDataBound()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            myView = binding.getRoot();
            onProduced(binding);
        } else {
            myView = inflater.inflate(getLayoutId(), container, false);
        }
        return myView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ViewCompat.isAttachedToWindow(view)) {
            connect();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    connect();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void connect() {
        MainActivity parent = getTabPagerParent();
        LayoutConnections(parent.getInteractionManager(), parent.getActionAdapter());
    }

    /**
     * Calls onLayoutInterval every ms milliseconds until the view goes, the first time ms after
     * this call.
     */
    public void StartTimer(final int ms) {
        stopTimer();
        myTick = new Runnable() {
            @Override
            public void run() {
                MainActivity parent = getTabPagerParent();
                if (parent == null) {
                    return;
                }
                onLayoutInterval(parent.getInteractionManager(), parent.getActionAdapter());
                myHandler.postDelayed(this, ms);
            }
        };
        myHandler.postDelayed(myTick, ms);
    }

    private void stopTimer() {
        if (myTick != null) {
            myHandler.removeCallbacks(myTick);
            myTick = null;
        }
    }

    @Override
    public void onDestroyView() {
        stopTimer();
        super.onDestroyView();
    }
}
