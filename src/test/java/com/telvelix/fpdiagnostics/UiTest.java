/*
 * Tests the home page's expanding cards and the APN walkthrough under Robolectric. Helpers find a
 * MainActivity page by its fragment type and a CommonActionView by its place in the layout. The
 * walkthrough tests step the pager through eight pages to the network settings intent. They also
 * check that a recreated page keeps its title and instructions, and that a destroyed activity
 * leaves the page image recycled.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    /**
     * Returns the first fragment of the given type that the support fragment manager holds. If
     * there is none, it throws an AssertionError naming the type, so a missing page fails the test
     * with that message.
     */
    static <T extends MainPagerFragment> T page(MainActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The index-th CommonActionView of a page, in layout order. */
    static CommonActionView card(View root, int index) {
        java.util.List<CommonActionView> found = new java.util.ArrayList<>();
        collect(root, found);
        // get throws IndexOutOfBoundsException when index is not below the number of cards found.
        return found.get(index);
    }

    /**
     * Walks the tree depth first in child order, so cards come out in layout order. A
     * CommonActionView's own children are not searched, so a card nested inside another card is
     * never counted.
     */
    private static void collect(View view, java.util.List<CommonActionView> found) {
        if (view instanceof CommonActionView) {
            found.add((CommonActionView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    @Test
    public void accordionKeepsOneCardOpen() {
        MainActivity activity = AppHost.startMain().get();
        HomeLayoutBinding home = (HomeLayoutBinding) android.databinding.DataBindingUtil.getBinding(page(activity, HomeFragment.class).getView());
        // Tapping a header expands its container. Tapping another header collapses the open one
        // and sets its solutions to GONE. Tapping an open header again collapses it.
        home.comIssueContainer.getBinding().issueContainer.performClick();
        assertTrue(home.comIssueContainer.isExpansion());
        home.apnContainer.getBinding().issueContainer.performClick();
        assertFalse(home.comIssueContainer.isExpansion());
        assertTrue(home.apnContainer.isExpansion());
        assertEquals(View.GONE, home.comIssueContainer.getBinding().solutionsContainer.getVisibility());
        home.apnContainer.getBinding().issueContainer.performClick();
        assertFalse(home.apnContainer.isExpansion());
        // An interaction with no view has nothing to remove.
        assertTrue(new zenveTia.InteractionDummy().removeObject());
    }

    @Test
    public void walkthroughMovesPageByPageOnNextThenOpensTheNetworkSettings() {
        ApnWalkthroughActivity activity = Robolectric.setupActivity(ApnWalkthroughActivity.class);
        // Setup shows a reminder dialog, which is answered with its positive button before the
        // pager is used.
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // There are eight pages, indexes 0 to 7. Each round checks that the pager is on page i,
        // taps that page's next button, and idles the main looper so the page change lands before
        // the next check.
        for (int i = 0; i < 8; i++) {
            assertEquals(i, pager.getCurrentItem());
            // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives the
            // fragments it adds, so this lookup depends on the pager using that adapter.
            activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)
                    .getView().findViewById(R.id.next).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The last page opens the mobile network settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aRecreatedWalkthroughPageKeepsItsWordsAndAClosedOneFreesItsImage() {
        // setup takes the activity through create, start and resume, so page 0 already has its
        // view when the title and words are read.
        ActivityController<ApnWalkthroughActivity> controller = Robolectric.buildActivity(ApnWalkthroughActivity.class).setup();
        String tag = "android:switcher:" + R.id.pager + ":0";
        SimpleImageHolderFragment first = (SimpleImageHolderFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        String title = first.getTitle();
        String words = ((TextView) first.getView().findViewById(R.id.instructions)).getText().toString();
        // recreate destroys and rebuilds the activity. The fragment found again under the same tag
        // must show the same title and instructions.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        SimpleImageHolderFragment again = (SimpleImageHolderFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(title, again.getTitle());
        assertEquals(words, ((TextView) again.getView().findViewById(R.id.instructions)).getText().toString());

        // The bitmap comes from the recreated page. It must be recycled once that activity has
        // been paused, stopped and destroyed.
        android.graphics.Bitmap image = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) again.getView().findViewById(R.id.imageHolder)).getDrawable()).getBitmap();
        controller.pause().stop().destroy();
        assertTrue(image.isRecycled());
    }
}
