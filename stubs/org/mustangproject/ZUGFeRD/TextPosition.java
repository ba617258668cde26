package org.mustangproject.ZUGFeRD;

/*
 * Stand-in: AlvaTia was written against a Mustang build of its own that held this class;
 * Mustang 2.14.2 from Maven Central lacks it. A text position of a GDI Beleg (KZDRUCK T, P, E, S, A, C):
 * its position number and its text, which ZugFerdWriter hands to the export as a note.
 */
public class TextPosition {

	private int mPositionsNr;
	private String mText = "";

	public void setPositionsNr(int PositionsNr){
		this.mPositionsNr = PositionsNr;
	}

	public void setText(String Text){
		this.mText = Text;
	}

	public int getPositionsNr(){
		return this.mPositionsNr;
	}

	public String getText(){
		return this.mText;
	}

}
