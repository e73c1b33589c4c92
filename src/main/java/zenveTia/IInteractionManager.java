package zenveTia;

import android.view.View;

/**
 * Builds IInteraction objects for Views and keeps a single invoke listener and a list of refreshed
 * interactions. The public modifiers on some members change nothing, because interface members are
 * implicitly public.
 */
public interface IInteractionManager
{

	//<editor-fold defaultstate="collapsed" desc="Managing Class Method Declarations">
	
	//<editor-fold defaultstate="collapsed" desc="Assistants to Old Pieces">
		/** Generates an interaction for the given UI object */
		IInteraction genInteraction(View ui_object);
		

		/** Sets the listener invoker*/
		void setOnInvokeListener(InvokeListener invocation_observer);
		/**
		 * A nested interface is implicitly static, so it is used as
		 * IInteractionManager.InvokeListener with no enclosing instance.
		 */
		public interface InvokeListener
		{ 	
			/**
			 * Receives the interaction and the invoker together, so one listener can serve every
			 * interaction.
			 */
			void Invoke(IInteraction iteraction_element, IActionInvoker action);

		}

		/** Calls the invoke listener for the given interaction and invoker */
		void doOnInvokeListener(IInteraction iter_for_iter, IActionInvoker a_invoker);


		/** Adds the interaction to the list of refreshed uis */
		boolean addRefreshUi(IInteraction refreshable_ui);

		/** Remove the refresh ui from the 
		 * Interaction's list and prevent it from receiving updated calls */
		boolean removeRefreshUi(IInteraction refreshable_ui);

		/** Refreshes the registered uis */
		void RefreshUis();

	// Interactions

		IInteraction getSettingsInvoker();

		IInteraction getPrlUpdateInvoker();

		IInteraction getMobileNetworkInvoker();

		IInteraction getAudioSettingsInvoker();

		IInteraction getDisplaySettingsInvoker();

		IInteraction getWifiSettingsInvoker();

		public IInteraction getConnectionSpeedInvoker();

		public IInteraction getAllAppsInvoker();

		public IInteraction DiagnosticsStoreInvoker();

		IInteraction VoicemailStoreInvoker();

		IInteraction MyTelveLixStoreInvoker();

		IInteraction SendInfoInvoker();

		IInteraction CompatibilityCheckInvoker();

		IInteraction ProximityTestInvoker();

		IInteraction MobileDataDisplay();

		IInteraction BatteryTestInvoker();

		IInteraction PushNotificationInvoker();

		IInteraction TouchTestInvoker();

		IInteraction HomeProductDisplay();

		IInteraction DisplayRomVersion();

		IInteraction getAudioOutputTestingStater();
		/****************************
		 HOME VIEW STUFF
		 *************************/

		IInteraction HomeViewCollectionInvoke();

		IInteraction HomeSoftResetLauncher();

		IInteraction HomeSoftResetLauncher2();

		// <editor-fold defaultstate="collapsed" desc="GET INVOKERS Messaging App">

		IInteraction getMessagingAppDisplay();

		IInteraction HomeMessagingPlaystore();

		IInteraction getCheckMessagingInfo();

		IInteraction getPlayStoreMessagingApp();

		IInteraction MessagingPlaystoreLauncher();

		IInteraction getCheckPlayStoreInfo();

		IInteraction getOpenMessaging();
		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc="GET INVOKERS For Play Services">
		IInteraction getOpenPlayStore();

		IInteraction getCheckPlayServices();

		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc="GET INVOKERS For Voicemail">
		IInteraction getVoicemailAppDisplay();

		IInteraction getCheckVoicemailAppInfo();

		IInteraction getPlayStoreVoicemail();

		IInteraction getOpenVoicemail();

		IInteraction getDialSoftReset();

		IInteraction getDialHardReset();
		//</editor-fold>

		// <editor-fold defaultstate="collapsed" desc="GET INVOKERS For Diagnostics">
		IInteraction getDiagnosticsAppDisplay();
		// </editor-fold>

	//HOME VIEW STUFF

	// <editor-fold defaultstate="collapsed" desc="GET DISPLAY INTERACTIONS">
	IInteraction getBuildDisplay();

	IInteraction getProductDisplay();

	IInteraction getMyTelveLixAppDisplay();

	IInteraction getBatteryChargingDisplay();

	IInteraction getBatteryHealthDisplay();

	IInteraction getConnectionTypeDisplay();

	IInteraction getConnectionTypeTestDisplay();

	IInteraction HomeConnectionTypeDisplay();

	IInteraction getPhoneTypeDisplay();

	IInteraction getDownloadSpeedDisplay();

	IInteraction getInternetConnectionDisplay();

	IInteraction getMiedDisplay();

	IInteraction getIccidDisplay();

	IInteraction BasebandRadioVersionDisplay();

	public IInteraction getLoudMicTestInvoker();

	public IInteraction getLoudSpeakerRetriever();

	public IInteraction getLoudSpeakerTestInvoker();

	public IInteraction getEarSpeakerRetriever();

	public IInteraction getEarSpeakerTestInvoker();

	public IInteraction getVoiceMicTestInvoker();

	public IInteraction getLoudRecordingAmpDisplay();

	public IInteraction getMouthRecordingAmpDisplay();

	public IInteraction HomeCellularStrengthDisplay();

	public IInteraction getCelluarSignalStrengthDisplay();

	IInteraction BatteryTestDisplay();
	// </editor-fold>

	void Purge();

	//</editor-fold>

	//</editor-fold>
}
