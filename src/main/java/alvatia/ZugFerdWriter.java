/*
 * Collects the parsed GDI document as an invoice transaction for Mustang: the reader fills it
 * through the setters, the checks read it, and the exporters pull the invoice data through the
 * IExportableTransaction getters. Most getters return fields as stored, some turn blank text into
 * null, and getNotes and getSender assemble fresh results from several fields on each call. The
 * recipient must be set before setBuyerDefinedTradeContact, and the own contact and responsible
 * person before getSender.
 */
package alvatia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mustangproject.SchemedID;
import org.mustangproject.TradeParty;
import org.mustangproject.ZUGFeRD.IExportableTransaction;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableTradeParty;
import org.mustangproject.ZUGFeRD.TextPosition;

// Der gelesene GDI-Beleg als Rechnung für Mustang
public class ZugFerdWriter implements IExportableTransaction {

	private String RechnungsNr;
	private String BelegArt;
	private String BelegID;
	private String BestellNr;
	private String DeliveryNr;
	private Date IssueDate;
	private Date DueDate;
	private Date DeliveryDate;
	private Date LeDatVon;
	private Date LeDatBis;
	private String Currency;
	private String PaymentTermDescription;
	private String PaymentCode;
	private String ReferenceNumber;
	/**
	 * Starts empty, so getxRechnungVersion returns "" until set.
	 */
	private String xRechnungVersion = "";
	private String KZNETTO;
	/**
	 * GDI taxation type of the whole document; starts empty, while most other text fields here
	 * start null.
	 */
	private String SteuerBer = "";
	private String Projektnr;
	private String Vertragnr;
	private String VertBemerk;
	private String Bbetreff;
	private String SubjectNote;
	private String ReceivableSpecifiedTradeAccountingAccount;
	/**
	 * Net and gross totals as read from the document; getTotal and getTotalGross return them
	 * without summing the lines.
	 */
	private BigDecimal Netto;
	private BigDecimal Brutto;

	private String OwnOrganisationName;
	private String OwnStreet;
	private String OwnZIP;
	private String OwnLocation;
	/**
	 * Own country defaults to DE and has no setter, so the seller address always uses DE.
	 */
	private String OwnCountry = "DE";
	private String OwnTaxID;
	private String OwnVATID;
	private String OwnGLN;
	private String OwnForeignOrganisationID;

	private Contact Recipient;
	private Contact DeliveryAddress;
	private Contact OwnContact;
	private Contact OwnContactVerantwortlich;
	private Item[] ZFItems;
	private Allowance[] ZFAllowances;
	private TradeSettlementPayment[] TradeSettlementPayment;
	/**
	 * Starts as an empty array, so getNotes adds no text positions until some are set.
	 */
	private TextPosition[] TextPositionen = new TextPosition[0];

	public void setRechnungsNr(String RechnungsNr) {
		this.RechnungsNr = RechnungsNr;
	}

	public void setBelegArt(String BelegArt) {
		this.BelegArt = BelegArt;
	}

	public void setBelegID(String BelegID) {
		this.BelegID = BelegID;
	}

	public void setBestellNr(String BestellNr) {
		this.BestellNr = BestellNr;
	}

	public void setDeliveryNr(String DeliveryNr) {
		this.DeliveryNr = DeliveryNr;
	}

	public void setIssueDate(Date IssueDate) {
		this.IssueDate = IssueDate;
	}

	public void setDueDate(Date DueDate) {
		this.DueDate = DueDate;
	}

	public void setDeliveryDate(Date DeliveryDate) {
		this.DeliveryDate = DeliveryDate;
	}

	public void setLeDatVon(Date LeDatVon) {
		this.LeDatVon = LeDatVon;
	}

	public void setLeDatBis(Date LeDatBis) {
		this.LeDatBis = LeDatBis;
	}

	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	public void setPaymentTermDescription(String PaymentTermDescription) {
		this.PaymentTermDescription = PaymentTermDescription;
	}

	public void setPaymentCode(String PaymentCode) {
		this.PaymentCode = PaymentCode;
	}

	public void setReferenceNumber(String ReferenceNumber) {
		this.ReferenceNumber = ReferenceNumber;
	}

	public void setxRechnungVersion(String xRechnungVersion) {
		this.xRechnungVersion = xRechnungVersion;
	}

	public void setKZNETTO(String KZNETTO) {
		this.KZNETTO = KZNETTO;
	}

	public void setSteuerBer(String SteuerBer) {
		this.SteuerBer = SteuerBer;
	}

	public void setProjektnr(String Projektnr) {
		this.Projektnr = Projektnr;
	}

	public void setVertragnr(String Vertragnr) {
		this.Vertragnr = Vertragnr;
	}

	public void setVertBemerk(String VertBemerk) {
		this.VertBemerk = VertBemerk;
	}

	public void setBbetreff(String Bbetreff) {
		this.Bbetreff = Bbetreff;
	}

	public void setSubjectNote(String SubjectNote) {
		this.SubjectNote = SubjectNote;
	}

	public void setReceivableSpecifiedTradeAccountingAccount(String Konto) {
		this.ReceivableSpecifiedTradeAccountingAccount = Konto;
	}

	public void setNetto(BigDecimal Netto) {
		this.Netto = Netto;
	}

	public void setBrutto(BigDecimal Brutto) {
		this.Brutto = Brutto;
	}

	public void setOwnOrganisationName(String OwnOrganisationName) {
		this.OwnOrganisationName = OwnOrganisationName;
	}

	public void setOwnStreet(String OwnStreet) {
		this.OwnStreet = OwnStreet;
	}

	public void setOwnZIP(String OwnZIP) {
		this.OwnZIP = OwnZIP;
	}

	public void setOwnLocation(String OwnLocation) {
		this.OwnLocation = OwnLocation;
	}

	public void setOwnTaxID(String OwnTaxID) {
		this.OwnTaxID = OwnTaxID;
	}

	public void setOwnVATID(String OwnVATID) {
		this.OwnVATID = OwnVATID;
	}

	public void setOwnGLN(String OwnGLN) {
		this.OwnGLN = OwnGLN;
	}

	public void setOwnForeignOrganisationID(String OwnForeignOrganisationID) {
		this.OwnForeignOrganisationID = OwnForeignOrganisationID;
	}

	public void setRecipient(Contact Recipient) {
		this.Recipient = Recipient;
	}

	public void setDeliveryAddress(Contact DeliveryAddress) {
		this.DeliveryAddress = DeliveryAddress;
	}

	public void setOwnContact(Contact OwnContact) {
		this.OwnContact = OwnContact;
	}

	public void setOwnContactVerantwortlich(Contact OwnContactVerantwortlich) {
		this.OwnContactVerantwortlich = OwnContactVerantwortlich;
	}

	// Ansprechpartner des Empfängers
	public void setBuyerDefinedTradeContact(Contact BuyerDefinedTradeContact) {
		// An unnamed contact person is dropped and Recipient keeps any earlier one; Recipient must
		// already be set, since it is called on directly.
		if (!BuyerDefinedTradeContact.getName().isEmpty()) {
			Recipient.setContact(BuyerDefinedTradeContact);
		}
	}

	public void setZFItems(Item[] ZFItems) {
		this.ZFItems = ZFItems;
	}

	public void setZFAllowances(Allowance[] ZFAllowances) {
		this.ZFAllowances = ZFAllowances;
	}

	public void setTradeSettlementPayment(TradeSettlementPayment[] TradeSettlementPayment) {
		this.TradeSettlementPayment = TradeSettlementPayment;
	}

	public void setTextPositionen(TextPosition[] TextPositionen) {
		this.TextPositionen = TextPositionen;
	}

	@Override
	public String getNumber() {
		return RechnungsNr;
	}

	public String getBelegID() {
		return BelegID;
	}

	@Override
	public Date getIssueDate() {
		return IssueDate;
	}

	@Override
	public Date getDueDate() {
		return DueDate;
	}

	@Override
	public Date getDeliveryDate() {
		return DeliveryDate;
	}

	@Override
	public Date getDetailedDeliveryPeriodFrom() {
		return LeDatVon;
	}

	@Override
	public Date getDetailedDeliveryPeriodTo() {
		return LeDatBis;
	}

	@Override
	public String getCurrency() {
		return Currency;
	}

	@Override
	public String getPaymentTermDescription() {
		return PaymentTermDescription;
	}

	// Leitweg-ID
	@Override
	public String getReferenceNumber() {
		// A blank Leitweg-ID gives null.
		return Utils.EmptyToNull(ReferenceNumber);
	}

	public String getxRechnungVersion() {
		return xRechnungVersion;
	}

	public String getKZNETTO() {
		return KZNETTO;
	}

	public String getSteuerBer() {
		return SteuerBer;
	}

	@Override
	public String getBuyerOrderReferencedDocumentID() {
		// Returned as stored, even when blank, unlike the delivery note number below, which turns
		// blank into null.
		return BestellNr;
	}

	@Override
	public String getDespatchAdviceReferencedDocumentID() {
		return Utils.EmptyToNull(DeliveryNr);
	}

	@Override
	public String getContractReferencedDocument() {
		return Vertragnr;
	}

	@Override
	public String getSpecifiedProcuringProjectID() {
		return Projektnr;
	}

	// GDI kennt keinen Projektnamen: die Projektnummer steht dafür
	@Override
	public String getSpecifiedProcuringProjectName() {
		// The project number doubles as the name, e.g. P-77 gives ID P-77 and name P-77.
		return Projektnr;
	}

	@Override
	public String getSubjectNote() {
		return Utils.EmptyToNull(SubjectNote);
	}

	// Betreff, Vertragsbemerkung und die Textpositionen
	@Override
	public String[] getNotes() {
		// Order is subject, contract remark, then each text position; a null subject or remark is
		// skipped, but an empty one is added as an empty note.
		List<String> notes = new ArrayList<>();
		if (Bbetreff != null) {
			notes.add(Bbetreff);
		}
		if (VertBemerk != null) {
			notes.add(VertBemerk);
		}
		for (TextPosition textPosition : TextPositionen) {
			// Each text position becomes "Pos. n: text" with the text trimmed, e.g. position 3
			// with "Lieferung frei Haus " gives "Pos. 3: Lieferung frei Haus".
			notes.add("Pos. " + textPosition.getPositionsNr() + ": " + textPosition.getText().trim());
		}
		return notes.toArray(new String[0]);
	}

	/**
	 * Returns the net total read from the document and does not recompute it from the lines.
	 */
	public BigDecimal getTotal() {
		return Netto;
	}

	public BigDecimal getTotalGross() {
		return Brutto;
	}

	@Override
	public String getOwnOrganisationName() {
		return OwnOrganisationName;
	}

	@Override
	public String getOwnStreet() {
		return OwnStreet;
	}

	@Override
	public String getOwnZIP() {
		return OwnZIP;
	}

	@Override
	public String getOwnLocation() {
		return OwnLocation;
	}

	@Override
	public String getOwnCountry() {
		return OwnCountry;
	}

	@Override
	public String getOwnTaxID() {
		return OwnTaxID;
	}

	@Override
	public String getOwnVATID() {
		return OwnVATID;
	}

	@Override
	public String getOwnForeignOrganisationID() {
		return OwnForeignOrganisationID;
	}

	public Contact getOwnContact() {
		return OwnContact;
	}

	public Contact getOwnContactVerantwortlich() {
		return OwnContactVerantwortlich;
	}

	// Verkäufer: Filiale mit GLN, E-Mail der Filiale als elektronische Adresse und dem Zuständigen als Kontakt
	@Override
	public IZUGFeRDExportableTradeParty getSender() {
		// A new TradeParty is built on each call from the own fields and the fixed country.
		TradeParty sender = new TradeParty(OwnOrganisationName, OwnStreet, OwnZIP, OwnLocation, OwnCountry);
		sender.setTaxID(OwnTaxID);
		sender.setVATID(OwnVATID);
		// The GLN is added only when non-blank.
		if (Utils.EmptyToNull(OwnGLN) != null) {
			sender.addGlobalID(new SchemedID("0088", OwnGLN));
		}
		// OwnContact supplies only the seller email, which is null when blank; OwnContact and
		// OwnContactVerantwortlich must both be set before this call.
		sender.setEmail(OwnContact.getEMail());
		// The responsible person becomes the seller contact only when named; phone and email come
		// through EmptyToNull, so blank values arrive as null.
		if (!OwnContactVerantwortlich.getName().isEmpty()) {
			sender.setContact(new org.mustangproject.Contact(OwnContactVerantwortlich.getName(),
					OwnContactVerantwortlich.getPhone(), OwnContactVerantwortlich.getEMail()));
		}
		return sender;
	}

	@Override
	public Contact getRecipient() {
		return Recipient;
	}

	@Override
	public Contact getDeliveryAddress() {
		return DeliveryAddress;
	}

	@Override
	public Item[] getZFItems() {
		return ZFItems;
	}

	@Override
	public Allowance[] getZFAllowances() {
		return ZFAllowances;
	}

	@Override
	public TradeSettlementPayment[] getTradeSettlementPayment() {
		return TradeSettlementPayment;
	}

	public TradeSettlementPayment getFirstTradeSettlementPayment() {
		// Returns the first payment means; the array must be set and have at least one entry.
		return TradeSettlementPayment[0];
	}

}
