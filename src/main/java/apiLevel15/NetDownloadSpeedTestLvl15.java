package apiLevel15;

import Utilties.ActionGrouping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.concurrent.Callable;

/**
 * Download speed test: after a data usage warning, it reads from a fixed URL for about ten
 * seconds, reports a per-second rate and an overall rate, and rates the connection from the rate.
 */
public class NetDownloadSpeedTestLvl15 extends ActionInvokerAbstractBaseLevel15
{
	//===========================================================================

	AsyncTask<String, Float, Float> myDownloadTask;
	
	//===========================================================================

	public NetDownloadSpeedTestLvl15(Callable<Context> activity)
	{
		super(activity);
		
		PrepareResources();

		setSysName("network_load_test");
	}
	
	//===========================================================================

	@Override
	public void Invoke() throws UnsupportedOperationException
	{
		AlertDialog dialog_box = new AlertDialog.Builder(getContext()).create();
		String warning_message = getContext().getString(R.string.DataTestUsageWarning);
    	dialog_box.setMessage(warning_message);
    	
		AOnClickListener button_ok = new AOnClickListener(getContext()) 
		{
		    
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					// The task is rebuilt before each start because an AsyncTask instance can be
					// executed only once; a second execute on the same instance throws
					// IllegalStateException.
					NetDownloadSpeedTestLvl15.this.PrepareResources();
					NetDownloadSpeedTestLvl15.this.StartProcedure();
				}
				
				dialog.dismiss();
			}
		};
		
		dialog_box.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), button_ok);
		// Both buttons share one listener; only the positive button starts the test, and either
		// one dismisses the dialog.
		dialog_box.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), button_ok);
		
		dialog_box.setCancelable(true);
		dialog_box.show();
	}

	//===========================================================================

	@Override
	public void PrepareResources() 
	{
		myDownloadTask = new AsyncTask<String, Float, Float>()
		{
			String seconds_left;
			String finished;
			String myStarting;
			String mesConnectionError;
			
			final long to_bit = 8L;
			final float for_mega = 1024f * 1024f;
			final float for_secondsf = 1000f;
			final long for_secondsl = 1000L;
			// Time budget of 10050 ms. It is drawn down by elapsed wall time after each successful
			// read.
			long download_test_duration = 5000L * 2L + 50L;// 10 seconds
			final long for_interivalsl = 1000L; //milliseconds
			
			long beginning_time = 0;
			long start_time = 0;
			long end_time = 0;
			long total = 0;
			long real_total = 0;
			
			@Override
			protected void onPreExecute() 
			{
				seconds_left = getContext().getString(R.string.SecondsLeft);
				finished = getContext().getString(R.string.Finished);
				myStarting = getContext().getString(R.string.Starting);
				mesConnectionError = getContext().getString(R.string.ConnectionError);
			}

			@Override
			protected Float doInBackground(String... params) 
			{
				InputStream input = null;

				HttpURLConnection connection = null;
				
				setProcedureInfo(myStarting);
				
				// delta_time measures from last_system_time, so it must be set before the first
				// read. Left at 0, the first delta would be the whole epoch time and would use up
				// the budget at once.
				last_system_time = System.currentTimeMillis();
				beginning_time = last_system_time;

				try 
				{
					URL url = new URL(params[0]);
					connection = (HttpURLConnection) url.openConnection();
					// A server that stalls for the whole time budget ends the test as a failure.
					connection.setConnectTimeout((int) download_test_duration);
					connection.setReadTimeout((int) download_test_duration);
					connection.connect();
					
					// report a connection error if the server does not answer HTTP 200 OK
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) 
					{
						setProcedureInfo(mesConnectionError);
					}
						
					connection.getContentLength();

					// download the file
					input = connection.getInputStream();
					
					byte data[] = new byte[4096];
					
					// per-interval timing is kept locally; the fields keep their initial values
					long start_time = System.currentTimeMillis();
					long end_time;
					// The first report is due once the budget drops below 9050 ms, about one
					// second in.
					long next_target_second = download_test_duration - for_interivalsl;
					boolean end_of_stream = false;
					while (true)
					{
						int count = input.read(data);
						
						if(count == -1)
						{
							end_of_stream = true;
							break;
						}
						
						boolean duration_complete = false;
						
						// The delta covers the time blocked in read as well, so slow reads still
						// consume the budget.
						download_test_duration -= delta_time();
						
						if(download_test_duration <= 0L)
							duration_complete = true;
						
						total += count;
						real_total += count;
						if(next_target_second > download_test_duration || duration_complete == true)
						{
							// The remaining budget is rounded down to whole seconds to give the
							// next report boundary. For example, 8730 becomes 8000, so the next
							// report comes when the budget falls below 8000.
							next_target_second = (download_test_duration / for_secondsl) * for_secondsl;
							end_time = System.currentTimeMillis();
							float Mbps = calcMbps(start_time, end_time, total);
							// When the budget is used up, this report carries a remaining time of
							// zero or less, which onProgressUpdate treats as the end of the test.
							publishProgress(Mbps, (float)download_test_duration);
							start_time = end_time;
							total = 0;
						}
						
						if (duration_complete == true)
							cancel(true);

						// cancel(true) above sets the flag checked here, so the loop always ends
						// right after the budget runs out.
						if (isCancelled()) 
						{
							input.close();
							break;
						}
					}
					
					// the end of the stream falls through to the overall result below
					if (!end_of_stream)
					{
						// The rate of the last partial interval; the finally block still closes
						// the stream and disconnects before this value is returned.
						end_time = System.currentTimeMillis();
						
						return calcMbps(start_time, end_time, total);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					// A failed download has no rate; onPostExecute reports the error.
					return null;
				} 
				finally 
				{
					try 
					{
						if (input != null)
							input.close();
						
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}

					if (connection != null)
						connection.disconnect();
					
				}

				// Overall rate over the whole run, from the first timestamp and every byte read.
				Float total_mbps = calcMbps(beginning_time, System.currentTimeMillis(), real_total);
				publishProgress(total_mbps, -1f);
				// The task's own start and end times are never set, so the overall rate is the
				// result.
				return total_mbps;
			}
			
			/**
			 * Calculate a Mbps figure from the start and end times of a given time duration 
			 * and the number of bytes
			 * @param a_start_time
			 * @param an_end_time
			 * @param byte_total
			 * @return the mbps figure
			 */
			float calcMbps(long a_start_time, long an_end_time, long byte_total)
			{
				// Bytes times 8, divided by 1048576 and by the seconds elapsed. For example,
				// 1310720 bytes in 2000 ms gives 10 Mb / 2 s = 5 Mbps. A 0 ms interval yields
				// Infinity, or NaN when no bytes were counted.
				float Mbps = to_bit * ((float)byte_total) / for_mega;
				Mbps = Mbps / ((an_end_time - a_start_time) / for_secondsf);
				
				return Mbps;
			}

			long last_system_time;
			
			/**
			 * the time since the last call to this method
			 * @return
			 */
			long delta_time()
			{
				long current_system_time = System.currentTimeMillis();
				// The delta also includes any time spent between reads, not only inside read.
				long delta = current_system_time - last_system_time;
				last_system_time = current_system_time;
				return delta;
			}
			
			@Override
			protected void onProgressUpdate(Float... values) 
			{
				float mbps = values[0];
				String display_mbps = String.format("%2.2f Mbps", mbps);
				setRetrieveInfo(display_mbps);
				
				//if values == -1, this is the conclusion of the test 
				if(values[1] > 0f)
				{
					// Remaining milliseconds are shown as whole seconds, for example 7000 becomes
					// "7".
					String seconds_left_report = String.format("%1.0f", values[1] / for_secondsf);
					seconds_left_report += seconds_left;
					setProcedureInfo(seconds_left_report);
					
					// Each later check overwrites the earlier one: below 0.3 is Poor, above 0.3
					// Average, above 1 Good, above 2 Perfect. A rate of exactly 0.3 sets no
					// rating.
					if(mbps < 0.30f)
						setRating(Rating.Poor);
					
					if(mbps > 0.3f)
						setRating(Rating.Average);
					
					if(mbps > 1f)
						setRating(Rating.Good);
					
					if(mbps > 2f)
						setRating(Rating.Perfect);
				}
				else
				{
					if(mbps < 0.30f)
						setRating(Rating.Poor);
					
					if(mbps > 0.3f)
						setRating(Rating.Average);
					
					if(mbps > 1f)
						setRating(Rating.Good);
					
					if(mbps > 2f)
						setRating(Rating.Perfect);
					
					setProcedureInfo(finished);
					setRetrieveInfo(display_mbps);
					setProcedureState(PROCEDURE_STATE_FINISHED);
				}
			}

			@Override
			protected void onPostExecute(Float aFloat) 
			{
				// Runs only when the task was not cancelled, that is, after the stream ended or an
				// exception was caught. It runs on the UI thread after StartProcedure has set the
				// state in progress.
				if (aFloat == null)
				{
					// A failed download reports the connection error and no rate. As with
					// CancelProcedure, the test can then be run again.
					setProcedureInfo(mesConnectionError);
					setProcedureState(PROCEDURE_STATE_CANCELLED);
					return;
				}
				String mbps = String.format("[%2.2f Mbps]", aFloat);
				setRetrieveInfo(mbps);
				setProcedureInfo(finished);
				
				setProcedureState(PROCEDURE_STATE_FINISHED);
			}
		};
		
		setProcedureState(PROCEDURE_STATE_IDLE);
	}
	
	//===========================================================================

	@Override
	public void ReleaseResources() 
	{
		myDownloadTask = null;
	}
	
	//===========================================================================

	@Override
	public void PauseProcedure() throws UnsupportedOperationException {
		
	}
	
	//===========================================================================

	@Override
	public void StartProcedure() throws UnsupportedOperationException 
	{
		setPollTestResultsClear();
		// Uses the task built by the last PrepareResources call; each instance runs once.
		// The "telvelix.download.url" system property names another download (a stand-in on this
		// machine).
		myDownloadTask.execute(System.getProperty("telvelix.download.url", "http://images.example/bandwidth/50MB"));
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
	}
	
	//===========================================================================

	@Override
	public void CancelProcedure() throws UnsupportedOperationException 
	{
		setProcedureState(PROCEDURE_STATE_CANCELLED);
		// The loop notices cancellation only after its current read returns.
		myDownloadTask.cancel(true);
	}

	//===========================================================================

	@Override
	public boolean Valid() 
	{
		// Valid only with a connection other than "NONE" and a state other than in progress,
		// unprepared, error or released, and only if the base class also agrees.
		setValidationErrorInfo(null);
		boolean valid_value = false;
		
		IActionAdapter myAdapter = ApiManager.getInstance().getActionAdapter(new Callable<Context>() 
		{
			@Override
			public Context call() throws Exception 
			{
				return getContext();
			}
		});
		
		// RetrieveInfo refreshes the symbol, which holds the plain NONE that is compared below.
		myAdapter.getConnectionTypeRetriever().RetrieveInfo();
		String symbol = myAdapter.getConnectionTypeRetriever().getSymbol();
		
		if(symbol == IActionAdapter.CONNECTION_NONE)
		{
			setValidationErrorInfo(getContext().getString(R.string.ConnectionError));
		}
		else if(symbol != IActionAdapter.CONNECTION_NONE && (getProcedureState() == PROCEDURE_STATE_IN_PROGRESS ||
				getProcedureState() == PROCEDURE_STATE_UNPREPARED ||
				getProcedureState() == PROCEDURE_STATE_ERROR ||
				getProcedureState() == PROCEDURE_STATE_RELEASED) == false)
		{
			valid_value = true;
		}

		if(valid_value == true && super.Valid() == true)
			return true;
		
		return false;
	}
	
	//===========================================================================

	@Override
	public <_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(Class<? extends Enum<?>> enumClass)
    {
    	// For ActionGrouping this test belongs only to TEST; other enum types defer to the base
    	// class.
    	if (enumClass.equals(ActionGrouping.class))
    		return (EnumSet<_T_>)EnumSet.of(ActionGrouping.TEST);
    	
    	return super.getGroups(enumClass);
    }
    
	@Override
    public Collection<Class<? extends Enum<?>>> getAssignedGroups()
    {
    	ArrayList<Class<? extends Enum<?>>> list = new ArrayList<Class<? extends Enum<?>>>();
    	list.add(ActionGrouping.class);
    	
		return list;
    }
	
	//===========================================================================

}
