/*
 * Fetches race results on a worker thread and returns them as a HashMap keyed by section:
 * TeamResults for relay races, otherwise Top5MenResults and Top5WomenResults, each mapped to a
 * list of ParticularBibNumberDetailsModel. Errors are not models here; each message is stored as a
 * map key with a null value, so the listener must check keys to tell results from errors. The two
 * helper methods read the shared resultJson and resultsMap fields, so they work only after
 * fetchResults has set both.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.listener.ResultsListener;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.util.DebugLog;
import com.tg.cochinhalfmarathon.util.NetworkHelper;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsMapTask extends AsyncTask<Void, Void, HashMap>
{
	public static String TAG = ResultsMapTask.class.getName();
	public ResultsListener listener = null;
	Context context;
	/**
	 * Each list is filled for one section and then stored in resultsMap under that section's key.
	 */
	List maleResults, femaleResults, teamResults;
	/**
	 * The result object of the reply, set in fetchResults before either helper runs.
	 */
	JSONObject resultJson;
	List params;
	HashMap resultsMap;
	public ProgressDialog progressDialog;
	boolean hasError;
	/**
	 * Compared case-insensitively with Relay; a null value makes that comparison throw, which ends
	 * in the catch block.
	 */
	String raceType=null;

	public ResultsMapTask(Activity context, List params, String raceType)
	{
		super();
		this.context = context;
		this.params = params;
		this.raceType = raceType;
		progressDialog = DialogHelper.createProgressDialog(this.context);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected HashMap doInBackground(Void... args)
	{
		return fetchResults(args);
	}

	/**
	 * A missing male array is caught here and only printed, so the run continues without a men's
	 * entry; an empty array also adds no entry.
	 */
	private void putMaleResults() {
		try
		{
			JSONArray maleArray = resultJson.getJSONArray("male");
			maleResults = new ArrayList();
			if (maleArray.length() > 0)
			{
				for (int i = 0; i < maleArray.length(); i++)
				{
					JSONObject jsonObject = maleArray.getJSONObject(i);
					String bibNumber = jsonObject.optString("Bib");
					if(bibNumber.equals("")){
						 bibNumber = jsonObject.optString("bib");
					}
					String name = jsonObject.optString("name");
					String chipTime = jsonObject.optString("chip_time");
					String rank = jsonObject.optString("rank");

					ParticularBibNumberDetailsModel resultModel = new ParticularBibNumberDetailsModel();
					resultModel.setBibNumber(bibNumber);
					resultModel.setName(name);
					// chip_time is stored as the net time and rank as the gender rank.
					resultModel.setNetTime(chipTime);
					resultModel.setGenderRank(rank);
					maleResults.add(resultModel);
				}
				resultsMap.put("Top5MenResults", maleResults);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the male reader but reads the female array and stores it under Top5WomenResults.
	 */
	private void putFemaleResults() {
		try
		{
			JSONArray femaleArray = resultJson.getJSONArray("female");
			femaleResults = new ArrayList();
			if (femaleArray.length() > 0)
			{
				for (int i = 0; i < femaleArray.length(); i++)
				{
					JSONObject jsonObject = femaleArray.getJSONObject(i);
					String bibNumber = jsonObject.optString("Bib");
					if(bibNumber.equals("")){
						bibNumber = jsonObject.optString("bib");
					}
					String name = jsonObject.optString("name");
					String chipTime = jsonObject.optString("chip_time");
					String rank = jsonObject.optString("rank");

					ParticularBibNumberDetailsModel resultModel = new ParticularBibNumberDetailsModel();
					resultModel.setBibNumber(bibNumber);
					resultModel.setName(name);
					resultModel.setNetTime(chipTime);
					resultModel.setGenderRank(rank);
					femaleResults.add(resultModel);
				}
				resultsMap.put("Top5WomenResults", femaleResults);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	protected HashMap fetchResults(Void[] args)
	{
		// A new map for each run, so sections from an earlier run are not carried over.
		resultsMap = new HashMap<String, List>();
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper
					.postForm("http://racedata.example/server/event_result.service.php", params);
			DebugLog.logInfo(TAG, "Response recieved " + response);
			if (response == null)
			{
				// The message itself is the key, and its value is null.
				resultsMap.put("Your internet connection is down, please retry", null);
				return resultsMap;
			}

			try
			{
				if (response.equalsIgnoreCase("ConnectTimeoutException"))
				{
					resultsMap.put("Problem fetching data from server,please try again", null);
					return resultsMap;
				}

				JSONObject jsonObject = new JSONObject(response);
				if (!jsonObject.get("status").equals("failed"))
				{
					resultJson = jsonObject.getJSONObject("result");
					ArrayList keyList = new ArrayList();

					Iterator iterator = resultJson.keys();
					while(iterator.hasNext()) {
						String key = (String) iterator.next();
						keyList.add(key);
					}

					// keyCount decides which sections a non-relay race reads. A result object
					// holding only male gives keyCount 1 and a map with Top5MenResults alone;
					// three keys or none leave the map empty, so delivery skips the listener.
					int keyCount = keyList.size();

					// Relay races read only the team array; a missing team array throws and ends
					// in the catch block.
					if(raceType.equalsIgnoreCase("Relay")){
						JSONArray teamArray = resultJson.getJSONArray("team");
						teamResults = new ArrayList();
						if (teamArray != null)
						{

							if(teamArray.length()>0)
							{
								for(int i=0;i<teamArray.length();i++)
								{
									JSONObject teamObject = teamArray.getJSONObject(i);
									String bibNumber = teamObject.optString("Bib");
									if(bibNumber.equals("")){
										bibNumber = teamObject.optString("bib");
									}
									String name = teamObject.optString("name");
									String chipTime = teamObject.optString("chip_time");
									String rank = teamObject.optString("rank");

									ParticularBibNumberDetailsModel resultModel = new ParticularBibNumberDetailsModel();
									resultModel.setBibNumber(bibNumber);
									resultModel.setName(name);
									resultModel.setNetTime(chipTime);
									resultModel.setGenderRank(rank);
									teamResults.add(resultModel);
								}
							}
							// Stored even when the team array is empty, so an empty relay result
							// still gives the listener one entry.
							resultsMap.put("TeamResults", teamResults);
						}
					}
					else {

							// Two keys mean both male and female results are present
							if (keyCount == 2)
							{
								putMaleResults();
								putFemaleResults();
							}
							else if (keyCount == 1)
							{
								// A single key that is neither male nor female adds nothing to the
								// map.
								String key = (String) keyList.get(0);
								if (key.equalsIgnoreCase("male"))
								{
									putMaleResults();
								}
								else if (key.equalsIgnoreCase("female"))
								{
									putFemaleResults();
								}

					}
					}
					return resultsMap;
				} else
				{
					resultsMap.put("Results will be displayed here post run, only after the organiser approves", null);
					return resultsMap;
				}

			} catch (Exception e)
			{
				// Sections added before the failure stay in the map beside the connection message
				// added below.
				hasError = true;
			}
		}

		// Reached with no network or after an exception above.
		resultsMap.put("Requires internet connection, please check your settings", null);
		return resultsMap;

	}


	@Override
	protected void onPostExecute(HashMap args)
	{
		deliverResults(args);
	}

	protected void deliverResults(HashMap args)
	{
		super.onPostExecute(args);

		// The dialog is dismissed on both paths; without an error an empty map is not delivered.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null && args.size() > 0)
			{
				listener.onResultsLoaded(args);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listener.onResultsLoaded(args);
		}
	}
}
