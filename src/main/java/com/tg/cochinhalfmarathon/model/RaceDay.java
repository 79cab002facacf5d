package com.tg.cochinhalfmarathon.model;

/**
 * One day of the forecast: its temperatures, and its sky, clouds and wind.
 */
public class RaceDay {

	/**
	 * The forecast parser fills only min and max; temp stays 0.
	 */
	public Temperature temperature = new Temperature();
	public Forecast forecast = new Forecast();

	/**
	 * Each part is created up front, so none is null even before parsing.
	 */
	public static class Forecast {
		public Condition conditions = new Condition();
		public Clouds clouds = new Clouds();
		public Wind wind = new Wind();
	}

	/**
	 * Cloud cover in percent.
	 */
	public static class Clouds {
		private int coverage;

		public int getCoverage() {
			return coverage;
		}

		public void setCoverage(int coverage) {
			this.coverage = coverage;
		}
	}

	/**
	 * Wind speed, and the direction it blows from in degrees.
	 */
	public static class Wind {
		private float speed;
		/**
		 * Where the wind comes from, e.g. 270 is a west wind.
		 */
		private float degree;

		public float getSpeed() {
			return speed;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}

		public float getDegree() {
			return degree;
		}

		public void setDegree(float degree) {
			this.degree = degree;
		}
	}
}
