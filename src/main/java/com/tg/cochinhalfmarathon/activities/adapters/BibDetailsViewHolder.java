/*
 * Holder for one search-result row's views (bib, name, chip time, rank image and its container),
 * plus the owning adapter.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BibDetailsViewHolder 
{
	TextView bibTextView, nameTextView, netTimeTextView;
	ImageView rankImageView;
	LinearLayout rankLayout;
	final SearchResultsAdapter adapter;

	BibDetailsViewHolder(SearchResultsAdapter adapter) 
	{
		this.adapter = adapter;

	}
}
