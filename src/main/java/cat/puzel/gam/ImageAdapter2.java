/*
 * Supplies grid cells for the ListPicts2 thumbnails, marking each with one of two overlays
 * depending on whether Levels records that picture as passed at the current resolution. The grid
 * position serves both as the thumbnail index and as the picture part of the Levels key.
 */
package cat.puzel.gam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter2 extends BaseAdapter 
	{
	Context mContext;
	Levels levels;
    LayoutInflater inflater;
    float scale = 1;
    int itemPadding;
    int itemSize;

    int[] mImages;

    public ImageAdapter2(Context c, int _width, Levels _levels) 
    	{
    	levels = _levels;
    	// Thumbnails share their indices with ListPicts2.src.
    	mImages = ListPicts2.thumbnails;
    	mContext = c;
    	// Cells are 240 units wide at a 480-pixel reference width, and their height is 83% of the
    	// width, so at width 480 a cell is 240 by 199.
    	scale = (float) _width/480;
    	itemSize = (int) (240*scale);
        itemPadding = (int) (10*scale);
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
    		view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize*83/100));
    		view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        	}

    	// getPassed reads the flag under the current Levels.resolution, so the same cell can
    	// change its mark after the resolution changes. Both branches set both images, so a
    	// recycled view is fully refreshed.
    	if(levels.getPassed(position) == 1)
    		{
    		ImageView img2 = view.findViewById(R.id.img2);
        	img2.setImageResource(R.drawable.roundrect4);
        	ImageView imgViewMain = view.findViewById(R.id.img);
        	imgViewMain.setImageResource(mImages[position]);
        	}
    	else
    		{
    		ImageView img2 = view.findViewById(R.id.img2);
        	img2.setImageResource(R.drawable.roundrect3);
        	ImageView imgViewMain = view.findViewById(R.id.img);
        	imgViewMain.setImageResource(mImages[position]);
    		}
        return view;
    	}
	}
