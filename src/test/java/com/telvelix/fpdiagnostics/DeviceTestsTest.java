/*
 * Exercises the Tests and Testing pages through MainActivity under Robolectric. Each test sets up
 * the device first (volume, granted permissions, a proximity sensor), then starts the app with
 * AppHost and presses cards by index or calls invokers directly, reading results from the action
 * adapter's procedures. Private fields are reached by reflection where the test must act as the
 * hardware, for example firing the recorder's max-duration event. Several tests check that a
 * procedure in progress makes the others invalid and that cancelling hands back audio mode and
 * focus.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;

import apiLevel15.ActionAdapterLvl15;
import apiLevel15.MicTestProcedureLvl15;
import apiLevel15.ScreenTestActivityLvl15;
import apiLevel15.ScreenTestView;

import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The Tests page: speakers, microphones, proximity and touch screen, and how they exclude each other. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestsTest {

    private static void volume(int stream, int percent) {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Integer arithmetic rounds down: with a maximum of 7, 80 percent gives 5 and 10 percent
        // gives 0.
        audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream) * percent / 100, 0);
    }

    private static void okDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the latest dialog starts the procedure it introduced; the idle runs what the
        // click queued.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at the given class, so type must be the class that declares
        // the field, not a subclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void loudSpeakerPlaysTheSoundToTheEnd() {
        // Volume is set before the app starts; card 0 is the loud speaker test.
        volume(AudioManager.STREAM_MUSIC, 80);
        MainActivity activity = AppHost.startMain().get();
        TestFragment page = AppHost.show(activity, TestFragment.class);
        // Sounds last 300 ms under AppHost, and press idles a full second, so playback reaches its
        // end.
        AppHost.press(page, 0);
        assertEquals("Finished", activity.getActionAdapter().getAudioLoudSpeakerTest().getProcedureInfo());
        assertEquals("Test passed", activity.getActionAdapter().getAudioLoudSpeakerTest().PollTestResults());
    }

    @Test
    public void earSpeakerHandsBackTheAudioWhenCancelledAndPlaysAgainAfterAReset() {
        volume(AudioManager.STREAM_VOICE_CALL, 80);
        MainActivity activity = AppHost.startMain().get();
        IActionInvoker ear = activity.getActionAdapter().getAudioEarSpeakerTest();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ear.Invoke();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // While the ear speaker plays, audio is routed in communication mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        ear.CancelProcedure();
        assertEquals("PROCEDURE_CANCELLED", ear.getProcedureState());
        // Cancelling must restore normal mode and give up audio focus.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        // A cancelled procedure plays again only after it is reset.
        ear.ResetProcedure();
        ear.Invoke();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Finished", ear.getProcedureInfo());
    }

    @Test
    public void speakerAtLowVolumeDoesNotPlay() {
        volume(AudioManager.STREAM_MUSIC, 10);
        MainActivity activity = AppHost.startMain().get();
        AppHost.press(AppHost.show(activity, TestFragment.class), 0);
        // Too low a volume keeps the test from playing, so its result stays Untested.
        assertEquals("Untested", activity.getActionAdapter().getAudioLoudSpeakerTest().PollTestResults());
    }

    @Test
    public void micRecordsThenPlaysBack() throws Exception {
        // Granting up front means pressing the card records at once, with no rationale or request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        MainActivity activity = AppHost.startMain().get();
        IActionAdapter adapter = activity.getActionAdapter();
        AppHost.press(AppHost.show(activity, TestFragment.class), 2);
        assertEquals("Recording", adapter.getAudioLoudMicTest().getProcedureInfo());
        // Nothing has been recorded yet, so the info reads as no sound.
        assertEquals("No sound", adapter.getAudioLoudMicTest().RetrieveInfo());

        Object mic = field(adapter, ActionAdapterLvl15.class, "myAudioLoudMicTest");
        MediaRecorder recorder = (MediaRecorder) field(mic, MicTestProcedureLvl15.class, "myMediaRecorder");
        // Acts as the recorder reaching its time limit, which ends recording and starts playback.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        // One second covers the 300 ms playback.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Finished", adapter.getAudioLoudMicTest().getProcedureInfo());
        assertEquals("PROCEDURE_FINISHED", adapter.getAudioLoudMicTest().getProcedureState());

        // With no file to record into, the test ends in error.
        Field file = MicTestProcedureLvl15.class.getDeclaredField("audiofile");
        file.setAccessible(true);
        file.set(mic, null);
        AppHost.press(AppHost.show(activity, TestFragment.class), 2);
        assertEquals("PROCEDURE_ERROR", adapter.getAudioLoudMicTest().getProcedureState());
    }

    @Test
    public void aRationaleCancelledForOneMicLetsTheOtherAskAgain() {
        // Forcing the rationale makes each mic card show an explanation dialog first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO, true);
        MainActivity activity = AppHost.startMain().get();
        TestFragment page = AppHost.show(activity, TestFragment.class);
        AppHost.press(page, 2);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the rationale for this mic.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AppHost.press(page, 3);
        // Card 3 must open a dialog of its own; the same object would mean the cancelled request
        // blocked the second mic.
        assertNotSame(rationale, ShadowAlertDialog.getLatestAlertDialog());

        // A handler made with a context that is no activity asks nothing.
        assertFalse(new miveVex.PermissionsHandler(RuntimeEnvironment.getApplication(), 1) {
            @Override
            public String[] neededPermissions() {
                return new String[]{android.Manifest.permission.RECORD_AUDIO};
            }

            @Override
            public miveVex.ActionInvokerAbstractBaseLevel23 getInvoker() {
                return null;
            }
        }.grantedNeededPermissions());
    }

    @Test
    public void aRunningTestBlocksTheOthers() {
        volume(AudioManager.STREAM_MUSIC, 80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        MainActivity activity = AppHost.startMain().get();
        IActionAdapter adapter = activity.getActionAdapter();
        MainTestingFragment testing = AppHost.show(activity, MainTestingFragment.class);
        // Starts the loud mic test from the Testing page.
        activity.findViewById(R.id.testing_button_loud_mic_test).performClick();
        assertEquals("PROCEDURE_IN_PROGRESS", adapter.getAudioLoudMicTest().getProcedureState());
        // While one test is in progress, the others report themselves invalid.
        assertFalse(adapter.getAudioLoudSpeakerTest().Valid());
        activity.findViewById(R.id.button_loud_speaker_test).performClick();
        // Clicking the blocked speaker button leaves its result untouched.
        assertEquals("Untested", adapter.getAudioLoudSpeakerTest().PollTestResults());
        // A button whose invoker was taken away does nothing.
        zenveTia.ApiManager.getInstance().getCurrentInteractionManager().getLoudSpeakerTestInvoker().removeInvoker();
        // Passes if the click with no invoker neither throws nor starts anything.
        activity.findViewById(R.id.button_loud_speaker_test).performClick();
    }

    private static Sensor proximitySensor() {
        // A proximity sensor with a 5 cm maximum range, added so the procedure finds one.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensor).setMaximumRange(5f);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    @Test
    public void proximityNearThenFarFinishes() {
        Sensor sensor = proximitySensor();
        MainActivity activity = AppHost.startMain().get();
        AppHost.press(AppHost.show(activity, TestFragment.class), 4);
        // The proximity test starts only after its instructions are confirmed.
        okDialog();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A reading of 0 is near.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        assertEquals("Near", activity.getActionAdapter().ProximityTest().getProcedureInfo());
        // A reading at the maximum range, 5, is far, and near followed by far finishes the test.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{5f}).build());
        assertEquals("PROCEDURE_FINISHED", activity.getActionAdapter().ProximityTest().getProcedureState());
        assertEquals("Finished", activity.getActionAdapter().ProximityTest().getProcedureInfo());
    }

    @Test
    public void proximityWithNoAnswerTimesOut() throws Exception {
        proximitySensor();
        MainActivity activity = AppHost.startMain().get();
        AppHost.press(AppHost.show(activity, TestFragment.class), 4);
        okDialog();
        // Real time is spent here, not just looper time, to run past the timeout; the idle then
        // shows its dialog.
        Thread.sleep(10500);
        ShadowLooper.idleMainLooper();
        assertEquals("The proximity sensor did not respond in time.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Possible failure", activity.getActionAdapter().ProximityTest().getProcedureInfo());
    }

    private static ScreenTestView openScreenTest(MainActivity activity, ActivityController<?>[] controller) {
        // Card 5 is the screen test; confirming its dialog launches the grid activity.
        AppHost.press(AppHost.show(activity, TestFragment.class), 5);
        okDialog();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenTestActivityLvl15.class.getName(), started.getComponent().getClassName());
        // The activity is built from the captured intent so it gets the same extras; the
        // controller goes back through the array so the caller can pause and stop it.
        controller[0] = Robolectric.buildActivity(ScreenTestActivityLvl15.class, started).setup();
        return (ScreenTestView) ((android.app.Activity) controller[0].get()).findViewById(R.id.screen_test_tester);
    }

    @Test
    public void coveringTheGridPassesTheScreenTest() {
        MainActivity activity = AppHost.startMain().get();
        ActivityController<?>[] controller = new ActivityController<?>[1];
        ScreenTestView grid = openScreenTest(activity, controller);
        // A 10-column grid is assumed, with square cells; touching each cell's centre (x = cell/2,
        // 3*cell/2, ...) row by row covers every cell once.
        float cell = grid.getWidth() / 10f;
        for (float y = cell / 2; y < grid.getHeight(); y += cell) {
            for (float x = cell / 2; x < grid.getWidth(); x += cell) {
                long now = SystemClock.uptimeMillis();
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            }
        }
        assertEquals("Passed", activity.getActionAdapter().ScreenTest().getProcedureInfo());
    }

    @Test
    public void leavingTheGridEarlyCancelsTheScreenTest() {
        MainActivity activity = AppHost.startMain().get();
        ActivityController<?>[] controller = new ActivityController<?>[1];
        openScreenTest(activity, controller);
        // The open screen test blocks the speaker test like any other procedure.
        assertFalse(activity.getActionAdapter().getAudioLoudSpeakerTest().Valid());
        // Leaving before any cell is touched cancels the test and reports 0 percent covered.
        controller[0].pause().stop();
        assertEquals("Cancelled @ 0%", activity.getActionAdapter().ScreenTest().PollTestResults());
    }
}
