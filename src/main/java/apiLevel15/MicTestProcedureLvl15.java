/*
 * Runs a microphone check: it records six seconds of audio into a temporary 3GP file, from the
 * main microphone or the voice-call source, then plays the file back. PrepareRecording builds and
 * starts the recorder. When the time limit fires, its info listener stops the recorder and hands
 * over to PreparePlayback, whose listeners move the state through preparing, playing and finished.
 * While the recorder field is non-null, each Update call folds the recorder's peak amplitude into
 * a running maximum and turns it into a rating. On a device whose phone type is none, the voice
 * variant is marked unavailable and rated Unacceptable.
 */
package apiLevel15;

import Utilties.ActionGrouping;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;

import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.concurrent.Callable;

public class MicTestProcedureLvl15 extends ActionInvokerAbstractBaseLevel15
{
	/**
	 * Non-null only from a successful PrepareRecording until the time limit, a failure or
	 * ReleaseResources; Update polls only while it is set.
	 */
	MediaRecorder myMediaRecorder ;
	MediaPlayer myMediaPlayer;
	String myInput;
	String myInputType;
	public static final String MIC_VOICE = "MIC_VOICE";
	public static final String MIC_LOUD = "MIC_LOUD";
	/**
	 * Peak amplitude of the current recording; -1 means no reading yet, so the first non-negative
	 * value from getMaxAmplitude replaces it.
	 */
	int myAmpReading = -1;
	/**
	 * Written by the recorder and read by the player; created once in Init and reused by every
	 * run.
	 */
	File audiofile;
	final String FILE_NAME = "testing.3gp";
	
	public MicTestProcedureLvl15(Callable<Context> activity, String input_type)
	{
		super(activity, true);
		
		// A null input_type throws NullPointerException here; any other value skips setSysName
		// and, later, leaves no audio source chosen.
		if(input_type.equals(MIC_VOICE))
		{
			setSysName("mic_voice_mic_test");
		}
		else if(input_type.equals(MIC_LOUD))
		{
			setSysName("mic_loud_mic_test");
		}
		
		myInput = input_type;
		// Must run before any recording, since getFileOutputName reads the file it creates.
		Init();
		
		myAvailable = true;
		TelephonyManager telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if(input_type.equals(MicTestProcedureLvl15.MIC_VOICE))
		{
			myAvailable = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? false : true;
			
			if(!myAvailable)
			{
				setRating(Rating.Unacceptable);
	    		String not_available = getContext().getString(R.string.NotAvailable);
	    		setValidationErrorInfo(not_available);
			}
		}
	}

	@Override
	public void Init()
	{
		File sampleDir = getContext().getFilesDir();	
		
		try
		{
			// createTempFile puts a unique name between the sound prefix and the .3gp suffix in
			// the app's private files directory; on failure audiofile stays null.
			audiofile = File.createTempFile("sound", ".3gp", sampleDir);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getFileOutputName()
	{
		return audiofile.getAbsolutePath();
	}
	
	@Override
	public void PrepareResources()
	{
		// PrepareRecording also starts the recorder, so this already begins a capture;
		// StartProcedure later releases it and starts a fresh one.
		PrepareRecording();
		setProcedureState(PROCEDURE_STATE_IDLE);
	}
	
	@Override
	public void ReleaseResources()
	{
		if (myMediaPlayer != null)
		{
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
		if (myMediaRecorder != null)
		{
			myMediaRecorder.release ();
			myMediaRecorder = null;
		}
		setProcedureState(PROCEDURE_STATE_RELEASED);
	}
	
	void PrepareRecording()
	{
		myAmpReading = -1;
		
		if (myMediaRecorder != null)
			{
		        myMediaRecorder.release();
		        myMediaRecorder = null;
		    }
		
		 myMediaRecorder = new MediaRecorder();
         try
         {
         	// MediaRecorder needs the source first, then output format, file and encoder, then
         	// prepare, with start last.
         	if(myInput.equals(MIC_LOUD))
         	{
         		myMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         	}
         	if(myInput.equals(MIC_VOICE))
         	{
         		myMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
         	}
         	
             myMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
             myMediaRecorder.setOutputFile(getFileOutputName());
             myMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        	 // Six seconds in milliseconds; on reaching it the recorder stops and notifies the
        	 // listener below.
        	 myMediaRecorder.setMaxDuration(6000);
        	 myMediaRecorder.prepare();
     		 myMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener(){
     			@Override
     			public void onInfo(MediaRecorder mr, int what, int extra)
     			{
     				// Once the recording time is up, play back what was recorded.
     				if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
     				{
     					String recorded = getContext().getString(R.string.Recorded);
     					setProcedureInfo(recorded);
     					// The recorder is stopped and released before the same file is opened for
     					// playback; nulling the field afterwards ends Update's polling.
     					mr.stop();
     					mr.release();
     					PreparePlayback();
     					myMediaRecorder = null;
     				}
     			}
     		});
             myMediaRecorder.start();
            
         } 
         catch(Throwable e)
         {
             e.printStackTrace();
             // Nothing can be recorded: the recorder is dropped, and StartProcedure ends in error.
             myMediaRecorder.release();
             myMediaRecorder = null;
         }
	}
	
	void PreparePlayback()
	{
		setProcedureState(PROCEDURE_STATE_UNPREPARED);
		String preparing = getContext().getString(R.string.Preparing);
		setProcedureInfo(preparing);
		// An earlier player is stopped and released so only one player holds the file.
		if(myMediaPlayer != null)
		{
			if(myMediaPlayer.isPlaying())
			{
				myMediaPlayer.stop();
			}
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
		
		myMediaPlayer = new MediaPlayer();
		try
		{
			myMediaPlayer.setDataSource(getFileOutputName());
			myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			myMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					String playing = getContext().getString(R.string.Playing);
					setProcedureInfo(playing);
					setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
					mp.start();
				}
			});
			
			myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					if(!hasError())
					{
						String finished = getContext().getString(R.string.Finished);
						setProcedureInfo(finished);
					}
					setProcedureState(PROCEDURE_STATE_FINISHED);
				}
			});
			
			myMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp,
						int what, int extra)
				{
					String error_playing_file = getContext().getString(R.string.ErrorPlayingFile);
					setProcedureInfo(error_playing_file);
					setValidationErrorInfo(error_playing_file);
					// Returning false makes MediaPlayer call the completion listener next, so a
					// playback error also ends in PROCEDURE_STATE_FINISHED.
					return false;
				}
			});
			
			// Preparation runs in the background; playback starts only in onPrepared.
			myMediaPlayer.prepareAsync();
		}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	}
	
	@Override
	public void StartProcedure() throws UnsupportedOperationException
	{
		try
		{
			 // Clear out old text.
			setPollTestResultsClear();
	         PrepareRecording();
	         // A null recorder after PrepareRecording means setup or start threw.
	         if (myMediaRecorder == null)
	         {
	        	 setProcedureState(PROCEDURE_STATE_ERROR);
	        	 return;
	         }

	         setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
	         String recording = getContext().getString(R.string.Recording);
	         setProcedureInfo(recording);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	}
	
	@Override
	public void CancelProcedure() throws UnsupportedOperationException
	{
		super.CancelProcedure();
	}
	
	@Override
	public void PauseProcedure() throws UnsupportedOperationException
	{
		super.PauseProcedure();
	}
	
	@Override
	public void ResetProcedure() throws UnsupportedOperationException
	{
		super.ResetProcedure();
	}

	@Override
	public void Invoke() throws UnsupportedOperationException
	{
		StartProcedure();
	}
	
	@Override
	public void Update() throws UnsupportedOperationException
	{
		if (myMediaRecorder != null)
		{
			setPollTestResultsClear();
		    // getMaxAmplitude reports the peak since its previous call, so each poll covers only
		    // the time since the last one.
		    int current_amp = myMediaRecorder.getMaxAmplitude();
		    
		    // Keep the loudest amplitude seen during this recording.
		    if(myAmpReading < current_amp)
		    	myAmpReading = current_amp;
		    
		    // Later checks override earlier ones, so the result is: a peak up to 1600 gives
		    // Unacceptable with NoSound, 1601 to 5333 gives Good with Faint, and above 5333 gives
		    // Perfect with Heard; a peak of 3000 ends as Good.
		    if(myAmpReading <= 1600)
		    {
		    	setRating(Rating.Unacceptable);
		    	String report = getContext().getString(R.string.NoSound);
		    	setRetrieveInfo(report);
		    }
		    if((1600 < myAmpReading))
		    {
		    	setRating(Rating.Fair);
		    	String report = getContext().getString(R.string.Whisper);
		    	setRetrieveInfo(report);
		    }
		    if((1600 < myAmpReading) && (myAmpReading <= 5333))
		    {
		    	setRating(Rating.Good);
		    	String report = getContext().getString(R.string.Faint);
		    	setRetrieveInfo(report);
		    }
		    if((5333 < myAmpReading))
		    {
		    	setRating(Rating.Perfect);
		    	String report = getContext().getString(R.string.Heard);
		    	setRetrieveInfo(report);
		    }
		}
	}

	@Override
	public String RetrieveInfo() throws UnsupportedOperationException
	{
		return super.RetrieveInfo();
	}
	
	boolean myAvailable;

	@Override
	public boolean Valid()
	{
		
		return myAvailable && super.Valid();
	}

	@Override
	public <_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(Class<? extends Enum<?>> enumClass)
	{
		// Only ActionGrouping gets an answer here, always just TEST; other enum classes go to the
		// base class.
		if (enumClass.equals(ActionGrouping.class))
		{
			return (EnumSet<_T_>)EnumSet.of(ActionGrouping.TEST);
		}
		else
		{
			return super.getGroups(enumClass);
		}
	}

	@Override
	public Collection<Class<? extends Enum<?>>> getAssignedGroups()
	{
		ArrayList<Class<? extends Enum<?>>> list = new ArrayList<Class<? extends Enum<?>>>();
		list.add(ActionGrouping.class);
		return list;
	}
}
