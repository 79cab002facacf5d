package com.tg.cochinhalfmarathon.model;

/**
 * One event of a year's race, named "position~name", with the table its results are kept in; or
 * an error message.
 */
public class EventModel {

	private int id;
	/**
	 * Named "position~name", so split on '~', e.g. "1~Half Marathon" gives "1" and "Half
	 * Marathon".
	 */
	private String eventName;
	private String eventTable;
	private String errorMessage;

	public void setId(int id) {
		this.id = id;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventTable() {
		return eventTable;
	}

	public void setEventTable(String eventTable) {
		this.eventTable = eventTable;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
