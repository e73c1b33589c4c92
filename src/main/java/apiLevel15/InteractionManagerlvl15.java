/*
 * Maps named interface slots of an activity's layout to interaction objects, so callers can ask
 * for a display or button by its role instead of by its view id. Most getters look up a view id in
 * the activity given to the constructor and wrap the view in an InteractionBaseLvl15. On the first
 * successful lookup, the result is cached in a field and registered in a shared refresh list.
 * RefreshUis and Purge then walk that list in insertion order, calling UpdateConnections or Purge
 * on each registered interaction. A single replaceable listener receives invoke events, which
 * reach it through doOnInvokeListener.
 */
package apiLevel15;

import android.app.Activity;
import android.view.View;

import zenveTia.IActionInvoker;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;

import com.telvelix.fpdiagnostics.R;

import java.util.ArrayList;

public class InteractionManagerlvl15 implements IInteractionManager
{
	/**
	 * The activity serves both as the place where every view id is searched and as the constructor
	 * argument for every interaction built here.
	 */
	Activity myActivity;
	/**
	 * Construction performs no lookups. The getters search through the activity's findViewById, so
	 * they can only find views once the activity's content view holding those ids is in place.
	 */
	public InteractionManagerlvl15(Activity my_activity)
	{
		myActivity=my_activity;
	}
	
	/**
	 * Interactions that RefreshUis and Purge act on, kept in insertion order. findUiObject offers
	 * every instance it creates to addRefreshUi, which appends only entries not already present by
	 * equals. Instances from genInteraction are not added here.
	 */
	ArrayList<IInteraction> myRefreshList= new ArrayList<IInteraction>();
	
	/**
	 * The no-op default lets doOnInvokeListener run before any listener is set, without a null
	 * check. Events fired before setOnInvokeListener are simply dropped.
	 */
	InvokeListener myInvokeListener= new InvokeListener()
	{
		@Override
		public void Invoke(IInteraction iInteraction, IActionInvoker iActionInvoker)
		{
		}
	};
	
	@Override
	public void setOnInvokeListener(InvokeListener invokeListener)
	{
		// Replaces the previous listener rather than adding to it, so only the latest one receives
		// events. Setting null would make the next doOnInvokeListener throw a
		// NullPointerException.
		myInvokeListener=invokeListener;
	}

	@Override
	public void doOnInvokeListener(IInteraction iInteraction, IActionInvoker iActionInvoker)
	{
		// Passes both arguments unchanged to whichever listener is current at the moment of the
		// call.
		myInvokeListener.Invoke(iInteraction, iActionInvoker);
	}
	
	@Override
	public IInteraction genInteraction(View ui_object)
	{
		// Wraps a view the caller already holds, with no id lookup. Unlike findUiObject, the
		// result is not registered for refresh, so RefreshUis and Purge skip it unless the caller
		// passes it to addRefreshUi.
		InteractionBaseLvl15 created_interaction=new InteractionBaseLvl15(myActivity);
		created_interaction.setUiObject(ui_object);
		return created_interaction;
	}
	
	/**
	 * Tries each id in order and attaches every view found to one shared InteractionBaseLvl15,
	 * which is created and registered at the first hit. It returns null when no id resolves,
	 * including for an empty id list, and then nothing is created or registered. For example, with
	 * ids A and B where only B is in the layout, A is skipped and the instance is created at B and
	 * given B's view. If both are present, setUiObject runs twice on the same instance, first with
	 * A and then with B.
	 */
	protected InteractionBaseLvl15 findUiObject(Activity my_activity, int ...ui_object_id_selectors)
	{	
		InteractionBaseLvl15 found_interaction=null;
		for(int ui_object_id_selector : ui_object_id_selectors)
		{
			View ui_object=my_activity.findViewById(ui_object_id_selector);
			if(ui_object!=null)
			{
				if(found_interaction==null)
				{
					found_interaction=new InteractionBaseLvl15(my_activity);
					// Registration happens only at creation, so later hits in the same loop just
					// attach views and add no second entry.
					addRefreshUi(found_interaction);
				}
				found_interaction.setUiObject(ui_object);
			}
		}
		return found_interaction;
	}
	
	
	/**
	 * Caching front end used by every getter that performs a lookup. When the flag is true and a
	 * previous result exists, that result is returned with no search. Otherwise a fresh search
	 * runs, so with the flag false each successful call builds a new instance and offers it to
	 * addRefreshUi.
	 */
	protected IInteraction findUiObject(boolean ignore_if_already_found, IInteraction found_interaction, Activity my_activity, int ...ui_object_id_selectors)
	{
		if(ignore_if_already_found && found_interaction!=null)
		{
		   return found_interaction;
		}
		return findUiObject(my_activity, ui_object_id_selectors);
	}
	
	@Override
	public boolean addRefreshUi(IInteraction interaction)
	{
		// contains compares with equals, so an interaction equal to a listed one is rejected with
		// false. A true result means the interaction was appended at the end.
		if(!myRefreshList.contains(interaction))
		{
			myRefreshList.add(interaction);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean removeRefreshUi(IInteraction interaction)
	{
		// Removes only the first equal entry and returns false when none is listed. Because
		// addRefreshUi blocks duplicates, one call is enough to take an interaction out.
		return myRefreshList.remove(interaction);
	}
	
	@Override
	public void RefreshUis()
	{
		// The enhanced for loop uses the list's fail-fast iterator. An UpdateConnections call that
		// adds or removes refresh entries during the loop raises ConcurrentModificationException,
		// so such changes must wait until the loop ends.
		for(IInteraction refresh:myRefreshList)
		{
			refresh.UpdateConnections();
		}
	}

	@Override
	public void Purge()
	{
		// Purge is called on each listed interaction. The list itself is left unchanged here, and
		// the getter fields still hold their cached references afterwards.
		for(IInteraction del:myRefreshList)
		{
			del.Purge();
		}
	}
	
	
	
	/* BUILD PAGE UI Interaction instances */
	IInteraction myMiedDisplay;
	@Override
	public IInteraction getMiedDisplay()
	{
		// All lookup getters follow this pattern. The first call searches for the id, stores the
		// resulting interaction and returns it. Later calls pass the stored value back through
		// findUiObject, which returns it untouched. If the id is not in the current layout, null
		// is stored and returned, and the next call searches again. A getter called before its
		// view exists can therefore still succeed later.
		myMiedDisplay=findUiObject(true, myMiedDisplay, myActivity, R.id.info_textview_meid);
		return myMiedDisplay;
	}
	
	IInteraction myIccidDisplay;
	@Override
	public IInteraction getIccidDisplay()
	{	
		myIccidDisplay=findUiObject(true, myIccidDisplay, myActivity, R.id.info_textview_iccid);
		return myIccidDisplay;
	}
	
	IInteraction myProductDisplay;
	@Override
	public IInteraction getProductDisplay()
	{	
		myProductDisplay=findUiObject(true, myProductDisplay, myActivity, R.id.info_textview_product_display);	
		return myProductDisplay;	
	}

	IInteraction myBuildDisplay;
	@Override
	public IInteraction getBuildDisplay()
	{
		myBuildDisplay=findUiObject(true, myBuildDisplay, myActivity, R.id.android_version_tv);
		return myBuildDisplay;
	}
	
	IInteraction myPhoneTypeDisplay;
	@Override
	public IInteraction getPhoneTypeDisplay()
	{	
		myPhoneTypeDisplay=findUiObject(true, myPhoneTypeDisplay, myActivity, R.id.info_textview_phone_type_display);	
		return myPhoneTypeDisplay;	
	}
	
	IInteraction myMessagingAppDisplay;
	@Override
	public IInteraction getMessagingAppDisplay()
	{
		myMessagingAppDisplay=findUiObject(true, myMessagingAppDisplay, myActivity, R.id.messaging_version);
		return myMessagingAppDisplay;
	}
	
	IInteraction myDiagnosticsAppDisplay;
	@Override
	public IInteraction getDiagnosticsAppDisplay()
	{
		myDiagnosticsAppDisplay=findUiObject(true, myDiagnosticsAppDisplay, myActivity, R.id.diagnostics_version_tv);
		return myDiagnosticsAppDisplay;
	}
	
	IInteraction myMyTelveLixAppDisplay;
	@Override
	public IInteraction getMyTelveLixAppDisplay()
	{
		myMyTelveLixAppDisplay=findUiObject(true, myMyTelveLixAppDisplay, myActivity, R.id.myfreedompop_version_tv);
		return myMyTelveLixAppDisplay;
	}
	
	IInteraction myVoicemailAppDisplay;
	@Override
	public IInteraction getVoicemailAppDisplay()
	{
		myVoicemailAppDisplay=findUiObject(true, myVoicemailAppDisplay, myActivity, R.id.voicemail_version_tv);
		return myVoicemailAppDisplay;
	}
	
	IInteraction myConnectionTypeDisplay;
	@Override
	public IInteraction getConnectionTypeDisplay()
	{
		myConnectionTypeDisplay=findUiObject(true, myConnectionTypeDisplay, myActivity, R.id.info_textview_connection_type);
		return myConnectionTypeDisplay;
	}
	
	IInteraction myInternetConnectionDisplay;
	@Override
	public IInteraction getInternetConnectionDisplay()
	{
		myInternetConnectionDisplay=findUiObject(true, myInternetConnectionDisplay, myActivity, R.id.info_textview_internet_connected);
		return myInternetConnectionDisplay;
	}
	
	IInteraction myBatteryHealthDisplay;
	@Override
	public IInteraction getBatteryHealthDisplay()
	{
		myBatteryHealthDisplay=findUiObject(true, myBatteryHealthDisplay, myActivity, R.id.info_textview_general_health);
		return myBatteryHealthDisplay;
	}
	
	IInteraction myBatteryChargingDisplay;
	@Override
	public IInteraction getBatteryChargingDisplay()
	{
		myBatteryChargingDisplay=findUiObject(true, myBatteryChargingDisplay, myActivity, R.id.info_textview_battery_charging);
		return myBatteryChargingDisplay;
	}
	
	IInteraction myCelluarSignalStrengthDisplay;
	@Override
	public IInteraction getCelluarSignalStrengthDisplay()
	{
		myCelluarSignalStrengthDisplay=findUiObject(true, myCelluarSignalStrengthDisplay, myActivity, R.id.info_textview_signal_strength);
		return myCelluarSignalStrengthDisplay;
	}
	
	
	
	
	/* Actions Page UI Interface instances */
	
	IInteraction mySettingsInvoker;
	@Override
	public IInteraction getSettingsInvoker()
	{	
		// Button slots use exactly the same lookup as display slots. Nothing in this class treats
		// a clickable view differently from a text view; any difference comes from what the
		// interaction does with the view.
		mySettingsInvoker=findUiObject(true, mySettingsInvoker, myActivity, R.id.action_button_settings);
		return mySettingsInvoker;
	}
	
	IInteraction myWifiSettingsInvoker;
	@Override
	public IInteraction getWifiSettingsInvoker()
	{	
		myWifiSettingsInvoker=findUiObject(true, myWifiSettingsInvoker, myActivity, R.id.action_button_wifi_settings);	
		return myWifiSettingsInvoker;	
	}
	
	IInteraction myAllAppInvoker;
	@Override
	public IInteraction getAllAppsInvoker()
	{	
		myAllAppInvoker=findUiObject(true, myAllAppInvoker, myActivity, R.id.action_button_all_apps);	
		return myAllAppInvoker;	
	}
	
	IInteraction myAudioSettingsInvoker;
	@Override
	public IInteraction getAudioSettingsInvoker()
	{	
		myAudioSettingsInvoker=findUiObject(true, myAudioSettingsInvoker, myActivity, R.id.action_button_actions_audio_settings);	
		return myAudioSettingsInvoker;	
	}
	
	IInteraction myDisplaySettingsInvoker;
	@Override
	public IInteraction getDisplaySettingsInvoker()
	{	
		myDisplaySettingsInvoker=findUiObject(true, myDisplaySettingsInvoker, myActivity, R.id.action_button_open_display);	
		return myDisplaySettingsInvoker;	
	}
	
	IInteraction myPrlUpdateInvoker;
	@Override
	public IInteraction getPrlUpdateInvoker() 
	{	
		myPrlUpdateInvoker=findUiObject(true, myPrlUpdateInvoker, myActivity, R.id.action_button_prl_settings);	
		return myPrlUpdateInvoker;	
	}
	
	IInteraction myMobileNetworkInvoker;
	@Override
	public IInteraction getMobileNetworkInvoker() 
	{	
		myMobileNetworkInvoker=findUiObject(true, myMobileNetworkInvoker, myActivity, R.id.action_button_mobile_networks);	
		return myMobileNetworkInvoker;	
	}
	
	IInteraction myOpenPlayStoreInvoker;
	@Override
	public IInteraction getOpenPlayStore()
	{
		myOpenPlayStoreInvoker=findUiObject(true, myOpenPlayStoreInvoker, myActivity, R.id.action_button_play_store);
		return myOpenPlayStoreInvoker;
	}
	
	IInteraction myCheckPlayStoreInfo;
	@Override
	public IInteraction getCheckPlayStoreInfo() 
	{	
		myCheckPlayStoreInfo=findUiObject(true, myCheckPlayStoreInfo, myActivity, R.id.action_button_store_app_info);	
		return myCheckPlayStoreInfo;	
	}
	
	IInteraction myCheckPlayServices;
	@Override
	public IInteraction getCheckPlayServices()
	{
		myCheckPlayServices=findUiObject(true, myCheckPlayServices, myActivity, R.id.action_button_store_play_services);
		return myCheckPlayServices;
	}
	
	IInteraction myOpenMessagingInvoker;
	@Override
	public IInteraction getOpenMessaging()
	{
		myOpenMessagingInvoker=findUiObject(true, myOpenMessagingInvoker, myActivity, R.id.action_button_open_messaging);
		return myOpenMessagingInvoker;
	}
	
	IInteraction myPlayStoreMessagingInvoker;
	@Override
	public IInteraction getPlayStoreMessagingApp()
	{
		myPlayStoreMessagingInvoker=findUiObject(true, myPlayStoreMessagingInvoker, myActivity, R.id.action_button_store_fp_messaging);
		return myPlayStoreMessagingInvoker;
	}
	
	IInteraction myCheckMessagingAppInfoInvoker;
	@Override
	public IInteraction getCheckMessagingInfo()
	{
		myCheckMessagingAppInfoInvoker=findUiObject(true, myCheckMessagingAppInfoInvoker, myActivity, R.id.action_button_fp_messaging_app_info);
		return myCheckMessagingAppInfoInvoker;
	}
	
	IInteraction myMessagingPlaystoreLauncher;
	@Override
	public IInteraction MessagingPlaystoreLauncher()
	{
		// This name lacks the get prefix used elsewhere, but its cached lookup is identical. The
		// name is bound to the overridden interface method, so renaming it here alone would break
		// the @Override.
		myMessagingPlaystoreLauncher=findUiObject(true, myMessagingPlaystoreLauncher, myActivity, R.id.update_messaging_btn);
		return myMessagingPlaystoreLauncher;
	}
	
	IInteraction myOpenVoicemail;
	@Override
	public IInteraction getOpenVoicemail()
	{
		myOpenVoicemail=findUiObject(true, myOpenVoicemail, myActivity, R.id.action_button_open_voice_mail);
		return myOpenVoicemail;
	}
	
	IInteraction myPlayStoreVoicemailInvoker;
	@Override
	public IInteraction getPlayStoreVoicemail()
	{
		myPlayStoreVoicemailInvoker=findUiObject(true, myPlayStoreVoicemailInvoker, myActivity, R.id.action_button_store_fp_voicemail);
		return myPlayStoreVoicemailInvoker;
	}
	
	IInteraction myCheckVoicemailAppInfoInvoker;
	@Override
	public IInteraction getCheckVoicemailAppInfo()
	{
		myCheckVoicemailAppInfoInvoker=findUiObject(true, myCheckVoicemailAppInfoInvoker, myActivity, R.id.action_button_fp_voicemail_app_info);
		return myCheckVoicemailAppInfoInvoker;
	}
	
	IInteraction myDialSoftResetInvoker;
	@Override
	public IInteraction getDialSoftReset()
	{
		myDialSoftResetInvoker=findUiObject(true, myDialSoftResetInvoker, myActivity, R.id.action_button_actions_soft_reset);
		return myDialSoftResetInvoker;
	}
	
	IInteraction myDialHardResetInvoker;
	@Override
	public IInteraction getDialHardReset() 
	{	
		myDialHardResetInvoker=findUiObject(true, myDialHardResetInvoker, myActivity, R.id.action_button_actions_hard_reset);
		return myDialHardResetInvoker;	
	}
	
	
	
	/* Tests Page Ui Interaction instances */
	
	IInteraction myLoudSpeakerTestInvoker;
	@Override
	public IInteraction getLoudSpeakerTestInvoker()
	{
		myLoudSpeakerTestInvoker=findUiObject(true, myLoudSpeakerTestInvoker, myActivity, R.id.button_loud_speaker_test);
		return myLoudSpeakerTestInvoker;
	}
	
	IInteraction myEarSpeakerTestInvoker;
	@Override
	public IInteraction getEarSpeakerTestInvoker()
	{
		myEarSpeakerTestInvoker=findUiObject(true, myEarSpeakerTestInvoker, myActivity, R.id.button_earpiece_speaker_test);
		return myEarSpeakerTestInvoker;
	}
	
	IInteraction myLoudSpeakerTestRetriever;
	@Override
	public IInteraction getLoudSpeakerRetriever()
	{
		// The volume readouts use ids separate from the test buttons above. Each therefore gets
		// its own cached instance and its own refresh-list entry.
		myLoudSpeakerTestRetriever=findUiObject(true, myLoudSpeakerTestRetriever, myActivity, R.id.textView_testing_loud_speaker_volume_display);
		return myLoudSpeakerTestRetriever;
	}
	
	IInteraction myEarSpeakerRetriever;
	@Override
	public IInteraction getEarSpeakerRetriever()
	{
		myEarSpeakerRetriever=findUiObject(true, myEarSpeakerRetriever, myActivity, R.id.textView_testing_ear_speaker_volume_display);
		return myEarSpeakerRetriever;
	}
	
	IInteraction myAudioOutputTestingStater;
	@Override
	public IInteraction getAudioOutputTestingStater()
	{
	   	// Same cached lookup. This field is filled independently of the speaker getters, so
	   	// calling them does not resolve it.
	   	myAudioOutputTestingStater=findUiObject(true, myAudioOutputTestingStater, myActivity, R.id.testing_textview_audio_output);
		return myAudioOutputTestingStater;
	}
	
	IInteraction myLoudMicTestInvoker;
	@Override
	public IInteraction getLoudMicTestInvoker()
	{
		myLoudMicTestInvoker=findUiObject(true, myLoudMicTestInvoker, myActivity, R.id.testing_button_loud_mic_test);
		return myLoudMicTestInvoker;
	}

	IInteraction myVoiceMicTestInvoker;
	@Override
	public IInteraction getVoiceMicTestInvoker()
	{
		myVoiceMicTestInvoker=findUiObject(true, myVoiceMicTestInvoker, myActivity, R.id.testing_button_mouth_mic_test);
		return myVoiceMicTestInvoker;
	}
	
	IInteraction myLoudRecordingAmp;
	@Override
	public IInteraction getLoudRecordingAmpDisplay()
	{
		myLoudRecordingAmp=findUiObject(true, myLoudRecordingAmp, myActivity, R.id.testing_textview_loud_has_amp_display);
		return myLoudRecordingAmp;
	}
	
	IInteraction myMouthRecordingAmp;
	@Override 
	public IInteraction getMouthRecordingAmpDisplay()
	{
		// As with the loud-recording display, a null result here just means the id is not in the
		// current layout, and the next call retries.
		myMouthRecordingAmp=findUiObject(true, myMouthRecordingAmp, myActivity, R.id.testing_textview_mouth_has_amp_display);
		return myMouthRecordingAmp;
	}
	
	IInteraction myConnectionSpeedInvoker;
	@Override
	public IInteraction getConnectionSpeedInvoker()
	{
		myConnectionSpeedInvoker=findUiObject(true, myConnectionSpeedInvoker, myActivity, R.id.testing_button_speed_test);
		return myConnectionSpeedInvoker;
	}
	
	IInteraction myDownloadSpeedDisplay;
	@Override
	public IInteraction getDownloadSpeedDisplay()
	{
		myDownloadSpeedDisplay=findUiObject(true, myDownloadSpeedDisplay, myActivity, R.id.testing_textview_download_speed);
		return myDownloadSpeedDisplay;
	}
	
	IInteraction myConnectionTypeTestDisplay;
	@Override
	public IInteraction getConnectionTypeTestDisplay()
	{
		// testing_connection_type is a different id from the one in getConnectionTypeDisplay. The
		// two getters therefore keep separate instances and separate refresh entries, and neither
		// call resolves the other.
		myConnectionTypeTestDisplay=findUiObject(true, myConnectionTypeTestDisplay, myActivity, R.id.testing_connection_type);
		return myConnectionTypeTestDisplay;
	}
	
	IInteraction myProximityTestInvoker;
	@Override
	public IInteraction ProximityTestInvoker()
	{
		myProximityTestInvoker=findUiObject(true, myProximityTestInvoker, myActivity, R.id.testing_button_proximity_test);
		return myProximityTestInvoker;
	}
	
	IInteraction myTouchTestInvoker;
	@Override
	public IInteraction TouchTestInvoker()
	{
		myTouchTestInvoker=findUiObject(true, myTouchTestInvoker, myActivity, R.id.testing_button_screen_test);
		return myTouchTestInvoker;
	}
	
	
	
	
	/* Panel Page Ui Interaction instances */

	IInteraction myDiagnosticsStoreInvoker;
	@Override
	public IInteraction DiagnosticsStoreInvoker()
	{
	    // Panel slots follow the same rule: the first successful call registers the instance for
	    // refresh, and later calls reuse it.
	    myDiagnosticsStoreInvoker=findUiObject(true, myDiagnosticsStoreInvoker, myActivity, R.id.diagnostics_update_btn);
		return myDiagnosticsStoreInvoker;
	}
	
	IInteraction myMyTelveLixStoreInvoker;
	@Override
	public IInteraction MyTelveLixStoreInvoker()
	{
	    myMyTelveLixStoreInvoker=findUiObject(true, myMyTelveLixStoreInvoker, myActivity, R.id.myfreedompop_update_btn);
		return myMyTelveLixStoreInvoker;
	}
	
	IInteraction myVoicemailStoreInvoker;
	@Override
	public IInteraction VoicemailStoreInvoker()
	{
	    myVoicemailStoreInvoker=findUiObject(true, myVoicemailStoreInvoker, myActivity, R.id.voicemail_update_btn);
		return myVoicemailStoreInvoker;
	}
	
	
	
	/* Home Page Interaction instances */
	IInteraction myInfoSoftResetLauncher;
	@Override
	public IInteraction HomeSoftResetLauncher() 
	{	
		return myInfoSoftResetLauncher;	
	}
	
	IInteraction myInfoSoftResetLauncher2;
	@Override
	public IInteraction HomeSoftResetLauncher2() 
	{	
		// This slot performs a lookup, unlike HomeSoftResetLauncher just above, which returns its
		// field as stored. Its cache is also independent of the field and id used by
		// getDialSoftReset.
		myInfoSoftResetLauncher2=findUiObject(true, myInfoSoftResetLauncher2, myActivity, R.id.home_soft_reset_button_2);
		return myInfoSoftResetLauncher2;	
	}
	
	IInteraction myCellularStrengthHomeDisplay;
	@Override
	public IInteraction HomeCellularStrengthDisplay()
	{
		// network_strength_display differs from the id behind getCelluarSignalStrengthDisplay, so
		// home and info pages hold distinct interactions even when both are present.
		myCellularStrengthHomeDisplay=findUiObject(true, myCellularStrengthHomeDisplay, myActivity, R.id.network_strength_display);
		return myCellularStrengthHomeDisplay;
	}
	
	IInteraction myHomeProductDisplay;
	@Override
	public IInteraction HomeProductDisplay() 
	{
		// This is kept apart from getProductDisplay's cache. Each is found and registered on its
		// own first successful call.
		myHomeProductDisplay=findUiObject(true, myHomeProductDisplay, myActivity, R.id.device_name_display);
		return myHomeProductDisplay;	
	}
	
	IInteraction myMessagingPlaystore;
	@Override
	public IInteraction HomeMessagingPlaystore() 
	{	
		return myMessagingPlaystore;	
	}
	
	IInteraction myHomeConnectionType;
	@Override
	public IInteraction HomeConnectionTypeDisplay() 
	{	
		myHomeConnectionType=findUiObject(true, myHomeConnectionType, myActivity, R.id.connection_type_display);
		return myHomeConnectionType;	
	}

	IInteraction myHomeViewCollectionButton;
	@Override
	public IInteraction HomeViewCollectionInvoke()
	{
		return myHomeViewCollectionButton;
	}
	
	IInteraction myBatteryTestInvoker;
	@Override
	public IInteraction BatteryTestInvoker()
	{
		// The battery test button and BatteryTestDisplay cache separately, so resolving one leaves
		// the other unsearched until its own getter runs.
		myBatteryTestInvoker=findUiObject(true, myBatteryTestInvoker, myActivity, R.id.testing_battery_test);
		return myBatteryTestInvoker;
	}
	
	IInteraction myMobileDataDisplay;
	@Override
	public IInteraction MobileDataDisplay()
	{
		myMobileDataDisplay=findUiObject(true, myMobileDataDisplay, myActivity, R.id.info_textview_mobile_data);
		// Like every lookup getter, this returns null while the id is absent and caches the
		// instance once the view is found.
		return myMobileDataDisplay;
	}

	IInteraction myBatteryTestDisplay;
	@Override
	public IInteraction BatteryTestDisplay()
	{
		myBatteryTestDisplay=findUiObject(true, myBatteryTestDisplay, myActivity, R.id.testing_textview_battery_monitor_info);
		return myBatteryTestDisplay;
	}
	
	IInteraction mySendInfoInvoker;
	@Override
	public IInteraction SendInfoInvoker()
	{
		return mySendInfoInvoker;
	}
	
	IInteraction myPushNotification;
	@Override
	public IInteraction PushNotificationInvoker() 
	{
		myPushNotification=findUiObject(true, myPushNotification, myActivity, R.id.action_button_gcm_attempt);
		return myPushNotification;	
	}
	
	IInteraction myDisplayRomVersion;
	@Override
	public IInteraction DisplayRomVersion()
	{
		// Same cached lookup. Once found, the rom version display stays in the refresh list until
		// removeRefreshUi is called with it.
		myDisplayRomVersion=findUiObject(true, myDisplayRomVersion, myActivity, R.id.rom_version_tv);
		return myDisplayRomVersion;
	}
	
	IInteraction myBasebandRadioVersionDisplay;
	@Override
	public IInteraction BasebandRadioVersionDisplay() 
	{
		// The last lookup getter: on its first success it registers its interaction, which then
		// takes part in every later RefreshUis and Purge pass.
		myBasebandRadioVersionDisplay=findUiObject(true, myBasebandRadioVersionDisplay, myActivity, R.id.baseband_version_tv);
		return myBasebandRadioVersionDisplay;	
	}
	
	IInteraction myCompatibilityInvoker;
	@Override
	public IInteraction CompatibilityCheckInvoker()
	{
		return myCompatibilityInvoker;
	}
}
