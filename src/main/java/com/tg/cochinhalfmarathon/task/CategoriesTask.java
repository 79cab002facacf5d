/*
 * Posts the parameters to the event result service and reads category names from the reply,
 * delivering SelectedMarathonCategoriesModel items to the callback together with the caller's
 * extra list. The extra list takes no part in the request and is handed back unchanged with the
 * result. As in the other tasks, a failure comes back as one model that carries only a message.
 */
package com.tg.cochinhalfmarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.cochinhalfmarathon.listener.CategoriesCallback;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;
import com.tg.cochinhalfmarathon.util.NetworkHelper;
import com.tg.cochinhalfmarathon.model.SelectedMarathonCategoriesModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesTask extends AsyncTask<Void, Void, List>
{
	public final String TAG = CategoriesTask.class.getName();
	public CategoriesCallback listener = null;
	Context context;
	/**
	 * extra is only stored here and passed to the callback on delivery.
	 */
	List params, categories, extra;
	/**
	 * Private and final here, unlike the other tasks, so outside code cannot reach the dialog.
	 */
	private final ProgressDialog progressDialog;
	boolean hasError;
	/**
	 * Overwritten for each key of the response, so it ends holding the last key; it stays null
	 * when the response object has no keys.
	 */
	String key=null;

	public CategoriesTask(Activity context, List params, List extra)
	{
		super();
		this.context = context;
		this.params = params;
		this.extra = extra;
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
		return fetchCategories(args);
	}

	protected List fetchCategories(Void[] args)
	{
		categories = new ArrayList();
		if (NetworkHelper.isNetworkAvailable(context))
		{
			String response = NetworkHelper
					.postForm("http://racedata.example/server/event_result.service.php", params);
			Log.d(TAG, "Response recieved " + response);
			if (response == null)
			{
				SelectedMarathonCategoriesModel errorModel = new SelectedMarathonCategoriesModel();
				errorModel.setErrorMessage("Your internet connection is down, please retry");
				categories.add(errorModel);
				return categories;
			}

			try
			{
				if (response.equalsIgnoreCase("ConnectTimeoutException"))
				{
					SelectedMarathonCategoriesModel errorModel = new SelectedMarathonCategoriesModel();
					errorModel.setErrorMessage("Problem fetching data from server,please try again");
					categories.add(errorModel);
					return categories;
				}

				JSONObject jsonObject = new JSONObject(response);
				Iterator iterator = jsonObject.keys();
				// Only the last key of the response is kept
				while (iterator.hasNext())
				{
					key = (String) iterator.next();
					Log.e("Key",key);
				}

					// The choice depends on which key iteration yields last. When that key is
					// category, the array is read; otherwise Categories not available is reported
					// even if a category array is present. For an empty object, key is null and
					// this call throws into the catch block.
					if (key.equalsIgnoreCase("category"))
					{
					JSONArray categoryArray = jsonObject.getJSONArray("category");
					for (int i = 0; i < categoryArray.length(); i++)
					{
						JSONObject object = categoryArray.getJSONObject(i);
						// Each entry must hold a category string; getString throws if it is
						// missing.
						String categoryModel = object.getString("category");
						SelectedMarathonCategoriesModel categoriesModel = new SelectedMarathonCategoriesModel();
						categoriesModel.setCategory(categoryModel);
						categories.add(categoriesModel);
					}
					return categories;
				}
					else {
						SelectedMarathonCategoriesModel errorModel = new SelectedMarathonCategoriesModel();
						errorModel.setErrorMessage("Categories not available");
						categories.add(errorModel);
						return categories;
					}


			} catch (Exception e)
			{
				// Also reached when the response has no keys; the generic message below is then
				// delivered with hasError set.
				hasError = true;
				// Only the error model below is reported, not the rows read before the failure.
				categories.clear();
			}
		}

		SelectedMarathonCategoriesModel errorModel = new SelectedMarathonCategoriesModel();
		errorModel.setErrorMessage("Requires internet connection, please check your settings");
		categories.add(errorModel);
		return categories;

	}

	@Override
	protected void onPostExecute(List args)
	{
		deliverCategories(args);
	}

	protected void deliverCategories(List args)
	{
		super.onPostExecute(args);

		// Without an error an empty list is not delivered; with one, the callback always receives
		// the list and the extra list.
		if (!hasError)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if (args != null && args.size() > 0)
			{
				listener.onCategoriesLoaded(args, extra);
			}
		} else
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			listener.onCategoriesLoaded(args, extra);
		}
	}
}
