/*
 * Holds the bindable state of one troubleshooting card: issue, solution and action texts, a flag
 * for whether solutions are shown, a solution count, lists of solutions, actions and statuses, and
 * a list of runnables. Views bound to the observable members update when those members change.
 */
package Utilties;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import java.util.ArrayList;

public class TroubleshootingCardBindingPresenter {

    /**
     * Flips ShowSolutions and returns the new value. doToggleShouldShowSolutions wraps it with the
     * View parameter that a data-binding click handler needs.
     */
    public boolean toggleShouldShowSolutions() {

        ShowSolutions.set(!ShowSolutions.get());
        return ShowSolutions.get();

    }

    public void doToggleShouldShowSolutions(View view) {
        toggleShouldShowSolutions();
    }


    public String theIssue = "ISSUE";
    public String theSolution = "SOLUTiON";
    public String theAction = "ACTION";
    public ObservableBoolean ShowSolutions;
    public ObservableInt theNumberOfSolutions = new ObservableInt(1);
    public ObservableArrayList<String> theSolutions = new ObservableArrayList<>();
    public ObservableArrayList<String> theActions = new ObservableArrayList<>();
    public ObservableArrayList<String> theStatuses = new ObservableArrayList<>();
    public ArrayList<Runnable> theProcesses = new ObservableArrayList<>();


}
