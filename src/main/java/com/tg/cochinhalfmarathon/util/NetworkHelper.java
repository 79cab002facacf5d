/*
 * Static helpers for network work and small pieces of UI. fetchUrl and postForm run blocking HTTP
 * requests through Apache DefaultHttpClient with 20-second timeouts and both read the response
 * body through readStream. isNetworkAvailable checks for any connected network, and the two show
 * methods build a message dialog or toast that use the Raleway asset font. Because the HTTP calls
 * block, callers need to run them off the UI thread.
 */
package com.tg.cochinhalfmarathon.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cochinhalfmarathon.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkHelper {
	private static final String TAG = NetworkHelper.class.getName();

	/**
	 * Reads the whole stream as text and always closes it, even after a read error, returning
	 * whatever was read before the failure.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" appended, including the last, so a body of "a\nb" comes back
				// as "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the body of a GET only for status 200; any other status leaves content null.
	 */
	public static String fetchUrl(String url) {
		String content = null;
		HttpClient client;
		HttpResponse response = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// 20000 ms means 20 seconds for both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			client = new DefaultHttpClient(httpParams);
			HttpGet getRequest = new HttpGet(url);
			response = client.execute(getRequest);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				content = readStream(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught here, and it gives null; other exceptions reach the
			// caller.
			content = null;
		}
		return content;
	}

	/**
	 * Sends params URL-encoded in a POST body and returns the response body whatever the HTTP
	 * status.
	 */
	public static String postForm(String url, List<NameValuePair> params) {
		String content = null;
		HttpClient client;
		HttpResponse response = null;
		try {
			// DebugLog writes this only when DebugConfig.DEBUG_ENABLED is true.
			DebugLog.logError("Url is ", "" + url);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			client = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			content = readStream(inputStream);
			inputStream.close();
		} catch (ConnectTimeoutException e) {
			content = "ConnectTimeoutException";
		} catch (Exception e) {
			e.printStackTrace();
			content = null;
		}
		return content;
	}

	/**
	 * Shows a centred, 18sp, black message in the Raleway font as the dialog's view, with a single
	 * "Ok" button.
	 */
	public static void showMessageDialog(Context context, String strText) {
		TextView title = new TextView(context);
		title.setText(strText);
		title.setPadding(10, 15, 10, 10);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextSize(18);
		title.setTextColor(Color.BLACK);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/RalewayRegular.ttf");
		title.setTypeface(tf);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(title);
		// With cancelling turned off, back and outside taps don't close the dialog; only "Ok"
		// does, through CancelClickListener.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new CancelClickListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns true if any network reports connected; Wi-Fi and other types are tracked apart but
	 * combined with OR, so the split does not change the result.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
		boolean wifi = false;
		boolean internet = false;
		for (NetworkInfo info : networkInfo) {
			// A network type is told apart only by the name "WIFI"; every other name counts as
			// another connection.
			if ("WIFI".equals(info.getTypeName())) {
				if (info.isConnected()) {
					wifi = true;
				}
			} else {
				if (info.isConnected()) {
					internet = true;
				}
			}
		}
		return (wifi || internet);
	}

	/**
	 * Shows msg centred on screen in the custom toast layout with the Raleway font, for the long
	 * duration.
	 */
	public static void showCustomToast(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewLayout = inflater.inflate(R.layout.layout_custom_toast, null);
		TextView txvMessage = (TextView) viewLayout
				.findViewById(R.id.txvToastMessage);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/RalewayRegular.ttf");
		txvMessage.setTypeface(tf);
		txvMessage.setText(msg);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(viewLayout);
		for (int i = 0; i < 3; i++) {
			toast.show();
		}
	}
}
