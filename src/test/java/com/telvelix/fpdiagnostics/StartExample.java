/*
 * Before MainActivity starts, it launches the carrier, store and download servers and writes their
 * URLs into system properties so the app reads them at startup. It then steps the ViewPager
 * through its pages one by one. On each page it prints the visible texts through printTexts and
 * draws the window's decor view into a bitmap saved as a PNG named by index and title.
 */
package com.telvelix.fpdiagnostics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import standin.CarrierApiStandIn;
import standin.DownloadStandIn;
import standin.PlayStoreStandIn;

/**
 * Starts the stand-in servers and then the app as a user would, on Robolectric as the host: opens
 * every tab in turn, prints the texts the page shows and saves a screenshot of it under
 * target/screens/. Not part of the test run; the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        CarrierApiStandIn carrier = new CarrierApiStandIn().start();
        carrier.addUser("ann@example.com", "secret", "5550100");
        // Publishes version "1.0" under the app's own package so the store details URL has a
        // listing for it.
        PlayStoreStandIn store = new PlayStoreStandIn().publish("com.telvelix.fpdiagnostics", "1.0").start();
        DownloadStandIn download = new DownloadStandIn().start();
        System.setProperty("telvelix.api.url", carrier.url());
        System.setProperty("telvelix.spice.url", carrier.url());
        System.setProperty("telvelix.store.url", store.detailsUrl());
        System.setProperty("telvelix.download.url", download.url());

        MainActivity activity = AppHost.startMain().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        File screens = new File("target/screens");
        // mkdirs also creates the parent folder and does nothing if the folder already exists.
        screens.mkdirs();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // False skips the page animation, and two idle seconds let the page load before its
            // texts and pixels are read.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            String title = pager.getAdapter().getPageTitle(i).toString();
            System.out.println("== " + title);
            View page = ((MainPagerFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)).getView();
            printTexts(page);
            View root = activity.getWindow().getDecorView();
            // Native graphics mode makes draw produce real pixels. The bitmap takes the decor
            // view's size, so the whole window is captured, not just the page.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Runs of non-word characters become one underscore, so "Facts & Info" becomes
            // "Facts_Info"; the index prefix keeps the files in page order.
            try (OutputStream out = new FileOutputStream(new File(screens, i + "-" + title.replaceAll("\\W+", "_") + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The servers are stopped only after every page has been captured.
        carrier.stop();
        store.stop();
        download.stop();
    }

    /**
     * Walks the view tree depth-first and prints the text of each visible, non-empty TextView on
     * one line. A hidden view stops the walk for its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
