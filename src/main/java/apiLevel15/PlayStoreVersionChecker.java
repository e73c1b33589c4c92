/*
 * Checks whether an installed app is older than the version named on a store web page.
 * StartProcedure fills a format URL with the app id and runs the task built by PrepareResources,
 * passing the URL, app id, search symbol and sentinel in that order. The background step downloads
 * the page and cuts the version text out of it. The UI-thread step compares that text with the
 * installed versionName and reports the outcome through the base class setters for symbol, info
 * and state, not through a return value.
 */
package apiLevel15;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;

import com.telvelix.fpdiagnostics.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

public class PlayStoreVersionChecker extends ActionInvokerAbstractBaseLevel15
{
	/**
	 * Outcome symbols passed to setSymbol; the no-connection, out-of-date, up-to-date and
	 * not-installed paths each set one of them.
	 */
	public static final String VERSION_NOT_FOUND = "VERSION_NOT_FOUND";
	public static final String VERSION_OUT_OF_DATE = "VERSION_OUT_OF_DATE";
	public static final String VERSION_UP_TO_DATE = "VERSION_UP_TO_DATE";
	public static final String VERSION_NO_CONNECTION = "VERSION_NO_CONNECTION";
	public static final String VERSION_CHECKING = "VERSION_CHECKING";
	
	
    /**
     * Localised messages read once in the constructor; mesNotInstalled holds the DownloadHere
     * text, shown when the app id has no installed package.
     */
    String mesOutOfDate;
    String mesUpdateToDate;
    String mesNotInstalled;
    String mesNoConnection;
    
    //===========================================
    
	public PlayStoreVersionChecker(Callable<Context> activity)
	{
		super(activity);
		
		// Every constructor loads the message strings.
		mesOutOfDate = getContext().getString(R.string.OutOfDate);
		mesUpdateToDate = getContext().getString(R.string.UpdateToDate);
		mesNotInstalled = getContext().getString(R.string.DownloadHere);
		mesNoConnection = getContext().getString(R.string.ConnectionError);
	}
	
	//===========================================
	
	public PlayStoreVersionChecker(Callable<Context> activity, 
								   String sys_name, 
								   String FormattedString,
								   String AppId,
								   String SearchSymbol,
								   String SentialSymbol)
	{
		// Chains to the first constructor so the messages are loaded before the four settings are
		// stored.
		this(activity);
		setAppId(AppId);
		setFormattedUrl(FormattedString);
		setSearchSymbol(SearchSymbol);
		setSentialSymbol(SentialSymbol);
	}

	//===========================================

	String myAppId;
	
	/**
	 * The app id serves twice: it fills the URL format and is the package name looked up on the
	 * device in onPostExecute.
	 */
	public void setAppId(String AppId)
	{
		myAppId = AppId;
	}
	
	//===========================================
	
	String myFormattedUrl;
	
	public void setFormattedUrl(String FormattedUrl)
	{
		myFormattedUrl = FormattedUrl;
	}
	
	//===========================================
	
	String mySearchSymbol;
	
	public void setSearchSymbol(String SearchSymbol)
	{
		mySearchSymbol = SearchSymbol;
	}
	
	//===========================================
	
	String mySentialSymbol;
	
	public void setSentialSymbol(String SentialSymbol)
	{
		mySentialSymbol = SentialSymbol;
	}
	
	//===========================================
	
	AsyncTask<String, String, String> urlResponseTask;
	
	@Override
	public void PrepareResources()
	{
		if(getHasPreparedResources() == true)
		{
			setHasPreparedResources(true);
		}

		super.PrepareResources();

		// A new task is built on each call because an AsyncTask instance can execute only once;
		// Invoke relies on this by preparing before every start.
		urlResponseTask = new AsyncTask<String, String, String>()
		{
			String app_id;
			
			@Override
			protected String doInBackground(String... params)
			{
				String version_info = null;
				HttpsURLConnection connection = null;
				
				try
				{
					//If no connection then cancel
					IActionAdapter action_adapter = ApiManager.getInstance().getActionAdapter(new Callable<Context>()
							{
								@Override
								public Context call() throws Exception {
									return getContext();
								}
							});
					// Invoke refreshes the retriever before its symbol is read, so the check
					// reflects the current connection.
					action_adapter.getInternetConnectionRetriever().Invoke();
					String connection_symbol = 
						action_adapter.getInternetConnectionRetriever().getSymbol();
					// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no
					// version comparison runs and VERSION_NO_CONNECTION remains the symbol.
					if(connection_symbol.equals(IActionAdapter.INTERNET_ONLINE) == false)
					{
						setSymbol(VERSION_NO_CONNECTION);
						CancelProcedure();
					}
					
					// Parameters arrive in the order StartProcedure passes them: URL, app id,
					// search symbol, sentinel.
					String str_url = params[0];
					app_id = params[1];
					String search_symbol = params[2];
					String sential_symbol = params[3];
					
					connection = (HttpsURLConnection) new URL(str_url).openConnection();
					
					connection.connect();
					int conResponse = connection.getResponseCode();
					
					// Any other response code leaves version_info null, which then fails in
					// onPostExecute unless the app is not installed.
					if(conResponse == HttpsURLConnection.HTTP_OK)
					{
						InputStream input_stream = connection.getInputStream();
						InputStreamReader stream_reader = new InputStreamReader(input_stream);
						BufferedReader buffer_reader = new BufferedReader(stream_reader);

						StringBuilder builder = new StringBuilder();
						String line;
						while ((line = buffer_reader.readLine()) != null) 
						{
							builder.append(line);
						}
						String html = builder.toString();
						
						int search_symbol_length = search_symbol.length();
						// The version is the text after the first search symbol, up to the next
						// sentinel. A missing search symbol or sentinel ends in PROCEDURE_ERROR.
						int start_pos = html.indexOf(search_symbol, 0) + 
								search_symbol_length;
						// When indexOf finds nothing it returns -1, so start_pos ends one below
						// the symbol length, which this test catches.
						if(start_pos < search_symbol_length)
							throw new IOException("No " + search_symbol + " on the page");
						int end_position = html.indexOf(sential_symbol, start_pos);
						// Example: page text "x<b>v</b> 3.4.1 <i>y" with search symbol "<b>v</b>"
						// and sentinel "<i>" cuts " 3.4.1 ", trimmed below to "3.4.1".
						version_info = html.substring(start_pos, end_position);
						version_info = version_info.trim();
						
						input_stream.close();
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					// The state is set from the background thread; the task still returns, so
					// onPostExecute runs afterwards and sets the state again from its own outcome.
					setProcedureState(PROCEDURE_STATE_ERROR);
				}
				finally
				{
					// Also closes the page's stream when reading it failed.
					if(connection != null)
						connection.disconnect();
				}
				
				return version_info;
			}
			
			@Override
			protected void onCancelled(String result)
			{
				super.onCancelled(result);
			}
			
			@Override
			protected void onPostExecute(String version_found_on_store)
			{
				try
				{
					// The package lookup comes first, so an app that is not installed reports
					// VERSION_NOT_FOUND even when no store version was found.
					String version_name = getContext().getPackageManager()
							.getPackageInfo(myAppId, 0).versionName;
					
					int result = 0;
					// The versions compare part by part between the dots: parts of digits as
					// numbers ("1.9" is older than "1.10"), others as text, and a missing part as
					// 0. Equal versions count as up to date. A null store version throws and ends
					// in PROCEDURE_ERROR.
					String[] installed = version_name.split("\\.");
					String[] on_store = version_found_on_store.split("\\.");
					// The loop stops at the first unequal part. Example: "1.2a" against "1.10"
					// gives 1 equal to 1, then "2a" is not all digits, so the parts compare as
					// text and "2a" sorts after "10", counting as up to date. "2.0" against "2"
					// pads the store side with "0" and ends equal.
					for(int i = 0; result == 0 && i < Math.max(installed.length, on_store.length); i++)
					{
						String mine = i < installed.length ? installed[i] : "0";
						String theirs = i < on_store.length ? on_store[i] : "0";
						result = mine.matches("\\d+") && theirs.matches("\\d+")
								? Long.valueOf(mine).compareTo(Long.valueOf(theirs)) : mine.compareTo(theirs);
					}
					
					// Only a store version strictly newer than the installed one counts as out of
					// date.
					if(result < 0)
					{
						setSymbol(VERSION_OUT_OF_DATE);
						setRetrieveInfo(mesOutOfDate);
					}
					else
					{
						setSymbol(VERSION_UP_TO_DATE);
						setRetrieveInfo(mesUpdateToDate);
					}
					
					setProcedureState(PROCEDURE_STATE_FINISHED);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// A missing package is a finished check, not an error, with the download
					// message as its info.
					setSymbol(VERSION_NOT_FOUND);
					setRetrieveInfo(mesNotInstalled);
					setProcedureState(PROCEDURE_STATE_FINISHED);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					setProcedureState(PROCEDURE_STATE_ERROR);
				}
			}
		};
		
		// ReleaseResources cancels the task only while this flag is set.
		setHasPreparedResources(true);
	}
	
	//===========================================
	
	@Override
	public void ReleaseResources()
	{
		super.ReleaseResources();
		
		// The flag is set by PrepareResources after the task exists and is cleared here, so a
		// second release skips the cancel.
		if(getHasPreparedResources() == true)
		{
			urlResponseTask.cancel(true);
			setHasPreparedResources(false);
		}
	}
	
	//===========================================
	
	@Override
	public void Invoke() throws UnsupportedOperationException 
	{
		// Preparing first gives a fresh task, so Invoke can run repeatedly, while StartProcedure
		// alone works once per prepare.
		PrepareResources();
		StartProcedure();
	}
	
	//===========================================

	@Override
	public void StartProcedure() throws UnsupportedOperationException 
	{
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
		// myFormattedUrl must hold one format specifier that takes the app id. The
		// "telvelix.store.url" system property, in the same form, names another store (a
		// stand-in on this machine).
		String url_string = String.format(System.getProperty("telvelix.store.url", myFormattedUrl), myAppId);
		// The state is already in progress when the task starts, so onPostExecute or the
		// background error path moves it on from there.
		urlResponseTask.execute(url_string, myAppId, mySearchSymbol, mySentialSymbol);
	}
	
	//===========================================

	@Override
	public void CancelProcedure() throws UnsupportedOperationException 
	{
		// cancel(true) may interrupt the running download; the cancelled state is set right after.
		urlResponseTask.cancel(true);
		setProcedureState(PROCEDURE_STATE_CANCELLED);
	}

	//===========================================
}
