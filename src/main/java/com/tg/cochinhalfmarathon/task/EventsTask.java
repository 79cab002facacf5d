/*
 * Posts the parameters to the events service and maps the eventdata array of the reply to
 * EventModel items holding id, name and table. The list is delivered to the listener after the
 * progress dialog is dismissed. Failures come back as a single EventModel holding an error
 * message.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.cochinhalfmarathon.listener.EventsListener;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.util.NetworkHelper;
import com.tg.cochinhalfmarathon.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsTask extends AsyncTask<Void, Void, List>
{
	public static String TAG = EventsTask.class.getName();
	/**
	 * Must be set before execute; delivery calls it without a null check.
	 */
	public EventsListener listener = null;
	Context context;
	List params;
	List events;
	public ProgressDialog progressDialog;
	boolean hasError;

	public EventsTask(Activity context, List params)
	{
		super();
		this.context = context;
		this.params = params;
		progressDialog = DialogHelper.createProgressDialog(this.context);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected List doInBackground(Void... args)
	{
		return fetchEvents(args);
	}

	protected List fetchEvents(Void[] args)
	{
		events = new ArrayList();
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper
					.postForm("http://www.racedata.example/server/service_events.php", params);
			Log.d(TAG, "Response recieved " + response);
			if (response == null)
			{
				EventModel errorModel = new EventModel();
				errorModel.setErrorMessage("Your internet connection is down, please retry");
				events.add(errorModel);
				return events;
			}

			try
			{
				if (response.equalsIgnoreCase("ConnectTimeoutException"))
				{
					EventModel errorModel = new EventModel();
					errorModel.setErrorMessage("Problem fetching data from server,please try again");
					events.add(errorModel);
					return events;
				}

				JSONObject jsonObject = new JSONObject(response);
				// Any status other than exactly failed, including an unknown one, is treated as
				// success; a reply without a status key throws into the catch block.
				if (!jsonObject.get("status").equals("failed"))
				{
					// Once the status is not failed, the eventdata array is required and its
					// absence throws.
					JSONArray eventsArray = jsonObject.getJSONArray("eventdata");
					for (int i = 0; i < eventsArray.length(); i++)
					{
						JSONObject eventDataObject = eventsArray.getJSONObject(i);
						// getInt also accepts a numeric string; a non-numeric id throws and
						// discards the whole list.
						int eventID = eventDataObject.getInt("id");
						String eventName = eventDataObject.getString("eventname");
						String eventTable = eventDataObject.getString("event_table");
						EventModel eventModel = new EventModel();
						eventModel.setId(eventID);
						eventModel.setEventName(eventName);
						eventModel.setEventTable(eventTable);
						events.add(eventModel);
					}
					// An empty eventdata array returns an empty list, which delivery drops without
					// calling the listener.
					return events;
				} else
				{
					EventModel errorModel = new EventModel();
					errorModel.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
					events.add(errorModel);
					return events;
				}

			} catch (Exception e)
			{
				// Malformed JSON or a missing field ends here, and the connection message below is
				// reported instead.
				hasError = true;
				// Only the error model below is reported, not the rows read before the failure.
				events.clear();
			}
		}

		EventModel errorModel = new EventModel();
		errorModel.setErrorMessage("Requires internet connection, please check your settings");
		events.add(errorModel);
		return events;

	}

	@Override
	protected void onPostExecute(List args)
	{
		deliverEvents(args);
	}

	protected void deliverEvents(List args)
	{
		super.onPostExecute(args);

		// The dialog is dismissed on both paths; only the error path calls the listener regardless
		// of list size.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null && args.size() > 0)
			{
				listener.onEventsLoaded(args);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listener.onEventsLoaded(args);
		}
	}
}
