/*
 * Holds address and contact data of a party read from the GDI document and serves it to Mustang
 * both as a trade party and as a contact person. Every string field starts empty. Most optional
 * getters turn empty or blank values into null through Utils.EmptyToNull, while name, ZIP, street,
 * location and country are returned as stored. A Contact can carry another Contact as its contact
 * person.
 */
package alvatia;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableContact;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableTradeParty;

// Handelspartner (Empfänger, Lieferadresse) oder Ansprechpartner
public class Contact implements IZUGFeRDExportableTradeParty, IZUGFeRDExportableContact {

	private String Name = "";
	private String Name2 = "";
	private String Name3 = "";
	private String ZIP = "";
	private String Street = "";
	private String Location = "";
	private String Country = "";
	private String EMail = "";
	private String Phone = "";
	private String VATID = "";
	private String ID = "";
	private String GlobalID = "";
	private String GlobalIDSchema = "";
	/**
	 * Stays null until setContact is called, so getContact returns null by default.
	 */
	private Contact Ansprechpartner;

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setName2(String Name2) {
		this.Name2 = Name2;
	}

	public void setName3(String Name3) {
		this.Name3 = Name3;
	}

	public void setZIP(String ZIP) {
		this.ZIP = ZIP;
	}

	public void setStreet(String Street) {
		this.Street = Street;
	}

	public void setLocation(String Location) {
		this.Location = Location;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public void setEMail(String EMail) {
		this.EMail = EMail;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setVATID(String VATID) {
		this.VATID = VATID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setGlobalID(String GlobalID) {
		this.GlobalID = GlobalID;
	}

	public void setGlobalIDSchema(String GlobalIDSchema) {
		this.GlobalIDSchema = GlobalIDSchema;
	}

	/**
	 * ZugFerdWriter calls this on the recipient only when the contact person has a name.
	 */
	public void setContact(Contact Ansprechpartner) {
		this.Ansprechpartner = Ansprechpartner;
	}

	@Override
	public String getName() {
		return Name;
	}

	public String getName2() {
		return Name2;
	}

	public String getName3() {
		return Name3;
	}

	@Override
	public String getZIP() {
		return ZIP;
	}

	@Override
	public String getStreet() {
		return Street;
	}

	@Override
	public String getLocation() {
		return Location;
	}

	@Override
	public String getCountry() {
		return Country;
	}

	@Override
	public String getEMail() {
		// Blank text such as "  " gives null, while non-blank text is returned untrimmed.
		return Utils.EmptyToNull(EMail);
	}

	@Override
	public String getPhone() {
		return Utils.EmptyToNull(Phone);
	}

	@Override
	public String getVATID() {
		return Utils.EmptyToNull(VATID);
	}

	@Override
	public String getID() {
		return Utils.EmptyToNull(ID);
	}

	@Override
	public String getGlobalID() {
		return Utils.EmptyToNull(GlobalID);
	}

	@Override
	public String getGlobalIDScheme() {
		return Utils.EmptyToNull(GlobalIDSchema);
	}

	@Override
	public String getAdditionalAddress() {
		// The second and third name lines serve as the additional address lines, again null when
		// blank.
		return Utils.EmptyToNull(Name2);
	}

	@Override
	public String getAdditionalAddressExtension() {
		return Utils.EmptyToNull(Name3);
	}

	// die E-Mail ist auch die elektronische Adresse des Handelspartners
	@Override
	public String getUriUniversalCommunicationID() {
		// Uses the same null-on-blank email, so a party without email has no electronic address;
		// the scheme below is returned either way.
		return getEMail();
	}

	@Override
	public String getUriUniversalCommunicationIDScheme() {
		return "EM";
	}

	@Override
	public IZUGFeRDExportableContact getContact() {
		return Ansprechpartner;
	}

}
