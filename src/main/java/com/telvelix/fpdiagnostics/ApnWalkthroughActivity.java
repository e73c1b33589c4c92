/*
 * Guides the user through APN setup as a tabbed ViewPager of eight pages: seven image-and-text
 * steps followed by a LaunchApn page. On creation it builds the pages, links the tabs, fetches an
 * action adapter from ApiManager with this activity as its Context supplier, tints the status bar
 * on newer devices and shows a reminder dialog. Child fragments report back through
 * onFragmentInteraction with a Uri, and "action:/next" moves the pager forward by one page.
 */
package com.telvelix.fpdiagnostics;

import Utilties.IFragmentTitle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;

import com.telvelix.fpdiagnostics.databinding.ActivityApnWalkthroughBinding;

import java.util.concurrent.Callable;

public class ApnWalkthroughActivity extends AppCompatActivity implements SimpleImageHolderFragment.OnFragmentInteractionListener, LaunchApn.OnFragmentInteractionListener {

    private ViewPager viewPager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private FragmentPagerAdapter myTabPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityApnWalkthroughBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_apn_walkthrough);

        // The page array lives inside this anonymous adapter and is built once per onCreate, using
        // the activity's getString for every title and text.
        myTabPager = new FragmentPagerAdapter(getSupportFragmentManager()) {




            @Override
            public CharSequence getPageTitle(int position) {
                // Tab labels come from each page's IFragmentTitle; valid positions run from 0 to
                // 7, matching getCount.
                return myImages[position].getTitle();
            }

            // Array order is page order, and each entry must be both an IFragmentTitle and a
            // Fragment because getItem casts it.
            IFragmentTitle[] myImages = {

                    SimpleImageHolderFragment.newInstance(R.drawable.mobile_network_roaming_off, getString(R.string.apnStep1), getString(R.string.roaming_on)),
                    SimpleImageHolderFragment.newInstance(R.drawable.mobile_network_page, getString(R.string.apnStep2), getString(R.string.enter_apn)),
                    SimpleImageHolderFragment.newInstance(R.drawable.apn_0_before_adding, getString(R.string.apnStep3), getString(R.string.apnInstruction1)),
                    SimpleImageHolderFragment.newInstance(R.drawable.apn_1_empty_fields, getString(R.string.apnStep4), getString(R.string.apnInstruction2)),
                    SimpleImageHolderFragment.newInstance(R.drawable.apn_2_telvelix, getString(R.string.apnStep5), getString(R.string.apnInstruction3)),
                    SimpleImageHolderFragment.newInstance(R.drawable.apn_3_fogg_url, getString(R.string.apnStep6), getString(R.string.apnInstruction4)),
                    SimpleImageHolderFragment.newInstance(R.drawable.apn_4_select_after_adding, getString(R.string.apnStep7), getString(R.string.apnInstruction5)),
                    LaunchApn.newInstance(getString(R.string.apnStep8)),

            };

            @Override
            public Fragment getItem(int position) {
                return (Fragment)myImages[position];
            }

            @Override
            public int getCount() {
                return myImages.length;
            }
        };

        this.viewPager = binding.pager;
        viewPager.setAdapter(myTabPager);
        // The tab layout builds one tab per page, labelled by getPageTitle.
        binding.tablayout.setupWithViewPager(binding.pager);
        // Keeps one page on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(1);

        // The Callable hands over this activity as Context only when the adapter asks for it.
        myActionAdapter = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return ApnWalkthroughActivity.this;
            }
        });

        // color the status bar on Lollipop and later
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar colour can be set only from API 21, hence the version guard.
            window.setStatusBarColor(getResources().getColor(R.color.fp_blue));
        }

        AlertDialog alertDialog = createReminderDialog();
        // The reminder cannot be cancelled by back or outside taps; OK, with a null listener,
        // simply closes it.
        alertDialog.show();


    }

    private AlertDialog createVideoTutorial() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.apn_tutorial_title)
                .setMessage(getString(R.string.send_apn_tutorial_prompt))
                .setCancelable(false)
                .create();
    }

    private AlertDialog createReminderDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.apn_tutorial_title)
                .setMessage(R.string.apn_tutorial_reminder)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .create();
    }

    private AlertDialog createLauncherNotice() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.apn_tutorial_title)
                .setMessage(getString(R.string.apn_launching_network_page))
                .setCancelable(false)
                .create();
    }

    private IActionAdapter myActionAdapter;
    public static final int EMAIL_RESULT_CODE = 1;

    @Override
    public void onFragmentInteraction(final Uri uri) {
        // Example: Uri.parse("action:/next") has scheme "action" and path "/next" and advances one
        // page with animation; any other Uri is ignored.
        if (uri.getScheme().equals("action")) {
            if (uri.getPath().equals("/next")) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }
}
