/*
 * Holds one document line as strings that start empty, plus its own list of AlvaTia_Rabatt
 * entries. Setters store values unchanged. Getters return them unchanged except getmText and
 * getmBeschreibung, which trim on read. getRabattListe hands out the live list, so callers add
 * entries to it directly; no setter replaces it.
 */
package BraveNix;

import java.util.ArrayList;

public class AlvaTia_BelegPos {

    /**
     * Created with the object and never reassigned, so getRabattListe never returns null and
     * always returns the same list for one line.
     */
    private ArrayList<AlvaTia_Rabatt> FRabattListe = new ArrayList<AlvaTia_Rabatt>();

     public ArrayList<AlvaTia_Rabatt> getRabattListe(){
        return FRabattListe;
    }

    /**
     * Every field starts as the empty string, so a getter on an unfilled line returns "" rather
     * than null.
     */
    private String mKZDruck 			= "";
    private String mArtikelNrKaeufer 	= "";
    private String mArtikelNrVerkaeufer	= "";
    private String mGlobalID 	= "";
    private String mText 				= "";
    private String mUnit				= "";
    private String mSteuersatz 			= "";
    private String mSteuerTyp			= "";
    private String mSteuerKategorie		= "";
    private String mEPreis 				= "";
    private String mGesamt 				= "";
    private String mMenge 				= "";
    private String mPositionsFreitext 	= "";
    /**
     * mRabatt is a single text value kept apart from FRabattListe; this class never derives one
     * from the other.
     */
    private String mRabatt 				= "";
    private String mBelegPos 			= "";
    private String mBeschreibung 		= "";

    public void setmKZDruck(String mKZDruck) {
        this.mKZDruck = mKZDruck;
    }

    /**
     * Both article-number setters take a parameter named mArtikelNr but write different fields:
     * this one writes mArtikelNrVerkaeufer, setmArtikelNrKaeufer writes mArtikelNrKaeufer.
     */
    public void setmArtikelNrVerkaeufer(String mArtikelNr) {
        this.mArtikelNrVerkaeufer = mArtikelNr;
    }

    public void setmGlobalID(String mGlobalID) {
        this.mGlobalID = mGlobalID;
    }

    public void setmArtikelNrKaeufer(String mArtikelNr) {
        this.mArtikelNrKaeufer = mArtikelNr;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setmBeschreibung(String mBeschreibung) {
        this.mBeschreibung = mBeschreibung;
    }

    public void setmUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public void setmSteuerTyp(String SteuerTyp) {
        this.mSteuerTyp = SteuerTyp;
    }

    public void setmSteuerKategorie(String SteuerKategorie) {
        this.mSteuerKategorie = SteuerKategorie;
    }

    public void setmSteuersatz(String mSteuersatz) {
        this.mSteuersatz = mSteuersatz;
    }

    public void setmEPreis(String mEPreis) {
        this.mEPreis = mEPreis;
    }

    public void setmGesamt(String mGesamt) {
        this.mGesamt = mGesamt;
    }

    public void setmMenge(String mMenge) {
        this.mMenge = mMenge;
    }

    public void setmRabatt(String mRabatt) {
        this.mRabatt = mRabatt;
    }

    public void setmPositionsFreitext(String PositionsFreitext) {
        this.mPositionsFreitext = PositionsFreitext;
    }

    public void setmBelegPos(String mBelegPos) {
        this.mBelegPos = mBelegPos;
    }

    public String getmKZDruck() {
        return mKZDruck;
    }

    public String getmArtikelNrVerkaeufer() {
        return mArtikelNrVerkaeufer;
    }

    public String getmGlobalID() {
        return mGlobalID;
    }

    public String getmArtikelNrKaeufer() {
        return mArtikelNrKaeufer;
    }

    /**
     * Trimming happens on read, so the stored text keeps its whitespace. A null passed to setmText
     * makes this call throw NullPointerException; getmBeschreibung behaves the same way.
     */
    public String getmText() {
        return mText.trim();
    }

    public String getmBeschreibung() {
        return mBeschreibung.trim();
    }

    public String getmUnit() {
        return mUnit;
    }

    public String getmSteuersatz() {
        return mSteuersatz;
    }

    public String getmEPreis() {
        return mEPreis;
    }

    public String getmGesamt() {
        return mGesamt;
    }

    public String getmMenge() {
        return mMenge;
    }

    public String getmRabatt() {
        return mRabatt;
    }

    public String getmBelegPos() {
        return mBelegPos;
    }

    public String getmPositionsFreitext() {
        return mPositionsFreitext;
    }

    public String getmSteuerTyp() {
        return mSteuerTyp;
    }

    public String getmSteuerKategorie() {
        return mSteuerKategorie;
    }
}
