/*
 * Holds one calendar row through setters. Only date, year, eventName and errorMessage have
 * getters, so id, month, eventLink and city are written but cannot be read back through this
 * class.
 */
package com.tg.cochinhalfmarathon.model;

/**
 * One past edition of the race, or an error message in place of the calendar.
 */
public class CalendarEventModel {

	private int id;
	private String date;
	private String year;
	private String month;
	private String eventName;
	private String eventLink;
	private String city;
	/**
	 * Left null on rows that carry edition data.
	 */
	private String errorMessage;

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventLink(String eventLink) {
		this.eventLink = eventLink;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
