package cat.puzel.gam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
	{
	/** The frame that the grid shows on picture i. */
	static int frame(MainActivity act, int i)
		{
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) act.findViewById(R.id.grid);
		ImageView img2 = (ImageView) grid.getChildAt(i).findViewById(R.id.img2);
		return shadowOf(img2.getDrawable()).getCreatedFromResId();
		}

	static void chooseResolution(MainActivity act, int id)
		{
		act.findViewById(R.id.button).performClick();
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		}

	@Test
	public void picksADifficultyAndAPicture()
		{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity act = controller.get();
		GridView grid = (GridView) act.findViewById(R.id.grid);
		assertEquals(52, grid.getCount());
		for(int i = 0; i < grid.getChildCount(); i++)assertEquals(R.drawable.roundrect3, frame(act, i));

		chooseResolution(act, R.id.resolution2);
		assertEquals("5 x 6", ((TextView) act.findViewById(R.id.labelResolution)).getText().toString());
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity3.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, intent.getIntExtra("position", -1));
		assertEquals(2, intent.getIntExtra("resolution", -1));

		controller.pause();
		MainActivity3Test.solve(Robolectric.buildActivity(MainActivity3.class, intent).setup().get());
		controller.resume();
		assertEquals(R.drawable.roundrect4, frame(act, 5));
		assertEquals(R.drawable.roundrect3, frame(act, 4));
		chooseResolution(act, R.id.resolution0);
		assertEquals(R.drawable.roundrect3, frame(act, 5));
		}
	}
