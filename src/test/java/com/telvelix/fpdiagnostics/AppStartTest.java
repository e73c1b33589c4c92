/*
 * Starts MainActivity through AppHost and checks that the pager holds exactly seven pages, each
 * tab showing its page's title in order.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityShowsEveryPageWithItsTitle() {
        MainActivity activity = AppHost.startMain().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        // Tab i must carry titles[i]; adding or removing a page without updating this list fails
        // the count check.
        String[] titles = {"HOME", "Actions", "Facts", "TESTS", "TESTING", "VERSIONS", "EXAMPLECO'S YOUTUBE"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
