package apiLevel15;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zenveTia.ApiManager;
import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;
import zenveTia.Rating;
import zenveTia.RatingRanger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Base Interaction class for the api manager
 */
public class InteractionBaseLvl15 implements IInteraction, IActionInvokerCallbacks {
    /**
     * Every instance starts with the default rating colors; clearRatingRangerForgroundColors
     * removes them.
     */
    public InteractionBaseLvl15(Activity a_context) {
        setActivity(a_context);
        addRatingRangerForgeroundColor(ourDefaultColors);
    }

    @Override
    public void addIgnoreUpdateFlags(int a_flags) {
        myIgnoreFlags |= a_flags;
    }

    @Override
    public void removeIgnoreUpdateFlags(int a_flags) {
        myIgnoreFlags &= ~a_flags;
    }

    @Override
    public int getIgnoreUpdateFlags() {
        return myIgnoreFlags;
    }

    @Override
    public void addOneTimeIgnoreUpdateFlags(int a_flags) {
        myOneTimeIgnoreFlags |= a_flags;
    }

    @Override
    public int getOneTimeIgnoreUpdateFlags() {
        return myOneTimeIgnoreFlags;
    }

    @Override
    public void removeOneTimeIgnoreUpdateFlag(int a_flags) {
        myOneTimeIgnoreFlags &= ~a_flags;
    }

    void clearOneTimeIgnoreUpdateFlag() {
        myOneTimeIgnoreFlags = 0;
    }

    public void UpdateUis() {
        // Runs UpdateConnections for this object's registered interactions on a background thread.
        // Every UI change on that path goes through runOnUiThread, so getActivity() must be
        // non-null.
        new AsyncTask<Object,Object,Object>(){

            @Override
            protected Object doInBackground(Object... params) {
                // The list belongs to this instance; only interactions added through this object's
                // RegForUpdating are refreshed.
                for(IInteraction interaction: myInteractionList) {
                    interaction.UpdateConnections();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void Purge() {
        // Empties only this instance's update list.
        myInteractionList.clear();
    }

    @Override
    public void setDebugMode(boolean a_state) {
        myDebugState = a_state;
    }

    private void debugBreakpoint() {
        if (getDebugMode()) {
            Log.d("Debug", "Debug Breakpoint");
        }
    }

    @Override
    public boolean getDebugMode() {
        return myDebugState;
    }

    @Override
    public void setNoInvokerDuplicates(boolean new_disable) {
        myNoDupsState = new_disable;
    }

    @Override
    public boolean getNoInvokerDuplicates() {
        return myNoDupsState;
    }

    @Override
    public void RegForUpdating() {
        myInteractionList.add(this);
    }

    @Override
    public void UnregForUpdating() {
        myInteractionList.remove(this);
    }

    @Override
    public int getUpdateFlags() {
        return myInvokeUpdateFlags;
    }

    @Override
    public void setUpdateFlags(int an_invoke_flag) {
        myInvokeUpdateFlags = an_invoke_flag;
    }

    @Override
    public void addUpdateFlags(int a_flag) {
        this.setUpdateFlags(this.getUpdateFlags() | a_flag);
    }

    @Override
    public void removeUpdateFlags(int a_flag) {
        this.setUpdateFlags(this.getUpdateFlags() & ~a_flag);
    }

    /**
     * The callback method for the integers callback type
     */
    @Override
    public void onIntegerChange(IActionInvoker update_invoker) {
        if(this.hasFlag(UPDATE_INTEGER)) { // update the display if this has the integer update state
            this.setDisplay(Integer.toString(update_invoker.getIntResult()));
        }
    }

    // FLOATS
    @Override
    public void onFloatChange(IActionInvoker update_invoker) {
        // Not Applicable unless if (user supplied check to see if an image is displaying the value)
    }

    @Override
    public boolean hasFlag(int check_flag) {
        // True when any bit of check_flag is set.
        return ((this.getUpdateFlags() & check_flag) > 0);
    }

    @Override
    public void addInvoker(IActionInvoker an_action_invoker) {
        myInvoker = an_action_invoker;
        // A click disables the button and then invokes once. It is re-enabled only by a later
        // validation pass that calls setEnabled(true).
        if(myUiObject instanceof Button) { // OnClickListener for Invoke() action
            final Button button = (Button) myUiObject;
            try {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.setEnabled(false);
                        Invoke(0);
                    }
                });
            } catch (Exception an_exception) {
                an_exception.printStackTrace();
            }
        }
        // The listener is attached before the first UpdateConnections so callbacks fired during
        // that update reach this object.
        an_action_invoker.setProcedureListener(this); // connect listener
        this.UpdateConnections(); // update the current state of invoker
        UpdateUis();
    }

    @Override
    public void addDisplayer(IActionInvoker an_action_invoker) {
        myDisplayer = an_action_invoker;
        myDisplayer.setProcedureListener(this);
        this.UpdateConnections(); // update the current state of displayer
        UpdateUis();
    }

    @Override
    public void removeInvoker() {
        // Only clears the reference; this object stays registered as the invoker's procedure
        // listener.
        myInvoker = null;
    }

    @Override
    public void removeDisplayer() {
        myDisplayer = null;
    }

    @Override
    public void setUiObject(Object an_object) {
        myUiObject = an_object;
        if(an_object instanceof TextView) {
            final TextView textview = (TextView) an_object;
            // Default text and color are captured only from the first TextView set; later UI
            // objects keep those defaults.
            if (myDefaultDisplayText == null) {
                myDefaultDisplayText = textview.getText().toString();
                myDefaultForegroundColor = textview.getCurrentTextColor();
            }
            textview.setOnLongClickListener(new View.OnLongClickListener() { // copy to system clipboard upon long clicking on the text
                @Override
                public boolean onLongClick(View view) {
                    String the_text = textview.getText().toString();
                    InteractionBaseLvl15.copyTextToClipboard(view.getContext(),"fda",the_text);
                    String copy_type = view.getContext().getString(android.R.string.copy);
                    Toast.makeText(view.getContext(),copy_type + ": " +the_text,Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long click unconsumed, so other long-click
                    // handling on the view still runs.
                    return false;
                }
            });
        }
    }
    /**
     * Copies text to the system clipboard
     * @param the_context a Context (i.e. Activity or Service)
     * @param the_clip_data the clip label (for normal text, just some arbitrary text)
     * @param the_text text you wish to copy to the clipboard
     */
    public static void copyTextToClipboard(Context the_context, String the_clip_data, String the_text) {
        // Pre-API 11 devices only have the text ClipboardManager, which takes no label.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { // workaround for pre-api 11
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) the_context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(the_text);
        } else { // api 11+ equivalent of workaround
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) the_context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(the_clip_data,the_text);
            clipboard.setPrimaryClip(clip);
        }
    }
    @Override
    public Object getUiObject() {
        return myUiObject;
    }

    @Override
    public boolean removeObject() {
        boolean result = false;
        if (myUiObject != null) {
            // Only drops the reference; listeners already set on the view stay attached.
            myUiObject = null;
            result = true;
        }
        return result;
    }

    public void setActivity (Activity a_context) {
        myActivity = a_context;
    }

    public Activity getActivity () {
        return myActivity;
    }

    /**
     * The Callback for a procedure State Update
     * @param updated_invoker The Connected IActionInvoker that called this method
     */
    @Override
    public void onProcedureStateChange(IActionInvoker updated_invoker) {
        if (this.hasFlag(UPDATE_STATE)) {
            this.setDisplay(updated_invoker.getProcedureState());

        }
    }

    /**
     * The Callback for a Procedure Info Update
     * @param updated_invoker the Connected IActionInvoker that called this method
     */
    @Override
    public void onProcedureInfoChange(IActionInvoker updated_invoker) {
        if (this.hasFlag(UPDATE_INFO)) {
            this.setDisplay(updated_invoker.getProcedureInfo());
        }
    }

    /**
     * Standard onRetrieveInfo callback for Text Integration
     * @param updated_invoker The IActionInvoker Texts
     */
    @Override
    public void onRetrieveInfo(IActionInvoker updated_invoker) {
        if (this.hasFlag(UPDATE_RETRIEVE)) {
            this.setDisplay(updated_invoker.RetrieveInfo());
        }
    }

    @Override
    public void onValidationInfoChange(IActionInvoker update_invoker) {
        if(this.hasFlag(UPDATE_VALIDATION_INFO)) {
            this.setDisplay(update_invoker.ValidationError());
        }
    }

    @Override
    public void onErrorReportChange(IActionInvoker update_invoker) {
        if(this.hasFlag(UPDATE_ERROR_REPORT)) {
            this.setDisplay(update_invoker.getErrorReport());
        }
    }

    /**
     * Sets whether to use the initial setup text
     * @param use_default the new use-default-text state
     */
    @Override
    public void setUseDefaultText(boolean use_default) {
        myUseDefaultTextState = use_default;
    }

    public boolean getUseDefaultText() {
        return myUseDefaultTextState;
    }

    /**
     * Displays a generic piece of information
     * @param display the information to display
     */
    @Override
    public void setDisplay(String display) {
        // Filters repeats, null included: setDisplay("A") twice updates once, and a second
        // setDisplay(null) is ignored. A null after "A" goes through and blanks the text.
        if (((display == null || !display.equals(myPreviousDisplayEntry)) && display != myPreviousDisplayEntry)) {
            // handle filtering duplicates
            myPreviousDisplayEntry = display;

            String final_text = "";
            if(myUseDefaultTextState) {
            }
            // Null or empty input yields "" with no prefix or postfix, so clearing never leaves a
            // bare prefix behind.
            if(display != null && !display.isEmpty()) {
                final_text += myPrefixDisplay;
                final_text += display;
                final_text += myPostfixDisplay;
            }

            myDisplayText = final_text;
            try {
                // Buttons are excluded so their labels are never overwritten by status text.
                if(myUiObject instanceof TextView && !(myUiObject instanceof Button)) {
                    final TextView textview = (TextView) myUiObject;
                    // Called from the AsyncTask worker in UpdateUis, so the change is posted to
                    // the UI thread. The runnable reads the field when it runs, so it shows the
                    // latest text even if several calls queue up.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textview.setText(myDisplayText);
                        }
                    });
                }
            } catch (Exception an_error) {
                an_error.printStackTrace();
            }
        }
    }

    @Override
    public String getDisplay() {
        return myDisplayText;
    }

    /**
     * Gets whether the View object is enabled
     * @return the View object's enabled state if it's a view, otherwise, return fall back state (default not enabled for safety)
     */
    @Override
    public boolean getEnabled() {
        // Used only when the UI object is not a View; false until setEnabled changes it.
        boolean enabled = myEnabled;
        if(myUiObject instanceof View) {
            View view = (View) myUiObject;
            enabled = view.isEnabled();
        }
        return enabled;
    }

    /**
     * Sets whether the view should be enabled. If not a View, does nothing
     * @param new_enabled whether to enable or disable the view (if it is indeed a view)
     */
    @Override
    public void setEnabled(boolean new_enabled) {
        if(myUiObject instanceof View) {
            final View view = (View) myUiObject;
            // Compares against the view's current state on the calling thread. myEnabled changes
            // only when a View is present and its state differs.
            if(view.isEnabled() != new_enabled) {
                final boolean enabled = new_enabled;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(enabled);
                    }
                });
                myEnabled = new_enabled;
            }
        }
    }

    /**
     * Gets whether the view is visible
     * @return true if it's visible, false if it's not
     */
    @Override
    public boolean getVisible() {
        return myVisible;
    }

    /**
     * Sets whether this's view is visible
     * @param new_visible true to visible, false to gone
     */
    @Override
    public void setVisible(boolean new_visible) {
        if (myUiObject instanceof View) {
            final View view = (View) myUiObject;
            // Only GONE counts as hidden, so an INVISIBLE view is treated as visible and is set to
            // GONE when hiding is requested.
            if((view.getVisibility() != View.GONE) != new_visible) {
                final boolean enable = new_visible;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(enable ? View.VISIBLE : View.GONE);
                    }
                });
                myVisible = new_visible;
            }
        }
    }

    /**
     * Sets the invalid behavior of this object when it's state set to being not valid(), important tags are INVALID_BEHAVIOR_DISABLE and INVALID_BEHAVIOR_VANISH; however, custom options are allowed
     * @param new_invalid_behavior the new behavior setting
     */
    @Override
    public void setInvalidBehavior(String new_invalid_behavior) {
        myInvalidBahavior = new_invalid_behavior;
    }

    /**
     * Gets the invalid behavior of this object
     * @return the behavior, will be one of the INVALID_BEHAVIOR_* tags or a custom tag string You specify
     */
    @Override
    public String getInvalidBehavior() {
        return myInvalidBahavior;
    }

    @Override
    public boolean getSelected() {
        return false;
    }

    @Override
    public boolean setSelected(boolean an_is_selected_state) {
        return false;
    }

    /**
     * @return Not applicable to InteractionBaseLvl15
     */
    @Override
    public String getEdit() {
        return null;
    }

    /**
     * @param an_edit.<br>InteractionBaseLvl15: No Operation
     */
    @Override
    public boolean setEdit(String an_edit) {
        return true;
    }

    /**
     * @return Not Applicable to InteractionBaseLvl15
     */
    @Override
    public String getHighlighted() {
        return null;
    }

    /**
     * @param start.<br> InteractionBaseLvl15: no Operation
     * @param length.<br> InteractionBaseLvl15: no Operation
     */
    @Override
    public boolean setHighlighted(int start, int length) {
        return false;
    }

    /**
     * Sets a prefix to this display's text
     * @param prefix the prefix String
     */
    @Override
    public void PrefixDisplay(String prefix) {
        myPrefixDisplay = prefix;
    }

    /**
     * Sets a postfix to the end of this display's text
     * @param postfix the postfix String
     */
    @Override
    public void PostfixDisplay(String postfix) {
        myPostfixDisplay = postfix;
    }

    @Override
    public boolean Invoke(int dummy_param) {
        // With no invoker, as after removeInvoker, nothing is invoked.
        IInteractionManager manager = ApiManager.getInstance().getCurrentInteractionManager();
        boolean result = false;
        if (myInvoker != null && myInvoker.Valid()) {
            try {
                myInvoker.Invoke();
                // result is set before the listener call, so it stays true even if the listener
                // throws. The listener is told only after a successful Invoke.
                result = true;
                manager.doOnInvokeListener(this,myInvoker);
            } catch (Exception an_exception) {
                an_exception.printStackTrace();
            }
        }
        // Runs whether or not the invoke succeeded, so the UI reflects a failed validation too.
        UpdateUis();
        return result;
    }

    @Override
    public void UpdateConnections() {
        // Ignore bits here use their own numbering: 1 skips validation, 2 skips RetrieveInfo, 4
        // skips the rating color, 8 skips procedure info. They are separate from the update-flag
        // bits tested by hasFlag in the callbacks.
        int flags_used = this.getIgnoreUpdateFlags() | this.getOneTimeIgnoreUpdateFlags();
        IActionInvoker action_invoker = null;
        // The displayer takes precedence: when both are set, only the displayer is updated and
        // read. With neither set, nothing runs and any one-time ignore flags stay set for the next
        // call.
        if (myDisplayer != null || myInvoker != null) {
            if (myInvoker != null) {
                action_invoker = myInvoker;
            }
            if (myDisplayer != null) {
                action_invoker = myDisplayer;
            }
            // Update() runs outside the try below, so if it throws, the one-time ignore flags are
            // not cleared.
            action_invoker.Update();
            this.debugBreakpoint();
            try {
                if (myUiObject instanceof TextView) { // may not be the best idea to have different text as you'd have to keep track of which view object is doing what if they're interacting
                    // The Rating applies for both invoker and displayer
                    if ((flags_used & CONNECTION_IGNORE_COLOR) <= 0) {
                        try {
                            Rating the_rating = action_invoker.getRating();
                            if (!myForegroundColorRatingRangers.isEmpty()) {
                                // If no ranger matches, the color captured from the TextView on
                                // the first setUiObject is used.
                                int final_result_color = myDefaultForegroundColor;
                                // When several rangers match, the last one added wins, so
                                // Perfect-only green wins over the range that ends at Perfect.
                                for (RatingRanger<Integer> the_rating_ranger : myForegroundColorRatingRangers) {
                                    if (the_rating_ranger.InRange(the_rating)) {
                                        final_result_color = the_rating_ranger.getData();
                                    }
                                }
                                this.setForegroundColor(final_result_color);

                            }

                        } catch (Exception an_error) {
                            an_error.printStackTrace();
                        }
                    }
                    boolean has_flag = false; // simplfication
                    ////// retrieve info /////////////
                    has_flag = ((flags_used & CONNECTION_IGNORE_RETRIEVE) > 0); // is the flag even on? If it is, then ignore the update otherwise go with it
                    if (!has_flag) {
                        try {
                            String display_info = action_invoker.RetrieveInfo();
                            // A source that goes null clears the text only if it was the last one
                            // shown, so a null from one source never wipes text set by another.
                            if (display_info == null && myLastDisplayTarget == TargetDisplayed.RETRIEVE_INFO) { // if switched off and it was the target displayed
                                this.setDisplay(null); // then disable the display
                                myLastDisplayTarget = TargetDisplayed.NONE;
                            }
                            if (display_info != null) { // switched on?
                                myLastDisplayTarget = TargetDisplayed.RETRIEVE_INFO;
                                this.setDisplay(display_info);
                            }
                        } catch (Exception an_error) {
                            an_error.printStackTrace();

                        }
                    }
                    /////////// handle proceduer info ///////////
                    has_flag = ((flags_used & CONNECITON_IGNORE_PROCEDURE_INFO) > 0);
                    if (!has_flag) {
                        try {
                            String display_info = action_invoker.getProcedureInfo();
                            // Same rule as RetrieveInfo: clear only if procedure info was the last
                            // thing displayed.
                            if (display_info == null && myLastDisplayTarget == TargetDisplayed.PROCEDURE_INFO) { // if switched off and it was the target displayed
                                this.setDisplay(null); // then disable the display
                                myLastDisplayTarget = TargetDisplayed.NONE;
                            }
                            if (display_info != null) { // switched on?
                                myLastDisplayTarget = TargetDisplayed.PROCEDURE_INFO;
                                this.setDisplay(display_info);
                            }
                        } catch (Exception an_error) {
                            an_error.printStackTrace();
                        }
                    }

                    /////// handle validation info //////////
                    has_flag = ((flags_used & CONNECTION_IGNORE_VALID) > 0);
                    if (!has_flag) {
                        try {
                            boolean valid = action_invoker.Valid();
                            /// handle the internal object states ////
                            switch (this.getInvalidBehavior()) {
                                case INVALID_BEHAVIOR_DISABLE:
                                    this.setEnabled(valid);
                                    break;
                                case INVALID_BEHAVIOR_VANISH:
                                    this.setVisible(valid);
                                    break;
                                default:
                                    this.setEnabled(valid);
                                    break;

                            }
                            // handle text displaying with/without errors
                            String display_info = action_invoker.ValidationError();
                            // The stale error is cleared before the new one is applied, so a valid
                            // state with a null error leaves the display blank.
                            if (display_info == null && myLastDisplayTarget == TargetDisplayed.VALIDATION_INFO) { // if switched off and it was the target displayed
                                this.setDisplay(null); // then disable the display
                                myLastDisplayTarget = TargetDisplayed.NONE;
                            }
                            if (!valid) {
                                if (display_info != null) {
                                    myLastDisplayTarget = TargetDisplayed.VALIDATION_INFO;
                                    this.setDisplay(action_invoker.ValidationError());
                                }
                            }

                        } catch (Exception an_error) {
                            an_error.printStackTrace();
                        }
                    }
                }
                // Reached only after every section above has run; exceptions inside the sections
                // are caught, so one failing section does not keep the one-time flags alive.
                clearOneTimeIgnoreUpdateFlag();
            } catch (Exception an_error) {
                an_error.printStackTrace();
            }
        }
    }

    enum TargetDisplayed { NONE, RETRIEVE_INFO,PROCEDURE_INFO,VALIDATION_INFO}

    enum BoolState { NOT_SET, TRUE_SET, FALSE_SET }

    @Override
    public void addRatingRangerForegroundColor(RatingRanger<Integer> a_color_ranger) { // the setting for the associated data is the color
        myForegroundColorRatingRangers.add(a_color_ranger);
    }

    /**
     * Default foreground colors (ARGB) for each rating range
     */
    static ArrayList<RatingRanger<Integer>> ourDefaultColors = new ArrayList<RatingRanger<Integer>>();
    static {
        // Colors are ARGB with full alpha. Neighbouring ranges share their boundary rating, such
        // as Fair.
        ourDefaultColors.add(new RatingRanger<Integer>(Rating.Unacceptable,Rating.Fair,0xFFFF6633));
        ourDefaultColors.add(new RatingRanger<Integer>(Rating.Fair,Rating.Good,0xFFFFAA2C));
        ourDefaultColors.add(new RatingRanger<Integer>(Rating.Good,Rating.Perfect,0xFFEBDE13));
        // A single-rating range covering only Perfect.
        ourDefaultColors.add(new RatingRanger<Integer>(Rating.Perfect,Rating.Perfect,0xFF90C73E));
    }
    @Override
    public void onRatingChange(IActionInvoker updated_invoker) {

    }

    @Override
    public void addRatingRangerForgeroundColor(Collection<RatingRanger<Integer>> a_ratings) {
        for(RatingRanger<Integer> rating_ranger: a_ratings) {
            addRatingRangerForegroundColor(rating_ranger);
        }
    }

    @Override
    public void clearRatingRangerForgroundColors() {
        myForegroundColorRatingRangers.clear();
    }

    /**
     * Sets the foreground color on this Display's TextView
     * @param a_color the color integer
     */
    public void setForegroundColor(int a_color) {
        if (myUiObject instanceof TextView) {
            final TextView textview = (TextView) myUiObject;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textview.setTextColor(a_color);
                }
            });
        }
    }

    @Override
    public void onSymbolChange(IActionInvoker updated_invoker) {

    }

    @Override
    public void onInstructionsChange(IActionInvoker updated_invoker) {

    }

    @Override
    public void onValidationSymbolChange(IActionInvoker update_invoker) {

    }

    @Override
    public void onToolipChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onLongChange(IActionInvoker update_invoker) {
        // Not Applicable unless if Programmer implements
    }

    @Override
    public void onInvoke(IActionInvoker update_invoker) {
    }
    @Override
    public void addFlag(int the_flags) {
        myCallbackFlags |= the_flags;
    }

    @Override
    public void removeFlags() {
        // Clears every callback flag at once; the overload below clears only the given bits.
        myCallbackFlags = 0;
    }

    @Override
    public void removeFlags(int callback_flags) {
        myCallbackFlags &= ~callback_flags;
    }

    // Text Display
    Activity myActivity;
    String myDisplayText; // if need to retrive it, can affect visual alignment
    String myPreviousDisplayEntry;
    String myPrefixDisplay = "";
    String myPostfixDisplay = "";
    String myDefaultDisplayText = null; // default text if you want to use is useDefaultText()
    boolean myUseDefaultTextState = true; // if true, then use default text
    String myDefaultString;

    Object myUiObject = null; // can be set to null, to remove the UI object from the interaction

    // One Time ignore before clearing
    int myOneTimeIgnoreFlags;

    // Color Data
    LinkedHashSet<RatingRanger> myForegroundColorRatingRangers = new LinkedHashSet<>();
    /**
     * Stays 0 until a TextView is set through setUiObject.
     */
    int myDefaultForegroundColor; // also for the sake of empty colors if use of null values

    // Visible state on view for invisibility
    boolean myVisible = true;

    // Enabled State, if not a View thing
    boolean myEnabled;

    // Displayer and Invoker Classes
    IActionInvoker myInvoker, myDisplayer;

    // List of objects registered for updating
    // Iterated on the update task's thread while the UI thread changes it.
    CopyOnWriteArrayList<IInteraction> myInteractionList = new CopyOnWriteArrayList<>();

    // Updating Flags, to be true of that update returning
    int myInvokeUpdateFlags = 0;

    // flags to ignore
    int myIgnoreFlags;

    // Target Displayed Stat
    TargetDisplayed myLastDisplayTarget = TargetDisplayed.NONE;

    // Invalid Behavior;
    String myInvalidBahavior = INVALID_BEHAVIOR_DISABLE;


    // Debug State
    private boolean myDebugState;

    // No Dupes
    boolean myNoDupsState = true;

    int myCallbackFlags; // Complex Widget Interactions are allowed to add their own flags

    ArrayList<Object> myObjects = new ArrayList<>();

    ArrayList<IActionInvoker> myInvokerList = new ArrayList<>();
}
