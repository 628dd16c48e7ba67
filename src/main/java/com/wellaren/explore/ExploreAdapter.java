/*
 * Renders each search result row of a list as an icon, a formatted title and a check mark. getView
 * reuses recycled rows through a holder kept in the row's tag, so the three child views are looked
 * up only once per inflated row. The title colour comes from the owning ExploreFragment's theme,
 * and the check mark reflects each item's checked flag. Because of that theme lookup, the fragment
 * must have run onCreate before the list asks for rows.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.ErrorLogger;
import com.wellaren.util.TextHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.freelance.projects.R;

public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
    final ExploreFragment fragment;
    private Context context;
    
    public ExploreAdapter(ExploreFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
        // default single-text-view rows are never built.
        super(context, 0);
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ExploreItem explore = getItem(position);
        ExploreRowHolder exploreRowHolder;
        // A null convertView means no row is free for reuse: inflate one and cache its children in
        // a holder stored as the tag. A recycled row already carries that holder, and every field
        // below is rewritten so no value from its previous item remains.
        if (convertView == null) {
        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
			exploreRowHolder = new ExploreRowHolder();
			exploreRowHolder.title = (TextView) convertView.findViewById(R.id.title);
			exploreRowHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
			exploreRowHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
			convertView.setTag(exploreRowHolder);
        } else {
        	exploreRowHolder = (ExploreRowHolder) convertView.getTag();
        }
        
        //Icon
        if (exploreRowHolder.icon != null) {
	        // Items without an image URL, or whose URL throws while parsing or loading, fall back
	        // to the same bundled drawable, so a recycled row never keeps the previous item's
	        // picture.
	        if (explore.imageUrl != null) {
				try {
					Uri imageUri = Uri.parse(explore.imageUrl);
					exploreRowHolder.icon.setImageURI(imageUri);
				} catch (Exception ex) {
					ErrorLogger.log(ex);
					exploreRowHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
				}
			} else {
				exploreRowHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
			}
        }
        
        //Title
        exploreRowHolder.title.setText(TextHelper.formatText(context, explore.title));
        
        // The theme's background setting picks the text colour: "DARK" gives the dark-theme
        // colour, and any other value gives the light one.
        if (fragment.appContext.config.theme.PrimaryBgColor.equals("DARK")) {
        	exploreRowHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
        } else {
        	exploreRowHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
        }
       
        //Checkbox
        if (explore.checked) {
        	// Checked rows get the filled box with a partly transparent tint (alpha 200 of 255);
        	// unchecked rows get the outline box tinted light grey (200, 200, 200).
        	exploreRowHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
        	exploreRowHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
        } else {
        	exploreRowHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            exploreRowHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }
        
        return convertView;
    }
}
