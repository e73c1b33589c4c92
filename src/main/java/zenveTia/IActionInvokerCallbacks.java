package zenveTia;

/**
 * Each UPDATE_ constant is a distinct single bit, 1 through 1024 with no gaps, so they combine
 * with |. For example, UPDATE_STATE | UPDATE_ERROR_REPORT is 65, and all eleven together make
 * 2047. Declaration order is not value order: FLOAT 32 comes before INTEGER 16, and RATING 128
 * comes after SYMBOL 256 and INSTRUCTIONS 512.
 */
public interface IActionInvokerCallbacks 
{
	//<editor-fold defaultstate="collapsed" desc="Callback Options Set & Get">
	
		/** State & state cause callback flag
		 * UPDATE_STATE = 1*/
		int UPDATE_STATE =	1;

		/** Any explicit calls to new information
		 * UPDATE_INFO = 2 */
		int UPDATE_INFO = 2;

		/**  Any explicit calls to refersh of it's information, or data that is refreshed over time
		 * UPDATE_RETRIEVE = 4 */
		int UPDATE_RETRIEVE = 4;

		/**  Validation Symbol & Information of the current invoker
		 * UPDATE_VALIDATION_INFO = 8 */
		int UPDATE_VALIDATION_INFO = 8;

		/**  Update flag specifically for data values of a float. 
		 * Mainly used when an action invoker has multiple float values to
		 * report or hold to be returned. 
		 * UPDATE_FLOAT = 32
		 */
		int UPDATE_FLOAT = 32;
		
		/**  Update flag specifically for data values of an 
		 * integer. Mainly used when an action invoker has 
		 * multiple integer values to report or hold to be 
		 * returned. 
		 * UPDATE_INTEGER = 16 */
		int UPDATE_INTEGER = 16;

		/** Any time the procedure's error report is changed
		 * UPDATE_ERROR_REPORT = 64 */
		int UPDATE_ERROR_REPORT = 64;

		/** Will toggle if the symbol or information about the current action is accessed 
		 * UPDATE_SYMBOL = 256*/
		int UPDATE_SYMBOL = 256;

		/** Will toggle if the instruction string is called, regardless of internal state.
		 * UPDATE_INSTRUCTIONS = 512*/
		int UPDATE_INSTRUCTIONS = 512;

		/** Updates callback flag specifically for calls to the action's rating
		 * UPDATE_RATING = 128*/
		int UPDATE_RATING = 128;

		/** Updates callback flag specifically for calls to the action's Tooltip string
		 * UPDATE_TOOLTIP = 1024*/
		int UPDATE_TOOLTIP = 1024;

	//</editor-fold>


	int getUpdateFlags();
	/**
	 * This takes a whole mask and there is no add method. To add one flag, OR it with the current
	 * mask, e.g. setUpdateFlags(getUpdateFlags() | UPDATE_RATING).
	 */
	void setUpdateFlags(int value);

	/**
	 * Takes one of the UPDATE_ bits above.
	 */
	boolean hasFlag(int flag);
	
	//<editor-fold defaultstate="collapsed" desc="Callbacks">
		
	/** The methods on the client adapter that  need to implement */

		/** Fired when IActionInvoker.Invoke() is called */
		void onInvoke(IActionInvoker an_invoker);

		/** Fired when the state of the current procedure has changed state */
		void onProcedureStateChange(IActionInvoker an_invoker);

		/** Called when the procedure has acquired or calculated new information to report about itself */
		void onProcedureInfoChange(IActionInvoker an_invoker);

		/** Called when an invoker has interacted or cooperated to get some information for the procedure */
		void onRetrieveInfo(IActionInvoker an_invoker);

		/** Called when an object triggers a new validation message */
		void onValidationInfoChange(IActionInvoker an_invoker);

		/** Called when an object triggers a new Automatic and SYSTEM based Error Report */
		void onErrorReportChange(IActionInvoker an_invoker);

		/** When explicitly asked by the client layer, it can ask different invokers to trigger this call and perform
		 * procedures based on the returned floating point or floating point multiplied by 1000 depending on the
		 * return needs of the layer.
		 * -------------------------------------------------------------------------------------------------------------------------------
		 * Useful for rating / grading invokers */
		void onFloatChange(IActionInvoker an_invoker);

		/** Useful for rating / grading invokers. The level upon invoking */
		void onRatingChange(IActionInvoker an_invoker);


		/** Should give the client the general symbol that is associated with the
		 * Action invoker's general function */
		void onSymbolChange(IActionInvoker an_invoker);
		/** Instructions change */
		void onInstructionsChange(IActionInvoker an_invoker);
		/** Object's tooltip changed */
		void onToolipChange(IActionInvoker an_invoker);	

		/** Any invoker that has the ability to poll for integers and create the events of certain integers,
		 * mainly ID's */
		void onIntegerChange(IActionInvoker an_invoker);
		
		/** Any invoker that supports this can has the option to return logner integers */
		void onLongChange(IActionInvoker an_invoker);

		/** Will be called once the Action Invoker has it's symbol change, will be a visual symbol so the
		 * client can broadcast the change */
		void onValidationSymbolChange(IActionInvoker an_invoker);
		//</editor-fold>

}
