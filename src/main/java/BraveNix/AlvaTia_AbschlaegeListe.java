/*
 * An ArrayList of AlvaTia_ZuAbschlaege whose Add just forwards to the inherited add.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_AbschlaegeListe extends ArrayList<AlvaTia_ZuAbschlaege>{

	public void Add(AlvaTia_ZuAbschlaege item){
		super.add(item);
	}
}
