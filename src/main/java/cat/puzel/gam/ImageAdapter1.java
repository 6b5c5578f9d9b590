/*
 * Supplies grid cells for the ListPicts1.src pictures. Each cell is sized from the screen width
 * and reuses a recycled view when one is given, then shows the picture with an overlay chosen by
 * position.
 */
package cat.puzel.gam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter1 extends BaseAdapter 
	{
	LayoutInflater inflater;
	
    Context mContext;
    float scale = 1;
    int itemPadding;
    int itemSize;

    /**
     * Refers to the ListPicts1.src array itself, so the count and items follow it.
     */
    int[] mImages = ListPicts1.src;

    public ImageAdapter1(Context c, int _width) 
    	{
    	mContext = c;
    	// Sizes scale from a 480-pixel reference width; at 1080 pixels scale is 2.25, giving
    	// 360-pixel cells with 27 pixels of padding.
    	scale = (float) _width/480;
    	itemSize = (int) (160*scale);
    	itemPadding = (int) (12*scale);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

    public int getCount() 
    	{
        return mImages.length;
    	}

    public Object getItem(int position) 
    	{
        return mImages[position];
    	}

    public long getItemId(int position) 
    	{
        return position;
    	}

    public View getView(int position, View convertView, ViewGroup parent) 
    	{
    	View view = convertView;
    	if (view == null) 
        	{
    		view = inflater.inflate(R.layout.item2, parent, false);
    		// Size and padding are set only on inflation, since recycled views already carry them.
    		view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
    		view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        	}

    	ImageView imgViewMain = view.findViewById(R.id.img);
    	imgViewMain.setImageResource(mImages[position]);

        // Position 2 gets the z_002 overlay and every other position z_001; both branches set it,
        // so a recycled view never keeps the wrong one.
        if(position == 2)
        	{
        	ImageView imgUS = view.findViewById(R.id.img2);
        	imgUS.setImageResource(R.drawable.z_002);
        	}
        else
        	{
        	ImageView imgUS = view.findViewById(R.id.img2);
        	imgUS.setImageResource(R.drawable.z_001);
        	}

        return view;
    	}
	}
