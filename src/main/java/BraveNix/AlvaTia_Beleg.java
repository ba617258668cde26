/*
 * Collects the data of one document as text. That covers header values such as currency, dates,
 * numbers and payment terms, seller and recipient details, recipient bank data and a block of
 * totals, plus lists of AlvaTia_BelegBemerkung, AlvaTia_BelegPos, AlvaTia_ZuAbschlaege,
 * AlvaTia_Steuerangabe and AlvaTia_Versand entries. Setters store values unchanged and most
 * getters return them unchanged; the five date getters are the exception and turn a stored date
 * into day.month.year text. They read the compact eight-character form for issue, due and delivery
 * dates and the dashed form for Lieferscheindatum and Bestelldatum. The lists are created with the
 * object and handed out by reference, so callers fill them through the getters. No totals are
 * computed or checked here.
 */
package BraveNix;

public class AlvaTia_Beleg {

	/**
	 * Each list is created here, so a new object returns an empty list rather than null. Only
	 * setBelegPosList and setAbschlagListe can replace a list, and they accept whatever they are
	 * given, including null.
	 */
	private AlvaTia_BelegBemerkungenList BelegBemerkungenList 			= new AlvaTia_BelegBemerkungenList();
	private AlvaTia_BelegPosList BelegPosList 							= new AlvaTia_BelegPosList();
	private AlvaTia_AbschlaegeListe ZuAbschlagListe 					= new AlvaTia_AbschlaegeListe();
	private AlvaTia_SteuerangabeListe SteuerangabeListe					= new AlvaTia_SteuerangabeListe();

	private AlvaTia_VersandListe VersandListe							= new AlvaTia_VersandListe();

	/**
	 * Text fields start as the empty string, which the date getters treat as "not set" and return
	 * without conversion. A null stored through a setter would make those getters throw
	 * NullPointerException at their equals call.
	 */
	private String beleg_currency 											= "";
	private String beleg_issueDate 											= "";
	private String beleg_deliveryDate 										= "";
	private String beleg_Lieferscheinnummer 								= "";
	private String beleg_Lieferscheindatum									= "";
	private String beleg_Bestellnummer										= "";
	private String beleg_Bestelldatum										= "";
	private String beleg_dueDate 											= "";
	private String beleg_zahlart 											= "";
	private String beleg_zahlartText										= "";
	private String beleg_zahlziel 											= "";
	/**
	 * Unlike the other fields, mBelegNr has no initializer, so get_Beleg_BelegNr returns null
	 * until setBeleg_BelegNr has run.
	 */
	private String mBelegNr;
	private String mBeleg_Zahlungsreferenz									="";

	
	// Owner/Verkäufer
	private String owner_location 											= "";
	private String owner_name 												= "";
	private String owner_RechnungsstellerNr									= "";
	private String owner_street 											= "";
	private String owner_postcode 											= "";
	private String owner_countryID 											= "";
	private String owner_UStIdNr 											= "";
	private String owner_GLN 												= "";
	private String owner_SteuerNr 											= "";

	// Recipient/Kunde
	private String recipient_kundennummer									= "";
	private String recipient_name1 											= "";
	private String recipient_street 										= "";
	private String recipient_postcode 										= "";
	private String recipient_countryID 										= "";
	private String recipient_location 										= "";
	
	/**
	 * Each bank field is written by two setters, for example setRecipient_iban and setmIban;
	 * whichever runs last decides the value.
	 */
	private String recipient_iban 											= "";
	private String recipient_bic 											= "";
	private String recipient_bankName										= "";

	// Summenblock
	private String 	belegSummen_PositionenBetrag 							= "";
	private String 	belegSummen_ZuschlaegeBetrag 							= "";
	private String 	belegSummen_AbschlaegeBetrag 							= "";
	private String 	belegSummen_RechnungsNettoSumme 						= "";
	private String 	belegSummen_SteuergesamtBetrag 							= "";
	private String 	belegSummen_BruttoSumme									= "";
	private String 	belegSummen_AnzahlungsBetrag 							= "";
	private String 	belegSummen_ZahlBetrag 									= "";

	
	public AlvaTia_Beleg(){
	}
	
	public String	get_Owner_UStIdNr(){
		return owner_UStIdNr;
	}
	
	public String	get_Beleg_Lieferscheinnummer(){
		return beleg_Lieferscheinnummer;
	}

	/**
	 * Converts through the dashed layout: a stored 1234-56-78 comes back as 78.56.1234, while a
	 * value shorter than ten characters comes back unchanged.
	 */
	public String	get_Beleg_Lieferscheindatum(){
		if (!beleg_Lieferscheindatum.equals(""))
		{
			return convertZugferdTFormatDateTimeStringToGDIDateTimeString(beleg_Lieferscheindatum);
		}else
		{
			return beleg_Lieferscheindatum;
		}
	}

	public String	get_Beleg_Bestellnummer(){
		return beleg_Bestellnummer;
	}

	/**
	 * Same dashed-layout conversion as get_Beleg_Lieferscheindatum.
	 */
	public String	get_Beleg_Bestelldatum(){
		if (!beleg_Bestelldatum.equals(""))
		{
			return convertZugferdTFormatDateTimeStringToGDIDateTimeString(beleg_Bestelldatum);
		}else
		{
			return beleg_Bestelldatum;
		}
	}

	public String	get_Owner_Location(){
		return owner_location;
	}
	
	public String	get_Owner_Name(){
		return owner_name;
	}

	public String	get_Owner_RechnungsstellerNr(){
		return owner_RechnungsstellerNr;
	}
	
	public String	get_Owner_Street(){
		return owner_street;
	}
	
	public String	get_Owner_Postcode(){
		return owner_postcode;
	}
	
	public String get_Beleg_BelegNr(){
		return mBelegNr;
	}
	
	public void setBeleg_BelegNr(String BelegNr){
		mBelegNr = BelegNr;
	}

	public String get_Beleg_Zahlungsreferenz(){
		return mBeleg_Zahlungsreferenz;
	}

	public void setBeleg_Zahlungsreferenz(String Zahlungsreferenz){
		mBeleg_Zahlungsreferenz = Zahlungsreferenz;
	}

	public String	get_Owner_CountryID(){
		return owner_countryID;
	}

	public String	get_Owner_SteuerNr(){
		return owner_SteuerNr;
	}

	public String	get_Owner_GLN(){
		return owner_GLN;
	}

	public String	get_Recipient_Kundennummer(){
		return recipient_kundennummer;
	}

	public String	get_Recipient_name1(){
		return recipient_name1;
	}

	public String	get_Recipient_iban(){
		return recipient_iban;
	}

	
	public String	get_Recipient_bic(){
		return recipient_bic;
	}

	public String	get_Recipient_BankName(){
		return recipient_bankName;
	}

	
	
	public String	get_Recipient_street(){
		return recipient_street;
	}
	
	public String	get_Recipient_postcode(){
		return recipient_postcode;
	}
	
	public String	get_Recipient_countryID(){
		return recipient_countryID;
	}
	
	public String	get_Recipient_location(){
		return recipient_location;
	}

	public String	get_Beleg_Zahlart(){
		return beleg_zahlart;
	}

	public String	get_Beleg_ZahlartText(){
		return beleg_zahlartText;
	}

	
	public String	get_Beleg_Zahlziel(){
		return beleg_zahlziel;
	}
	
	/**
	 * Converts through the compact layout: a stored 12345678 comes back as 78.56.1234, and the
	 * empty default comes back as is.
	 */
	public String get_Beleg_IssueDate() {
		if (!beleg_issueDate.equals(""))
		{
			return convertZugferdDateTimeStringToGDIDateTimeString(beleg_issueDate);
		}
		return beleg_issueDate;
	}
		
	public String get_Beleg_Currency() {
		return beleg_currency;
	}
	
	/**
	 * Expects the eight-character form. A dashed value is not rejected but is cut at the compact
	 * positions, so 1234-56-78 would give 6-.-5.1234.
	 */
	public String get_Beleg_DueDate() {
		if (!beleg_dueDate.equals(""))
		{
			return convertZugferdDateTimeStringToGDIDateTimeString(beleg_dueDate);
		}
		
		return beleg_dueDate;
	}
	
	/**
	 * Compact-layout conversion, as in get_Beleg_IssueDate.
	 */
	public String get_Beleg_DeliveryDate() {
		if (!beleg_deliveryDate.equals(""))
		{
			return convertZugferdDateTimeStringToGDIDateTimeString(beleg_deliveryDate);
		}
		return beleg_deliveryDate;
	}
	
	/**
	 * Returns the live list object, so adding to it changes this document; get_BelegPosListe
	 * returns the same object.
	 */
	public AlvaTia_BelegPosList get_Beleg_PosList(){
		return BelegPosList;
	}
	
	public AlvaTia_AbschlaegeListe get_ZuAbschlagListe(){
		return ZuAbschlagListe;
	}
	
	public AlvaTia_SteuerangabeListe get_SteuerangabeListe(){
		return SteuerangabeListe;
	}
	
	public AlvaTia_VersandListe get_VersandListe(){
		return VersandListe;
	}

	/**
	 * Alias of get_Beleg_PosList that reads the same field.
	 */
	public AlvaTia_BelegPosList get_BelegPosListe(){
		return BelegPosList;
	}

	public AlvaTia_BelegBemerkungenList get_BelegBemerkungenListe(){
		return BelegBemerkungenList;
	}
	
// Summenwerte aus Summenblock (belegSummen_)
	public String getBelegSummen_PositionenBetrag(){
		return belegSummen_PositionenBetrag;
	}
	
	public String getBelegSummen_ZuschlaegeBetrag(){
		return belegSummen_ZuschlaegeBetrag;
	}
	
	public String getBelegSummen_AbschlaegeBetrag(){
		return belegSummen_AbschlaegeBetrag;
	}
	
	public String getBelegSummen_RechnungsNettoSumme(){
		return belegSummen_RechnungsNettoSumme;
	}
	
	public String getBelegSummen_SteuergesamtBetrag(){
		return belegSummen_SteuergesamtBetrag;
	}
	
	public String getBelegSummen_BruttoSumme(){
		return belegSummen_BruttoSumme;
	}
	
	public String getBelegSummen_AnzahlungsBetrag(){
		return belegSummen_AnzahlungsBetrag;
	}
	
	public String getBelegSummen_ZahlBetrag(){
		return belegSummen_ZahlBetrag;
	}
	
	
// SETTERS	
	public void setBelegPosList(AlvaTia_BelegPosList BelegPosList)
	{
		// Replaces the reference only. A list obtained earlier from get_Beleg_PosList stays the
		// old object and no longer affects this document.
		this.BelegPosList = BelegPosList;
	}
	
	/**
	 * Replaces ZuAbschlagListe, the list returned by get_ZuAbschlagListe. This class has no
	 * matching setter for the remark, tax or shipping lists.
	 */
	public void setAbschlagListe(AlvaTia_AbschlaegeListe AbschlagListe)
	{
		this.ZuAbschlagListe = AbschlagListe;
	}
	
	public void setBeleg_currency(String beleg_currency)
	{
		this.beleg_currency = beleg_currency;
	}

	public void setBeleg_issueDate(String beleg_issueDate)
	{
		this.beleg_issueDate = beleg_issueDate;
	}

	public void setBeleg_deliveryDate(String beleg_deliveryDate)
	{
		this.beleg_deliveryDate = beleg_deliveryDate;
	}
	
	public void setBeleg_dueDate(String beleg_dueDate)
	{
		this.beleg_dueDate = beleg_dueDate;
	}
	
	public void setBeleg_zahlart(String beleg_zahlart)
	{
		this.beleg_zahlart = beleg_zahlart;
	}

	public void setBeleg_zahlartText(String beleg_zahlartText)
	{
		this.beleg_zahlartText = beleg_zahlartText;
	}

	public void setBeleg_zahlziel(String beleg_zahlziel)
	{
		this.beleg_zahlziel = beleg_zahlziel;
	}
	
// Owner/Verkäufer
	public void setOwner_location(String owner_location)
	{
		this.owner_location = owner_location;
	}
	
	public void setOwner_RechnungsstellerNr(String RechnungsstellerNr)
	{
		this.owner_RechnungsstellerNr = RechnungsstellerNr;
	}
	
	public void setOwner_name(String owner_name)
	{
		this.owner_name = owner_name;
	}
	
	public void setOwner_street(String owner_street)
	{
		this.owner_street = owner_street;
	}
	
	public void setOwner_postcode(String owner_postcode)
	{
		this.owner_postcode = owner_postcode;
	}

	public void setOwner_countryID(String owner_countryID)
	{
		this.owner_countryID = owner_countryID;
	}

	public void setOwner_UStIdNr(String owner_UStIdNr)
	{
		this.owner_UStIdNr = owner_UStIdNr;
	}
	
	public void setOwner_GLN(String owner_GLN)
	{
		this.owner_GLN = owner_GLN;
	}

	public void setOwner_SteuerNr(String owner_SteuerNr)
	{
		this.owner_SteuerNr = owner_SteuerNr;
	}

	public void setRecipient_name1(String recipient_name1)
	{
		this.recipient_name1 = recipient_name1;
	}

	public void setRecipient_street(String recipient_street)
	{
		this.recipient_street = recipient_street;
	}

	public void setRecipient_postcode(String recipient_postcode)
	{
		this.recipient_postcode = recipient_postcode;
	}

	public void setRecipient_Kundennummer(String Kundennummer)
	{
		this.recipient_kundennummer = Kundennummer;
	}

	public void setRecipient_countryID(String recipient_countryID)
	{
		this.recipient_countryID = recipient_countryID;
	}

	public void setRecipient_location(String recipient_location)
	{
		this.recipient_location = recipient_location;
	}

	
	public void setBelegSummen_PositionenBetrag(String belegSummen_PositionenBetrag){
		this.belegSummen_PositionenBetrag = belegSummen_PositionenBetrag;
	}
	
	public void setBelegSummen_ZuschlaegeBetrag(String belegSummen_ZuschlaegeBetrag){
		this.belegSummen_ZuschlaegeBetrag = belegSummen_ZuschlaegeBetrag;
	}
	
	public void setBelegSummen_AbschlaegeBetrag(String belegSummen_AbschlaegeBetrag){
		this.belegSummen_AbschlaegeBetrag = belegSummen_AbschlaegeBetrag;
	}
	
	public void setBelegSummen_RechnungsNettoSumme(String belegSummen_RechnungsNettoSumme){
		this.belegSummen_RechnungsNettoSumme = belegSummen_RechnungsNettoSumme;
	}
	
	public void setBelegSummen_SteuergesamtBetrag(String belegSummen_SteuergesamtBetrag){
		this.belegSummen_SteuergesamtBetrag = belegSummen_SteuergesamtBetrag;
	}
	
	public void setBelegSummen_BruttoSumme(String belegSummen_BruttoSumme){
		this.belegSummen_BruttoSumme = belegSummen_BruttoSumme;
	}
	
	public void setBelegSummen_AnzahlungsBetrag(String belegSummen_AnzahlungsBetrag){
		this.belegSummen_AnzahlungsBetrag = belegSummen_AnzahlungsBetrag;
	}
	
	public void setBelegSummen_ZahlBetrag(String belegSummen_ZahlBetrag){
		this.belegSummen_ZahlBetrag = belegSummen_ZahlBetrag;
	}
	
	public void setBeleg_Lieferscheinnummer(String Lieferscheinnummer){
		beleg_Lieferscheinnummer = Lieferscheinnummer;
	}

	public void setBeleg_Lieferscheindatum(String Lieferscheindatum){
		beleg_Lieferscheindatum = Lieferscheindatum;
	}

	public void setBeleg_Bestellnummer(String Bestellnummer){
		beleg_Bestellnummer = Bestellnummer;
	}

	public void setBeleg_Bestelldatum(String Bestelldatum){
		beleg_Bestelldatum = Bestelldatum;
	}
	
	public void setRecipient_iban(String recipient_iban) {
		this.recipient_iban = recipient_iban;
	}

	public void setRecipient_bic(String recipient_bic) {
		this.recipient_bic = recipient_bic;
	}

	public void setRecipient_bankName(String recipient_bankName) {
		this.recipient_bankName = recipient_bankName;
	}

	/**
	 * Writes recipient_iban, the same field as setRecipient_iban; setmBic and setmBankname
	 * likewise mirror setRecipient_bic and setRecipient_bankName.
	 */
	public void setmIban(String mIban) {
		this.recipient_iban = mIban;
	}

	public void setmBic(String mBic) {
		this.recipient_bic = mBic;
	}

	public void setmBankname(String mBankname) {
		this.recipient_bankName = mBankname;
	}
	
	

	/**
	 * Reads characters 0-3 as the year, 4-5 as the month and 6-7 as the day and joins them as
	 * day.month.year, without checking that they are digits. Anything after the eighth character,
	 * such as a time part, is dropped.
	 */
	private String convertZugferdDateTimeStringToGDIDateTimeString(String dateTimeString)
	{
		String vJahr;
		String vMonat;
		String vTag;
		String GDIDate;
		try {
			vJahr = dateTimeString.substring(0, 4);
			vMonat = dateTimeString.substring(4, 6);
			vTag = 	dateTimeString.substring(6, 8);

			GDIDate = vTag + "." + vMonat + "." + vJahr;

			return GDIDate;
		}
		catch (Exception e){
			return dateTimeString;
		}
	}
		
	/**
	 * Reads the year from 0-3, the month from 5-6 and the day from 8-9, skipping positions 4 and 7
	 * without checking that they hold separators. Text past the tenth character, such as a T and a
	 * time, is dropped.
	 */
	private String convertZugferdTFormatDateTimeStringToGDIDateTimeString(String dateTimeString)
	{
		String vJahr;
		String vMonat;
		String vTag;
		String GDIDate;
		
		try{
			
			vJahr = dateTimeString.substring(0, 4);
			vMonat = dateTimeString.substring(5, 7);
			vTag = dateTimeString.substring(8, 10);

			GDIDate = vTag + "." + vMonat + "." + vJahr;

			return GDIDate;
		}
		catch (Exception e){
			return dateTimeString;
		}
	} 
	
}
