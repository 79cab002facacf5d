/*
 * Holder for a year-results row's text view, tied to its YearResultsAdapter.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.widget.TextView;

class ResultsTextViewHolder 
{
	TextView textView;
	final YearResultsAdapter adapter;

	ResultsTextViewHolder(YearResultsAdapter adapter) 
	{
		this.adapter = adapter;
	}
}
