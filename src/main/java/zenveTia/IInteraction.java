package zenveTia;

import java.util.Collection;

/**
 * The CALLBACK_ and CONNECTION_IGNORE_ sets reuse the same bits 1, 2, 4 and 8. A value from one
 * set means something else in the other, so never pass one where the other is expected.
 */
public interface IInteraction
{
	/** This means the string it is not associated with Valid is a call to retrieve an information request */
	int CALLBACK_RETRIEVE_INFO		= 1 << 0; //1
	/** This means that the user wants to get the green & red symbols of the procedures or if the user wants Highlighted red*/
	int CALLBACK_PROCEDURE_STATE	= 1 << 1; //2
	/** Allows updates to the button to listen for changes in the procedure-info and use the returned string objects*/
	int CALLBACK_PROCEDURE_INFO		= 1 << 2; //4
	/** Allows the invoker to dynamically render the ERROR changed to the user --- By NULL AND null calls to the "Highlighted"*/
	int CALLBACK_ERROR_REPORT		= 1 << 3; //8


	/**
	 * Values for setInvalidBehavior; each string is the same as its constant's name.
	 */
	String INVALID_BEHAVIOR_DISABLE = "INVALID_BEHAVIOR_DISABLE";

	String INVALID_BEHAVIOR_VANISH = "INVALID_BEHAVIOR_VANISH";

	/**
	 * Ignore bits are combined with |. addIgnoreUpdateFlags and the one-time variants take them.
	 */
	int CONNECTION_IGNORE_VALID		= 1 << 0; //1

	int CONNECTION_IGNORE_RETRIEVE	= 1 << 1; //2

	int CONNECTION_IGNORE_COLOR		= 1 << 2; // 4

	int CONNECITON_IGNORE_PROCEDURE_INFO = 1 << 3; // 8

	/**
	 * All four ignore bits: 1 | 2 | 4 | 8 = 15.
	 */
	int CONNECTION_IGNORE_ALL = 	  (CONNECTION_IGNORE_VALID | 
									   CONNECTION_IGNORE_RETRIEVE | 
									   CONNECTION_IGNORE_COLOR | 
									   CONNECITON_IGNORE_PROCEDURE_INFO);


	/** Use this method to prevent the current display
	 * object from having the given action set to 
	 * the enabled state after a "Valid()" call. 
	 * This will make objects not enable automatically */
	void setEnabled(boolean enable);

	/** Gets the enabled state of the button */
	boolean getEnabled();

/** Use this method to prevent the current display
	 * object from having the given action set to 
	 * the visible state after a "Valid()" 
	 * call.This will make objects not appear automatically.
	 * Usually if the major header is not supported */
	void setVisible(boolean enable);
	
	/** Gets the visible state of the button */
	boolean getVisible();

	/** Get the selected state */
	boolean getSelected();

	/** Attempt to selected state. Will return false if unsuccessful*/
	boolean setSelected(boolean selection);

	/** Get's the current string information of the edittext that is associated with amount */
	String getEdit();

	/** Returns false if there is no method to set a string and 
	 * returns true upon success. Note: In general this call will be denied if the editable field was set by the invoker
	 */
	boolean setEdit(String new_str);

	/** Not sure about how to type this one yet. First, this is to
	 * highlight an area of whatever has been assigned to edit
	 * TODO: cerate a sound system of alternate method to highlight and return highlighted ref
	 */
	String getHighlighted();

	/** Will set the string to the specified stating start and first int and going for the length of the second int */
	boolean setHighlighted(int starting_point, int length);

	/** Sets the behavior for when the invoker finds it is perform a valid()==false
	 * Can be one of several overrides.
	 */
	void setInvalidBehavior(String behavior);

	/** Can be one of several overrides.
	 */
	String getInvalidBehavior();

	/** Fire to allow the refresh of the Interaction. It's registered and will be
	 * relayed to the user */
	void UpdateConnections();

	/** Adding and removing these and this is pretty much it. subscribe to the publisher with this nifty method here*/
	void addInvoker(IActionInvoker an_invoker);

	/**
	 * Unlike addInvoker, removeInvoker takes no argument; removeDisplayer works the same way.
	 */
	void removeInvoker();

	/** Add a displayer to display the results of the invoker */
	void addDisplayer(IActionInvoker an_invoker);

	/** Removes a displayer to display the results of the invoker */
	void removeDisplayer();

	/** reach invoker or observer to invoke the state changes
	 * returns true if it was invoked
	 * 
	 * ---------------------It's up to the user ----------> to have a global implementer
	 * in the main of the phone to recognize the event*/
	boolean Invoke(int invoke_id);

	/**
	 * Takes CALLBACK_ bits, which can be combined with |.
	 */
	void addFlag(int callback_flags);

	void removeFlags(int callback_flags);

	void removeFlags();

	/** Stops the invoker from taking into account specified update events when maintaining validation constraints */
	void addIgnoreUpdateFlags(int ignore_connection_flags);

	void removeIgnoreUpdateFlags(int ignore_flag);

	int getIgnoreUpdateFlags();

	/**
	 * One-time ignore flags are kept apart from the standing ones, which getIgnoreUpdateFlags
	 * reports.
	 */
	void addOneTimeIgnoreUpdateFlags(int ignore_connection_flags);
	void removeOneTimeIgnoreUpdateFlag(int ignore_connection_flags);
	int getOneTimeIgnoreUpdateFlags();

	/** Assign a UI object if necesssry Explicit be OVERRIDDEN, could use for IOC */
	void setUiObject(Object an_object);
	/** Retrieve the object */
	Object getUiObject();
	/** Can remove a UI object. If there is no object, then it returns true */
	boolean removeObject();

	void RegForUpdating();
	void UnregForUpdating();

	void PrefixDisplay(String prefix_str);
	void PostfixDisplay(String postfix_str);

	void addUpdateFlags(int update_callback_flags);
	void removeUpdateFlags(int update_callback_flags);
	int getUpdateFlags();
	void setUpdateFlags(int update_callback_flags);

	void setUseDefaultText(boolean use_default_text);

	void setDisplay(String display);
	String getDisplay();

	void setDebugMode(boolean debug_string_mode);
	boolean getDebugMode();

	void setNoInvokerDuplicates(boolean can_duplicates);
	boolean getNoInvokerDuplicates();

	void addRatingRangerForegroundColor(RatingRanger<Integer> color_ranger);

	void addRatingRangerForgeroundColor(Collection<RatingRanger<Integer>> color_rangers);

	void clearRatingRangerForgroundColors();

	void Purge();

}
