/*
 * Fetches the server time as a plain string on a worker thread and passes it to the listener.
 * Network problems are returned as message text in place of the time, so the listener receives
 * either a time or a message string.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.listener.ServerTimeListener;
import com.tg.cochinhalfmarathon.util.NetworkHelper;

public class ServerTimeTask extends AsyncTask<Void,Void,String>
{
	public static String TAG = ServerTimeTask.class.getName();
	public ServerTimeListener listener = null;
	Context context;
	public ProgressDialog progressDialog;
	boolean hasError;

	public ServerTimeTask(Activity context)
	{
		super();
		this.context = context;
		// The dialog is created, but onPreExecute does not show it, so the isShowing checks in
		// delivery find nothing open unless other code shows it.
		progressDialog = DialogHelper.createProgressDialog(this.context);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}


	@Override
	protected String doInBackground(Void... args)
	{
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper.fetchUrl("http://www.racedata.example/server/getServerTime");
			Log.d(TAG, "Response recieved " + response);
			// A null reply becomes a message, so doInBackground returns a non-null string on every
			// path.
			if (response == null)
			{
				response = "Problem fetching data from server,please try again";
                return response;
			}
			else
				return response;
		}
		else
		{
			String response = "Requires internet connection, please check your settings";
			return response;
		}

	}

	@Override
	protected void onPostExecute(String args)
	{
		deliverServerTime(args);
	}

	protected void deliverServerTime(String args)
	{
		super.onPostExecute(args);

		// With hasError set, the listener is not called; only the dialog is dismissed.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null )
			{
				listener.onServerTimeLoaded(args);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

		}
	}
}
