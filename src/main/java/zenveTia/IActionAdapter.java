package zenveTia;

/**
 * Every field here is implicitly public, static and final, so each one is a shared string
 * constant. The values are plain text and several groups reuse the same text. Compare them with
 * equals and read each one in light of which invoker produced it.
 */
public interface IActionAdapter
{
	//<editor-fold defaultstate="collapsed" desc="Static Class Variables">
	
		
	
		//******** Invoke Strings for "PHONE or TABLET" procedures *********//

		static String DEVICE_TYPE_TABLET = "TABLET";
		static String DEVICE_TYPE_PHONE = "PHONE";
	//*****************************************************************//

	
	
	
	//******** Invoke Strings for "Update" procedures *********//

		static String STORE_NO_CONNECTION = "NO_CONNECTION";
		/**
		 * Each store value is the constant's name without the STORE_ prefix, e.g. STORE_UP_TO_DATE
		 * is "UP_TO_DATE".
		 */
		static String STORE_CHECKING = "CHECKING";
		static String STORE_UP_TO_DATE = "UP_TO_DATE";
		static String STORE_OUT_OF_DATE = "OUT_OF_DATE";
		static String STORE_NOT_INSTALLED = "NOT_INSTALLED";
	//*****************************************************//

	
	
	
	//******** Invoke Strings for "Battery Level" procedures *********//

		static String UNKNOWN = "UNKNOWN";
		/**
		 * BATTERY_GOOD and SIGNAL_GOOD share the text "GOOD". The meaning depends on which invoker
		 * reported it.
		 */
		static String BATTERY_GOOD = "GOOD";
		static String BATTERY_DEAD = "DEAD";
		static String BATTERY_OVERHEAT = "OVERHEAT";
		static String BATTERY_COLD = "COLD";
		static String BATTERY_OVER_VOLTAGE = "OVER_VOLTAGE";
	//****************************************************//

	
	static String RECHARGE_CHARGING = "CHARGING";
	static String RECHARGE_DISCHARGING = "DISCHARGING";
	static String RECHARGE_FULL = "FULL";
	/**
	 * This value has a space, not an underscore, so matching it against "NOT_CHARGING" fails.
	 */
	static String RECHARGE_NOT_CHARGING = "NOT CHARGING";
	//*****************************************************//
	
	
	
	//******** Invoke Strings for "PHONE TYPE" procedures *********//

		static String PHONE_TYPE_CDMA = "CDMA";
		static String PHONE_TYPE_GSM = "GSM";
		static String PHONE_TYPE_SIP = "SIP";
		/**
		 * PHONE_TYPE_NONE, CONNECTION_NONE and SIGNAL_NONE all hold the same text "NONE".
		 */
		static String PHONE_TYPE_NONE = "NONE";
	//*********************************************************//
	
	//******** Invoke Strings for "Internet Connection" procedures *********//

		static String INTERNET_ONLINE = "ONLINE";
		/**
		 * INTERNET_CONNECTING is a third state beside ONLINE and OFFLINE, so a plain
		 * online/offline check has to decide how to treat it.
		 */
		static String INTERNET_OFFLINE = "OFFLINE";
		static String INTERNET_CONNECTING = "CONNECTING";
	//**************************************************************//
		
	//******** Invoke Strings for "Connection Type" procedures *********//
		
		static String CONNECTION_WIFI = "WIFI";
		/**
		 * CONNECTION_UNKNOWN and CONNECTION_NONE are two separate values. Their texts also occur
		 * in the battery and phone type groups.
		 */
		static String CONNECTION_LTE = "LTE";
		static String CONNECTION_3G = "3G";
		static String CONNECTION_2G = "2G";
		static String CONNECTION_UNKNOWN = "UNKNOWN";
		static String CONNECTION_NONE = "NONE";
	//*****************************************************************//
		
	//************* Invoke Strings for "Signal Strength" procedures **************//
		static String SIGNAL_NONE = "NONE";
		static String SIGNAL_POOR = "POOR";
		static String SIGNAL_FAIR = "FAIR";
		static String SIGNAL_GOOD = "GOOD";
		static String SIGNAL_GREAT = "GREAT";
	//*************************************************************//
	
	//************* Invoke Strings for "Programmic Response Test" *******************//
		static String RESPONSE_PASSED = "RESPONSE_PASSED";
		static String RESPONSE_FAILED = "RESPONSE_FAILED";
		static String RESPONSE_TIMED_OUT = "RESPONSE_TIMED_OUT";
		static String RESPONSE_FINISHED = "RESPONSE_FINISHED";
	//*******************************************************************************//
		
	//************* Invoke Strings for "Audio Testing" **********//
		
	static String ENABLED_FALSE = "ENABLED_FALSE";
	static String ENABLED_TRUE = "ENABLED_TRUE";
	
	static String TEST_PASSED = "TEST_PASSED";
	static String TEST_FAILED = "TEST_FAILED";
	
	//***********************************************************//
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Binding, Registration & other Adapter Calls">
	
	/** Informs the adapter that you are adding it to a registration list
	 * The way the adapter uses this is up to the developer of the 
	 * specific adapter. 
	 *
	 * At a minimum a "Permissions" list for 
	 * Marshmallow API23 and above devices and how your enroll 
	 * with the said list. 
	 */
	void enrollForPermissions(IActionInvoker an_invoker);
	
	/** Opposite of enrollPermissions, notifies
	 * the adapter you are removing yourself from the list
	 */
	void dismissFromPermissions(IActionInvoker an_invoker);
	
	/** Call this after all of your invokers have enrolled for permissions. 
	 * Particularly if you used enrollForPermissions method 
	 * 
	 * example:
	 * 
	 * 	String[] permissions = {permission.READ_PHONE_STATE};
	 *		ActivityCompat.requestPermissions(this, permissions, 90210); */
	void updatePermissionsRequest(String[] permissions, int[] grantResults,
										   int requestCode);
	
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="App Launchers">
	
	/** Opens the settings app */
	IActionInvoker getSettingsLauncher();
	
	/** Opens the APN Tutorial page in the Browser */
	IActionInvoker getLaunchApnTutorial();
	
	/** Opens the Settings Page ---> Sync Accounts */
	IActionInvoker getLaunchSyncAccountSettings();
	
	/** Opens the Settings Page ---> Google Accounts */
	IActionInvoker getFindGoogleAccounts();

	/** Opens the Google Account creator in the Setting > Accounts section*/
	IActionInvoker getCreateAccount();
	
	/** Opens the Google Create Account dialog in the Browser */
	IActionInvoker getCreateGoogleAccount();
		
	/** Opens the Settings > Network cellular settings page*/
	IActionInvoker getMobileNetworkLauncher();
	
	/** Opens the List View of All Apps on the System */
	IActionInvoker getAllAppsLauncher();
	
	/** Opens the Play Services page in the Play Store */
	IActionInvoker getStorePlayServicesLauncher();
	
	/** Opens the messaging app's page in the Play Store */
	IActionInvoker getStoreFpMessagingLauncher();

	/** Opens the account app's page in the Play Store */
	IActionInvoker getStoreMyTelveLixLauncher();
	
	/** Opens the messaging app's details page */
	IActionInvoker getFpMessagingAppDetailsLauncher();
	
	/** Opens the voicemail app's info page */
	IActionInvoker getFpVoicemailAppInfoLauncher();
	
	/** Opens the voicemail app's page in the Play Store */
	IActionInvoker getStoreFpVoicemailLauncher();
	
	/** Opens the Google Play Store Home Page */
	IActionInvoker getStoreLauncher();
	
	/** Opens the diagnostics app's page in the Play Store */
	IActionInvoker getStoreAppDetailsLauncher();
	
	IActionInvoker DiagnosticsStoreLauncher();
	
	IActionInvoker OpenStoreAppCollection();
	
	/** Opens APP details page */
	IActionInvoker getMyFpAppDetailsLauncher();
	
	/** Opens the store page of the account app */
	IActionInvoker getStoreMyFpLauncher();
	
	/** Opens the account app */
	IActionInvoker getMyFpLauncher();
	
	/** Checks for the account app and lets it be opened */
	IActionInvoker getMyFpCheckLetOpenLauncher();
	/** Opens up one of the Display Settings Launchers*/
	IActionInvoker getDisplayLauncher();
	
	/** Opens the System BLUETOOTH SETTINGS Page*/
	IActionInvoker getBluetoothLauncher();
	
	/** Opens the System WIFI Connection Settings Page*/
	IActionInvoker getWifiLauncher();
	
	/** Opens the Audio settings page for the OS */
	IActionInvoker getAudioSettingsLauncher();
	
	/** Opens OS message app */
	IActionInvoker getMessagingLauncher();
	
	/** Creates an invoker that launches the PRL profile update dialer **/
	IActionInvoker getPrlProfileUpdateLauncher();
	
	/** Creates an invoker that opens the voicemail app */
	IActionInvoker getVoicemailLauncher();
	
	/** Creates an invoker that uses the operating system to focus on Open/Launch the Messaging
	 * app on the OS */
	IActionInvoker getMessageCheckLetOpenLauncher();
	
	IActionInvoker getHardResetDialer();
	
	IActionInvoker getSoftResetDialer();
	
	/** Launches the speed application and refreshed */
	IActionInvoker getDownloadSpeedTest();
	
	IActionInvoker getUploadSpeedTest();
	
	//////////////////////////////END OF ADD APP LAUNCHER INVOKERS/////////////
	
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="App Read Nodes">
		IActionInvoker getMyTelveLixAppReporter();
		/**
		 * These four reporters and the four VersionCheck methods below cover the same apps in the
		 * same order.
		 */
		IActionInvoker getDiagnosticsAppReporter();
		IActionInvoker getMessagingAppReporter();
		IActionInvoker getVoicemailAppReporter();
		
		IActionInvoker MyFpVersionCheck();
		IActionInvoker DiagnosticsVersionCheck();
		IActionInvoker MessagingVersionCheck();
		IActionInvoker VoicemailVersionCheck();
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Output DISPLAY Creators">
	
	/** Creates an invoker that can provide the battery health state of the device <br>
	 * 	- Can be one of:
	 * 
	 * UNKNOWN<br>
		BATTERY_GOOD<br>
		BATTERY_DEAD<br>
		BATTERY_OVERHEAT<br>
		BATTERY_COLD<br>
		BATTERY_OVER_VOLTAGE */
	IActionInvoker getBatteryGeneralHealthRetriever();
	
	/**
	 * The CONNECTION_ constants above are the text values for connection type procedures.
	 */
	IActionInvoker getConnectionTypeRetriever();
	
	/** Creates an invoker that can provide the battery charge state of the device
	 * 	- Can be one of:
	 * 	CHARGING<br>
		DISCHARGING<br>
		FULL<br>
		Not charging
	 */
	IActionInvoker getBatteryChargingStateRetriever();
	
	/** Creates an invoker that can report the phone type */
	IActionInvoker getPhoneTypeReporter();
	
	/** Creates an invoker that can report the ICCID string */
	IActionInvoker getIccidRetriever();
	
	/** Creates an invoker that can report the MEID string */
	IActionInvoker getMeidRetriever();
	
	/** Creates an invoker that can report the device's OS build version */
	IActionInvoker getBuildReporter();
	
	/** Creates an invoker that can display the commonly available Baseband / Radio 
	 * version of the current phone 
	 * Requires the READ_PHONE_STATE permission */
	IActionInvoker getBasebandRadioReporter();
	
	/** Prepares a method to populate a "Model" & "Manufacturer" 
	 * on the display object when activated. */
	IActionInvoker getProductReporter();
	
	/** returns the version of the rom */
	IActionInvoker RomVersionReporter();
	
	IActionInvoker MobileDataReporter();
	
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Diagnostic Test Invokes">
	
	/** performs a connection check against a ping address <br>
	 * ------------------------------------------------------------------<br>
	 * In separate threads. The thread that returns results can get the UI to reflect it
	 */
	IActionInvoker getInternetConnectionRetriever();
	
	/** Creates an invoker that does a visual & audio test on the proximity sensor of the phone <br>
	 * --------------------------------------------------------------------------------------------<br>
	 * Measures how many times user can get the screen to turn off/on by bringing the sensor to an object 
	 * Measure how many times user can get the screen to not detect the surface in a onPause and resume approach 
	 */
	IActionInvoker ProximityTest();
	
	IActionInvoker ScreenTest();
	
	IActionInvoker CheckCompatibilityInvoker();
	
	/**
	 * The UNKNOWN and BATTERY_ constants are the text values for battery level procedures; the
	 * RECHARGE_ constants cover charge state.
	 */
	IActionInvoker CheckBatteryLevel();
	
	IActionInvoker BatteryMonitorProcedure();
	
	IActionInvoker BatteryMonitorRecorder();
	
	IActionInvoker getAudioDisplayLauncher();
	
	/**
	 * The ENABLED_ and TEST_ constants are the text values for audio testing.
	 */
	IActionInvoker getAudioEarSpeakerTest();
	
	IActionInvoker getAudioLoudSpeakerTest();
	
	IActionInvoker getAudioMouthMicTest();
	
	IActionInvoker ShowEarVolumeUi();
	
	IActionInvoker ShowLoudVolumeUi();
	
	IActionInvoker getAudioEarSpeakerVolumeRetriever();
	
	IActionInvoker getAudioLoudSpeakerVolumeRetriever();
	
	IActionInvoker getAudioLoudMicTest();
	
	/**
	 * The DEVICE_TYPE_ constants above are the text values for this kind of procedure.
	 */
	IActionInvoker getDeviceTypeRetriever();
	
	/** Creates an invoker that reports on the uptime of the service */
	IActionInvoker UptimeReporter();
	
	IActionInvoker PushNotificationConnector();
	
	/** Creates an invoker that handles reaching out to get messages about pending 
	 * push notifications */
	IActionInvoker DiagnosisStateReporter();

	/** Sends the state of the device so that the account app can display it, inform the user, and or 
	 * complain to the server about it 
	 * (mainly for informing the user) */
	IActionInvoker DiagnosisStateSender();

	/** Emails the state of the diagnostics */
	IActionInvoker DiagnosisStateEmailer();
	
	/**
	 * The SIGNAL_ constants above are the text values for signal strength procedures.
	 */
	IActionInvoker getSignalStrengthRetriever();
	
	//</editor-fold>
	
}
