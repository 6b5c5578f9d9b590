/*
 * Drives MainActivity under Robolectric through its grid and dialogs, and follows the Intents it
 * starts into MainActivity3. Together these test picking, passing, saving and restoring a game
 * across both screens. Saved state outlives each activity, so a game left in one step is seen by
 * the launcher built in the next. restore() expects the launcher to show exactly one new dialog
 * and accepts it.
 */
package cat.puzel.gam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
	{
	/** The frame that the grid shows on picture i. */
	static int frame(MainActivity act, int i)
		{
		// Idling the main looper lets the grid lay out its children before one is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = act.findViewById(R.id.grid);
		ImageView img2 = grid.getChildAt(i).findViewById(R.id.img2);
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
		GridView grid = act.findViewById(R.id.grid);
		assertEquals(52, grid.getCount());
		for(int i = 0; i < grid.getChildCount(); i++)assertEquals(R.drawable.roundrect3, frame(act, i));

		chooseResolution(act, R.id.resolution2);
		assertEquals("5 x 6", ((TextView) act.findViewById(R.id.labelResolution)).getText().toString());
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity3.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, intent.getIntExtra("position", -1));
		assertEquals(2, intent.getIntExtra("resolution", -1));

		// Pausing first and resuming after mirrors leaving the launcher; the resume refreshes the
		// grid after the picture is solved at resolution 2.
		controller.pause();
		MainActivity3Test.solve(Robolectric.buildActivity(MainActivity3.class, intent).setup().get());
		controller.resume();
		assertEquals(R.drawable.roundrect4, frame(act, 5));
		assertEquals(R.drawable.roundrect3, frame(act, 4));
		chooseResolution(act, R.id.resolution0);
		// The same picture is not passed at resolution 0, so its frame goes back to roundrect3.
		assertEquals(R.drawable.roundrect3, frame(act, 5));
		}

	/** Starts the launcher and takes the restore offer that it shows. */
	static MainActivity3 restore()
		{
		int shown = ShadowDialog.getShownDialogs().size();
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Exactly one new dialog, the restore offer, shows when the launcher is created.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tz_008 is thumbnail index 7, the position that the saved game names.
		assertEquals(R.drawable.tz_008, shadowOf(((ImageView) dialog.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
		dialog.findViewById(R.id.button).performClick();
		return Robolectric.buildActivity(MainActivity3.class, shadowOf(act).getNextStartedActivity()).setup().get();
		}

	@Test
	public void resumesALeftGame()
		{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity3.class)
				.putExtra("position", 7).putExtra("resolution", 1);
		ActivityController<MainActivity3> controller = Robolectric.buildActivity(MainActivity3.class, intent).setup();
		MainActivity3 game = controller.get();
		MainActivity3Test.arrange(game.cPuzzle, 0, 7, 14, 1, 8, 15, 2, 9, 16, 3, 10, 17, 4, 11, 18, 5, 12, 19, 6, 13);
		MainActivity3Test.drag(game, 0, 1, 1);
		MainActivity3Test.drag(game, 19, -1, 0);
		int[] left = MainActivity3Test.tiles(game.cPuzzle);
		// Pausing a game that is not done saves it.
		controller.pause().stop().destroy();

		MainActivity3 restored = restore();
		assertEquals(5, restored.cPuzzle.m);
		assertEquals(4, restored.cPuzzle.n);
		assertEquals(R.drawable.z_008, restored.cPuzzle.idResource);
		assertArrayEquals(left, MainActivity3Test.tiles(restored.cPuzzle));

		MainActivity3Test.solve(restored);
		// onPause is called directly; the board is now done, so nothing is saved, and the next
		// launcher shows no offer.
		restored.onPause();
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		}

	@Test
	public void aRefusedSaveStartsTheGameNew()
		{
		String save = "7 1";
		// Picture 7 at resolution 1; the rest, nineteen zeros and a 60, is no arrangement of tiles
		// 0 to 19.
		for(int i = 0; i < 19; i++)save += " 0";
		// commit() writes synchronously, so the Levels that the launcher creates next reads this
		// save.
		new Levels(RuntimeEnvironment.getApplication()).mSettings.edit().putString("process", save + " 60").commit();

		int[] tiles = MainActivity3Test.tiles(restore().cPuzzle);
		// The sorted tiles equal 0 to 19 only if the board holds a full arrangement, built new
		// rather than from the save.
		Arrays.sort(tiles);
		for(int i = 0; i < tiles.length; i++)assertEquals(i, tiles[i]);
		}

	@Test
	public void opensAnotherGamesStorePage()
		{
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		act.findViewById(R.id.button2).performClick();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, grid.getChildCount());
		// No view is passed: the listener uses only the position, and pName[4] names the expected
		// package.
		grid.performItemClick(null, 4, 4);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://market.android.com/details?id=squirrel.puzel.gam", intent.getDataString());
		}
	}
