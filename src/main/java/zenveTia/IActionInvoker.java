package zenveTia;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The docs here imply a lifecycle: PrepareResources, Initialize, then StartProcedure, Update or
 * Invoke, and ReleaseResources last. UnsupportedOperationException is unchecked, so the throws
 * clauses only document it. Callers of a partial implementation are not forced to catch it and
 * should guard these calls themselves.
 */
public interface IActionInvoker 
{
	//<editor-fold defaultstate="collapsed" desc="Statics">
	/** Represents that the procedure can be prepared or prepares future ones */	
	static String PROCEDURE_STATE_RELEASED = "PROCEDURE_RELEASED";
	/** Represents that the resources have already been prepared for the procedure */	
	static String PROCEDURE_STATE_IDLE = "PROCEDURE_IDLE";
	/**
	 * State values are strings. PROCEDURE_STATE_WAITING holds "PROCEDURE_IN_WAITING", not
	 * "PROCEDURE_WAITING", so always compare against the constant, never against text built from
	 * its name.
	 */
	static String PROCEDURE_STATE_UNPREPARED = "PROCEDURE_UNPREPARED";
	static String PROCEDURE_STATE_IN_PROGRESS = "PROCEDURE_IN_PROGRESS";
	static String PROCEDURE_STATE_FINISHED = "PROCEDURE_FINISHED";
	static String PROCEDURE_STATE_CANCELLED = "PROCEDURE_CANCELLED";
	static String PROCEDURE_STATE_PAUSED = "PROCEDURE_PAUSED";
	static String PROCEDURE_STATE_ERROR = "PROCEDURE_ERROR";
	static String PROCEDURE_STATE_WAITING = "PROCEDURE_IN_WAITING";
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Procedural">
	/** Must/will be called before the phone attempts
	 * to Initialize/restore procedure object. 
	 * Can be called multiple times. 
	 * This will not be called for persistent Actions
	 * unless it can auto release when not in use and 
	 * has to re-acquire resources */
	void PrepareResources();

	/**  Must/will be called before the object can no 
	 * longer be used. Null out in case of multiple calls.
	 *
	 * This will not be called for persistent Actions
	 * unless it can auto release when not in use and 
	 * has to re-acquire resources */
	void ReleaseResources();

	/** Called initially if not persistant, else called from Prepare Resource */
	void Initialize();

	/** Cause the procedure to run. */
	void Update() throws UnsupportedOperationException;

	/** Invokes the action */
	void Invoke() throws UnsupportedOperationException;

	/** Start the procedure */
	void StartProcedure() throws UnsupportedOperationException;

	/** Pauses a procedure, great for procedures that require the user to take action. */
	void PauseProcedure() throws UnsupportedOperationException;

	/** Cancels a procedure. It should then be marked as "Finished" so it can be pulled out of the update list. */
	void CancelProcedure() throws UnsupportedOperationException;
	
	 
	 void ResetProcedure() throws UnsupportedOperationException;

	 
	 /** Gives additional information about the action invoker in
	 * a human-readable format */
	 String getProcedureInfo() throws UnsupportedOperationException;
	 
	 /**
	  * The PROCEDURE_STATE_ constants above are the state values this interface defines.
	  */
	 String getProcedureState() throws UnsupportedOperationException;
	 
	/** Will occur regardless of the
	 * update flag. 
	 * Will be called before initializing after releasing. */
	void DebugCatch();
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Test Results">
	
	/** Retrieve information about the device. Retrieves information about single-test callers. */
	String RetrieveInfo() throws UnsupportedOperationException;
	
	/** Gives a human-readable result for an increment or 
	 * stage of an update/pass of the procedure.
	 * Unused if not a multi-pass procedure. */
	String PollTestResults();

	/** Clears the current results in the "poll result" variable */
	void setPollTestResultsClear();

	/** Marks the current result as passed */
	void setPollTestResultsPassed();

	/** Marks the current result as failed */
	void setPollTestResultsFailed();

	/** Marks the current result as Untested */
	void setPollTestResultsUntested();
	
	/** Gets the rating of the current (last resolved or current update) action invoker*/
	Rating getRating();

	/** Sets the rating of the action invoker */
	void setRating(Rating rating);
	//</editor-fold>
	
	
	//<editor-fold defaultstate="collapsed" desc="Tags & Binders">
	
	/** Optional alternate name. MUST BE UNIQUE as it determines invoker identity */
	String getSysName();

	/** Implementers should return their critical group Ids or something else distinct */
	Collection<Class<? extends Enum<?>>> getAssignedGroups();

	<_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(Class<? extends Enum<?>> generic_class_from_set);
	
	boolean getHasPreparedResources();

	// Callbacks
		void setProcedureListener(IActionInvokerCallbacks[] an_invoker_callback_array, boolean add_listener);

		/**
		 * The single-callback overloads return an IActionInvokerCallbacks; the array overload
		 * returns nothing.
		 */
		IActionInvokerCallbacks setProcedureListener(IActionInvokerCallbacks callback);

		IActionInvokerCallbacks setProcedureListener(IActionInvokerCallbacks callback, boolean add_listener);

	//</editor-fold>
	
	
	//<editor-fold defaultstate="collapsed" desc="!!! Error !!!">
	/** Once Set never resets itself. Set it by using the "Set Test Results" methods*/
	boolean hasError();

	/** Should return a null string if there is no error. other usage are undefined */
	String getErrorReport();
	/** Sets the error report of the invoker */
	void setErrorReport(String error);
	//</editor-fold>
	
	
	//<editor-fold defaultstate="collapsed" desc="Invoker Numerical Reps & Default Views">
	long getLongResult();
	/**
	 * The numeric results line up by name with onLongChange, onIntegerChange and onFloatChange,
	 * and with the UPDATE_INTEGER and UPDATE_FLOAT flags.
	 */
	int getIntResult();
	float getFloatResult();
	
	/** The final update options for the appearance of an action's pseudonym representation */
	void triggerCallbacks();
	
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Options Swappers">
	/* Enable / Disable actions should be handled by callback handlers*/
	
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Callback Stubs">
	/** Delete callbacks from this invoker, can be used to abort the invoker callback execution */
	boolean removeProcedureListener(IActionInvokerCallbacks procedureCallback);
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Validation">
	
	/** Used to check if the parameters are valid for the action */
	boolean Valid();
	
	/** Get the error message / label for the test*/
	String ValidationError();
	
	/** Get the symbol associated with the error */
	String ValidationSymbol();
	
	/** Adds the specified invoke to the list of invokes that must finish before
	 *	this one can. Will reset the valid test state of this one*/
	void addInvalidIfActive(IActionInvoker blocking_invoke);
	
	/** Adds the specified invoke collection to the list of invokes that must finish before
	 *	this one can. Will reset the valid test state of this one*/
	void addInvalidIfActive(Collection<IActionInvoker> blocking_invokes);
	
	/** Will remove the blocking Invoker. Will cause the object to report that it CAN INVOKE the said
	 * invoker every time valid() is called in future */
	void removeInvalidIfActive(IActionInvoker an_invoker);
	
	//</editor-fold>
	
	
	//<editor-fold defaultstate="collapsed" desc="Symbols & Display">
	/** The symbol is for a small icon that can give users a visual cue that denotes the invoker's status + type */
	String getSymbol();
	
	// ? Should this be part of the callback? 
	void setSymbol(String symbol);
	//</editor-fold>
	
	
	//<editor-fold defaultstate="collapsed" desc="Global Instructions">
	/** %ANY_ERROR_REPORT% [Use to show an error report. If there is no error report, the returned %ANY_ERROR_REPORT% will be stripped from the string]<br>
	 * %STATE% | [Use the current state of the action invoker. OFF, IDLE, ON, RELEASED]<br>
	 * %LATEST_INFO% | [Gives a concrete report of the invoker. Like if failed or passed the current available silver certificates]<br>
	 * %LATEST_RETRIEVE% | [The results from the last explicit retrieve call]<br>
	 * %VALID_SYMBOL% | [The validation symbol]<br>
	 * %ACTION_SYMBOL% | [The action / regular symbol]
	 * ------etc/etc/etc/etc--------Use the object to parse.-----etc/etc/etc------------<br>
	 * %RATING% | ["-----%%%% stars &&&& stars ****" the rating as blank spaces, as filled spaces, and as NON-filled spaces<br>
	 * %RATING-ND% | ["M_C_P_Rated" __M_C_P_D_R II Producer rated.__"<br>
	 * %RATING-NS%| ["star rating" Any description or symbol  if possible about the rating but without descriptions]]*/
	String Instructions();
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Global Toolip">
	/**
	 * %ANY_ERROR_REPORT% [Use to show an error report. If there is no error report, the returned %ANY_ERROR_REPORT% will be stripped from the string]<br>
	 * %STATE% | [Use the current state of the action invoker. OFF, IDLE, ON, RELEASED]<br>
	 * %LATEST_INFO% | [Gives a concrete report of the invoker. Like if failed or passed the current available silver certificates]<br>
	 * %LATEST_RETRIEVE% | [The results from the last explicit retrieve call]<br>
	 * %VALID_SYMBOL% | [The validation symbol]<br>
	 * %ACTION_SYMBOL% | [The action / regular symbol]<br>
	 * ------etc/etc/etc/etc---Use the object to parse..---etc/etc/etc-----<br>
	 * %RATING% | ["-----%%%% stars &&&& stars ****" the rating as blank spaces, as filled spaces, and as NON-filled spaces<br>
	 * %RATING-ND% | ["M_C_P_Rated" __M_C_P_D_R II Producer rated.__"<br>
	 * %RATING-NS%| ["star rating" Any description or symbol  if possible about the rating but without descriptions]]*/
	String Tooltip();
	//</editor-fold>
}
