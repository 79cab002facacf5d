/*
 * Carries one runner's result between screens as a Parcelable. Every field is a String, including
 * times and ranks, so nothing is parsed or checked here. Parcelling writes all thirty fields in
 * one fixed order and reads them back in that same order, so a field added here must be added to
 * both writeToParcel and the Parcel constructor at the same position.
 */
package com.tg.cochinhalfmarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One runner's result, or an error message in place of results; it travels between screens in
 * intents.
 */
public class ParticularBibNumberDetailsModel implements Parcelable {

	/**
	 * Ranks and times below are stored as received text; no numeric value is derived from them.
	 */
	private String bibNumber;
	private String name;
	private String gender;
	private String category;
	/**
	 * Split times and split distances pair by number: split3 is the time for split3Distance.
	 */
	private String split1;
	private String split2;
	private String split3;
	private String split4;
	private String split5;
	private String split6;
	private String split7;
	private String split8;
	private String split9;
	private String split1Distance;
	private String split2Distance;
	private String split3Distance;
	private String split4Distance;
	private String split5Distance;
	private String split6Distance;
	private String split7Distance;
	private String split8Distance;
	private String split9Distance;
	/**
	 * Both URLs are plain strings; nothing here checks that they are well formed.
	 */
	private String certificateUrl;
	private String shareUrl;
	private String netTime;
	private String grossTime;
	private String overallRank;
	private String categoryRank;
	private String genderRank;
	/**
	 * On an error entry this is set in place of the result fields, which may then be null.
	 */
	private String errorMessage;

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild the object from a
	 * Parcel; renaming it or making it non-static breaks unparcelling.
	 */
	public static final Parcelable.Creator<ParticularBibNumberDetailsModel> CREATOR = new Parcelable.Creator<ParticularBibNumberDetailsModel>() {
		public ParticularBibNumberDetailsModel createFromParcel(Parcel in) {
			return new ParticularBibNumberDetailsModel(in);
		}

		// Creates an empty array of the given size for the platform to fill.
		public ParticularBibNumberDetailsModel[] newArray(int size) {
			return new ParticularBibNumberDetailsModel[size];
		}
	};

	/**
	 * Used when a result is built field by field through the setters.
	 */
	public ParticularBibNumberDetailsModel() {
	}

	/**
	 * Reads each field in exactly the order writeToParcel writes it. Because all the fields are
	 * Strings, putting two reads in the wrong order would not fail; it would silently swap their
	 * values, for example netTime and grossTime.
	 */
	private ParticularBibNumberDetailsModel(Parcel in) {
		bibNumber = in.readString();
		name = in.readString();
		gender = in.readString();
		category = in.readString();
		split1 = in.readString();
		split2 = in.readString();
		split3 = in.readString();
		split4 = in.readString();
		split5 = in.readString();
		split6 = in.readString();
		split7 = in.readString();
		split8 = in.readString();
		split9 = in.readString();
		split1Distance = in.readString();
		split2Distance = in.readString();
		split3Distance = in.readString();
		split4Distance = in.readString();
		split5Distance = in.readString();
		split6Distance = in.readString();
		split7Distance = in.readString();
		split8Distance = in.readString();
		split9Distance = in.readString();
		certificateUrl = in.readString();
		shareUrl = in.readString();
		netTime = in.readString();
		grossTime = in.readString();
		overallRank = in.readString();
		categoryRank = in.readString();
		genderRank = in.readString();
		// The last read matches the last write, so the two field lists stay the same length.
		errorMessage = in.readString();
	}

	/**
	 * Returns 0 because the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored: each field is always written whole with writeString, which also records a
	 * null so that readString returns null for it.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(bibNumber);
		out.writeString(name);
		out.writeString(gender);
		out.writeString(category);
		out.writeString(split1);
		out.writeString(split2);
		out.writeString(split3);
		out.writeString(split4);
		out.writeString(split5);
		out.writeString(split6);
		out.writeString(split7);
		out.writeString(split8);
		out.writeString(split9);
		out.writeString(split1Distance);
		out.writeString(split2Distance);
		out.writeString(split3Distance);
		out.writeString(split4Distance);
		out.writeString(split5Distance);
		out.writeString(split6Distance);
		out.writeString(split7Distance);
		out.writeString(split8Distance);
		out.writeString(split9Distance);
		out.writeString(certificateUrl);
		out.writeString(shareUrl);
		out.writeString(netTime);
		out.writeString(grossTime);
		out.writeString(overallRank);
		out.writeString(categoryRank);
		out.writeString(genderRank);
		// Anything written after this line would also need a matching read at the end of the
		// Parcel constructor.
		out.writeString(errorMessage);
	}

	public String getBibNumber() {
		return bibNumber;
	}

	public void setBibNumber(String bibNumber) {
		this.bibNumber = bibNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSplit1() {
		return split1;
	}

	public void setSplit1(String split1) {
		this.split1 = split1;
	}

	public String getSplit2() {
		return split2;
	}

	public void setSplit2(String split2) {
		this.split2 = split2;
	}

	public String getSplit3() {
		return split3;
	}

	public void setSplit3(String split3) {
		this.split3 = split3;
	}

	public String getSplit4() {
		return split4;
	}

	public void setSplit4(String split4) {
		this.split4 = split4;
	}

	public String getSplit5() {
		return split5;
	}

	public void setSplit5(String split5) {
		this.split5 = split5;
	}

	public String getSplit6() {
		return split6;
	}

	public void setSplit6(String split6) {
		this.split6 = split6;
	}

	public String getSplit7() {
		return split7;
	}

	public void setSplit7(String split7) {
		this.split7 = split7;
	}

	public String getSplit8() {
		return split8;
	}

	public void setSplit8(String split8) {
		this.split8 = split8;
	}

	public String getSplit9() {
		return split9;
	}

	public void setSplit9(String split9) {
		this.split9 = split9;
	}

	public String getSplit1Distance() {
		return split1Distance;
	}

	public void setSplit1Distance(String split1Distance) {
		this.split1Distance = split1Distance;
	}

	public String getSplit2Distance() {
		return split2Distance;
	}

	public void setSplit2Distance(String split2Distance) {
		this.split2Distance = split2Distance;
	}

	public String getSplit3Distance() {
		return split3Distance;
	}

	public void setSplit3Distance(String split3Distance) {
		this.split3Distance = split3Distance;
	}

	public String getSplit4Distance() {
		return split4Distance;
	}

	public void setSplit4Distance(String split4Distance) {
		this.split4Distance = split4Distance;
	}

	public String getSplit5Distance() {
		return split5Distance;
	}

	public void setSplit5Distance(String split5Distance) {
		this.split5Distance = split5Distance;
	}

	public String getSplit6Distance() {
		return split6Distance;
	}

	public void setSplit6Distance(String split6Distance) {
		this.split6Distance = split6Distance;
	}

	public String getSplit7Distance() {
		return split7Distance;
	}

	public void setSplit7Distance(String split7Distance) {
		this.split7Distance = split7Distance;
	}

	public String getSplit8Distance() {
		return split8Distance;
	}

	public void setSplit8Distance(String split8Distance) {
		this.split8Distance = split8Distance;
	}

	public String getSplit9Distance() {
		return split9Distance;
	}

	public void setSplit9Distance(String split9Distance) {
		this.split9Distance = split9Distance;
	}

	public String getCertificateUrl() {
		return certificateUrl;
	}

	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getNetTime() {
		return netTime;
	}

	public void setNetTime(String netTime) {
		this.netTime = netTime;
	}

	public String getGrossTime() {
		return grossTime;
	}

	public void setGrossTime(String grossTime) {
		this.grossTime = grossTime;
	}

	public String getOverallRank() {
		return overallRank;
	}

	public void setOverallRank(String overallRank) {
		this.overallRank = overallRank;
	}

	public String getCategoryRank() {
		return categoryRank;
	}

	public void setCategoryRank(String categoryRank) {
		this.categoryRank = categoryRank;
	}

	public String getGenderRank() {
		return genderRank;
	}

	public void setGenderRank(String genderRank) {
		this.genderRank = genderRank;
	}

	/**
	 * Callers can check this to tell an error entry from a real result.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
