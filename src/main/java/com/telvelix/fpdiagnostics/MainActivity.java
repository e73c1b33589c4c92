/*
 * Builds, on each create, the interaction manager and action adapter that every page reads through
 * getTabPagerParent. Before inflating any layout, it installs a GeneralBinder holding the
 * interaction manager and this activity as the data-binding default. It then wires a fixed array
 * of pages into a tabbed ViewPager. Incoming intents pick a page through showCatcher, unless an
 * EXIT extra finishes the activity instead. The SpiceManager is started and published to
 * ApiManager in onStart, and asked to stop in onStop.
 */
package com.telvelix.fpdiagnostics;

import DataBindings.GeneralBinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.IInteractionManager;

import com.octo.android.robospice.SpiceManager;

import java.util.concurrent.Callable;

/**
 * The app's start: every page in a tab pager, sharing one interaction manager and one action
 * adapter. An intent whose action a page's Catcher claims opens that page. The options menu mails
 * the diagnosis report.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Runs its requests through TelveLixApiService; the other components reach it through
     * ApiManager once onStart has published it.
     */
    private final SpiceManager mySpiceManager = new SpiceManager(TelveLixApiService.class);
    private IInteractionManager myInteractionManager;
    private IActionAdapter myActionAdapter;
    private ViewPager myPager;
    /**
     * getItem returns these instances directly, so array order sets both the tab order and the
     * index showCatcher selects.
     */
    private final MainPagerFragment[] myPages = {
            new HomeFragment(),
            new ActionFragment(),
            new FactsFragment(),
            new TestFragment(),
            new MainTestingFragment(),
            new VersionsFragment(),
            new MainYouTubePager(),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are made by this activity, so the ones the system would restore are not wanted.
        super.onCreate(null);
        // An EXIT extra lets a caller close the activity with an intent; it is checked before
        // anything is built, so nothing else is set up.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        myInteractionManager = ApiManager.getInstance().genInteractionManager(this);
        myActionAdapter = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return MainActivity.this;
            }
        });

        final GeneralBinder binder = new GeneralBinder();
        binder.setInteractionManager(myInteractionManager);
        binder.setContext(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return MainActivity.this;
            }
        });
        // Set before setContentView so that layouts inflated afterwards without an explicit
        // component, including each page's binding, get this binder. It is a process-wide default,
        // so a later activity instance replaces it.
        DataBindingUtil.setDefaultComponent(new DataBindingComponent() {
            @Override
            public GeneralBinder getGeneralBinder() {
                return binder;
            }
        });

        setContentView(R.layout.activity_main);
        myPager = (ViewPager) findViewById(R.id.pager);
        // A limit of length minus one keeps every page's view alive once made; with seven pages it
        // is 6. Off-screen pages therefore keep their views, and their timers keep running.
        myPager.setOffscreenPageLimit(myPages.length - 1);
        myPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myPages[position];
            }

            @Override
            public int getCount() {
                return myPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myPages[position].getTitle(MainActivity.this);
            }
        });
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(myPager);
        // For a launch intent whose action no page claims, the pager stays on page 0.
        showCatcher(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same EXIT rule as onCreate to an intent delivered to an already running
        // instance.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        showCatcher(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The one item mails the diagnosis report, as a card button runs its invoker.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.email_report)
            return super.onOptionsItemSelected(item);
        // The emailer is requested on each selection, and Valid gates Invoke. The item counts as
        // handled either way.
        IActionInvoker emailer = myActionAdapter.DiagnosisStateEmailer();
        if (emailer.Valid())
            emailer.Invoke();
        return true;
    }

    /**
     * Shows the first page whose Catcher claims the intent's action.
     */
    private void showCatcher(Intent intent) {
        for (int i = 0; i < myPages.length; i++) {
            // The first page in array order that claims the action wins. A null action is passed
            // straight to Catcher, and the base Catcher returns false for any input.
            if (myPages[i].Catcher(intent.getAction())) {
                myPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Published only after start, so GcmRegistrationIntentService finds a started manager
        // while this activity is started.
        mySpiceManager.start(this);
        ApiManager.getInstance().setSpiceManager(mySpiceManager);
    }

    @Override
    protected void onStop() {
        // Only a manager that is running is asked to stop.
        if (mySpiceManager.isStarted()) {
            mySpiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter gets the results after the superclass; note that its argument order puts the
        // request code last.
        myActionAdapter.updatePermissionsRequest(permissions, grantResults, requestCode);
    }

    public Activity getParentActivity() {
        return this;
    }

    public IInteractionManager getInteractionManager() {
        return myInteractionManager;
    }

    public IActionAdapter getActionAdapter() {
        return myActionAdapter;
    }
}
