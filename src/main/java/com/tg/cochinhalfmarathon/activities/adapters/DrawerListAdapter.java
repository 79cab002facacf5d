/*
 * Adapter for the navigation drawer that renders each NavItem as an icon, a title and an optional
 * counter. getView reuses the recycled row when it is given one, otherwise it inflates
 * drawer_list_item. It then fills the three views from the item at that position.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.model.NavItem;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter
{
	
	private Context context;
	private ArrayList items;
	
    public DrawerListAdapter(Context context, ArrayList items)
    {
    	this.context = context;
    	this.items = items;
    }

    @Override
    public int getCount() 
    {
        return items.size();
    }

    @Override
    public Object getItem(int position) 
    {
       return items.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
       // The id is simply the position, so duplicate items still get distinct ids.
       return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View v = convertView;

        if(v == null)
        {
              LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              v = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView imgIcon = (ImageView) v.findViewById(R.id.icon);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);
        TextView txtCounter = (TextView) v.findViewById(R.id.counter);

        // Each lookup casts the raw list element, so the list must hold only NavItem objects or a
        // ClassCastException follows.
        imgIcon.setImageResource(((NavItem)items.get(position)).getIcon());		
        txtTitle.setText(((NavItem) items.get(position)).getTitle());
        
        // displaying count
        // check whether it set visible or not
        if(((NavItem) items.get(position)).isCounterVisible())
        {
              // Visibility is set in this branch and in the else because rows are recycled: a row
              // that showed a counter must be hidden again when it is reused for an item without
              // one.
              txtCounter.setText(((NavItem)items.get(position)).getCounter());
              txtCounter.setVisibility(View.VISIBLE);
        }
        else
        {
              // hide the counter view
              txtCounter.setVisibility(View.GONE);
        }
       
        return v;
    }

}
