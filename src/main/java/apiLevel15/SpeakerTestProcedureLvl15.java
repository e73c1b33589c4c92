/*
 * Runs a speaker test that plays a bundled sound through either the earpiece or the loudspeaker,
 * chosen by the stream string given to the constructor. Invoke checks that stream's volume through
 * the action adapter and either starts playback or shows a volume screen. StartProcedure,
 * PauseProcedure, CancelProcedure and ResetProcedure drive the shared MediaPlayer and the
 * procedure state. The player's completion callback is the point that marks the test passed.
 * Completion, cancel and release all put the audio mode and focus back through RestoreAudio.
 */
package apiLevel15;

import Utilties.ActionGrouping;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;

import com.telvelix.fpdiagnostics.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.concurrent.Callable;

public class SpeakerTestProcedureLvl15 extends ActionInvokerAbstractBaseLevel15 {

    /**
     * These are the accepted values of the stream argument; any other string leaves the sys name
     * unset and makes getVolume report 0.
     */
    public static final String STREAM_OUT_EAR = "STREAM_OUT_EAR";
    public static final String STREAM_OUT_LOUD = "STREAM_OUT_LOUD";

    String myOutStreamType;
    MediaPlayer myMediaPlayer;
    boolean myAvailable;

    /**
     * out_stream must not be null, since it is compared with equals; Init runs last so that it
     * sees the stream type.
     */
    public SpeakerTestProcedureLvl15(Callable<Context> activity, String out_stream) {

        super(activity, true);

        myOutStreamType = out_stream;

        if (myOutStreamType.equals(STREAM_OUT_EAR)) {
            setSysName("speaker_ear_test");
        } else if (myOutStreamType.equals(STREAM_OUT_LOUD)) {
            setSysName("speaker_loud_test");
        }

        Init();
    }

    @Override
    public void Init() {

        // Loudspeaker tests stay available; only the earpiece branch below can clear this flag.
        myAvailable = true;

        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // The earpiece test needs telephony hardware
        if (myOutStreamType.equals(STREAM_OUT_EAR)){
            // A device whose phone type is PHONE_TYPE_NONE fails this check, and Valid then
            // returns false.
            myAvailable = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
            if (!myAvailable) {
                String not_available = getContext().getString(R.string.NotAvailable);
                setValidationErrorInfo(not_available);
            }
        }

        PrepareResources();
    }

    @Override
    public void PrepareResources() {
        // Any earlier player is released first, so repeated calls never hold two players.
        if (myMediaPlayer != null) {
            myMediaPlayer.release();
            myMediaPlayer = null;
        }

        // MediaPlayer.create returns a player that is already prepared, which is why
        // PrepareAndPlay stops it before preparing it again.
        myMediaPlayer = MediaPlayer.create(getContext(), R.raw.power_on);
        // Completion is the only place a pass is set. It also hands the audio back.
        myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                String finished = getContext().getString(R.string.Finished);
                setProcedureInfo(finished);
                setProcedureState(PROCEDURE_STATE_FINISHED);
                setPollTestResultsPassed();

                RestoreAudio();
            }

        });
    }

    @Override
    public void ReleaseResources() {
        if (myMediaPlayer != null) {
            // The listener is cleared first, so the completion handler that records a pass can no
            // longer run for this player.
            myMediaPlayer.setOnCompletionListener(null);
            myMediaPlayer.release();
            myMediaPlayer = null;
            // The state change and RestoreAudio happen only when a player existed, so a second
            // call does nothing.
            setProcedureState(PROCEDURE_STATE_RELEASED);
            RestoreAudio();
        }
    }

    /**
     * Puts the audio mode back to normal after the MODE_IN_COMMUNICATION used for the earpiece,
     * and gives the focus back.
     */
    void RestoreAudio() {
        // RestoreAudio runs after either stream type, so the mode is set to MODE_NORMAL even after
        // a loudspeaker run.
        AudioManager aa = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        aa.setMode(AudioManager.MODE_NORMAL);
        aa.abandonAudioFocus(myFocusListener);
    }

    @Override
    public void Invoke() throws UnsupportedOperationException {
        // When the volume is too low, this call shows the volume screen for the stream and does
        // not start playback.
        if (goodVolume()) {
            StartProcedure();
        } else {
            showUi();
        }
    }

    @Override
    public void Update() throws UnsupportedOperationException {

        ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return getContext();
            }
        });

        // The error text is set whenever the check fails and cleared with null once it passes, so
        // it follows the current volume.
        if (!goodVolume()) {
            setValidationErrorInfo(getActivity().getResources().getString(R.string.VolumeTooLoud));
        } else {
            setValidationErrorInfo(null);
        }
    }

    private void showUi() {

        IActionAdapter aa = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return getContext();
            }
        });

        // These are two separate checks rather than an else-if; an unknown stream type shows
        // neither screen.
        if (myOutStreamType.equals(STREAM_OUT_LOUD)) {
            aa.ShowLoudVolumeUi().Invoke();
        }
        if (myOutStreamType.equals(STREAM_OUT_EAR)){
            aa.ShowEarVolumeUi().Invoke();
        }
    }

    private boolean goodVolume() {
        int volume = getVolume();

        // The check is strictly above 30, so a reading of 30 fails and 31 passes; an unknown
        // stream type gives 0 and always fails.
        return volume > 30;
    }

    private int getVolume() {
        IActionAdapter aa = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return getContext();
            }
        });
        // The value comes from the adapter's ear or loudspeaker volume retriever, matching the
        // stream type.
        return myOutStreamType.equals(STREAM_OUT_EAR) ? aa.getAudioEarSpeakerVolumeRetriever().getIntResult() :
                myOutStreamType.equals(STREAM_OUT_LOUD) ? aa.getAudioLoudSpeakerVolumeRetriever().getIntResult() : 0;
    }

    // The one listener the earpiece asks for focus with, so the focus can be given back.
    final AudioManager.OnAudioFocusChangeListener myFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // The body is empty, so nothing in this class reacts when focus changes.
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    void PrepareAndPlay(String OUT_STREAM_TYPE) {

        // A reset leaves no player, so a new one is made.
        if (myMediaPlayer == null) {
            PrepareResources();
        }

        // stop moves the player into the Stopped state, whether it was just created or has
        // finished, and prepareAsync below is allowed from that state.
        myMediaPlayer.stop();

        AudioManager aa = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (OUT_STREAM_TYPE.equals(STREAM_OUT_EAR)) {

            // For the earpiece it uses the voice-call stream, communication mode and full audio
            // focus, all of which RestoreAudio later undoes.
            myMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

            aa.setMode(AudioManager.MODE_IN_COMMUNICATION);

            int volume = aa.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // The current level is written back unchanged; the flags make the system show its
            // volume UI and play a feedback sound.
            aa.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );

            aa.requestAudioFocus(myFocusListener,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);

        }

        // For the loudspeaker it uses the music stream in normal mode, and no focus is requested.
        if (OUT_STREAM_TYPE.equals(STREAM_OUT_LOUD)) {

            myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            aa.setMode(AudioManager.MODE_NORMAL);

            int volume = aa.getStreamVolume(AudioManager.STREAM_MUSIC);
            aa.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );

        }

        // Playback starts only in this callback, after the asynchronous prepare has finished.
        myMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                String started = getContext().getString(R.string.Started);
                setProcedureInfo(started);
                mp.start();
            }
        });

        // This call returns at once, and the procedure stays in progress with the Preparing info
        // until onPrepared fires.
        myMediaPlayer.prepareAsync();

    }

    @Override
    public void StartProcedure() throws UnsupportedOperationException {

        // Earlier results are cleared on every start, including a resume.
        setPollTestResultsClear();

        // A paused run continues on the same player without being prepared again.
        if (getProcedureState().equals(PROCEDURE_STATE_PAUSED)){
            Resume();
        } else {
            String preparing = getContext().getString(R.string.Preparing);
            setProcedureInfo(preparing);
            setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
            PrepareAndPlay(myOutStreamType);
        }
    }

    void Resume(){
        // Resume relies on the player kept by PauseProcedure, which sets the paused state only
        // while a player exists and is playing.
        myMediaPlayer.start();
        String resumed = getContext().getString(R.string.Resumed);
        setProcedureInfo(resumed);
        setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
    }

    @Override
    public void ResetProcedure() throws UnsupportedOperationException {
        // The state becomes idle even when there is no player; the info text changes only if a
        // player was released.
        setProcedureState(PROCEDURE_STATE_IDLE);
        if (myMediaPlayer != null) {
            myMediaPlayer.release();

            String reset = getContext().getString(R.string.Reset);
            setProcedureInfo(reset);

            // With no player left, the next StartProcedure creates a new one through
            // PrepareAndPlay.
            myMediaPlayer = null;

        }
    }

    @Override
    public void CancelProcedure() throws UnsupportedOperationException {

        if (myMediaPlayer != null){
            // Only a playing run can be cancelled, so a paused or finished player is left as it
            // is. Stopping does not fire completion, so no pass is recorded.
            if (myMediaPlayer.isPlaying()) {
                setProcedureState(PROCEDURE_STATE_CANCELLED);

                String cancelled = getContext().getString(R.string.Cancelled);
                setProcedureInfo(cancelled);

                myMediaPlayer.stop();
                RestoreAudio();
            }
        }
    }

    @Override
    public void PauseProcedure() throws UnsupportedOperationException {
        if (myMediaPlayer != null){
            // Pausing is ignored unless the player is playing, which ties the paused state to a
            // live player that Resume can start.
            if (myMediaPlayer.isPlaying()) {
                setProcedureState(PROCEDURE_STATE_PAUSED);

                String paused = getContext().getString(R.string.Paused);
                setProcedureInfo(paused);

                myMediaPlayer.pause();
            }
        }
    }

    @Override
    public <_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(Class<? extends Enum<?>> enumClass) {
        // For ActionGrouping the set holds only TEST; any other enum class is passed to the base
        // class.
        return enumClass.equals(ActionGrouping.class) ? (EnumSet<_T_>)EnumSet.of(ActionGrouping.TEST) : super.<_T_>getGroups(enumClass);
    }

    @Override
    public Collection<Class<? extends Enum<?>>> getAssignedGroups() {
        // A new list is built on each call, holding ActionGrouping as its one group class.
        ArrayList<Class<? extends Enum<?>>> result = new ArrayList<>();
        result.add(ActionGrouping.class);
        return result;
    }

    @Override
    public boolean Valid() {
        // An earpiece test on a device without telephony is never valid, whatever the base class
        // says.
        if (!myAvailable) {
            return false;
        }
        return super.Valid();
    }
}
