/*
 * Holds one surcharge or discount as raw strings: amount, reason, tax percent, tax type, tax
 * category and the indicator. Setters store values unchanged and getters return them, except the
 * indicator, which is read as a boolean.
 */
package BraveNix;

public class AlvaTia_ZuAbschlaege {

	
	/**
	 * Every field starts as an empty string, so each getter returns "" rather than null until its
	 * setter is called.
	 */
	private String mBetrag 					= "";
	private String mGrund 					= "";
	private String mSteuerProzent 			= "";
	private String mSteuerTyp 				= "";
	private String mSteuerKategorie 		= "";
	private String mZuAbschlagIndicator 	= "";
	
	
	public void setBetrag(String Betrag){
		this.mBetrag = Betrag;
	}

	public void setGrund(String Grund){
		this.mGrund = Grund;
	}

	public void setSteuerProzent(String SteuerProzent){
		this.mSteuerProzent = SteuerProzent;
	}
	
	public void setSteuerKategorie(String SteuerKategorie){
		this.mSteuerKategorie = SteuerKategorie;
	}

	public void setSteuerTyp(String SteuerTyp){
		this.mSteuerTyp = SteuerTyp;
	}

	public void setZuAbschlagIndicator(String ZuAbschlagIndicator){
		this.mZuAbschlagIndicator = ZuAbschlagIndicator;
	}

	
	public String getBetrag(){
		return this.mBetrag;
	}

	public String getGrund(){
		return this.mGrund;
	}

	public String getSteuerProzent(){
		return this.mSteuerProzent;
	}
	
	public String getSteuerTyp(){
		return this.mSteuerTyp;
	}

	public String getSteuerKategorie(){
		return this.mSteuerKategorie;
	}

	// ChargeIndicator true: Zuschlag, false: Abschlag
	public boolean getZuAbschlagIndicator(){
		// Only the exact text "true" after trimming gives true, so "TRUE", "1" or an empty field
		// count as a discount; a null stored through the setter throws here because trim is called
		// on it.
		return this.mZuAbschlagIndicator.trim().equals("true");
	}

}
