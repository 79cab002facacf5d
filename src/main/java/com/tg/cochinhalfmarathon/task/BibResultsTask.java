/*
 * Posts the bib form parameters to the results service on a worker thread and turns the JSON reply
 * into a list of ParticularBibNumberDetailsModel rows for the listener. A progress dialog is
 * created in the constructor, shown before the request starts and dismissed when the list is
 * delivered on the UI thread. Each failure, from a missing connection to an unreadable reply,
 * comes back as a one-element list whose single model carries only an error message. The listener
 * must therefore inspect the models to tell data from errors, and it must be assigned before
 * execute because delivery calls it without a null check.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.listener.BibResultsListener;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.util.DebugLog;
import com.tg.cochinhalfmarathon.util.NetworkHelper;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task takes no execution arguments; the request parameters arrive through the constructor,
 * and the result is a raw List of models.
 */
public class BibResultsTask extends AsyncTask<Void, Void, List>
{
	public static String TAG = BibResultsTask.class.getName();
	/**
	 * Must be assigned by the caller before the task runs; deliverResults dereferences it
	 * directly.
	 */
	public BibResultsListener listener = null;
	Context context;
	List bibs;
	List results;
	public ProgressDialog progressDialog;
	/**
	 * Set only when parsing throws; it makes delivery call the listener even though the list then
	 * holds just the fallback error model.
	 */
	boolean hasError;

	public BibResultsTask(Activity context, List params)
	{
		super();
		this.context = context;
		bibs = params;
		// Created here but shown only in onPreExecute, so it appears on the UI thread just before
		// the request starts.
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
		// Runs on the worker thread; the returned list is handed to onPostExecute.
		return fetchResults(args);
	}

	protected List fetchResults(Void[] args)
	{
		// A fresh list for each run, so rows from an earlier run of this object are not carried
		// into this one.
		results = new ArrayList();
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper
					.postForm("http://www.racedata.example/server/service_results.php", bibs);
			DebugLog.logInfo(TAG, "Response recieved " + response);
			// A null reply is reported as a connection problem and is not parsed.
			if (response == null)
			{
				ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
				errorModel.setErrorMessage("Your internet connection is down, please retry");
				results.add(errorModel);
				return results;
			}

			try
			{
				// A reply equal to this text, in any letter case, is taken as a timeout marker
				// instead of JSON.
				if (response.equalsIgnoreCase("ConnectTimeoutException"))
				{
					ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
					errorModel.setErrorMessage("Problem fetching data from server,please try again");
					results.add(errorModel);
					return results;
				}

				JSONObject jsonObject = new JSONObject(response);
				// A missing status key makes get throw, which lands in the catch block below.
				if (jsonObject.get("status").equals("success"))
				{


					JSONArray eventResultArray = jsonObject.getJSONArray("eventResult");
					// With status success and an empty eventResult array, an empty list is
					// returned; delivery then dismisses the dialog but skips the listener because
					// the size is zero.
					if (eventResultArray.length() > 0)
					{
						for (int i = 0; i < eventResultArray.length(); i++)
						{
							JSONObject eventResultObject = eventResultArray.getJSONObject(i);
							// optString returns an empty string for a missing key, so absent
							// fields become "" rather than throwing; an empty Bib value falls back
							// to the lower-case bib key.
							String bibNumber = eventResultObject.optString("Bib");
							if(bibNumber.equals("")) {
								bibNumber = eventResultObject.optString("bib");
							}
							String participantName = eventResultObject.optString("name");
							String gender = eventResultObject.optString("gender");
							// Only single-letter codes are expanded, case-insensitively; for
							// example "m" becomes Male, while "Male" or any other value is stored
							// unchanged.
							if(gender.equalsIgnoreCase("M")) {
								gender = "Male";
							}
							else if(gender.equalsIgnoreCase("F")) {
								gender = "Female";
							}
							String category = eventResultObject.optString("cat");
							String split1 = eventResultObject.optString("split1");
							String split2 = eventResultObject.optString("split2");
							String split3 = eventResultObject.optString("split3");
							String split4 = eventResultObject.optString("split4");
							String split5 = eventResultObject.optString("split5");
							String split6 = eventResultObject.optString("split6");
							String split7 = eventResultObject.optString("split7");
							String split8 = eventResultObject.optString("split8");
							String split9 = eventResultObject.optString("split9");
							String split1Distance = eventResultObject.optString("split1_distance");
							String split2Distance = eventResultObject.optString("split2_distance");
							String split3Distance = eventResultObject.optString("split3_distance");
							String split4Distance = eventResultObject.optString("split4_distance");
							String split5Distance = eventResultObject.optString("split5_distance");
							String split6Distance = eventResultObject.optString("split6_distance");
							String split7Distance = eventResultObject.optString("split7_distance");
							String split8Distance = eventResultObject.optString("split8_distance");
							String split9Distance = eventResultObject.optString("split9_distance");
							String netTime = eventResultObject.optString("nettime");
							String grossTime = eventResultObject.optString("grosstime");
							String rank = eventResultObject.optString("rank");
							String catRank = eventResultObject.optString("categoryrank");
							String genderRank = eventResultObject.optString("genderrank");
							String certURL = eventResultObject.optString("certificate_url");
							String shareURL = eventResultObject.optString("share_url");
							ParticularBibNumberDetailsModel resultsModel = new ParticularBibNumberDetailsModel();
							resultsModel.setBibNumber(bibNumber);
							resultsModel.setName(participantName);
							resultsModel.setGender(gender);
							resultsModel.setCategory(category);
							resultsModel.setSplit1(split1);
							resultsModel.setSplit2(split2);
							resultsModel.setSplit3(split3);
							resultsModel.setSplit4(split4);
							resultsModel.setSplit5(split5);
							resultsModel.setSplit6(split6);
							resultsModel.setSplit7(split7);
							resultsModel.setSplit8(split8);
							resultsModel.setSplit9(split9);
							resultsModel.setSplit1Distance(split1Distance);
							resultsModel.setSplit2Distance(split2Distance);
							resultsModel.setSplit3Distance(split3Distance);
							resultsModel.setSplit4Distance(split4Distance);
							resultsModel.setSplit5Distance(split5Distance);
							resultsModel.setSplit6Distance(split6Distance);
							resultsModel.setSplit7Distance(split7Distance);
							resultsModel.setSplit8Distance(split8Distance);
							resultsModel.setSplit9Distance(split9Distance);
							resultsModel.setCertificateUrl(certURL);
							resultsModel.setShareUrl(shareURL);
							resultsModel.setNetTime(netTime);
							resultsModel.setGrossTime(grossTime);
							resultsModel.setOverallRank(rank);
							resultsModel.setCategoryRank(catRank);
							resultsModel.setGenderRank(genderRank);
							results.add(resultsModel);

						}
					}
					// Reached for status success whether or not any rows were read.
					return results;
				} else if (jsonObject.get("status").equals("data_not_found"))
				{
					ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
					errorModel.setErrorMessage("Invalid BIB/Name");
					results.add(errorModel);
					return results;
				}

				else if (jsonObject.get("status").equals("to_many_records"))
				{
					// Matches only the exact status text to_many_records.
					ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
					errorModel.setErrorMessage("To many participants found, please further refine your search");
					results.add(errorModel);
					return results;
				}

				else
				{
					// Any other status value, including an unexpected one, is reported as the
					// results-pending message.
					ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
					errorModel.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
					results.add(errorModel);
					return results;
				}

			} catch (Exception e)
			{
				// Parse failures, such as malformed JSON or a missing eventResult array, end here
				// and then fall through to the generic message below.
				hasError = true;
				// Only the error model below is reported, not the rows read before the failure.
				results.clear();
			}
		}

		// Shared by two paths, no network at all and any exception caught above, so a parse error
		// is reported with this same connection message.
		ParticularBibNumberDetailsModel errorModel = new ParticularBibNumberDetailsModel();
		errorModel.setErrorMessage("Requires internet connection, please check your settings");
		results.add(errorModel);
		return results;

	}

	@Override
	protected void onPostExecute(List args)
	{
		// Runs on the UI thread with the list returned from doInBackground.
		deliverResults(args);
	}

	protected void deliverResults(List args)
	{
		super.onPostExecute(args);

		// Without an error, an empty or null list is dropped after the dialog is dismissed; with
		// an error, the listener always receives the list, which then holds only the fallback
		// model.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null && args.size() > 0)
			{
				listener.onBibResultsLoaded(args);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listener.onBibResultsLoaded(args);
		}
	}
}
