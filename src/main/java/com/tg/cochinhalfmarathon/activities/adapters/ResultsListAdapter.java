/*
 * Lists calendar event entries as single text rows built from resultspagetext. getView casts the
 * item at the position to CalendarEventModel, reuses or inflates the row, and shows the entry's
 * date string in the Raleway font. The source string passed at construction decides whether rows
 * get alternating backgrounds.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.model.CalendarEventModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ResultsListAdapter extends BaseAdapter
{
    List items = null;
	Context context;
	CalendarEventModel item;
	String source;
	int[] colors = new int[]{Color.BLUE, Color.CYAN, Color.DKGRAY, Color.GREEN, Color.RED};
	

    public ResultsListAdapter(Context context, List items, String source) 
    {
         this.context = context;
         this.items = items;
         this.source = source;
    }

    @Override
    public int getCount() {
         return items.size();
    }

    @Override
    public Object getItem(int position) {
         return items.get(position);
    }

    @Override
    public long getItemId(int position) {
         // Equality search: equal duplicates all get the first copy's index, so a list [a, b, a]
         // gives id 0 for position 2.
         return items.indexOf(getItem(position));
    }
    
    
    @SuppressWarnings("static-access")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
         // Shared field overwritten on each call; it reflects only the last row drawn.
         item =  (CalendarEventModel) getItem(position);         
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
         
         if (convertView == null)
         {
                convertView = inflater.inflate(R.layout.resultspagetext, null);
         }
         
         // Built fresh on each call instead of being kept in the row's tag, so the text view is
         // looked up on every bind.
         ColoredItemViewHolder holder = new ColoredItemViewHolder(this);
         holder.bibView = (TextView) convertView.findViewById(R.id.bibno);   
         
         if(source.equalsIgnoreCase("ResultsActivity"))
         {
        	  // Results rows keep the layout's default background
        	  if(position % 2 == 0)
        	  {
              }
        	  else
        	  {
        	  }
         }
         else if(source.equalsIgnoreCase("MapsActivity"))
         {
        	 // With the "MapsActivity" source, even positions get rlbrown and odd ones mapbrown;
        	 // position 5 gives 5 % 2 = 1, so it gets mapbrown.
        	 if(position % 2 == 0)
       	     {
       		     convertView.setBackgroundResource(R.color.rlbrown);
             }
       	     else
       	     {
       		     convertView.setBackgroundResource(R.color.mapbrown);
       	      }
         }
         
         String year = item.getDate();
         // The typeface is recreated from assets on every bind.
         Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf");
         holder.bibView.setTypeface(face);
         holder.bibView.setText(year);
         return convertView;
    }
}
