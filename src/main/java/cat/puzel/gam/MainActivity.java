/*
 * Runs the launcher: a picture grid from ImageAdapter2, a difficulty label, and dialogs for
 * difficulty, a saved game and other games. One Levels object feeds the adapter and the label and
 * takes the difficulty chosen. Each path into play starts MainActivity3 with the picture index and
 * the current resolution; only the saved-game offer sets restore.
 */
package cat.puzel.gam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The start: the 52 pictures, each framed as passed or not at the chosen difficulty. Tapping one
 * plays it at that difficulty.
 */
public class MainActivity extends Activity
	{
	Levels levels;
	ImageAdapter2 adapter;
	TextView labelResolution;

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout1);
		levels = new Levels(this);
		// The adapter gets the full screen width to size its cells, and reads levels to pick each
		// frame.
		adapter = new ImageAdapter2(this, getResources().getDisplayMetrics().widthPixels, levels);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((parent, view, position, id) -> play(position, false));
		labelResolution = findViewById(R.id.labelResolution);
		labelResolution.setText(Levels.resolutionT[levels.resolution]);
		findViewById(R.id.button).setOnClickListener(v -> chooseResolution());
		findViewById(R.id.button2).setOnClickListener(v -> moreGames());
		// Only an isProcess() result of 1 brings up the offer; any other value opens straight onto
		// the grid.
		if(levels.isProcess() == 1)offerRestore();
		}

	@Override
	protected void onResume()
		{
		super.onResume();
		// Shows what the game just left has passed.
		adapter.notifyDataSetChanged();
		}

	void play(int position, boolean restore)
		{
		// The extra keys must match the ones MainActivity3 reads from its Intent.
		startActivity(new Intent(this, MainActivity3.class).putExtra("restore", restore)
				.putExtra("position", position).putExtra("resolution", levels.resolution));
		}

	void offerRestore()
		{
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);
		((ImageView) dialog.findViewById(R.id.img)).setImageResource(ListPicts2.thumbnails[levels.getPosition()]);
		dialog.findViewById(R.id.button).setOnClickListener(v ->
			{
			dialog.dismiss();
			// The position is read again from levels, which names the same saved game whose
			// thumbnail the dialog shows.
			play(levels.getPosition(), true);
			});
		dialog.findViewById(R.id.button2).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
		}

	void chooseResolution()
		{
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dlg_resolution);
		int[] ids = {R.id.resolution0, R.id.resolution1, R.id.resolution2, R.id.resolution3};
		for(int i = 0; i < ids.length; i++)
			{
			// A copy of i for each pass, since the lambda may only capture an effectively final
			// local.
			int resolution = i;
			Button button = dialog.findViewById(ids[i]);
			button.setText(Levels.resolutionT[i]);
			button.setOnClickListener(v ->
				{
				levels.resolution = resolution;
				labelResolution.setText(Levels.resolutionT[resolution]);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				});
			}
		dialog.show();
		}

	/**
	 * The other games; tapping one opens its store page.
	 */
	void moreGames()
		{
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog2);
		GridView grid = dialog.findViewById(R.id.grid);
		grid.setAdapter(new ImageAdapter1(this, getResources().getDisplayMetrics().widthPixels));
		// position indexes ListPicts1.pName, so the order of the dialog grid's items must match
		// that array.
		grid.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://market.android.com/details?id=" + ListPicts1.pName[position]))));
		dialog.show();
		}
	}
