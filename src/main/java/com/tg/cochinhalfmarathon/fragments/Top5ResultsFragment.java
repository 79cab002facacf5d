/*
 * Lists a top-five result set handed in by the caller and opens a runner's details when a row is
 * tapped. The two-argument constructor stores the event table name and list; a recreated fragment
 * comes back through the empty constructor, so both are saved in onSaveInstanceState and read back
 * in onActivityCreated, which runs before onStart builds the SearchResultsAdapter. A row tap sends
 * the table name and that row's bib number to GetDetailsOfEnteredBibNumberActivity.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.cochinhalfmarathon.activities.adapters.SearchResultsAdapter;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check against non-default fragment constructors, which the two-argument one
 * trips.
 */
@SuppressLint("ValidFragment")
public class Top5ResultsFragment extends Fragment implements OnItemClickListener {
	
	Context context;
	ListAdapter adapter;
	ListView listView;
	/**
	 * Starts empty so showTable has a list even when built through the empty constructor with no
	 * saved state.
	 */
	List results=new ArrayList();
	String tableName,tableTitle=null;
	String eventName=null;
	String eventTable=null;
	
	public Top5ResultsFragment() 
	{
	
	}
	
	public Top5ResultsFragment(String eventTablesName, List top5List) 
	{
		eventTable=eventTablesName;
		results=top5List;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.top5results, container,false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(savedInstanceState!=null)
		{
			eventTable=savedInstanceState.getString("marathonsEventTableName");
			// Fields are replaced only when saved state exists; on first creation the
			// constructor's values stand.
			results=savedInstanceState.getParcelableArrayList("top5ResultsReceived");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("marathonsEventTableName", eventTable);
		// The cast requires results to be an ArrayList, and its items must be Parcelable to be
		// stored.
		outState.putParcelableArrayList("top5ResultsReceived", (ArrayList) results);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		context=getActivity().getApplicationContext();
		listView = (ListView) getView().findViewById(R.id.listViewTop5Results);
		showTable();
	}
	
	private void showTable()
	{
		// The adapter always gets MalesTable, whatever eventTable holds.
		tableName ="MalesTable";
		adapter = new SearchResultsAdapter(context,results,tableName);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		Intent getDetailsActivity=new Intent(context, GetDetailsOfEnteredBibNumberActivity.class);
		getDetailsActivity.putExtra("EVENTTABLE", eventTable);
		getDetailsActivity.putExtra("BIBNUMBER", ((ParticularBibNumberDetailsModel)results.get(position)).getBibNumber());
		startActivity(getDetailsActivity);
	}
}
