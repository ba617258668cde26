/*
 * Holds one shipping entry as five strings: an amount, a description and tax percent, type and
 * category. Each starts empty and is stored and returned unchanged.
 */
package BraveNix;

public class AlvaTia_Versand {

	
	/**
	 * mBetrag and mSteuerProzent are plain text, so the class calculates no tax amount from them
	 * and does no number formatting.
	 */
	private String mBetrag 					= "";
	private String mBeschreibung 			= "";
	private String mSteuerProzent 			= "";
	private String mSteuerTyp 				= "";
	private String mSteuerKategorie 		= "";
	
	
	public void setBetrag(String Betrag){
		this.mBetrag = Betrag;
	}

	public void setBeschreibung(String Beschreibung){
		this.mBeschreibung = Beschreibung;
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

	
	public String getBetrag(){
		return this.mBetrag;
	}

	public String getBeschreibung(){
		return this.mBeschreibung;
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

}
