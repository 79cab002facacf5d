/*
 * Holder for a category row's single text view, tied to its CategoriesAdapter.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.widget.TextView;

class CategoryViewHolder 
{
	TextView bibView;
	final CategoriesAdapter adapter;

	CategoryViewHolder(CategoriesAdapter adapter) {
		this.adapter = adapter;
	}
}
