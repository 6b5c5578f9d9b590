package cat.puzel.gam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One cell of the board. tile is the index of the tile shown here, x and y its place on the board,
 * ix and iy its column and row, mH and mV its edge flags and sel its selection for a drag.
 */
public class Pict
	{
	Bitmap[] bmp;
	int tile;
	int x;
	int y;
	int ix;
	int iy;
	int mH;
	int mV;
	int sel;
	MainActivity3 act;

	public Pict(Bitmap[] bmp, int i)
		{
		this.bmp = bmp;
		tile = i;
		}

	void draw(Canvas canvas, Paint paint)
		{
		canvas.drawBitmap(bmp[tile], act.leftMargin + x, act.topMargin + y, paint);
		}

	/**
	 * Draws a selected cell's tile moved by the drag.
	 */
	void draw(Canvas canvas, Paint paint, float deltaX, float deltaY)
		{
		if(sel == 0)return;
		canvas.drawBitmap(bmp[tile], act.leftMargin + x + deltaX, act.topMargin + y + deltaY, paint);
		}
	}
