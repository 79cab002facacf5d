/*
 * Carries one category name, or an error message, between screens as a Parcelable. It writes its
 * two strings in the order category, then errorMessage, and reads them back in that same order.
 */
package com.tg.cochinhalfmarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of an event, or an error message in place of the categories; it travels in
 * intents.
 */
public class SelectedMarathonCategoriesModel implements Parcelable {

	private String category;
	private String errorMessage;

	/**
	 * The platform needs this field to be public, static and named CREATOR in order to rebuild the
	 * object.
	 */
	public static final Parcelable.Creator<SelectedMarathonCategoriesModel> CREATOR = new Parcelable.Creator<SelectedMarathonCategoriesModel>() {
		public SelectedMarathonCategoriesModel createFromParcel(Parcel in) {
			return new SelectedMarathonCategoriesModel(in);
		}

		public SelectedMarathonCategoriesModel[] newArray(int size) {
			return new SelectedMarathonCategoriesModel[size];
		}
	};

	public SelectedMarathonCategoriesModel() {
	}

	/**
	 * The order of the two reads must match writeToParcel; otherwise category and errorMessage
	 * would be swapped.
	 */
	private SelectedMarathonCategoriesModel(Parcel in) {
		category = in.readString();
		errorMessage = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(category);
		out.writeString(errorMessage);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
