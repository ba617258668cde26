/*
 * Holds one tax entry as five strings: Betrag, SteuerProzent, SteuerTyp, SteuerKategorie and
 * SteuerAusgangsbetrag. Each starts empty and is stored and returned exactly as given.
 */
package BraveNix;

public class AlvaTia_Steuerangabe {

	
	private String mBetrag 					= "";
	private String mSteuerProzent 			= "";
	private String mSteuerTyp 				= "";
	private String mSteuerKategorie 		= "";
	/**
	 * mSteuerAusgangsbetrag is set on its own. The class never computes it from mBetrag and
	 * mSteuerProzent or checks that the three agree.
	 */
	private String mSteuerAusgangsbetrag 	= "";
	
	
	public void setBetrag(String Betrag){
		this.mBetrag = Betrag;
	}

	public void setSteuerProzent(String SteuerProzent){
		this.mSteuerProzent = SteuerProzent;
	}
	
	public void setSteuerTyp(String SteuerTyp){
		this.mSteuerTyp = SteuerTyp;
	}

	public void setSteuerKategorie(String SteuerKategorie){
		this.mSteuerKategorie = SteuerKategorie;
	}

	public void setSteuerAusgangsbetrag(String SteuerAusgangsbetrag){
		this.mSteuerAusgangsbetrag = SteuerAusgangsbetrag;
	}

	
	
	
	public String getBetrag(){
		return this.mBetrag;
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

	public String getSteuerAusgangsbetrag(){
		return this.mSteuerAusgangsbetrag;
	}

	
}
