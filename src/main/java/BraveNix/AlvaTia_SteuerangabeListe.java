/*
 * An ArrayList of AlvaTia_Steuerangabe whose Add just forwards to add.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_SteuerangabeListe extends ArrayList<AlvaTia_Steuerangabe>{

	public void Add(AlvaTia_Steuerangabe item){
		super.add(item);
	}
	
	
}
