/*
 * Drives MainActivity3 under Robolectric with real touch events on its Board view, then checks the
 * tiles in CPuzzle, the draw calls, the Levels passed flags and the save and share buttons. drag
 * sends a down, a move and an up through touch, and solve leaves the board one swap short of done.
 * That way the finishing move goes through the same touch path that marks a picture passed.
 * MainActivityTest reuses these helpers.
 */
package cat.puzel.gam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test
	{
	static MainActivity3 start(int position, int resolution)
		{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity3.class)
				.putExtra("position", position).putExtra("resolution", resolution);
		// setup() runs onCreate through onResume, so the board is built and mixed before the test
		// touches it.
		return Robolectric.buildActivity(MainActivity3.class, intent).setup().get();
		}

	/** Sets the tiles shown, cell by cell. */
	static void arrange(CPuzzle p, int... order)
		{
		for(int i = 0; i < order.length; i++)p.pict[i].tile = order[i];
		}

	static int[] tiles(CPuzzle p)
		{
		int[] out = new int[p.mSize];
		for(int i = 0; i < p.mSize; i++)out[i] = p.pict[i].tile;
		return out;
		}

	static void touch(MainActivity3 act, int action, float x, float y)
		{
		act.board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}

	/** Drags from the middle of a cell by dx, dy cells. */
	static void drag(MainActivity3 act, int cell, float dx, float dy)
		{
		CPuzzle p = act.cPuzzle;
		// cell % m is the column and cell / m is the row, so with m = 5, cell 7 is column 2, row
		// 1; the +0.5 puts the touch at that cell's centre.
		float x = act.leftMargin + (cell % p.m + 0.5f)*p.tileWidth;
		float y = act.topMargin + (cell / p.m + 0.5f)*p.tileHeight;
		touch(act, MotionEvent.ACTION_DOWN, x, y);
		touch(act, MotionEvent.ACTION_MOVE, x + dx*p.tileWidth/2, y + dy*p.tileHeight/2);
		touch(act, MotionEvent.ACTION_UP, x + dx*p.tileWidth, y + dy*p.tileHeight);
		}

	/** Puts every tile in its place: the last two by a drag. */
	static void solve(MainActivity3 act)
		{
		CPuzzle p = act.cPuzzle;
		for(int i = 0; i < p.mSize; i++)p.pict[i].tile = i;
		p.pict[p.mSize - 2].tile = p.mSize - 1;
		p.pict[p.mSize - 1].tile = p.mSize - 2;
		// Cell mSize - 2 holds the last tile and its right neighbour holds the one before it, so
		// one drag to the right swaps them into order.
		drag(act, p.mSize - 2, 1, 0);
		}

	@Test
	public void playsAPictureToTheEnd()
		{
		MainActivity3 act = start(3, 1);
		CPuzzle p = act.cPuzzle;
		// Resolution 1 is a board of 5 columns and 4 rows, 20 cells in all.
		assertEquals(5, p.m);
		assertEquals(4, p.n);
		assertEquals(R.drawable.z_004, p.idResource);
		assertEquals(0, p.testDone());

		// Each cell's tile is drawn at its place on the board, then a dragged one where the finger is.
		arrange(p, 1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 19, 18);
		// 3 pixels into the tiles lands in cell 0; the move then shifts the finger by 10 across
		// and 20 down.
		touch(act, MotionEvent.ACTION_DOWN, act.leftMargin + 3, act.topMargin + 3);
		touch(act, MotionEvent.ACTION_MOVE, act.leftMargin + 13, act.topMargin + 23);
		List<String> drawn = new ArrayList<>();
		p.draw(new Canvas()
			{
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
				{
				drawn.add(Arrays.asList(p.bmp).indexOf(bitmap) + " " + (left - act.leftMargin) + " " + (top - act.topMargin));
				}
			});
		assertEquals(21, drawn.size());
		assertEquals("1 0.0 0.0", drawn.get(0));
		assertEquals("0 " + p.tileWidth + ".0 0.0", drawn.get(1));
		assertEquals("2 " + 2*p.tileWidth + ".0 0.0", drawn.get(2));
		assertEquals("5 0.0 " + p.tileHeight + ".0", drawn.get(5));
		// The twenty-first draw is tile 1, taken from cell 0, offset by the drag's 10 and 20
		// pixels.
		assertEquals("1 10.0 20.0", drawn.get(20));
		touch(act, MotionEvent.ACTION_UP, act.leftMargin + 3, act.topMargin + 3);

		solve(act);
		assertEquals(1, p.testDone());
		assertEquals("Great job!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, act.levels.getPassed(3));
		act.levels.resolution = 0;
		// Passed is kept per resolution: the same picture is not passed at resolution 0.
		assertEquals(0, act.levels.getPassed(3));

		act.findViewById(R.id.button).performClick();
		assertEquals(0, p.isDone);
		assertEquals(0, p.testDone());
		}

	@Test
	public void gluedTilesMoveTogetherAndNoMoveLeavesTheBoard()
		{
		MainActivity3 act = start(3, 1);
		CPuzzle p = act.cPuzzle;
		// Cells 0, 1 hold tiles 0, 1 and cells 3, 4 hold 7, 8: two glued pairs, nothing else fits.
		int[] board = {0, 1, 14, 7, 8, 15, 2, 9, 16, 3, 10, 17, 4, 11, 18, 5, 12, 19, 6, 13};
		arrange(p, board);

		drag(act, 4, 1, 0);  // the pair at 3, 4 across the right edge
		drag(act, 0, 0, -1); // off the top
		drag(act, 5, -2, 0); // off the left
		drag(act, 17, 0, 1); // off the bottom
		// Each of the four drags would carry a tile off the board, and each leaves every tile
		// where it was.
		assertArrayEquals(board, tiles(p));

		// A touch on the right or bottom edge of the tiles is outside every cell.
		touch(act, MotionEvent.ACTION_DOWN, act.leftMargin + 3, act.topMargin + p.n*p.tileHeight);
		touch(act, MotionEvent.ACTION_DOWN, act.leftMargin + p.m*p.tileWidth, act.topMargin + 3);
		assertEquals(0, p.stateTouch);
		// If counted as row*m + column, column m of row 0 would name cell m, so that cell must
		// stay unselected too.
		assertEquals(0, p.pict[p.m].sel);

		drag(act, 0, 0, 1);
		// The glued pair 0, 1 drops as one into cells 5 and 6, and the tiles there, 15 and 2, go
		// up to cells 0 and 1.
		assertArrayEquals(new int[]{15, 2, 14, 7, 8, 0, 1, 9, 16, 3, 10, 17, 4, 11, 18, 5, 12, 19, 6, 13}, tiles(p));
		drag(act, 9, -3, 0); // the single tile 3 swaps with cell 6, so tile 1 goes to 9
		// Tile 0 stays at cell 5: dropping onto one cell of a glued pair moves only that cell's
		// tile.
		assertArrayEquals(new int[]{15, 2, 14, 7, 8, 0, 3, 9, 16, 1, 10, 17, 4, 11, 18, 5, 12, 19, 6, 13}, tiles(p));
		}

	@Test
	public void savesAndSharesThePicture()
		{
		MainActivity3 act = start(4, 0);
		act.findViewById(R.id.button5).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "globus/cat.puzel.gam/tz_005.jpg");
		assertEquals("The Image has been successfully saved to the " + file, ShadowToast.getTextOfLatestToast());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		Bitmap tz = BitmapFactory.decodeResource(act.getResources(), R.drawable.tz_005);
		assertEquals(tz.getWidth(), saved.getWidth());
		assertEquals(tz.getHeight(), saved.getHeight());
		// JPEG is lossy, so blue, green and red (shifts 0, 8 and 16) may each differ by up to 8;
		// alpha is not compared.
		int want = tz.getPixel(48, 40), got = saved.getPixel(48, 40);
		for(int shift = 0; shift < 24; shift += 8)assertEquals(want >> shift & 255, got >> shift & 255, 8);

		act.findViewById(R.id.button6).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(act.getString(R.string.app_name_share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Download:\nhttps://market.android.com/details?id=cat.puzel.gam\n", send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}
