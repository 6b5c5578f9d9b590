/*
 * Runs a tile puzzle in which a joined group of tiles is dragged as one. create picks a grid size
 * from Levels and a picture from ListPicts2, setImage scales and slices the picture into bmp, and
 * mixFragments shuffles which tile each cell shows. On touch-down the touched cell is selected and
 * glue spreads the selection to neighbours already joined as in the picture. On release, testMove
 * checks the shift, changeSelected swaps the group into place, and testDone ends the game.
 * createStringSave and setStringSave turn the board into a text line and back, and create must run
 * before drawing or touching, since m, n, mSize and the tile sizes come from it.
 */
package cat.puzel.gam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Random;
import java.util.Scanner;

/**
 * Board of m columns by n rows. pict[cell].tile is the tile index shown at that cell, and the puzzle
 * is solved when every cell holds its own index.
 */
public class CPuzzle
	{
	/**
	 * Pixel size of one cell, set in create as width / m and height / n; the sliced board is
	 * m*tileWidth by n*tileHeight.
	 */
	int tileWidth;
	int tileHeight;
	
	/**
	 * Set to 1 by an accepted ACTION_DOWN and back to 0 on ACTION_UP; move and up events are
	 * ignored while it is 0.
	 */
	public int stateTouch = 0;
	/**
	 * Drag offset from the press point, reset to 0 on press and on release.
	 */
	public float deltaX = 0;
	public float deltaY = 0;
	public float startX = 0;
	public float startY = 0;
	/**
	 * Cell column and row under the press point and those computed on release; testMove uses the
	 * difference of the two columns.
	 */
	int i_Dn_x = 0;
	int i_Dn_y = 0;
	int i_Mv_x = 0;
	int i_Mv_y = 0;
	
	/**
	 * Row-major cell indices at press and release; posDelta is how far every selected tile moves
	 * in the pict array.
	 */
	int posDown = 0;
	int posUp = 0;
	int posDelta;
	/**
	 * Set to 1 once testDone succeeds, which blocks onTouchEvent until mixFragments clears it.
	 */
	int isDone = 0;
	/**
	 * Index into ListPicts2.src and index into the Levels resolution tables.
	 */
	int position = 0;
	int resolution = 0;
	String greatJob = "";

	// cell indices in column-major order, used for vertical gluing
	int[] mC = new int[51];
	/**
	 * Fixed at 50 slots; create rejects any larger grid, and the save format always writes all 50.
	 */
	Pict[] pict = new Pict[50];
	Bitmap[] bmp = new Bitmap[50];
	int m;
	int n;
	Bitmap bMapMain;
	Bitmap bMapScaled;
	int idResource;
	MainActivity3 act;
	int mSize;
	int width;
	int height;
	Random rnd;
	int err;


	public CPuzzle(MainActivity3 act, int width, int height)
		{
		this.act = act;
		this.width = width;
		this.height = height;
		rnd = new Random();
		greatJob = act.getResources().getString(R.string.great_job);
		
		// Every Pict is given the same bmp array, which createImages fills after a board is built.
		for(int i = 0; i < pict.length; i++)
		 {pict[i] = new Pict(bmp, i);}
		err = 1;
		}
	
	void createArray()
		{
		// Example for m=4, n=3: mC[0..2] becomes 0, 4, 8, the first column from top to bottom, and
		// mC[3] starts the second column at 1.
		for(int i = 0; i < n; i++)
			{for(int j = 0; j < m; j++)
				{mC[i + j*n] = i*m + j;}
			}
		}
	
	void setImage(int id_curImage)
		{
		// Integer division in create can leave the image a few pixels short of the board. For
		// example, width 1000 with m=6 gives tileWidth=166 and a width of 996.
		int curImgW = m*tileWidth;
		int curImgH = n*tileHeight; 

		idResource = id_curImage;
		bMapMain = BitmapFactory.decodeResource(act.getResources(), idResource);
		// If the resource fails to decode, the method returns before scaling and leaves the
		// bitmaps and cell positions of the previous board.
		if (bMapMain == null)return; 
		bMapScaled = Bitmap.createScaledBitmap(bMapMain, curImgW, curImgH, true);
		
		for(int i = 0; i < n; i++)
			{for(int j = 0; j < m; j++)
				 {
				 int index = i*m + j;
				 pict[index].x = j*tileWidth;
				 pict[index].y = i*tileHeight;
				 pict[index].ix = j;
				 pict[index].iy = i;
				 // Edge flags read by the glue methods: mH 1 marks the first column and 2 the
				 // last, mV 1 the first row and 2 the last.
				 if(j == 0){pict[index].mH = 1;}
				 if(j == m - 1){pict[index].mH = 2;} 
				 if(i == 0){pict[index].mV = 1;}
				 if(i == n - 1){pict[index].mV = 2;}
				 pict[index].act = act;
				 }
			}		

		createImages();
		}
	
	String createStringSave()
		{
		// Format is position, resolution, then the tile of each of the 50 slots, space separated.
		// Levels.isProcess relies on this being longer than four characters.
		String out = Integer.toString(position) + " " + Integer.toString(resolution) + " ";
		for(int i = 0; i < pict.length; i++)
		 {out += Integer.toString(pict[i].tile) + " ";}
		return out;
		}
	
	int setStringSave(String str)
		{
		Scanner scan = new Scanner(str);
		
		// Any missing or out-of-range number returns 0, and fields already read by then, such as
		// position, keep their new values.
		if (!scan.hasNextInt())return 0;
        int value = scan.nextInt();
        if (value < 0)return 0;
        if (value >= ListPicts2.src.length)return 0;
        position = value;
        
        if (!scan.hasNextInt())return 0;
        value = scan.nextInt();
        if (value < 0)return 0;
        if (value >= Levels.resolutionX.length)return 0;
        resolution = value;
        
        for(int i = 0; i < pict.length; i++)
         {
            if (!scan.hasNextInt())return 0;
            value = scan.nextInt();
            if (value < 0)return 0;
            if (value >= pict.length)return 0;
            pict[i].tile = value;
         }

        // create leaves each tile untouched, so the restored arrangement survives the rebuild.
        create(position, resolution);
		return 1;
		}
	
	void createImages()
		{
			for(int i = 0; i < n; i++)
				{for(int j = 0; j < m; j++)
					{
					// Slice row i, column j becomes bmp[i*m + j], so bmp index t is the piece that
					// belongs at cell t when solved.
					bmp[i*m + j] = Bitmap.createBitmap(bMapScaled, j*tileWidth, i*tileHeight, tileWidth, tileHeight);
					}
		
				}
		}
				
	void clearBmp()
		{
			// Needs a board built by setImage; the tiles of the current m by n grid are recycled
			// and nulled.
			bMapMain.recycle();
			bMapScaled.recycle();
			for(int i = 0; i < n; i++)
				{for(int j = 0; j < m; j++)
					{
					int index = i*m + j;
					bmp[index].recycle();
					bmp[index] = null;
					}
				}
		}
	
	int create(int _position, int _resolution)
		{
		position = _position;
		resolution = _resolution;
		m = Levels.resolutionX[resolution];
		n = Levels.resolutionY[resolution];
		mSize = n*m;
		// tileWidth and tileHeight are set before the size check because touch handling divides by them.
		tileWidth = width / m;
		tileHeight = height / n;
		// Example: resolution 3 gives m=7, n=6 and mSize=42, which fits the 50 slots; a larger
		// grid returns 1 and leaves err unchanged.
		if(mSize > pict.length)return 1;

		int currentSrc = ListPicts2.src[_position];
		createArray();
		setImage(currentSrc);
		err = 0;
		return 0;
		}
	
	void draw(Canvas canvas)
		{
		// Every cell is drawn first with no offset, then a second pass hands each Pict the current
		// drag offset.
		for(int i = 0; i < mSize; i++)
			{
			pict[i].draw(canvas, null);
			} 
		for(int i = 0; i < mSize; i++)
			{
			pict[i].draw(canvas, null, deltaX, deltaY);
			} 
		}
	
	void change(int _u, int _n)
		{
		// Swaps the tiles shown at two cells; the same index on both sides is a no-op.
		if(_u == _n)return;
		int cU = pict[_u].tile;
		int cN = pict[_n].tile;
		pict[_u].tile = cN;
		pict[_n].tile = cU;
		}
	
	void changeSelected()
		{
		// The loop order keeps group members from swapping with each other. Example: cells 5 and 6
		// selected, posDelta -1: i=5 moves its tile to 4 and the old tile of 4 to 5, then i=6
		// moves its tile to 5 and that displaced tile to 6, so the group lands at 4 and 5.
		if(posDelta < 0)
			{
			for(int i = 0; i < mSize; i++)
				{
				if(pict[i].sel == 1)
					{
					pict[i].sel = 0;
					change(i, i + posDelta);
					}
				}
			}
		else
			{
			for(int i = mSize - 1; i >= 0; i--)
				{
				if(pict[i].sel == 1)
					{
					pict[i].sel = 0;
					change(i, i + posDelta);}
				}
			}
		}
	
	int glueR()
		{
		int out = 0;
		for(int i = 0; i < mSize - 1; i++)
			{
			// A tile from the image's right column has no right partner, because tile+1 is the first
			// tile of the next row.
			if(pict[pict[i].tile].mH == 2)continue;
			if(pict[i].mH == 2)continue;
			if(pict[i].sel == 0)continue;
			if(pict[i + 1].sel == 1)continue;
			
			// The right neighbour joins when its tile is exactly one above this cell's, so the
			// pair also sits side by side in the picture; for example cell 3 with tile 7 and cell
			// 4 with tile 8.
			int cU = pict[i].tile;
			int cN = pict[i + 1].tile;
			int dist = cN-cU;
			if(dist == 1)
				{
				pict[i + 1].sel = 1;
				++out;
				}
			}
		return out;
		}
	
	int glueL()
		{
		int out = 0;
		for(int i = mSize - 1; i > 0; i--)
			{
			// Mirror of glueR scanning right to left: the left neighbour joins when its tile is
			// one lower, and first-column cells and tiles are skipped so no link wraps to the
			// previous row.
			if(pict[pict[i].tile].mH == 1)continue;
			if(pict[i].mH == 1)continue;
			if(pict[i].sel == 0)continue;
			if(pict[i - 1].sel == 1)continue;
			
			int cU = pict[i].tile;
			int cN = pict[i - 1].tile;
			int dist = cU - cN;
			if(dist == 1)
				{
				pict[i - 1].sel = 1;
				++out;
				}
			}
		return out;
		}

	/**
	 * Walks cells column by column through mC, skipping bottom-row cells. A bottom-row tile needs
	 * no check, since tile+m lies past the last tile.
	 */
	int glueD()
		{
		int out = 0;
		for(int i = 0; i < mSize - 1; i++)
			{
			int runC = mC[i];
			int runN = mC[i+1];
			if(pict[runC].mV == 2)continue;
			if(pict[runC].sel == 0)continue;
			if(pict[runN].sel == 1)continue;
			
			int cU = pict[runC].tile;
			int cN = pict[runN].tile;
			int dist = cN-cU;
			// A difference of m means the tile below is the next picture row in the same column.
			if(dist == m)
				{
				pict[runN].sel = 1;
				++out;
				}
			}
		return out;
		}

	int glueU()
		{
		int out = 0;
		for(int i = mSize - 1; i > 0; i--)
			{
			// Mirror of glueD walking mC backwards; cells with mV 1 are skipped because their
			// previous mC entry lies in another column.
			int runC = mC[i];
			int runN = mC[i-1];
			if(pict[runC].mV == 1)continue;
			if(pict[runC].sel == 0)continue;
			if(pict[runN].sel == 1)continue;
			
			int cU = pict[runC].tile;
			int cN = pict[runN].tile;
			int dist = cU - cN;
			if(dist == m)
				{
				pict[runN].sel = 1;
				++out;
				}
			}
		return out;
		}

	void glue()
		{
		int toGlue = 0;
		// Each pass grows the selection by one step, so repeated passes let it spread through a
		// whole connected group; the cap of mSize*mSize passes bounds the loop.
		for(int i = 0; i < mSize*mSize; i++)
			{
			toGlue += glueR();
			toGlue += glueL();
			toGlue += glueD();
			toGlue += glueU();
			if(toGlue == 0)break;
			}
		}
	
	void mixFragments()
		{
		for(int i = 0; i < mSize; i++)
			{
			// nextInt excludes its bound, so r falls in 0..mSize-2.
			int r = rnd.nextInt(mSize-1);
			change(i, r);
			}
		// Clearing isDone lets onTouchEvent accept input again.
		isDone = 0;
		}
	
	int testMove()
		{
		// Returns 1 to reject a zero shift, a selected tile leaving the index range, or a column
		// shift past the left or right edge. Example: m=4, a tile at ix 3 dragged one column right
		// gives 4 > 3 and is rejected, which stops it wrapping onto the next row.
		if(posDelta == 0)return 1;
		for(int i = 0; i < mSize; i++)		
			{
			if(pict[i].sel == 1)
				{
				if(i + posDelta < 0)return 1;
				if(i + posDelta >mSize - 1)return 1;
				if(pict[i].ix + i_Mv_x - i_Dn_x > m - 1)return 1;
				if(pict[i].ix + i_Mv_x - i_Dn_x < 0)return 1;
				}
			}
		return 0;
		}
		
	int testDone()
		{
		for(int i = 0; i < mSize; i++)		
			{
			if(pict[i].tile != i)return 0;
			}
		return 1;
		}

  
	public void onTouchEvent(MotionEvent event)
		{
		if(isDone == 1)return;  
		
		// Coordinates are made relative to the board by subtracting the activity's margins.
		float xRaw = event.getX() - act.leftMargin;
		float yRaw = event.getY() - act.topMargin;
		
		switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				{
				if(stateTouch != 0)break;
				
				if(xRaw < 0)break;
				// Bounds use m*tileWidth, the sliced area, so the few pixels left over by integer
				// division are not touchable.
				if(xRaw >= m*tileWidth)break;
				if(yRaw < 0)break;
				if(yRaw >= n*tileHeight)break;
				
				startX = xRaw;
				startY = yRaw;
				deltaX = 0;
				deltaY = 0;
				i_Dn_x = (int) (startX / tileWidth);
				i_Dn_y = (int) (startY / tileHeight);
				posDown = i_Dn_y*m + i_Dn_x;
				// The touched cell is selected, then glue extends the selection across its joined
				// group before the drag starts.
				pict[posDown].sel = 1;
				glue();
				stateTouch = 1;
				break;
				}
			case MotionEvent.ACTION_UP:
				{
				if(stateTouch == 0)break;
				
				deltaX = xRaw - startX;
				deltaY = yRaw - startY;
				// Adding half a cell rounds to the nearest cell. With tileHeight=100, y=200 and
				// deltaY=160, (200+160+50)/100 gives row 4.
				i_Mv_y = (int) ((pict[posDown].y + deltaY + (tileHeight/2)) / tileHeight);
				i_Mv_x = (int) ((pict[posDown].x + deltaX + (tileWidth/2)) / tileWidth);
				posUp = i_Mv_y*m + i_Mv_x;
				posDelta = posUp - posDown;
				if(testMove() == 0)
					{
					changeSelected();
					}
				// Selection is cleared whether or not the move was accepted.
				for(int i = 0; i < mSize; i++)pict[i].sel = 0;
				deltaX = 0;
				deltaY = 0;
				
				if(testDone() == 1)
					{
					isDone = 1;
					// Solving sets the saved game to "0", which Levels.isProcess reports as no
					// saved game.
					act.levels.resetProcess();
					Toast.makeText(act, greatJob, Toast.LENGTH_LONG).show();
					}
				stateTouch = 0;
				break;
				}
			case MotionEvent.ACTION_MOVE:
				{
				if(stateTouch == 0)break;
				// A move only updates the offset; tiles change cells only on release.
				deltaX = xRaw - startX;
				deltaY = yRaw - startY;
				break;
				}
			}
		}
	}
