/*
 * Two parallel tables of eight entries: src holds the drawables ImageAdapter1 shows, and pName
 * holds a string for the same index.
 */
package cat.puzel.gam;

public class ListPicts1
	{
	public static final int[] src = {R.drawable.link_animals2,
		R.drawable.link_cat2,
		R.drawable.link_eagles2,
		R.drawable.link_spider2,
		R.drawable.link_squirrel2,
		R.drawable.link_tigers2,
		R.drawable.link_underwater2,
		R.drawable.link_wolf2
		};

	public static final String[] pName = {"animals.puzel.gam",
		"cat.puzel.gam",
		"eagles.puzel.gam",
		"spider.puzel.gam",
		"squirrel.puzel.gam",
		"tigers.puzel.gam",
		"underwater.puzel.gam",
		"wolf.puzel.gam"
		};	
	}
