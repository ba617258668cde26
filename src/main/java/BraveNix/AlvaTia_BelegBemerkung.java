/*
 * Holds one remark text and its type. setTyp trims the given code and maps REG, AAK, AAJ and PMT,
 * ignoring case, to fixed German labels, and keeps any other code as its trimmed text.
 */
package BraveNix;

public class AlvaTia_BelegBemerkung {

	private String mBemerkung 			= "";
	private String mTyp					= "";
	
	public void setBemerkung(String Bemerkung) {
		this.mBemerkung = Bemerkung;
	}
	public void setTyp(String Typ){

		// A null Typ throws NullPointerException here. Trimming first lets " aak " match and
		// become Preiskonditionen.
		Typ = Typ.trim();
		
		if (Typ.toUpperCase().equals("REG")) {
			this.mTyp = "Regulatorische Informationen";
		}else if (Typ.toUpperCase().equals("AAK")){
			this.mTyp = "Preiskonditionen";
		}else if (Typ.toUpperCase().equals("AAJ")){
			this.mTyp = "Zusätzliche Konditionen zu diesem Kauf";
		}else if (Typ.toUpperCase().equals("PMT")){
			this.mTyp = "Zahlungsinformation";
		}else {
			this.mTyp = Typ;
		}
		
		
	}

	public String getBemerkung() {
		return mBemerkung;
	}
	public String getTyp() {
		return this.mTyp;
	}
	
}
