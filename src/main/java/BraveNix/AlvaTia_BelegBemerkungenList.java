/*
 * An ArrayList of AlvaTia_BelegBemerkung whose Add just forwards to add.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_BelegBemerkungenList extends ArrayList<AlvaTia_BelegBemerkung>{

	public void Add(AlvaTia_BelegBemerkung item){
		super.add(item);
	}
	
}
