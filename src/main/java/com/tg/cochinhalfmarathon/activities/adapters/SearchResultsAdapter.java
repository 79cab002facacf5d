/*
 * Adapter for runner result rows built from top5resultstext, each showing the bib number,
 * upper-cased name, chip time and, when ranked, a rank image. getView casts the item to the
 * bib-details model and fills a fresh BibDetailsViewHolder from the row. It picks the rank image
 * by list position rather than by the rank value. The source string given at construction decides
 * whether any rank is shown.
 */
package com.tg.cochinhalfmarathon.activities.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import java.util.List;

@SuppressLint({ "ResourceAsColor", "DefaultLocale" })
public class SearchResultsAdapter extends BaseAdapter
{
    List items = null;
	Context context;
	ParticularBibNumberDetailsModel item;
	String source;
	
    public SearchResultsAdapter(Context context, List items, String source) 
    {
         this.context = context;
         this.items = items;
         this.source = source;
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
         // Equal items share the first copy's index, since indexOf compares by equality.
         return items.indexOf(getItem(position));
    }
    
    @SuppressWarnings("static-access")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
         // Shared field replaced on each call, so it holds only the most recently bound row.
         item =  (ParticularBibNumberDetailsModel) getItem(position);         
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
         
         if (convertView == null)
         {
                convertView = inflater.inflate(R.layout.top5resultstext, null);
         }
         
         BibDetailsViewHolder holder = new BibDetailsViewHolder(this);
         
         holder.bibTextView = (TextView) convertView.findViewById(R.id.textViewBibno);   
         holder.nameTextView = (TextView) convertView.findViewById(R.id.textViewName);
         holder.netTimeTextView = (TextView) convertView.findViewById(R.id.textViewNetTime);
         holder.rankImageView = (ImageView)convertView.findViewById(R.id.imageViewRank);
         holder.rankLayout = (LinearLayout)convertView.findViewById(R.id.linearLayoutRank);
      
         String bibNumber = item.getBibNumber();
         // toUpperCase uses the default locale, which the DefaultLocale suppression on the class
         // accepts.
         String name = item.getName().toUpperCase();
         String rank = "";
         // Bib searches never show a rank. For other sources it shows the gender rank.
         if(source.equalsIgnoreCase("Search Results of BIB"))
         {
        	 rank = "";
         }
         else
         {
        	 rank = item.getGenderRank();
         }
         String chipTime = item.getNetTime();
         
         // Loaded from assets on every bind and applied to all three text views.
         Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf");
         holder.bibTextView.setTypeface(face);
         holder.nameTextView.setTypeface(face);
         holder.netTimeTextView.setTypeface(face);
         holder.bibTextView.setText("BIB : "+bibNumber);
         holder.nameTextView.setText(name);
         holder.netTimeTextView.setText("Chip Time : "+chipTime);
        
         
         // An empty rank hides the whole rank column and shifts the three text views 25 pixels
         // from the left. setPadding takes raw pixels, so the visible gap varies with screen
         // density.
         if(rank.equalsIgnoreCase(""))
         {
        	 holder.rankLayout.setVisibility(View.GONE);
        	 holder.bibTextView.setPadding(25, 0, 0, 0);
        	 holder.nameTextView.setPadding(25, 0, 0, 0);
        	 holder.netTimeTextView.setPadding(25, 0, 0, 0);
         }
         else
         {
        	 // Only whether the rank string is empty matters; the image comes from the row's
        	 // position. Positions 0 to 4 show images one to five, and no image is set here for
        	 // position 5 onward.
        	 if(position == 0)
             {
            	 holder.rankImageView.setBackgroundResource(R.drawable.one);
             }
             else if(position == 1)
             {
            	 holder.rankImageView.setBackgroundResource(R.drawable.two);
             }
             else if(position == 2)
             {
            	 holder.rankImageView.setBackgroundResource(R.drawable.three);
             }
             else if(position == 3)
             {
            	 holder.rankImageView.setBackgroundResource(R.drawable.four);
             }
             else if(position == 4)
             {
            	 holder.rankImageView.setBackgroundResource(R.drawable.five);
             }
         }
         return convertView;
    }
}
