package cat.puzel.gam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The game screen. The Intent gives the picture (an index into ListPicts2.src) and the resolution
 * (an index into Levels.resolutionX/Y); with "restore" it plays the saved game instead.
 */
public class MainActivity3 extends Activity
	{
	int leftMargin;
	int topMargin;
	Levels levels;
	CPuzzle cPuzzle;
	Share share;
	View board;

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout3);
		levels = new Levels(this);
		share = new Share(this);
		levels.resolution = getIntent().getIntExtra("resolution", 0);

		// The board fits the screen below the 48dp row of buttons, inside the margins.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		leftMargin = dm.widthPixels / 20;
		topMargin = leftMargin;
		int width = dm.widthPixels - 2*leftMargin;
		int height = dm.heightPixels - (int) (48*dm.density) - 2*topMargin;

		cPuzzle = new CPuzzle(this, width, height);
		boolean restore = getIntent().getBooleanExtra("restore", false);
		if(restore && levels.restoreProcess(cPuzzle) == 1)
			{
			levels.resolution = cPuzzle.resolution;
			}
		else
			{
			// A refused save may already have changed some tiles.
			if(restore)cPuzzle = new CPuzzle(this, width, height);
			cPuzzle.create(getIntent().getIntExtra("position", 0), levels.resolution);
			cPuzzle.mixFragments();
			}

		board = new Board(this);
		((ViewGroup) findViewById(R.id.RelativeLayout1)).addView(board);
		// Mixing again lets a solved board be played again.
		findViewById(R.id.button).setOnClickListener(v -> {cPuzzle.mixFragments(); board.invalidate();});
		findViewById(R.id.button5).setOnClickListener(v -> share.savePict(ListPicts2.thumbnails[cPuzzle.position]));
		findViewById(R.id.button6).setOnClickListener(v -> share.share(ListPicts2.thumbnails[cPuzzle.position]));
		}

	@Override
	protected void onPause()
		{
		super.onPause();
		// A solved board has cleared its save.
		if(cPuzzle.isDone == 0)levels.saveProcess(cPuzzle);
		}

	@Override
	protected void onDestroy()
		{
		super.onDestroy();
		cPuzzle.clearBmp();
		}

	class Board extends View
		{
		Board(Context context)
			{
			super(context);
			}

		@Override
		protected void onDraw(Canvas canvas)
			{
			cPuzzle.draw(canvas);
			}

		@Override
		public boolean onTouchEvent(MotionEvent event)
			{
			cPuzzle.onTouchEvent(event);
			if(cPuzzle.isDone == 1)levels.setPassed(cPuzzle.position);
			invalidate();
			return true;
			}
		}
	}
