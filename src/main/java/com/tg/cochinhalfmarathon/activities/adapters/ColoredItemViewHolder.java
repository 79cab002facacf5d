/*
 * Holder for a results-list row's single text view, tied to its ResultsListAdapter.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.widget.TextView;

class ColoredItemViewHolder 
{
	TextView bibView;
	final ResultsListAdapter adapter;

	ColoredItemViewHolder(ResultsListAdapter adapter) {
		this.adapter = adapter;
	}
}
