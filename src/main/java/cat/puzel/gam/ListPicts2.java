/*
 * Two parallel tables of 52 picture resources: src holds the full images CPuzzle slices into
 * tiles, and thumbnails holds the small versions ImageAdapter2 shows. Index i names the same
 * picture in both tables, and that index is the saved position in a game string.
 */
package cat.puzel.gam;

public class ListPicts2 
	{
	/**
	 * Picture ids indexed by the saved position. setStringSave rejects positions at or
	 * beyond this length, and setImage returns early if an entry fails to decode.
	 */
	public static final int[] src = {R.drawable.z_001, R.drawable.z_002, R.drawable.z_003, R.drawable.z_004, R.drawable.z_005,
		R.drawable.z_006, R.drawable.z_007, R.drawable.z_008, R.drawable.z_009, R.drawable.z_010, R.drawable.z_011,
		R.drawable.z_012, R.drawable.z_013, R.drawable.z_014, R.drawable.z_015, R.drawable.z_016, R.drawable.z_017,
		R.drawable.z_018, R.drawable.z_019, R.drawable.z_020, R.drawable.z_021, R.drawable.z_022, R.drawable.z_023,
		R.drawable.z_024, R.drawable.z_025, R.drawable.z_026, R.drawable.z_027, R.drawable.z_028, R.drawable.z_029,
		R.drawable.z_030, R.drawable.z_031, R.drawable.z_032, R.drawable.z_033, R.drawable.z_034, R.drawable.z_035,
		R.drawable.z_036, R.drawable.z_037, R.drawable.z_038, R.drawable.z_039, R.drawable.z_040, R.drawable.z_041,
		R.drawable.z_042, R.drawable.z_043, R.drawable.z_044, R.drawable.z_045, R.drawable.z_046, R.drawable.z_047,
		R.drawable.z_048, R.drawable.z_049, R.drawable.z_050, R.drawable.z_051, R.drawable.z_052
		};
	
	/**
	 * Kept in the same order and length as src so index i matches; ImageAdapter2 reports this
	 * length as its item count and uses the index as the picture part of its Levels key.
	 */
	public static final int[] thumbnails = {R.drawable.tz_001, R.drawable.tz_002, R.drawable.tz_003, R.drawable.tz_004, R.drawable.tz_005,
		R.drawable.tz_006, R.drawable.tz_007, R.drawable.tz_008, R.drawable.tz_009, R.drawable.tz_010, R.drawable.tz_011,
		R.drawable.tz_012, R.drawable.tz_013, R.drawable.tz_014, R.drawable.tz_015, R.drawable.tz_016, R.drawable.tz_017,
		R.drawable.tz_018, R.drawable.tz_019, R.drawable.tz_020, R.drawable.tz_021, R.drawable.tz_022, R.drawable.tz_023,
		R.drawable.tz_024, R.drawable.tz_025, R.drawable.tz_026, R.drawable.tz_027, R.drawable.tz_028, R.drawable.tz_029,
		R.drawable.tz_030, R.drawable.tz_031, R.drawable.tz_032, R.drawable.tz_033, R.drawable.tz_034, R.drawable.tz_035,
		R.drawable.tz_036, R.drawable.tz_037, R.drawable.tz_038, R.drawable.tz_039, R.drawable.tz_040, R.drawable.tz_041,
		R.drawable.tz_042, R.drawable.tz_043, R.drawable.tz_044, R.drawable.tz_045, R.drawable.tz_046, R.drawable.tz_047,
		R.drawable.tz_048, R.drawable.tz_049, R.drawable.tz_050, R.drawable.tz_051, R.drawable.tz_052
		};	
	}
