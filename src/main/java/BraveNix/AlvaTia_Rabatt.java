/*
 * Holds one entry's Grund, Wert and Indicator as plain strings. Each stays empty until its setter
 * runs, and nothing is parsed or checked.
 */
package BraveNix;

public class AlvaTia_Rabatt {

	private String mGrund 			= "";
	private String mWert 			= "";
	private String mIndicator 		= "";
	
	
	public void setGrund(String Grund){
		this.mGrund = Grund;
	}

	public void setIndicator(String Indicator){
		this.mIndicator = Indicator;
	}
	
	public void setWert(String Wert){
		this.mWert = Wert;
	}

	public String getGrund(){
		return this.mGrund;
	}

	public String getIndicator(){
		return this.mIndicator;
	}
	
	public String getWert(){
		return this.mWert;
	}
	
	
}
