/*
 * Tracks battery level over a monitoring session and rates the drain once the session has run its
 * configured length. Each Invoke loads the session history from a private SharedPreferences JSON
 * string, continues the unfinished last session or starts a new one, appends one reading through
 * IntervalUpdate and writes the history back. checkCompletedProtocol decides whether the session
 * is done, and if so Evaluate rates it. A session also ends when this object's symbol becomes
 * SYM_SHUTDOWN; it is closed without rating when the adapter's battery monitor procedure is
 * cancelled. A session ended by shutdown is stored under its own key and reported by Init until a
 * new session starts.
 */
package apiLevel15;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import zenveTia.ApiManager;
import zenveTia.IActionInvoker;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorBatteryRecordingLvl15 extends ActionInvokerAbstractBaseLevel15
{
	/**
	 * Read from integer resources as the object is built, right after the base constructor, so
	 * getContext must already work then; durations are in minutes and POOR_DRAINAGE_RATE is in
	 * level points per hour.
	 */
	final long MONITOR_DURATION_TIME_MINS = getContext().getResources().getInteger(R.integer.TsBatteryTestDurationMins);
	final long MONITOR_INTERVALS_MINS = getContext().getResources().getInteger(R.integer.TsBatteryTestIntervalMins);
	
	private final int POOR_DRAINAGE_RATE = getContext().getResources().getInteger(R.integer.TsBatteryTestPoorDrainagePerHour);
	/**
	 * Evaluate compares its poor-interval rate with these: reaching DRAINER gives Good, ISSUES
	 * gives Fair and DEFECTED gives Poor.
	 */
	final int DEFECTED_BATTERY = getContext().getResources().getInteger(R.integer.TsBatteryTestDefentedBattery);
	final int BATTERY_ISSUES = getContext().getResources().getInteger(R.integer.TsBatteryTestBatteryIssues);
	final int BATTERY_DRAINER = getContext().getResources().getInteger(R.integer.TsBatteryTestBatteryDrainer);
	
	static final String JSON_FINISHED = "finished";
	static final String JSON_START_MILLI = "startMilli";
	static final String JSON_BATTERY_SESSIONS = "batterySessions";
	
	static final String PREF_BATTERY_MONITOR_PREF = "PREF_BATTERY_MONITOR_PREF";
	static final String PREF_GET_BATTERY_MONITOR_JSON = "PREF_GET_BATTERY_MONITOR_JSON";
	/**
	 * The four history arrays are parallel: index i of each holds one check's elapsed whole
	 * minutes, battery level, time in milliseconds and charging symbol.
	 */
	static final String JSON_BATTERY_MONITOR_CHECKTIME_HISTORY = "hoursCheckHistory";
	static final String JSON_BATTERY_MONITOR_LEVEL_HISTORY = "batteryLevelHistory";
	static final String JSON_BATTERY_MONITOR_SECONDS_HISTORY = "milliSecondsCheckHistory";
	static final String JSON_BATTERY_MONITOR_CHANGINGS = "changingHistories";
	
	/**
	 * Holds the JSON of the last session ended by shutdown, or an empty string once a newer
	 * session has started.
	 */
	static final String PREF_GET_BATTERY_SHUTDOWN_JSON = "PREF_GET_SHUTDOWN";
	static final String JSON_SHUTDOWN = "shutdown";
	static final String JSON_CANCELLED = "cancelled";
	
	/**
	 * Setting this symbol on the object makes onSymbolChange run Invoke, and
	 * checkCompletedProtocol then treats that reading as the end of the session.
	 */
	public static final String SYM_SHUTDOWN = "SYM_SHUTDOWN";
	public static final String SYM_SHUTDOWN_RECORDED = "SYM_SHUTDOWN_RECORDED";
	
	public MonitorBatteryRecordingLvl15(Callable<Context> context)
	{
		super(context);
		setSysName("monitor_battery_recording");
	}
	
	@Override
	public void Init()
	{
		SharedPreferences monitor_battery_pref = getContext().getSharedPreferences(MonitorBatteryRecordingLvl15.PREF_BATTERY_MONITOR_PREF, Context.MODE_PRIVATE);
		// The empty default means no shutdown session is waiting; malformed JSON is logged and
		// skipped.
		String battery_shutdown_json = monitor_battery_pref.getString(PREF_GET_BATTERY_SHUTDOWN_JSON, "");
		
		try
		{
			// Report a session that was stored when the phone shut down.
			if(!battery_shutdown_json.equals(""))
			{
				JSONObject session = new JSONObject(battery_shutdown_json);
				
				// Checks at 1,000 and 3,601,000 ms give a duration of 3,600,000 ms.
				long duration = getDuration(session);
				String message = getContext().getString(R.string.TsBatteryTestShutdown);
				message = ApiManager.getHoursAndMinsAndSeconds(message, duration);

				setSymbol(SYM_SHUTDOWN_RECORDED);
				setProcedureInfo(message);
				setPollTestResults(message);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Last check time minus first; with no checks the fallbacks of -1 and 0 give -1.
	 */
	long getDuration(JSONObject session)
	{
		// Get the duration based on the session times.
		long start_time = getStartTime(session, 0);
		long end_time = getEndTime(session);
		return end_time - start_time;
	}
	
	long getEndTime(JSONObject session)
	{
		// Last recorded check time, or -1 if there is none.
		long end_time = -1;
		try
		{
			JSONArray secs_history = session.getJSONArray(JSON_BATTERY_MONITOR_SECONDS_HISTORY);
			int secs_length = secs_history.length();
			if(secs_length > 0)
			{
				end_time = secs_history.getLong(secs_length - 1);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return end_time;
	}
	
	@Override
	public void onProcedureStateChange(IActionInvoker updated_invoker)
	{
		Callable<Context> callableContext = new Callable<Context>()
		{
			@Override
			public Context call() throws Exception
			{
				return getContext();
			}
		};
		// Acts only when the adapter's battery monitor procedure reports cancellation. The current
		// session, or a new empty one if the last was finished, is marked cancelled and finished,
		// so it is never evaluated and the next Invoke starts afresh.
		if(updated_invoker == ApiManager.getInstance().getActionAdapter(callableContext).BatteryMonitorProcedure() &&
			updated_invoker.getProcedureState().equals(PROCEDURE_STATE_CANCELLED))
		{
			SharedPreferences monitor_info = getContext().getSharedPreferences(MonitorBatteryRecordingLvl15.PREF_BATTERY_MONITOR_PREF, Context.MODE_PRIVATE);
			String json_sessions_info_str = monitor_info.getString(PREF_GET_BATTERY_MONITOR_JSON, null);
			try
			{
				JSONObject sessions = json_sessions_info_str == null ?
						new JSONObject() :
						new JSONObject(json_sessions_info_str);

				sessions = getOrGenSessions(sessions);
				JSONObject session = getOrGenSession(sessions, System.currentTimeMillis());
				
				session.put(JSON_CANCELLED, true);
				session.put(JSON_FINISHED, true);
				
				sessions = updateSessions(session, sessions);
				
				SharedPreferences.Editor info_editor = monitor_info.edit();
				String info_json_str = sessions.toString();
				info_editor.putString(PREF_GET_BATTERY_MONITOR_JSON, info_json_str);
				info_editor.commit();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onSymbolChange(IActionInvoker updated_invoker)
	{
		// Only a symbol change on this object itself triggers a reading.
		if(this == updated_invoker && updated_invoker.getSymbol() == SYM_SHUTDOWN)
		{
			Invoke();
		}
	}
	
	@Override
	public void Invoke()
	{
		SharedPreferences monitor_info = getContext().getSharedPreferences(MonitorBatteryRecordingLvl15.PREF_BATTERY_MONITOR_PREF, Context.MODE_PRIVATE);
		String json_sessions_info_str = monitor_info.getString(PREF_GET_BATTERY_MONITOR_JSON, null);
		
		try
		{
			// With no stored history an empty object is used, and getOrGenSessions gives it an
			// empty sessions array.
			JSONObject sessions = json_sessions_info_str == null ?
				new JSONObject() :
				new JSONObject(json_sessions_info_str);
					
		sessions = getOrGenSessions(sessions);
		JSONObject session = getOrGenSession(sessions, System.currentTimeMillis());
		// IntervalUpdate adds one reading and may finish and evaluate the session; updateSessions
		// then replaces or appends it, and commit writes synchronously before returning.
		session = IntervalUpdate(session);
		sessions = updateSessions(session, sessions);

		SharedPreferences.Editor info_editor = monitor_info.edit();
		String info_json_str = sessions.toString();
		info_editor.putString(PREF_GET_BATTERY_MONITOR_JSON, info_json_str);
		info_editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	JSONObject checkCompletedProtocol(JSONObject the_info, long currentTimeMillis) throws JSONException
	{
		try
		{
			// Works on a copy made by re-parsing, so the caller's object is left untouched.
			JSONObject info = new JSONObject(the_info.toString());
			
			long startMillisecs = getStartTime(the_info, currentTimeMillis);
			long duration = currentTimeMillis - startMillisecs;
			// Elapsed minutes scaled by 100.
			long duration_hours = (100 * duration / 1000 / 60);
			
			boolean shutdown = (getSymbol() == SYM_SHUTDOWN);
			// The session ends once elapsed minutes exceed the duration minus one interval, so the
			// reading taken in the final interval closes it; with 60 and 10, a check 50.5 minutes
			// after the first gives 5050 > 5000.
			boolean finished = duration_hours > ((MONITOR_DURATION_TIME_MINS - MONITOR_INTERVALS_MINS) * 100) || shutdown;
			
			info.put(JSON_FINISHED, finished);
			info.put(JSON_SHUTDOWN, shutdown);
			
			// getBoolean throws on a missing key, but sessions from createdJson always carry it; a
			// cancelled session skips Evaluate and ends cancelled.
			boolean cancelled = info.getBoolean(JSON_CANCELLED);
			if(finished && !cancelled)
			{
				Evaluate(info);
				setProcedureState(PROCEDURE_STATE_FINISHED);
			}
			
			if(cancelled)
			{
				setProcedureState(PROCEDURE_STATE_CANCELLED);
			}
			
			return info;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Takes one battery reading and appends it to a copy of the session; errors after the copy are
	 * logged and the copy is returned as far as it got.
	 */
	JSONObject IntervalUpdate(JSONObject the_info) throws JSONException
	{
		Callable<Context> callableContext = new Callable<Context>() {
			@Override
			public Context call() throws Exception
			{
				return getContext();
			}
		};
		
		JSONObject info = null;
		try
		{
			info = new JSONObject(the_info.toString());
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			throw e;
		}
		
		IActionInvoker check_battery = ApiManager.getInstance().getActionAdapter(callableContext).CheckBatteryLevel();
		check_battery.Invoke();
		
		try
		{
			long current_time = System.currentTimeMillis();
			long starting_time = getStartTime(info, current_time);
			// Whole minutes since the session's first check; the first check gets 0, since
			// getStartTime falls back to current_time, and 23.9 minutes is stored as 23.
			long duration_mins = (current_time - starting_time) / 1000 / 60;
			
			JSONArray infoJSONArray = info.getJSONArray(JSON_BATTERY_MONITOR_LEVEL_HISTORY);
			infoJSONArray.put(check_battery.getIntResult());
			info.put(JSON_BATTERY_MONITOR_LEVEL_HISTORY, infoJSONArray);
			
			JSONArray seconds_history = info.getJSONArray(JSON_BATTERY_MONITOR_SECONDS_HISTORY);
			seconds_history.put(current_time);
			info.put(JSON_BATTERY_MONITOR_SECONDS_HISTORY, seconds_history);
			
			JSONArray mins_times = info.getJSONArray(JSON_BATTERY_MONITOR_CHECKTIME_HISTORY);
			mins_times.put(duration_mins);
			info.put(JSON_BATTERY_MONITOR_CHECKTIME_HISTORY, mins_times);
			
			IActionInvoker battery_charging = ApiManager.getInstance().getActionAdapter(callableContext).getBatteryChargingStateRetriever();
			String symbol = battery_charging.getSymbol();
			
			JSONArray chargingHistory = info.getJSONArray(JSON_BATTERY_MONITOR_CHANGINGS);
			chargingHistory.put(symbol);
			info.put(JSON_BATTERY_MONITOR_CHANGINGS, chargingHistory);
			
			// Runs after all four appends so the completion check and any evaluation see the
			// reading just added.
			info = checkCompletedProtocol(info, current_time);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return info;
	}
	
	JSONObject getOrGenSession(JSONObject sessionsJson, long currentMillisecs)
	{
		// JSON Session
		// {
	   	//		batterySessions: [
	   	//		  {
	   	//        "cancelled": false,
		//	        "finished": true,
		//	        "shutdown": false,
		//			"milliSecondsCheckHistory": [...],
		//			"batteryLevelHistory": [...],
		//			"hoursCheckHistory": [...],
		//			"changingHistories": [...]
		//		  }, { some other test session id }
		//       ]
		// }       
		
		String last_field = "";
		
		// Catch the invalid format in JSON (Property not found: Object is false, JSONArray is Null)
		// If the data does not exist then null is returned.
		JSONObject ret_session = null;
		try
		{
			last_field = JSON_BATTERY_SESSIONS;
			// Callers here run getOrGenSessions first, which adds this key.
			if(!sessionsJson.has(JSON_BATTERY_SESSIONS))
			{
				throw new Exception("Does not contain a"
						+ JSON_BATTERY_SESSIONS
						+ ".  Created a empty JSON for this field to begin.");
			}
			
			last_field = JSON_BATTERY_SESSIONS;
			JSONArray sessions = sessionsJson.getJSONArray(JSON_BATTERY_SESSIONS);
			
			int length = sessions.length();
			
			if(length > 0)	
			{
				JSONObject last_session = sessions.getJSONObject(length - 1);
				
				last_field = JSON_FINISHED;
				boolean finished = last_session.getBoolean(JSON_FINISHED);
				
				// A finished last session means a new one starts, and the stored shutdown report
				// is cleared so Init stops showing it; an unfinished one is continued as is.
				if(finished)
				{
					SharedPreferences prefs = getContext().getSharedPreferences(PREF_BATTERY_MONITOR_PREF, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(PREF_GET_BATTERY_SHUTDOWN_JSON, "");
					editor.commit();
									
					ret_session = createdJson();
				}
				else
				{
					ret_session = last_session;
				}
			}
			else
			{
				ret_session = createdJson();
			}
		}
		catch (Exception e)
		{
			Log.d("ExpectationError", "JSON " + last_field + " had an error");
			e.printStackTrace();
		}
		
		return ret_session;
	}
	
	JSONObject createdJson()
	{
		// Sets every key that checkCompletedProtocol, getStartTime and Evaluate read with
		// getBoolean or getJSONArray, so a new session passes those lookups.
		JSONObject new_session = new JSONObject();
		
		try
		{
			new_session.put(JSON_FINISHED, false);
			new_session.put(JSON_CANCELLED, false);
			new_session.put(JSON_SHUTDOWN, false);
			new_session.put(JSON_BATTERY_MONITOR_SECONDS_HISTORY, new JSONArray());
			new_session.put(JSON_BATTERY_MONITOR_LEVEL_HISTORY, new JSONArray());
			new_session.put(JSON_BATTERY_MONITOR_CHECKTIME_HISTORY, new JSONArray());
			new_session.put(JSON_BATTERY_MONITOR_CHANGINGS, new JSONArray());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
			
		return new_session;
	}
	
	long getStartTime(JSONObject session, long currentMilliSeconds)
	{
		// First check time, or the given default when the history is empty or missing; getDuration
		// passes 0, the other callers pass the current time.
		long startTime = currentMilliSeconds;
		try
		{
			JSONArray array = session.getJSONArray(JSON_BATTERY_MONITOR_SECONDS_HISTORY);
			if(array.length() > 0)
			{
				startTime = array.getLong(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return startTime;
	}
	
	JSONObject updateSessions(JSONObject session, JSONObject sessions)
	{
		// Returns null if the copy or lookup throws, for example when the sessions key is missing.
		JSONObject the_updated_sessions = null;
		try
		{
			the_updated_sessions = new JSONObject(sessions.toString());
			
			JSONArray battery_sessions = the_updated_sessions.getJSONArray(JSON_BATTERY_SESSIONS);
			int sessions_count = battery_sessions.length();
			
			JSONObject last_session = null;
			// Only the last session can be unfinished: with [A finished, B open], the update
			// replaces index 1; with [A finished], it is appended as the second entry.
			int last_session_index = sessions_count - 1;
			if(sessions_count > 0)
			{
				last_session = battery_sessions.getJSONObject(last_session_index);
			}
			
			// Append a new session, or replace the last one while it is still running.
			if(last_session == null || (last_session != null && last_session.getBoolean(JSON_FINISHED)))
			{
				battery_sessions.put(session);
			}
			else
			{
				battery_sessions.put(last_session_index, session);
			}
			
			the_updated_sessions.put(JSON_BATTERY_SESSIONS, battery_sessions);
			
			// Every update also shows the session, indented by 4 spaces, as the poll results.
			setPollTestResults(session.toString(4));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
		return the_updated_sessions;
	}
	
	JSONObject getOrGenSessions(JSONObject the_sessions)
	{
		// Returns a copy that always has a sessions array, or null if copying fails.
		JSONObject sessions = null;
		
		try
		{
			sessions = new JSONObject(the_sessions.toString());
			
			if(!sessions.has(JSON_BATTERY_SESSIONS))
			{
				sessions.put(JSON_BATTERY_SESSIONS, new JSONArray());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return sessions;
	}
	
	void Evaluate(JSONObject session)
	{
		try
		{
			// Keep the shutdown session so it can be reported on the next start.
			if(session.getBoolean(JSON_SHUTDOWN))
			{
				SharedPreferences prefs = getContext().getSharedPreferences(PREF_BATTERY_MONITOR_PREF, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				
				edit.putString(PREF_GET_BATTERY_SHUTDOWN_JSON, session.toString());
				
				edit.commit();
			}

			int poor_drainage_count = 0;
			JSONArray precentages = session.getJSONArray(JSON_BATTERY_MONITOR_LEVEL_HISTORY);
			JSONArray times = session.getJSONArray(JSON_BATTERY_MONITOR_CHECKTIME_HISTORY);
			   
			// Neighbouring readings form one interval each; fewer than two readings give no
			// intervals and a count of 0.
			for (int i = 0; i < (precentages.length() - 1); i++)
			{
				int precentage_cur = precentages.getInt(i);
				int precentage_next = precentages.getInt(i+1);
				int prec_diff = (precentage_cur - precentage_next);
				int checktime_cur = times.getInt(i);
					int checktime_next = times.getInt(i + 1);
				// In minutes, since the check-time history holds elapsed minutes, not hours.
				int time_diff = (checktime_next - checktime_cur);
				
				// Drop expected for this interval at the poor drainage rate per hour.
				float poor_drainage = (float)time_diff / 60 * POOR_DRAINAGE_RATE;
				// With a rate of 10, readings of 80 then 77 taken fifteen minutes apart expect 2.5
				// and drop 3, so the interval counts; two checks within the same minute expect 0,
				// so any non-negative change counts.
				if(prec_diff >= poor_drainage)
					poor_drainage_count++;
			}
			
			// A percentage, as the integer thresholds are. Divides by the number of readings, not
			// intervals: three readings with two poor intervals give 66.7. With no readings this is
			// 0/0, a NaN that meets no threshold, so the rating stays Perfect.
			float poor_drainage_rate = 100f * poor_drainage_count / precentages.length();
			
			Rating rating = Rating.Perfect;
			String report = getContext().getString(R.string.TsBatteryTestBatteryNormal);
			// Later checks override earlier ones, so the last threshold the rate reaches sets the
			// rating and report; below all three it stays Perfect and normal.
			if(poor_drainage_rate >= this.BATTERY_DRAINER)
			{
				rating = Rating.Good;
				report = getContext().getString(R.string.TsBatteryTestDrainer);
			}
			if(poor_drainage_rate >= this.BATTERY_ISSUES)
			{
				rating = Rating.Fair;
				report = getContext().getString(R.string.TsBatteryTestIssues);
			}
			if(poor_drainage_rate >= this.DEFECTED_BATTERY)
			{
				rating = Rating.Poor;
				report = getContext().getString(R.string.TsBatteryTestDefected);
			}
			
			setRetrieveInfo(report);
			
			setPollTestResults(report + " " + session.toString(4));
			setRating(rating);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

    }
}
