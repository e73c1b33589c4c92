/*
 * Holds the shared state of an action invoker (procedure state, result values, display strings and
 * rating) and reports changes through its own on...Change hooks and then to each registered
 * listener. The string setters pass through shouldUpdateInfo, so setting the same non-null text
 * again sends no notification. A static registry records which invoker holds each enum constant of
 * its assigned groups. Entering paused or in-progress claims those constants, and finishing, error
 * or cancelling releases them. Valid() reads that registry and the invalid-if-active list to
 * decide whether this invoker may run now. The procedure control methods throw here and are left
 * to subclasses.
 */
package zenveTia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Base class for action invokers
 */
public abstract class AActionInvokerBase implements IActionInvoker,
        IActionInvokerCallbacks {

    /**
     * Mutually exclusive groups allocated to invokers to determine validity.
     * 
     * Each type represented by an Enum field can only be in possession of one
     * invoker.
     */
    private static HashMap<Class<? extends Enum<?>>, EnumSet<? extends Enum<?>>> ourActiveGroups = new HashMap<Class<? extends Enum<?>>, EnumSet<? extends Enum<?>>>(
            8);

    /**
     * Static, so it is shared by every invoker in the process. It maps each enum constant to the
     * invoker holding it, or to null once that invoker ends; Valid treats a null value the same as
     * an absent key.
     */
    private static HashMap<Enum<?>, IActionInvoker> ourActiveEnum = new HashMap<Enum<?>, IActionInvoker>(
            4);

    /**
     * Update flags checked through hasFlag()
     */
    int myUpdateFlags;

    boolean myErrorState;

    /**
     * Stored integer result
     */
    int myInt;

    /**
     * Stored float result
     */
    float myFloat;

    long myLong;

    /**
     * Most Recent State of Procedure.
     */
    String myProcedureState;

    /**
     * Additional Information for the procedure, available time, percentage, etc
     */
    String myProcedureInfo;

    String mySymbolInfo;

    String myValidationErrorInfo;

    private String myValidationSymbol;

    /**
     * Context Dependent Error Information, May Not be Used
     */
    String myErrorReport;

    /**
     * Additional Information May be Unused
     */
    String myInstructions;

    String myTooltip;

    String myRetrieveInfo;

    /**
     * System name, for debug or user information
     */
    String mySysName;

    Rating myRatingState = Rating.DEFAULT;

    String myTestResults;

    /**
     * Notified after this object's own hook by each notifying setter. Duplicates are not filtered,
     * so a listener added twice is told twice.
     */
    ArrayList<IActionInvokerCallbacks> myListeningInvokers = new ArrayList<IActionInvokerCallbacks>();

    /**
     * For Instances of Mutually Exclusive ActiveInvokers
     */
    ArrayList<IActionInvoker> myInvalidIfActiveInvokers = new ArrayList<IActionInvoker>();

    /**
     * Unprepared is neither a claiming nor an ending state, so the group registry is left
     * untouched. It also gives Valid a non-null state to compare when this invoker sits in another
     * invoker's invalid-if-active list.
     */
    public void Init() {

        setProcedureState(PROCEDURE_STATE_UNPREPARED);

    }

    @Override
    public void Initialize() {

    }

    @Override
    public String getSysName() {
        return mySysName;
    }

    protected void setSysName(String name) {
        mySysName = name;
    }

    public void PrepareResources() {
        setProcedureState(PROCEDURE_STATE_IDLE);
    }

    public void ReleaseResources() {
        setProcedureState(PROCEDURE_STATE_RELEASED);
    }

    @Override
    public boolean hasError() {
        // An error exists exactly while the report is non-null; setErrorReport(null) clears it and
        // notifies.
        return myErrorReport != null;
    }

    public String getErrorReport() {
        return myErrorReport;
    }

    public int getUpdateFlags() {
        return myUpdateFlags;
    }

    public void setUpdateFlags(int flags) {
        myUpdateFlags = flags;
    }

    public Rating getRating() {
        return myRatingState;
    }

    /**
     * Whether resources are currently prepared, as set by subclasses
     */
    boolean myHasPreparedResources;

    public boolean getHasPreparedResources() {
        return myHasPreparedResources;
    };

    protected void setHasPreparedResources(boolean state) {
        myHasPreparedResources = state;
    }

    public void setRating(Rating rating_state) {

        // Ratings are compared by identity, so the hook and listeners hear only real changes.
        if (rating_state != myRatingState) {
            this.myRatingState = rating_state;

            onRatingChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onRatingChange(this);
        }
    }

    public void addInvalidIfActive(IActionInvoker invoker) {
        // Checked with equals, so each invoker appears at most once and one removeInvalidIfActive
        // call removes it.
        if (!myInvalidIfActiveInvokers.contains(invoker))
            myInvalidIfActiveInvokers.add(invoker);
    }

    public void addInvalidIfActive(Collection<IActionInvoker> invokers) {
        for (IActionInvoker action_invoker : invokers) {
            addInvalidIfActive(action_invoker);
        }

    }

    public void removeInvalidIfActive(IActionInvoker invoker) {
        myInvalidIfActiveInvokers.remove(invoker);
    }

    /**
     * True when any bit of the mask is set in the flags. For example, flags 5 (0101) with mask 4
     * gives 4, so true; with mask 10 (1010) it gives 0, so false.
     */
    public boolean hasFlag(int check_flag) {
        return ((getUpdateFlags() & check_flag) > 0);
    }

    protected void setIntResult(int result) {
        myInt = result;

        onIntegerChange(this);
        for (IActionInvokerCallbacks act : myListeningInvokers)
            act.onIntegerChange(this);
    }

    protected void setFloatResult(float result) {
        myFloat = result;

        onFloatChange(this);
        for (IActionInvokerCallbacks act : myListeningInvokers)
            act.onFloatChange(this);
    }

    protected void setProcedureState(String state) {
        if (shouldUpdateInfo(myProcedureState, state)) {
            this.myProcedureState = state;

            // Claims every constant of this invoker's groups in the static registry, overwriting
            // any previous holder.
            if (Arrays.asList(PROCEDURE_STATE_PAUSED, PROCEDURE_STATE_IN_PROGRESS)
                    .contains(state))
                updateGroupingState(this);

            // Ending states map the same constants to null, which Valid reads as free. Idle,
            // unprepared and released leave the registry as it is.
            if (Arrays.asList(PROCEDURE_STATE_FINISHED, PROCEDURE_STATE_ERROR,
                    PROCEDURE_STATE_CANCELLED).contains(state))
                updateGroupingState(null);

            onProcedureStateChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onProcedureStateChange(this);
        }
    }

    /**
     * Updates This Invokers State To the active registry
     */
    private void updateGroupingState(IActionInvoker invoker) {

        // getAssignedGroups is empty by default, so nothing happens unless a subclass lists
        // groups. A subclass that lists any must also override getGroups to return a non-null set
        // for each, since the default returns null and iterating it would throw.
        for (Class<? extends Enum<?>> enum_group : getAssignedGroups()) {

            EnumSet<?> group_slots = getGroups(enum_group);

            for (Enum<?> a_enum : group_slots) {
                ourActiveEnum.put(a_enum, invoker);
            }
        }

    }

    protected void setValidationErrorInfo(String info) {

        // On top of the shared rule, this rejects null when the value is already null, so clearing
        // an already clear error sends nothing.
        if ((info == null && myValidationErrorInfo == null)
                || !shouldUpdateInfo(myValidationErrorInfo, info))
            return;

        this.myValidationErrorInfo = info;

        onValidationInfoChange(this);
        for (IActionInvokerCallbacks act : myListeningInvokers)
            act.onValidationInfoChange(this);

    }

    protected void setLongResult(long value) {

        // Only stores the value; unlike the int and float setters it calls no hook and tells no
        // listener.
        if (myLong != value)
            myLong = value;

    }

    public long getLongResult() {

        return myLong;
    }

    protected void setValidationSymbol(String symbol) {

        if (shouldUpdateInfo(myValidationSymbol, symbol)) {

            myValidationSymbol = symbol;
            onValidationSymbolChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onValidationSymbolChange(this);

        }

    }

    public void onValidationSymbolChange(IActionInvoker update_invoker) {

    }

    protected void setProcedureInfo(String info) {

        if (shouldUpdateInfo(myProcedureInfo, info)) {
            this.myProcedureInfo = info;

            onProcedureInfoChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onProcedureInfoChange(this);

        }
    }

    public void setErrorReport(String report) {

        if (shouldUpdateInfo(myErrorReport, report)) {
            this.myErrorReport = report;

            onErrorReportChange(this);
            for (IActionInvokerCallbacks action_invoker : myListeningInvokers)
                action_invoker.onErrorReportChange(this);
        }

    }

    protected void setRetrieveInfo(String info) {
        // Only the assignment is guarded, so the hook and listeners are told on every call, even
        // when the info is unchanged.
        if (shouldUpdateInfo(myRetrieveInfo, info))
            this.myRetrieveInfo = info;

        onRetrieveInfo(this);

        for (IActionInvokerCallbacks act : myListeningInvokers)
            act.onRetrieveInfo(this);
    }

    boolean shouldUpdateInfo(String current, String supplied) {
        // True when there is no current value, when null is supplied, or when the new text
        // differs. Current "A" with "A" gives false and with "B" gives true; a null current gives
        // true for anything.
        return (current == null || (supplied != null && !current.equals(supplied)) || supplied == null);
    }

    public String ValidationSymbol() {
        return myValidationSymbol;
    }

    public void onProcedureStateChange(IActionInvoker updated_invoker) {

    }

    public void onProcedureInfoChange(IActionInvoker updated_invoker) {

    }

    public void onRetrieveInfo(IActionInvoker updated_invoker) {

    }

    public IActionInvokerCallbacks setProcedureListener(
            IActionInvokerCallbacks listener) {
        setProcedureListener(listener, false);

        return listener;
    }

    public IActionInvokerCallbacks setProcedureListener(
            IActionInvokerCallbacks listener, boolean one_shot) {

        // A one-shot listener is not registered, but it still receives the full snapshot below
        // once.
        if (!one_shot)
            myListeningInvokers.add(listener);

        // Replays every property so the listener starts in step with the current state; procedure
        // state and validation info come last.
        listener.onToolipChange(this);
        listener.onInstructionsChange(this);
        listener.onSymbolChange(this);
        listener.onFloatChange(this);
        listener.onIntegerChange(this);
        listener.onErrorReportChange(this);
        listener.onProcedureInfoChange(this);
        listener.onRatingChange(this);
        listener.onRetrieveInfo(this);
        listener.onValidationSymbolChange(this);
        listener.onProcedureStateChange(this);
        listener.onValidationInfoChange(this);

        return listener;
    }

    public void triggerCallbacks() {

        // Resends the full snapshot to every registered listener, whether or not anything changed.
        for (IActionInvokerCallbacks invoker : myListeningInvokers) {
            invoker.onToolipChange(this);
            invoker.onInstructionsChange(this);
            invoker.onSymbolChange(this);
            invoker.onFloatChange(this);
            invoker.onIntegerChange(this);
            invoker.onErrorReportChange(this);
            invoker.onProcedureInfoChange(this);
            invoker.onRatingChange(this);
            invoker.onRetrieveInfo(this);
            invoker.onValidationSymbolChange(this);
            invoker.onProcedureStateChange(this);
            invoker.onValidationInfoChange(this);
        }
    }

    public void setProcedureListener(IActionInvokerCallbacks[] listeners,
            boolean one_shot) {

        for (IActionInvokerCallbacks listener : listeners)
            setProcedureListener(listener, one_shot);
    }

    public boolean removeProcedureListener(IActionInvokerCallbacks a_listener) {
        // Removes one occurrence matched with equals, and returns false if the listener was not
        // registered.
        return myListeningInvokers.remove(a_listener);
    }

    /**
     * These control methods throw here, so a subclass must override each one it supports.
     */
    public void StartProcedure() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();

    }

    public void ResetProcedure() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();

    }

    public void CancelProcedure() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();

    }

    public void PauseProcedure() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();

    }

    public String getProcedureInfo() throws UnsupportedOperationException {
        return myProcedureInfo;
    }

    public String getProcedureState() throws UnsupportedOperationException {
        return myProcedureState;
    }

    public void Invoke() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();

    }

    public String RetrieveInfo() throws UnsupportedOperationException {
        return myRetrieveInfo;
    }

    public boolean Valid() {

        boolean valid = true;

        // Check if a Mutually Exclusive Action is Running
        if (!myInvalidIfActiveInvokers.isEmpty())
            for (IActionInvoker invalidator : myInvalidIfActiveInvokers) {

                // Each listed invoker must report a non-null state, such as the one Init sets,
                // because equals is called on it.
                String procedure_state = invalidator.getProcedureState();

                // A single mutually exclusive invoker that is running or paused is enough to make
                // this one invalid.
                if (procedure_state.equals(PROCEDURE_STATE_IN_PROGRESS)
                        || procedure_state.equals(PROCEDURE_STATE_PAUSED)) {
                    valid = false;
                    break;
                }
            }

        // Handle Group Type Conflicts
        Collection<Class<? extends Enum<?>>> assignedGroups = getAssignedGroups();

        for (Class<? extends Enum<?>> category : assignedGroups) {

            EnumSet<?> groups = getGroups(category);

            for (Enum<?> a_enum : groups) {

                // A constant held by any invoker makes the result false, while a null entry counts
                // as free.
                IActionInvoker invoker = ourActiveEnum.get(a_enum);

                if (invoker != null)
                    valid = false;
            }

        }

        return valid;
    }

    public String getSymbol() {
        return mySymbolInfo;
    }

    public void setSymbol(String info) {

        if (shouldUpdateInfo(mySymbolInfo, info)) {
            mySymbolInfo = info;

            onSymbolChange(this);
            // A copy, so that a listener may remove itself while it is told.
            for (IActionInvokerCallbacks act : new ArrayList<IActionInvokerCallbacks>(myListeningInvokers))
                act.onSymbolChange(this);

        }

    }

    @Override
    public void DebugCatch() {

    }

    public String ValidationError() {
        return myValidationErrorInfo;
    }

    public void onValidationInfoChange(IActionInvoker update_invoker) {

    }

    public void onInvoke(IActionInvoker update_invoker) {

    }

    public int getIntResult() {
        return myInt;
    }

    public float getFloatResult() {
        return myFloat;
    }

    public void onIntegerChange(IActionInvoker update_invoker) {

    }

    public void onFloatChange(IActionInvoker update_invoker) {

    }

    public void onErrorReportChange(IActionInvoker update_Invoker) {

    }

    public void onRatingChange(IActionInvoker updated_invoker) {

    }

    public void onSymbolChange(IActionInvoker updated_invoker) {

    }

    public String Instructions() {
        return myInstructions;
    }

    protected void setInstruction(String instructions) {

        if (shouldUpdateInfo(myInstructions, instructions)) {

            myInstructions = instructions;

            onInstructionsChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onInstructionsChange(this);
        }

    }

    public String Tooltip() {
        return myTooltip;
    }

    protected void setTooltip(String tip) {
        if (shouldUpdateInfo(myTooltip, tip)) {
            this.myTooltip = tip;

            onToolipChange(this);
            for (IActionInvokerCallbacks act : myListeningInvokers)
                act.onToolipChange(this);

        }
    }

    public void onInstructionsChange(IActionInvoker updated_invoker) {

    }

    public void onLongChange(IActionInvoker update_invoker) {

    }

    public void onToolipChange(IActionInvoker updated_invoker) {

    }

    public void Update() throws UnsupportedOperationException {

    }

    /**
     * Explicit test results take priority over every other source in PollTestResults until they
     * are set back to null.
     */
    public void setPollTestResults(String result) {
        myTestResults = result;
    }

    public String PollTestResults() {

        // Returns the first non-null of test results, validation error, retrieve info, procedure
        // info and procedure state, else "No Results". For example, with only a procedure state
        // set, that state is returned.
        return myTestResults != null ? myTestResults
                : ValidationError() != null ? ValidationError()
                        : RetrieveInfo() != null ? RetrieveInfo()
                                : getProcedureInfo() != null ? getProcedureInfo()
                                        : getProcedureState() != null ? getProcedureState()
                                                : "No Results";
    }

    public <_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(
            Class<? extends Enum<?>> enumClass) {

        // Null by default; a subclass that lists groups in getAssignedGroups must override this as
        // well.
        return null;
    }

    public Collection<Class<? extends Enum<?>>> getAssignedGroups() {

        // Empty by default, so the base invoker belongs to no group and never touches the
        // registry.
        return Collections.emptyList();
    }

}
