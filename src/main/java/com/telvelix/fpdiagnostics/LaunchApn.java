/*
 * Fragment with one button. On click it asks the shared action adapter for its mobile network
 * launcher and invokes it only if the launcher reports itself valid. The title is held in a field
 * set by newInstance, not in fragment arguments.
 */
package com.telvelix.fpdiagnostics;

import Utilties.IFragmentTitle;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zenveTia.ApiManager;
import zenveTia.IActionInvoker;

import java.util.concurrent.Callable;

/**
 * Last page of the APN walkthrough: opens the mobile network settings page.
 */
public class LaunchApn extends Fragment implements IFragmentTitle {

    /**
     * Set only by newInstance; an instance made through the no-argument constructor returns null
     * from getTitle.
     */
    private String myTitle;

    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment.
     */
    public LaunchApn() {
    }

    public static LaunchApn newInstance(String title) {
        LaunchApn fragment = new LaunchApn();
        fragment.myTitle = title;
        return fragment;
    }

    @Override
    public String getTitle() {
        return myTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launch_apn, container, false);
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is fetched on every click, and the Callable returns whatever
                // getActivity() gives at the moment it is called.
                IActionInvoker launcher = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
                    @Override
                    public Context call() throws Exception {
                        return getActivity();
                    }
                }).getMobileNetworkLauncher();
                // When Valid is false the click does nothing.
                if (launcher.Valid())
                    launcher.Invoke();
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
