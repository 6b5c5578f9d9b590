/*
 * Keeps progress in a private SharedPreferences file: one flag per picture and resolution, and one
 * saved-game string under "process" written from CPuzzle.createStringSave. The string "0" means no
 * saved game; it is both the default and what resetProcess writes.
 */
package cat.puzel.gam;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Scanner;

public class Levels 
	{
	Context context;
	SharedPreferences mSettings;

	public static final String APP_PREFERENCES = "mysettings";
	/**
	 * Entry r gives the column and row counts; the resolutionT labels read rows x columns, so "3 x
	 * 4" stands for 4 columns by 3 rows.
	 */
	public static final int[] resolutionX = {4, 5, 6, 7};
	public static final int[] resolutionY = {3, 4, 5, 6};
	public static final String[] resolutionT = {"3 x 4", "4 x 5", "5 x 6", "6 x 7"};
	int resolution = 0;

	public Levels(Context _context)
		{
		context = _context; 
		mSettings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		}
	
	int getPassed(int key)
		{
		// The key is resolution*1000 + picture index, so resolution 2 and picture 7 use key
		// "2007".
		String s = mSettings.getString(Integer.toString(resolution*1000 + key), "0");
		return Integer.valueOf(s);
		}
	
	void setPassed(int key)
		{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(Integer.toString(resolution*1000 + key), "1");
		// commit writes synchronously before returning.
		editor.commit();
		}
	
	void saveProcess(CPuzzle cPuzzle)
		{
		String s = cPuzzle.createStringSave();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString("process", s);
		editor.commit();
		}
	
	int restoreProcess(CPuzzle cPuzzle)
		{
		// With the default "0", setStringSave reads position 0, then finds no second number and
		// returns 0.
		String s = mSettings.getString("process", "0");
		return cPuzzle.setStringSave(s);
		}
	
	int getPosition()
		{
		String s = mSettings.getString("process", "0");
		Scanner sc = new Scanner(s);
		if (!sc.hasNextInt()){sc.close(); return -1;}
		int pos = sc.nextInt();
		sc.close();
		if(pos < 0)return -1;
		return pos;
		}
	
	void resetProcess()
		{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString("process", "0");
		editor.commit();
		}
	
	int isProcess()
		{
		String s = mSettings.getString("process", "0");
		// A real save holds a position, a resolution and 50 tiles, so anything under five
		// characters, including "0", counts as no save.
		if (s.length() < 5)return 0;
		else return 1;
		}
	}
