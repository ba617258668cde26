/*
 * Validates the invoice data held by a ZugFerdWriter before a ZUGFeRD or XRechnung export and
 * records each problem it finds in an XMLLogger. validateXMLContent is the single entry point. It
 * runs a fixed sequence of private checks, and each check reads one value or group of values from
 * zf. When a value is null, blank or malformed, the check calls logger.log with a severity string,
 * a message text and a numeric ID. A failed rule does not end the run, so one call can record many
 * entries, which callers read back through getLogger. The export type and the XRechnung version
 * reported by zf switch the extra contact and e-mail checks on or off.
 */
package alvatia;

import MyLogger.XMLLogger;

import java.math.BigDecimal;
import java.util.Date;

import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableItem;

public class ErrorHandler {
	/**
	 * Created once per handler and never replaced. Entries from repeated validateXMLContent runs
	 * on the same handler therefore reach the same logger, which getLogger hands out for reading
	 * the results.
	 */
	private XMLLogger logger;
	/**
	 * Source of every value that is checked. The no-argument constructor leaves it null, so setZf
	 * or the other constructor must supply it before validateXMLContent runs, because every check
	 * reads from it.
	 */
	private ZugFerdWriter zf;

	public ErrorHandler() {
		logger = new XMLLogger();
	}

	public ErrorHandler(ZugFerdWriter zf) {
		// Chains to the no-argument constructor so the logger exists before zf is stored.
		this();
		this.zf = zf;
	}

	public void setZf(ZugFerdWriter zf) {
		this.zf = zf;
	}

	public XMLLogger getLogger() {
		return logger;
	}

	/**
	 * Only compared against XRECHNUNG in checkOwnAddress. While it is unset it stays null, the
	 * comparison fails, and the responsible-contact and Leitweg-ID checks are skipped.
	 */
	private AlvaTiaExporter.MustangExportType ExportType;

	public void setExportType(AlvaTiaExporter.MustangExportType AExportType) {
		this.ExportType = AExportType;
	}

	/**
	 * Runs the checks in the listed order, so log entries appear in that order too. checkBelegNr
	 * runs first, and it is the only check that also calls logBeleg, which it does only when a
	 * document number is present.
	 */
	public void validateXMLContent() {
		checkBelegNr();
		checkIssueDate();
		checkBelegKZNETTO();
		checkHeadAllowances();
		checkOwnOrganisationName();
		checkOwnAddress();
		checkOwnTaxID();
		checkOwnVATID();
		checkNoPositions();
		// The seller e-mail from the general own contact is checked only when the version string
		// starts with "3.". For example, "3.0.1" is checked but "2.3.1" is not.
		if (zf.getxRechnungVersion().startsWith("3.")) {
			checkOwnContactEmail();
		}
		checkRecipientName();
		checkRecipientAddress();
		checkRecipientVATID();
		checkDeliveryAddress();
		checkDeliveryDate();
		checkCurrency();
		checkDueDate();
		// The four payment checks each read the first trade settlement payment on their own. If
		// that payment is null, all four log their own separate message.
		checkOwnPaymentInfoText();
		checkOwnIBAN();
		checkOwnBIC();
		checkOwnBankName();
		checkPaymentTermDescription();
		// Per-position checks run after all header checks. checkReversedCharge runs last and logs
		// the document-level tax-type messages.
		checkItems();
		checkReversedCharge();
	}

	/**
	 * Each constant pair links a message ID to its text. IDs 100 to 104 are always logged with
	 * severity "0". The 2xx IDs are logged with "1", apart from 244 and 245, which use "0".
	 */
	private final int ERR_OWNUSTIDNR_ID = 102;
	private final String ERR_OWNUSTIDNR_TXT = "Die Angabe Ihrer Ust-IdNr. wird empfohlen";

	private final int ERR_RABATTGRUND_ID = 221;
	private final String ERR_RABATTGRUND_TXT = "Keinen Rabattgrund gefunden";

	private final int ERR_KZNETTO_ID = 233;
	private final String ERR_KZNETTO_TXT = "Der Beleg ist als 'Brutto-Beleg' gekennzeichnet. Mit ZUGFeRD sind nur Netto-Belege verarbeitbar";
	/**
	 * Has the same wording as the head-level message but its own ID, so position-level flags can
	 * be told apart from the document flag 233.
	 */
	private final int ERR_KZNETTO_POS_ID = 238;
	private final String ERR_KZNETTO_POS_TXT = "Eine Position ist als 'Brutto' gekennzeichnet. Mit ZUGFeRD sind nur Netto-Belege verarbeitbar";

	private final int ERR_RABATTPROZ_ID = 222;
	private final String ERR_RABATTPROZ_TXT = "Keinen Rabatt-%-Wert gefunden";

	private final int ERR_RABATTWERT_ID = 223;
	private final String ERR_RABATTWERT_TXT = "Keinen Rabatwert gefunden";

	private final int ERR_ARTPREIS_ID = 224;
	private final String ERR_ARTPREIS_TXT = "Keinen Artikelpreis gefunden";

	private final int ERR_ARTBESCHREIBUNG_ID = 225;
	private final String ERR_ARTBESCHREIBUNG_TXT = "Keine Artikelbeschreibung gefunden";

	private final int ERR_ARTNR_ID = 226;
	private final String ERR_ARTNR_TXT = "Keine Artikelnummer gefunden";

	private final int ERR_ARTNAME_ID = 232;
	private final String ERR_ARTNAME_TXT = "Kein Artikelname gefunden";

	private final int ERR_ARTEINH_ID = 227;
	/**
	 * Both unit texts share ID 227. This one is used for a unit of "0", and the next one for a
	 * null or blank unit.
	 */
	private final String ERR_ARTEINH_TXT = "Bitte geben Sie f\u00fcr diese Position eine Mengeneinheit";
	private final String ERR_ARTEINH_ZUORDNUNG_TXT = "Der Mengeneinheit wurde keine ZUGFeRD-Mengeneinheit zugeordnet";

	private final int ERR_VAT_ID = 228;
	private final String ERR_VAT_TXT = "Kein VAT auf Positionsebene gefunden";

	private final int ERR_ARTMENGE_ID = 229;
	private final String ERR_ARTMENGE_TXT = "Keine Artikelmenge gefunden";

	private final int ERR_ZAHLBEDINGUNG_ID = 230;
	private final String ERR_ZAHLBEDINGUNG_TXT = "Keine Zahlungsbedingungen gefunden";

	private final int ERR_ZAHLART_ID = 231;
	private final String ERR_ZAHLART_TXT = "Keine Zahlart gefunden";

	private final int ERR_REVCHARGE_ID = 234;
	private final String ERR_REVCHARGE_TXT = "Bei Reverse-Charge Verfahren muss die UstID-Nr. des K\u00e4ufer und des Verk\u00e4ufers angegeben werden";
	/**
	 * The reverse-charge and intra-community messages differ only in the tax type that triggers
	 * them, "6" versus "4". Both need the VAT IDs of buyer and seller.
	 */
	private final int ERR_EGINLAND_ID = 236;
	private final String ERR_EGINLAND_TXT = "Bei einer innergemeinschaftlichen Lieferung muss die UstID-Nr. des K\u00e4ufers und des Verk\u00e4ufers angegeben werden";
	private final int ERR_REVCHARGEPOS_ID = 235;
	private final String ERR_REVCHARGEPOS_TXT = "Bitte w\u00e4hlen Sie f\u00fcr das Reverse-Charge Verfahren im Beleg die Besteuerungs-Art '6 - \u00a713b UStG Beleg'. In ZUGFeRD ist pro Beleg nur eine Umsatzsteuerkategorie erlaubt";
	/**
	 * Logged once per offending position from checkItems, unlike 235, which checkReversedCharge
	 * logs once per document.
	 */
	private final int ERR_REVCHARGEPOS1_ID = 237;
	private final String ERR_REVCHARGEPOS1_TXT = "Mindestens eine Position ist mit dem Reverse-Charge Verfahren gekennzeichnet, auf Belegebene ist jedoch eine andere Besteuerungsart gew\u00e4hlt. In ZUGFeRD ist pro Beleg nur eine Umsatzsteuerkategorie erlaubt";

	/**
	 * The four address parts are always checked. The contact and Leitweg-ID checks are added only
	 * when ExportType is XRECHNUNG.
	 */
	private void checkOwnAddress() {
		checkOwnZIP();
		checkOwnStreet();
		checkOwnLocation();
		checkOwnCountry();
		if (this.ExportType == AlvaTiaExporter.MustangExportType.XRECHNUNG){
			checkOwnVerantwortl();
			checkOwnEmail();
			checkOwnPhone();
			checkLeitwegID();
		}

	}

	/**
	 * Only the country of a delivery address is validated, and only when a delivery address
	 * exists.
	 */
	private void checkDeliveryAddress() {
		checkDeliveryCountry();
	}

	private void checkRecipientAddress() {
		checkRecipientZIP();
		checkRecipientStreet();
		checkRecipientLocation();
		checkRecipientCountry();
		// The buyer e-mail is logged as advisory "0" and only for "3." versions, the same rule as
		// the seller contact e-mail check in validateXMLContent.
		if (zf.getxRechnungVersion().startsWith("3.")) {
			checkRecipientEMail();
		}
	}

	/**
	 * Null and whitespace-only currencies log the same advisory entry. The format of the currency
	 * code is not checked.
	 */
	private void checkCurrency() {
		String currency = zf.getCurrency();
		if (currency == null) {
			logger.log("0", ERR_WAEHRUNG_TXT, ERR_WAEHRUNG_ID);
		} else if (currency.trim().isEmpty()) {
			logger.log("0", ERR_WAEHRUNG_TXT, ERR_WAEHRUNG_ID);
		}
	}

	/**
	 * Only presence is tested; the date is not compared with the issue or due date.
	 */
	private void checkDeliveryDate() {
		Date deliveryDate = zf.getDeliveryDate();
		if (deliveryDate == null) {
			logger.log("1", ERR_LIEFDAT_TXT, ERR_LIEFDAT_ID);
		}
	}

	private void checkDueDate() {
		Date dueDate = zf.getDueDate();
		if (dueDate == null) {
			logger.log("1", ERR_FAELLIGDAT_TXT, ERR_FAELLIGDAT_ID);
		}
	}

	private void checkIssueDate() {
		Date issueDate = zf.getIssueDate();
		if (issueDate == null) {
			logger.log("1", ERR_BELEGDAT_TXT, ERR_BELEGDAT_ID);
		}
	}

	/**
	 * Null and blank numbers log 203. Any other value instead registers the document with the
	 * logger as an Export entry under zf's document ID, so that registration happens only for
	 * documents that have a number.
	 */
	private void checkBelegNr() {
		String belegNr = zf.getNumber();
		if (belegNr == null) {
			logger.log("1", ERR_BELEGNR_TXT, ERR_BELEGNR_ID);
		} else if (belegNr.trim().isEmpty()) {
			logger.log("1", ERR_BELEGNR_TXT, ERR_BELEGNR_ID);
		} else {
			logger.logBeleg(PDFXML_List.Kind.Export, zf.getBelegID());
		}
	}

	/**
	 * A missing first payment and a null BIC fall into the same branch, because ownBIC stays null
	 * when there is no payment.
	 */
	private void checkOwnBIC() {
		String ownBIC = null;
		if (zf.getFirstTradeSettlementPayment() != null) {
			ownBIC = zf.getFirstTradeSettlementPayment().getOwnBIC();
		}
		if (ownBIC == null) {
			logger.log("1", ERR_BIC_TXT, ERR_BIC_ID);
		} else if (ownBIC.trim().isEmpty()) {
			logger.log("1", ERR_BIC_TXT, ERR_BIC_ID);
		}
	}

	private void checkOwnBankName() {
		String ownBankName = null;
		if (zf.getFirstTradeSettlementPayment() != null) {
			ownBankName = zf.getFirstTradeSettlementPayment().getOwnBankName();
		}
		if (ownBankName == null) {
			logger.log("1", ERR_BANKNAME_TXT, ERR_BANKNAME_ID);
		} else if (ownBankName.trim().isEmpty()) {
			logger.log("1", ERR_BANKNAME_TXT, ERR_BANKNAME_ID);
		}
	}

	/**
	 * The length is tested on the untrimmed string, after the blank test. "DE" passes, but " DE"
	 * has length 3 and logs 207 instead of 206.
	 */
	private void checkOwnCountry() {
		String ownCountry = zf.getOwnCountry();
		if (ownCountry == null) {
			logger.log("1", ERR_LAENDERKENNUNG_TXT, ERR_LAENDERKENNUNG_ID);
		} else if (ownCountry.trim().isEmpty()) {
			logger.log("1", ERR_LAENDERKENNUNG_TXT, ERR_LAENDERKENNUNG_ID);
		} else if (ownCountry.length() != 2) {
			logger.log("1", ERR_LANDLENGTH_TXT, ERR_LANDLENGTH_ID);
		}
	}

	private void checkOwnIBAN() {
		String ownIBAN = null;
		if (zf.getFirstTradeSettlementPayment() != null) {
			ownIBAN = zf.getFirstTradeSettlementPayment().getOwnIBAN();
		}
		if (ownIBAN == null) {
			logger.log("1", ERR_IBAN_TXT, ERR_IBAN_ID);
		} else if (ownIBAN.trim().isEmpty()) {
			logger.log("1", ERR_IBAN_TXT, ERR_IBAN_ID);
		}
	}

	private void checkOwnLocation() {
		String ownLocation = zf.getOwnLocation();
		if (ownLocation == null) {
			logger.log("1", ERR_ADRORT_TXT, ERR_ADRORT_ID);
		} else if (ownLocation.trim().isEmpty()) {
			logger.log("1", ERR_ADRORT_TXT, ERR_ADRORT_ID);
		}
	}

	private void checkOwnOrganisationName() {
		String ownOrganisationName = zf.getOwnOrganisationName();
		if (ownOrganisationName == null) {
			logger.log("1", ERR_FILIALE_NAME_TXT, ERR_FILIALE_NAME_ID);
		} else if (ownOrganisationName.trim().isEmpty()) {
			logger.log("1", ERR_FILIALE_NAME_TXT, ERR_FILIALE_NAME_ID);
		}
	}

	private void checkOwnStreet() {
		String ownStreet = zf.getOwnStreet();
		if (ownStreet == null) {
			logger.log("1", ERR_ADRSTR_TXT, ERR_ADRSTR_ID);
		} else if (ownStreet.trim().isEmpty()) {
			logger.log("1", ERR_ADRSTR_TXT, ERR_ADRSTR_ID);
		}
	}

	/**
	 * Advisory only: a missing tax number is logged with "0", like the own VAT ID check below it.
	 */
	private void checkOwnTaxID() {
		String ownTaxID = zf.getOwnTaxID();
		if (ownTaxID == null) {
			logger.log("0", ERR_STEUERNR_TXT, ERR_STEUERNR_ID);
		} else if (ownTaxID.trim().isEmpty()) {
			logger.log("0", ERR_STEUERNR_TXT, ERR_STEUERNR_ID);
		}
	}

	private void checkOwnVATID() {
		String ownVATID = zf.getOwnVATID();
		if (ownVATID == null) {
			logger.log("0", ERR_OWNUSTIDNR_TXT, ERR_OWNUSTIDNR_ID);
		} else if (ownVATID.trim().isEmpty()) {
			logger.log("0", ERR_OWNUSTIDNR_TXT, ERR_OWNUSTIDNR_ID);
		}
	}

	private void checkOwnZIP() {
		String ownZIP = zf.getOwnZIP();
		if (ownZIP == null) {
			logger.log("1", ERR_ADRPLZ_TXT, ERR_ADRPLZ_ID);
		} else if (ownZIP.trim().isEmpty()) {
			logger.log("1", ERR_ADRPLZ_TXT, ERR_ADRPLZ_ID);
		}
	}

	/**
	 * Unlike the own and recipient country checks, a wrong length here reuses the not-found
	 * message 243, so all three failures log the same entry.
	 */
	private void checkDeliveryCountry() {
		if (zf.getDeliveryAddress() != null) {
			String deliveryCountry = zf.getDeliveryAddress().getCountry();
			if (deliveryCountry == null) {
				logger.log("1", ERR_LAENDERKENNUNGDELIVERY_TXT, ERR_LAENDERKENNUNGDELIVERY_ID);
			} else if (deliveryCountry.trim().isEmpty()) {
				logger.log("1", ERR_LAENDERKENNUNGDELIVERY_TXT, ERR_LAENDERKENNUNGDELIVERY_ID);
			} else if (deliveryCountry.length() != 2) {
				logger.log("1", ERR_LAENDERKENNUNGDELIVERY_TXT, ERR_LAENDERKENNUNGDELIVERY_ID);
			}
		}
	}

	/**
	 * Like all recipient checks, this expects zf.getRecipient() to return an object; only the
	 * fields inside it are tested for null.
	 */
	private void checkRecipientCountry() {
		String recipientCountry = zf.getRecipient().getCountry();
		if (recipientCountry == null) {
			logger.log("1", ERR_LAENDERKENNUNGEMPF_TXT, ERR_LAENDERKENNUNGEMPF_ID);
		} else if (recipientCountry.trim().isEmpty()) {
			logger.log("1", ERR_LAENDERKENNUNGEMPF_TXT, ERR_LAENDERKENNUNGEMPF_ID);
		} else if (recipientCountry.length() != 2) {
			logger.log("1", ERR_LANDLENGTHEMPF_TXT, ERR_LANDLENGTHEMPF_ID);
		}
	}

	private void checkRecipientLocation() {
		String recipientLocation = zf.getRecipient().getLocation();
		if (recipientLocation == null) {
			logger.log("1", ERR_ADRORTEMPF_TXT, ERR_ADRORTEMPF_ID);
		} else if (recipientLocation.trim().isEmpty()) {
			logger.log("1", ERR_ADRORTEMPF_TXT, ERR_ADRORTEMPF_ID);
		}
	}

	private void checkRecipientName() {
		String recipientName = zf.getRecipient().getName();
		if (recipientName == null) {
			logger.log("1", ERR_ADRNAMEEMPF_TXT, ERR_ADRNAMEEMPF_ID);
		} else if (recipientName.trim().isEmpty()) {
			logger.log("1", ERR_ADRNAMEEMPF_TXT, ERR_ADRNAMEEMPF_ID);
		}
	}

	private void checkRecipientStreet() {
		String recipientStreet = zf.getRecipient().getStreet();
		if (recipientStreet == null) {
			logger.log("1", ERR_ADRSTREMPF_TXT, ERR_ADRSTREMPF_ID);
		} else if (recipientStreet.trim().isEmpty()) {
			logger.log("1", ERR_ADRSTREMPF_TXT, ERR_ADRSTREMPF_ID);
		}
	}

	private void checkRecipientEMail() {
		String recipientEMail = zf.getRecipient().getEMail();
		if (recipientEMail == null || recipientEMail.trim().isEmpty()) {
			logger.log("0", ERR_BUYER_EMAIL_TXT, ERR_BUYER_EMAIL_ID);
		}
	}

	private final int ERR_NOPOSITION_ID = 104;
	private final String ERR_NOPOSITION_TXT = "Dieser Beleg hat keine für ZUGFeRD/X-Rechnung relevante Positionen. Es ist damit zu rechnen, dass dieser Beleg abgelehnt wird.";

	/**
	 * Null and empty item arrays are treated alike. The entry is advisory, so checkItems still
	 * runs later and simply finds nothing to check.
	 */
	private void checkNoPositions() {
		if (zf.getZFItems() == null || zf.getZFItems().length == 0) {
			logger.log("0", ERR_NOPOSITION_TXT, ERR_NOPOSITION_ID);
		}
	}

	private void checkRecipientVATID() {
		// USt ID-Nr
		String recipientVATID = zf.getRecipient().getVATID();
		if (recipientVATID == null) {
			logger.log("0", ERR_USTIDNREMPF_TXT, ERR_USTIDNREMPF_ID);
		} else if (recipientVATID.trim().isEmpty()) {
			logger.log("0", ERR_USTIDNREMPF_TXT, ERR_USTIDNREMPF_ID);
		}
	}

	private void checkRecipientZIP() {
		String recipientZIP = zf.getRecipient().getZIP();
		if (recipientZIP == null) {
			logger.log("1", ERR_ADRPLZEMPF_TXT, ERR_ADRPLZEMPF_ID);
		} else if (recipientZIP.trim().isEmpty()) {
			logger.log("1", ERR_ADRPLZEMPF_TXT, ERR_ADRPLZEMPF_ID);
		}
	}

	private void checkTotal() {
		BigDecimal total = zf.getTotal();
		if (total == null) {
			logger.log("1", ERR_TOTAL_TXT, ERR_TOTAL_ID);
		}
	}

	private void checkTotalGross() {
		BigDecimal totalGross = zf.getTotalGross();
		if (totalGross == null) {
			logger.log("1", ERR_TOTALGROSS_TXT, ERR_TOTALGROSS_ID);
		}
	}

	private void checkCharges() {
		IZUGFeRDAllowanceCharge[] ZFCharges = zf.getZFCharges();
	}

	/**
	 * Positions are checked in array order. Messages carry each item's own position number, not
	 * the loop index.
	 */
	private void checkItems() {
		if (zf.getZFItems() == null) {
			return;
		}
		for (Item item : zf.getZFItems()) {
			int posNr = item.getPosNr();
			checkAllowances(item.getItemAllowances(), posNr);
			checkItemPrice(item.getPrice(), posNr);

			checkProduct(item, posNr);

			checkItemQuantity(item, posNr);
			checkPositionenKZNETTO(item, posNr);

			// A position marked "1" while the document tax type is not "6" is logged once per such
			// position. For example, two marked positions on a type "4" document give two entries
			// with ID 237.
			if (item.getKzReverseCharge().equals("1") && !zf.getSteuerBer().equals("6")) {
				logger.log("1", ERR_REVCHARGEPOS1_TXT, ERR_REVCHARGEPOS1_ID);
			}
		}
	}

	/**
	 * Logs nothing for an empty array. Each allowance is checked on its own, with the position
	 * number it belongs to.
	 */
	private void checkAllowances(Allowance[] Allowances, int pos) {
		for (Allowance allowance : Allowances) {
			checkSingleAllowance(allowance, pos);
		}
	}

	/**
	 * The reason, percent and amount tests are independent, so one allowance can log up to three
	 * entries.
	 */
	private void checkSingleAllowance(Allowance allowance, int pos) {
		String reason = allowance.getReason();
		if (reason == null) {
			logger.log("1", ERR_RABATTGRUND_TXT, ERR_RABATTGRUND_ID, pos);
		} else if (reason.trim().isEmpty()) {
			logger.log("1", ERR_RABATTGRUND_TXT, ERR_RABATTGRUND_ID, pos);
		}
		BigDecimal taxPercent = allowance.getTaxPercent();
		if (taxPercent == null) {
			logger.log("1", ERR_RABATTPROZ_TXT, ERR_RABATTPROZ_ID, pos);
		}
		BigDecimal totalAmount = allowance.getTotalAmount();
		// signum is used instead of equals so that zero at any scale counts as missing: 0, 0.00
		// and 0E+2 all log 223.
		if (totalAmount == null || totalAmount.signum() == 0) {
			logger.log("1", ERR_RABATTWERT_TXT, ERR_RABATTWERT_ID, pos);
		}
	}

	private void checkItemPrice(BigDecimal itemPrice, int pos) {
		if (itemPrice == null) {
			logger.log("1", ERR_ARTPREIS_TXT, ERR_ARTPREIS_ID, pos);
		}
	}

	private void checkProduct(Item item, int pos) {

		// product nummer / EAN
		if (item.getProduct().getSellerAssignedID() == null
				&& item.getRealQuantity().compareTo(BigDecimal.ZERO) != 0) {
			logger.log("1", ERR_ARTNR_TXT, ERR_ARTNR_ID, pos);
		} else if (item.getProduct().getSellerAssignedID().trim().isEmpty()
				&& item.getRealQuantity().compareTo(BigDecimal.ZERO) != 0) {
			logger.log("1", ERR_ARTNR_TXT, ERR_ARTNR_ID, pos);

		}

		// product Bezeichnung
		if (item.getProduct().getName() == null) {
			logger.log("1", ERR_ARTNAME_TXT, ERR_ARTNAME_ID, item.getProduct().getSellerAssignedID(), pos);
		} else if (item.getProduct().getName().trim().isEmpty()) {
			logger.log("1", ERR_ARTNAME_TXT, ERR_ARTNAME_ID, item.getProduct().getSellerAssignedID(), pos);
		}

		// product Einheit
		if (item.getProduct().getUnit() == null) {
			logger.log("1", ERR_ARTEINH_ZUORDNUNG_TXT, ERR_ARTEINH_ID, item.getProduct().getSellerAssignedID(), pos);
		} else if (item.getProduct().getUnit().trim().isEmpty()) {
			logger.log("1", ERR_ARTEINH_ZUORDNUNG_TXT, ERR_ARTEINH_ID, item.getProduct().getSellerAssignedID(), pos);
		} else if (item.getProduct().getUnit().trim().equals("0")) {
			logger.log("1", ERR_ARTEINH_TXT, ERR_ARTEINH_ID, item.getProduct().getSellerAssignedID(), pos);
		}

		// VatPercent auf Item-Ebene
		if (item.getProduct().getVATPercent() == null) {
			logger.log("1", ERR_VAT_TXT, ERR_VAT_ID, item.getProduct().getSellerAssignedID(), pos);
		}

	}

	/**
	 * Reads getQuantity, which is separate from the getRealQuantity used in checkProduct. Only
	 * null is flagged here; a zero quantity passes.
	 */
	private void checkItemQuantity(Item item, int pos) {
		if (item.getQuantity() == null) {
			logger.log("1", ERR_ARTMENGE_TXT, ERR_ARTMENGE_ID, item.getProduct().getSellerAssignedID(), pos);
		}
	}

	private void checkPaymentTermDescription() {
		String paymentTermDescription = zf.getPaymentTermDescription();
		if (paymentTermDescription == null) {
			logger.log("1", ERR_ZAHLBEDINGUNG_TXT, ERR_ZAHLBEDINGUNG_ID);
		} else if (paymentTermDescription.trim().isEmpty()) {
			logger.log("1", ERR_ZAHLBEDINGUNG_TXT, ERR_ZAHLBEDINGUNG_ID);
		}
	}

	/**
	 * A missing first payment and a blank info text both log ID 231, the no-payment-method
	 * message.
	 */
	private void checkOwnPaymentInfoText() {
		String paymentInfoText = null;
		if (zf.getFirstTradeSettlementPayment() != null) {
			paymentInfoText = zf.getFirstTradeSettlementPayment().getOwnPaymentInfoText();
		}
		if (paymentInfoText == null) {
			logger.log("1", ERR_ZAHLART_TXT, ERR_ZAHLART_ID);
		} else if (paymentInfoText.trim().isEmpty()) {
			logger.log("1", ERR_ZAHLART_TXT, ERR_ZAHLART_ID);
		}
	}

	/**
	 * A null flag is treated like "B", and both log 233. Any other value, including "N", passes.
	 */
	private void checkBelegKZNETTO() {
		// KZ-NETTO, KZNETTO = B => Brutto
		String kznetto = zf.getKZNETTO();
		if (kznetto == null) {
			logger.log("1", ERR_KZNETTO_TXT, ERR_KZNETTO_ID);
		} else if (kznetto.equals("B")) {
			logger.log("1", ERR_KZNETTO_TXT, ERR_KZNETTO_ID);
		}
	}

	private void checkPositionenKZNETTO(Item item, int pos) {
		// KZ-NETTO, KZNETTO = B => Brutto
		String kznetto = item.getKZNetto();
		// Positions are checked only when the document is flagged "N". If the document flag is "B"
		// or null, 233 has already been logged and the positions are skipped. A gross document
		// therefore gives one entry, not one per position.
		if (zf.getKZNETTO() != null && zf.getKZNETTO().equals("N")) {
			if (kznetto == null) {
				logger.log("1", ERR_KZNETTO_POS_TXT, ERR_KZNETTO_POS_ID, item.getProduct().getSellerAssignedID(), pos);
			} else if (kznetto.equals("B")) {
				logger.log("1", ERR_KZNETTO_POS_TXT, ERR_KZNETTO_POS_ID, item.getProduct().getSellerAssignedID(), pos);
			}
		}
	}

	/**
	 * Head-level allowances have no position number, so the counter passes 0 for the first
	 * allowance, 1 for the second, and so on, as the pos argument.
	 */
	private void checkHeadAllowances() {
		int i = 0;
		for (Allowance allowance : zf.getZFAllowances()) {
			checkSingleAllowance(allowance, i++);
		}
	}

	/**
	 * The null test comes first so that trim is only called on non-null IDs. Both branches log the
	 * same entries for the same tax types.
	 */
	private void checkReversedCharge() {
		// One missing VAT ID is enough. With tax type "6" this logs 234, with "4" it logs 236, and
		// with any other type it logs nothing.
		if (zf.getOwnVATID() == null || zf.getRecipient().getVATID() == null) {
			if (zf.getSteuerBer().equals("6")) {
				logger.log("1", ERR_REVCHARGE_TXT, ERR_REVCHARGE_ID);
			}
			if (zf.getSteuerBer().equals("4")) {
				logger.log("1", ERR_EGINLAND_TXT, ERR_EGINLAND_ID);
			}
		} else if (zf.getOwnVATID().trim().isEmpty() || zf.getRecipient().getVATID().trim().isEmpty()) {
			if (zf.getSteuerBer().equals("6")) {
				logger.log("1", ERR_REVCHARGE_TXT, ERR_REVCHARGE_ID);
			}
			if (zf.getSteuerBer().equals("4")) {
				logger.log("1", ERR_EGINLAND_TXT, ERR_EGINLAND_ID);
			}
		}

		// Tax type "7" is logged whatever the VAT IDs are; its message asks for type "6" instead.
		if (zf.getSteuerBer().equals("7")) {
			logger.log("1", ERR_REVCHARGEPOS_TXT, ERR_REVCHARGEPOS_ID);
		}
	}

	/**
	 * Reads the responsible contact, which is separate from the getOwnContact used by
	 * checkOwnContactEmail. Reached only for XRECHNUNG exports.
	 */
	private void checkOwnVerantwortl() {
		String ownVerantwort = zf.getOwnContactVerantwortlich().getName();
		if (ownVerantwort == null) {
			logger.log("1", ERR_ADRVERANTW_TXT, ERR_ADRVERANTW_ID);
		} else if (ownVerantwort.trim().isEmpty()) {
			logger.log("1", ERR_ADRVERANTW_TXT, ERR_ADRVERANTW_ID);
		}
	}

	private void checkOwnEmail() {
		String ownEmail = zf.getOwnContactVerantwortlich().getEMail();
		if (ownEmail == null) {
			logger.log("1", ERR_ADRMAIL_TXT, ERR_ADRMAIL_ID);
		} else if (ownEmail.trim().isEmpty()) {
			logger.log("1", ERR_ADRMAIL_TXT, ERR_ADRMAIL_ID);
		}
	}

	/**
	 * Logs advisory 244 for a null or blank address in one combined test. Most other checks split
	 * null and blank into two branches that log the same entry.
	 */
	private void checkOwnContactEmail() {
		String ownEmail = zf.getOwnContact().getEMail();
		if (ownEmail == null || ownEmail.trim().isEmpty()) {
			logger.log("0", ERR_SELLER_EMAIL_TXT, ERR_SELLER_EMAIL_ID);
		}
	}

	private void checkOwnPhone() {
		String ownPhone = zf.getOwnContactVerantwortlich().getPhone();
		if (ownPhone == null) {
			logger.log("1", ERR_ADRPHONE_TXT, ERR_ADRPHONE_ID);
		} else if (ownPhone.trim().isEmpty()) {
			logger.log("1", ERR_ADRPHONE_TXT, ERR_ADRPHONE_ID);
		}
	}

	/**
	 * The Leitweg ID is read from zf's reference number. Only its presence is tested, not its
	 * format.
	 */
	private void checkLeitwegID() {
		String leitwegID = zf.getReferenceNumber();
		if (leitwegID == null) {
			logger.log("1", ERR_LEITWEGID_TXT, ERR_LEITWEGID_ID);
		} else if (leitwegID.trim().isEmpty()) {
			logger.log("1", ERR_LEITWEGID_TXT, ERR_LEITWEGID_ID);
		}
	}

	/**
	 * IDs 239 to 242 belong to the XRECHNUNG-only checks that checkOwnAddress starts.
	 */
	private final int ERR_ADRVERANTW_ID = 239;
	private final String ERR_ADRVERANTW_TXT = "Der \"Zuständige\" des Belegs wurde nicht gefunden";

	private final int ERR_ADRPHONE_ID = 240;
	private final String ERR_ADRPHONE_TXT = "Die Telefonnummer im Personal-Stammsatz des Zuständigen fehlt";

	private final int ERR_ADRMAIL_ID = 241;
	private final String ERR_ADRMAIL_TXT = "Die E-Mail-Adresse im Personal-Stammsatz des Zuständigen fehlt";

	private final int ERR_LEITWEGID_ID = 242;
	private final String ERR_LEITWEGID_TXT = "Die Leitweg-ID wurde nicht gefunden";

	/**
	 * These two constants are static while the others are instance fields. All of them are final
	 * and set from literals, so each handler sees the same values.
	 */
	private static final int ERR_WAEHRUNG_ID = 100;
	private static final String ERR_WAEHRUNG_TXT = "Die Angabe einer Währung wird empfohlen";

	private static final int ERR_LIEFDAT_ID = 200;
	private static final String ERR_LIEFDAT_TXT = "Bitte geben Sie in Ihrem Beleg ein Belegdatum/Lieferdatum an";

	private final int ERR_FAELLIGDAT_ID = 201;
	private final String ERR_FAELLIGDAT_TXT = "Bitte geben Sie in Ihrem Beleg ein Fälligkeitsdatum an";

	private final int ERR_BELEGDAT_ID = 202;
	private final String ERR_BELEGDAT_TXT = "Bitte geben Sie in Ihrem Beleg ein Belegdatum an";

	private final int ERR_BELEGNR_ID = 203;
	private final String ERR_BELEGNR_TXT = "Bitte geben Sie in Ihrem Beleg eine Belegnummer an";

	private final int ERR_BIC_ID = 204;
	private final String ERR_BIC_TXT = "Ihre BIC wurde nicht gefunden. Bitte überprüfen Sie die Bankkonto-Konfiguration Ihrer Filiale";

	private final int ERR_BANKNAME_ID = 205;
	private final String ERR_BANKNAME_TXT = "Der Name Ihrer Bank wurde nicht gefunden. Bitte überprüfen Sie die Bankkonto-Konfiguration Ihrer Filiale";

	private final int ERR_LAENDERKENNUNG_ID = 206;
	private final String ERR_LAENDERKENNUNG_TXT = "Ihre Länderkennung wurde nicht gefunden";

	private final int ERR_LANDLENGTH_ID = 207;
	private final String ERR_LANDLENGTH_TXT = "Bitte verwenden Sie einen 2-Stelligen Ländercode";

	private final int ERR_IBAN_ID = 208;
	private final String ERR_IBAN_TXT = "Ihre IBAN wurde nicht gefunden. Bitte überprüfen Sie die Bankkonto-Konfiguration Ihrer Filiale";

	private final int ERR_ADRORT_ID = 209;
	private final String ERR_ADRORT_TXT = "Der Ort Ihrer Filiale wurde nicht gefunden";

	private final int ERR_FILIALE_NAME_ID = 210;
	private final String ERR_FILIALE_NAME_TXT = "Der Firmennamen Ihrer Filiale wurde nicht gefunden";

	private final int ERR_ADRSTR_ID = 211;
	private final String ERR_ADRSTR_TXT = "Die Straße Ihrer Filiale wurde nicht gefunden";

	private final int ERR_STEUERNR_ID = 101;
	private final String ERR_STEUERNR_TXT = "Die Angabe Ihrer Steuernummer wird empfohlen";

	private final int ERR_ADRPLZ_ID = 212;
	private final String ERR_ADRPLZ_TXT = "Die PLZ Ihrer Filiale wurde nicht gefunden";

	private final int ERR_LAENDERKENNUNGEMPF_ID = 213;
	private final String ERR_LAENDERKENNUNGEMPF_TXT = "Die Länderkennung des Empfängers wurde nicht gefunden";

	private final int ERR_LANDLENGTHEMPF_ID = 214;
	private final String ERR_LANDLENGTHEMPF_TXT = "Bitte verwenden Sie einen 2-Stelligen Ländercode für den Empfänger";

	private final int ERR_ADRORTEMPF_ID = 215;
	private final String ERR_ADRORTEMPF_TXT = "Kein Ort in der Empfängeradresse gefunden";

	private final int ERR_ADRNAMEEMPF_ID = 216;
	private final String ERR_ADRNAMEEMPF_TXT = "Keinen Name in der Empfängeradresse gefunden";

	private final int ERR_ADRSTREMPF_ID = 217;
	private final String ERR_ADRSTREMPF_TXT = "Keine Straße in der Empfängeradresse gefunden";

	private final int ERR_ADRPLZEMPF_ID = 218;
	private final String ERR_ADRPLZEMPF_TXT = "Die PLZ des Empfängers wurde nicht gefunden";

	private final int ERR_LAENDERKENNUNGDELIVERY_ID = 243;
	private final String ERR_LAENDERKENNUNGDELIVERY_TXT = "Die Länderkennung der Lieferadresse wurde nicht gefunden";

	private final int ERR_SELLER_EMAIL_ID = 244;
	private final String ERR_SELLER_EMAIL_TXT = "Die Mailadresse im Filialstamm fehlt";

	private final int ERR_BUYER_EMAIL_ID = 245;
	private final String ERR_BUYER_EMAIL_TXT = "Die Mailadresse im Beleg fehlt";

	private final int ERR_USTIDNREMPF_ID = 103;
	private final String ERR_USTIDNREMPF_TXT = "Die USt-IdNr. des Empfängers wurde nicht gefunden";

	private final int ERR_TOTAL_ID = 219;
	private final String ERR_TOTAL_TXT = "Total ist null";

	private final int ERR_TOTALGROSS_ID = 220;
	private final String ERR_TOTALGROSS_TXT = "TotalGross ist null";

}
