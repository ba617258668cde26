/*
 * An ArrayList of AlvaTia_Versand whose Add just forwards to add.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_VersandListe extends ArrayList<AlvaTia_Versand>{

	public void Add(AlvaTia_Versand item){
		super.add(item);
	}
	
	
}
