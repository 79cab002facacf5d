package com.tg.cochinhalfmarathon.model;

/**
 * One navigation drawer row: its title, its icon and a counter, which is hidden by default.
 */
public class NavItem {

	private String title;
	private int icon;
	/**
	 * The counter starts as "0" and hidden, and nothing in this class changes either.
	 */
	private String counter = "0";
	private boolean counterVisible = false;

	public NavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getCounter() {
		return counter;
	}

	public boolean isCounterVisible() {
		return counterVisible;
	}
}
