/*
 * Fetches calendar events on a worker thread and turns each entry of the calendar array into a
 * CalendarEventModel, then delivers the list to the listener on the UI thread. It follows the same
 * dialog, error-model and delivery pattern as the other tasks in this package, and failures come
 * back as a single model holding only a message. No status field is read; the outcome depends on
 * the calendar array alone.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.listener.CalendarListener;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.util.DebugLog;
import com.tg.cochinhalfmarathon.util.NetworkHelper;
import com.tg.cochinhalfmarathon.model.CalendarEventModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarTask extends AsyncTask<Void, Void, List>
{
	public static String TAG = CalendarTask.class.getName();
	/**
	 * Must be set before execute; delivery calls it without a null check.
	 */
	public CalendarListener listener = null;
	Context context;
	List params;
	List events;
	public ProgressDialog progressDialog;
	boolean hasError;

	public CalendarTask(Activity context, List params)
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
		return fetchCalendar(args);
	}

	protected List fetchCalendar(Void[] args)
	{
		// A new list for each run, so entries from an earlier run are not kept.
		events = new ArrayList();
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper
					.postForm("http://www.racedata.example/server/getCalendarJson.php", params);
			DebugLog.logInfo(TAG, "Response recieved " + response);
			// A null reply is reported as a connection problem and is not parsed.
			if (response == null)
			{
				CalendarEventModel errorModel = new CalendarEventModel();
				errorModel.setErrorMessage("Your internet connection is down, please retry");
				events.add(errorModel);
				return events;
			}

			try
			{
				if (response.equalsIgnoreCase("ConnectTimeoutException"))
				{
					CalendarEventModel errorModel = new CalendarEventModel();
					errorModel.setErrorMessage("Problem fetching data from server,please try again");
					events.add(errorModel);
					return events;
				}

				JSONObject jsonObject = new JSONObject(response);
					// The calendar key is required; if it is absent, getJSONArray throws and the
					// catch block turns the run into an error.
					JSONArray calendarDays = jsonObject.getJSONArray("calendar");
					if(calendarDays.length()>0) {
					for (int i = 0; i < calendarDays.length(); i++)
					{
						JSONObject dayObject = calendarDays.getJSONObject(i);
						// getInt and getString throw when a key is absent or cannot be converted,
						// so one incomplete entry discards every event read so far.
						int eventID = dayObject.getInt("id");
						String date = dayObject.getString("date");
						String eventYear = dayObject.getString("year");
						String month = dayObject.getString("month");
						String eventName = dayObject.getString("event");
						String eventLink = dayObject.getString("eventlink");
						String city = dayObject.getString("city");


							CalendarEventModel eventModel = new CalendarEventModel();
							eventModel.setId(eventID);
							eventModel.setDate(date);
							eventModel.setYear(eventYear);
							eventModel.setMonth(month);
							eventModel.setEventName(eventName);
							eventModel.setEventLink(eventLink);
							eventModel.setCity(city);
							events.add(eventModel);
					}
					return events;
				}
				else {
						// An empty calendar array yields this pending-results message instead of
						// an empty list.
						CalendarEventModel errorModel = new CalendarEventModel();
						errorModel.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
						events.add(errorModel);
						return events;
					}

			} catch (Exception e)
			{
				// Any parse failure falls through to the connection message below, and hasError
				// makes delivery call the listener unconditionally.
				hasError = true;
				// Only the error model below is reported, not the rows read before the failure.
				events.clear();
			}
		}

		CalendarEventModel errorModel = new CalendarEventModel();
		errorModel.setErrorMessage("Requires internet connection, please check your settings");
		events.add(errorModel);
		return events;

	}

	@Override
	protected void onPostExecute(List args)
	{
		deliverCalendar(args);
	}

	protected void deliverCalendar(List args)
	{
		super.onPostExecute(args);

		// With no error the listener is skipped for an empty or null list; the dialog is dismissed
		// on both paths.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null && args.size() > 0)
			{
				listener.onCalendarLoaded(args);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listener.onCalendarLoaded(args);
		}
	}
}
