/*
 * Connects the diagnostic tests from the action adapter to the on-screen rows and displays of the
 * testing page. LayoutConnections runs the wiring in one pass: it gives each test the shared list
 * of tests, then for each row sets a display prefix, update flags and ignore flags, and attaches
 * the matching test as an invoker or displayer. The six tests and the interaction manager are the
 * state shared between these steps. onLayoutInterval asks the interaction manager to refresh its
 * UIs, and Catcher accepts only the battery monitor handler's message.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;

import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;

import java.util.ArrayList;

public class MainTestingFragment extends MainPagerFragment
{

    public MainTestingFragment()
    {

    }

    @Override
    public String getTitle(Activity call_back)
    {
        return "TESTING";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.testing_layout;
    }

    @Override
    protected void LayoutConnections(IInteractionManager interaction_manager, IActionAdapter action_adapter)
    {
        try
        {
            // The interval given here is 250, while the YouTube page passes 1000.
            StartTimer(250);

            // Both update bits are combined with OR, so one value is given to each speaker and
            // microphone test row.
            int flags = IActionInvokerCallbacks.UPDATE_INFO | IActionInvokerCallbacks.UPDATE_VALIDATION_INFO;
            // The two microphone rows add these ignore bits; the speaker rows add none.
            int ignore_flags = IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR;

            // The list holds the four audio tests, the proximity test and the screen test. The
            // download speed test is not in it.
            ArrayList<IActionInvoker> all_test = new ArrayList<>();
            all_test.add(action_adapter.getAudioLoudMicTest());
            all_test.add(action_adapter.getAudioMouthMicTest());
            all_test.add(action_adapter.getAudioLoudSpeakerTest());
            all_test.add(action_adapter.getAudioEarSpeakerTest());
            all_test.add(action_adapter.ProximityTest());
            all_test.add(action_adapter.ScreenTest());

            // Each test, and also the download speed test, gets the same list, which includes that
            // test itself.
            action_adapter.getAudioLoudSpeakerTest().addInvalidIfActive(all_test);
            action_adapter.getAudioEarSpeakerTest().addInvalidIfActive(all_test);
            action_adapter.getAudioLoudMicTest().addInvalidIfActive(all_test);
            action_adapter.getAudioMouthMicTest().addInvalidIfActive(all_test);
            action_adapter.getDownloadSpeedTest().addInvalidIfActive(all_test);
            action_adapter.ProximityTest().addInvalidIfActive(all_test);
            action_adapter.ScreenTest().addInvalidIfActive(all_test);

            interaction_manager.getEarSpeakerRetriever().addInvoker(action_adapter.getAudioEarSpeakerVolumeRetriever());
            interaction_manager.getLoudSpeakerRetriever().addInvoker(action_adapter.getAudioLoudSpeakerVolumeRetriever());
            interaction_manager.getLoudSpeakerTestInvoker().PrefixDisplay(": ");
            interaction_manager.getLoudSpeakerTestInvoker().setUpdateFlags(flags);

            interaction_manager.getLoudSpeakerTestInvoker().addInvoker(action_adapter.getAudioLoudSpeakerTest());

            interaction_manager.getEarSpeakerTestInvoker().PrefixDisplay(": ");
            interaction_manager.getEarSpeakerTestInvoker().setUpdateFlags(flags);

            interaction_manager.getEarSpeakerTestInvoker().addInvoker(action_adapter.getAudioEarSpeakerTest());

            interaction_manager.getLoudMicTestInvoker().addIgnoreUpdateFlags(ignore_flags);
            interaction_manager.getLoudMicTestInvoker().PrefixDisplay(": ");
            interaction_manager.getLoudMicTestInvoker().setUpdateFlags(flags);

            interaction_manager.getLoudMicTestInvoker().addInvoker(action_adapter.getAudioLoudMicTest());

            // Each microphone test is attached twice, once to its test row and once to its
            // amplitude display. The display ignores only procedure info.
            interaction_manager.getLoudRecordingAmpDisplay().addIgnoreUpdateFlags(IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
            interaction_manager.getLoudRecordingAmpDisplay().addInvoker(action_adapter.getAudioLoudMicTest());

            interaction_manager.getVoiceMicTestInvoker().addIgnoreUpdateFlags(ignore_flags);
            interaction_manager.getVoiceMicTestInvoker().PrefixDisplay(": ");
            interaction_manager.getVoiceMicTestInvoker().setUpdateFlags(flags);

            interaction_manager.getVoiceMicTestInvoker().addInvoker(action_adapter.getAudioMouthMicTest());

            interaction_manager.getMouthRecordingAmpDisplay().addIgnoreUpdateFlags(IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
            interaction_manager.getMouthRecordingAmpDisplay().addInvoker(action_adapter.getAudioMouthMicTest());

            IActionInvoker download_test = action_adapter.getDownloadSpeedTest();
            IInteraction connection_speed_invoker = interaction_manager.getConnectionSpeedInvoker();

            // The connection speed row ignores retrieve, color and procedure info, and takes only
            // UPDATE_INFO updates.
            connection_speed_invoker.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);

            connection_speed_invoker.setUpdateFlags(IActionInvokerCallbacks.UPDATE_INFO);

            connection_speed_invoker.PrefixDisplay(": ");
            connection_speed_invoker.addInvoker(download_test);

            IInteraction download_speed_display = interaction_manager.getDownloadSpeedDisplay();

            // The speed display is the reverse of the row above: it takes only retrieve updates.
            // The download test is added to it as a displayer, not as an invoker.
            download_speed_display.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_VALID | IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);

            download_speed_display.setUpdateFlags(IActionInvokerCallbacks.UPDATE_RETRIEVE);
            download_speed_display.addDisplayer(download_test);

            interaction_manager.getConnectionTypeTestDisplay().addDisplayer(action_adapter.getConnectionTypeRetriever());

            interaction_manager.ProximityTestInvoker().PrefixDisplay(": ");
            interaction_manager.ProximityTestInvoker().addInvoker(action_adapter.ProximityTest());

            interaction_manager.TouchTestInvoker().PrefixDisplay(": ");
            interaction_manager.TouchTestInvoker().addInvoker(action_adapter.ScreenTest());

            interaction_manager.BatteryTestInvoker().PrefixDisplay(": ");
            interaction_manager.BatteryTestInvoker().addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);

            interaction_manager.BatteryTestInvoker().addInvoker(action_adapter.BatteryMonitorProcedure());

            // The battery procedure is registered twice: an invoker on the test row and a displayer
            // on the display.
            interaction_manager.BatteryTestDisplay().addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_VALID);
            interaction_manager.BatteryTestDisplay().addDisplayer(action_adapter.BatteryMonitorProcedure());
        } catch (Exception e)
        {
            // An exception at any step is printed and the remaining connections after it are not
            // made.
            e.printStackTrace();
        }

    }

    @Override
    public void onLayoutInterval(IInteractionManager theInteractionManager, IActionAdapter action_Adapter)
    {
        // Each call refreshes every UI the interaction manager holds. It does not depend on the
        // action adapter.
        theInteractionManager.RefreshUis();
    }

    @Override
    public boolean Catcher(String message)
    {
        // The match is exact and case sensitive; a null message gives false.
        return "BatteryMonitorHandler".equals(message);
    }

}
