/*
 * Maps layout resource ids and view tags to the generated binding classes, and binding-resource
 * ids to their names. getLayoutId turns a root view's tag into a layout id, getDataBinder binds a
 * view for that id, and convertBrIdToString names an id by its position in BR_NAMES. Unknown input
 * yields 0 or null.
 */
package android.databinding;

import android.view.View;

import com.telvelix.fpdiagnostics.R;
import com.telvelix.fpdiagnostics.databinding.ActivityApnWalkthroughBinding;
import com.telvelix.fpdiagnostics.databinding.CommonActionBinding;
import com.telvelix.fpdiagnostics.databinding.FragmentActionBinding;
import com.telvelix.fpdiagnostics.databinding.FragmentFactsBinding;
import com.telvelix.fpdiagnostics.databinding.FragmentTestBinding;
import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;
import com.telvelix.fpdiagnostics.databinding.TroubleshootingCardLayoutBinding;

/**
 * Maps each data-bound layout of the app to its binding class, for DataBindingUtil.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    /**
     * An id is its position here: convertBrIdToString(1) gives "action" and convertBrIdToString(6)
     * gives "target".
     */
    private static final String[] BR_NAMES = {"_all", "action", "adapter", "empty", "interpreter", "presenter", "target"};

    public DataBinderMapper() {
    }

    /**
     * Binds the view with the binding class of layoutId; a layout id not listed here gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_apn_walkthrough) {
            return ActivityApnWalkthroughBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.common_action) {
            return CommonActionBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_action) {
            return FragmentActionBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_facts) {
            return FragmentFactsBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_test) {
            return FragmentTestBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.home_layout) {
            return HomeLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.troubleshooting_card_layout) {
            return TroubleshootingCardLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null for any layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags have the form "layout/<name>_0"; for example, "layout/home_layout_0" gives
     * R.layout.home_layout, while a null or unknown tag gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_apn_walkthrough_0":
                return R.layout.activity_apn_walkthrough;
            case "layout/common_action_0":
                return R.layout.common_action;
            case "layout/fragment_action_0":
                return R.layout.fragment_action;
            case "layout/fragment_facts_0":
                return R.layout.fragment_facts;
            case "layout/fragment_test_0":
                return R.layout.fragment_test;
            case "layout/home_layout_0":
                return R.layout.home_layout;
            case "layout/troubleshooting_card_layout_0":
                return R.layout.troubleshooting_card_layout;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Ids outside 0..6, such as -1 or 7, give null.
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }
}
