/*
 * An ArrayList of AlvaTia_BelegPos whose Add just forwards to add.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_BelegPosList extends ArrayList<AlvaTia_BelegPos>{

	public void Add(AlvaTia_BelegPos item){
		super.add(item);
	}
	
	
	
}
