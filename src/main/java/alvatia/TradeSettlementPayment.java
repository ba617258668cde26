/*
 * Holds one payment means and writes it as a CII fragment: getSettlementXML builds the XML text by
 * hand from type code, information text, IBAN, optional account name and optional BIC.
 */
package alvatia;

import org.mustangproject.XMLTools;
import org.mustangproject.ZUGFeRD.IZUGFeRDTradeSettlementPayment;

// Zahlungsmittel: ZAHLART als TypeCode, ZAHLARTTEXT als Information, Bankkonto der Filiale
public class TradeSettlementPayment implements IZUGFeRDTradeSettlementPayment {

	/**
	 * All fields start null until set.
	 */
	private String OwnPaymentTypeCode;
	private String OwnPaymentInfoText;
	private String OwnBankName;
	private String OwnIBAN;
	private String OwnBIC;
	private String OwnAccountName;

	public void setOwnPaymentTypeCode(String OwnPaymentTypeCode) {
		this.OwnPaymentTypeCode = OwnPaymentTypeCode;
	}

	public void setOwnPaymentInfoText(String OwnPaymentInfoText) {
		this.OwnPaymentInfoText = OwnPaymentInfoText;
	}

	public void setOwnBankName(String OwnBankName) {
		this.OwnBankName = OwnBankName;
	}

	public void setOwnIBAN(String OwnIBAN) {
		this.OwnIBAN = OwnIBAN;
	}

	public void setOwnBIC(String OwnBIC) {
		this.OwnBIC = OwnBIC;
	}

	public void setOwnAccountName(String OwnAccountName) {
		this.OwnAccountName = OwnAccountName;
	}

	@Override
	public String getOwnPaymentInfoText() {
		return OwnPaymentInfoText;
	}

	public String getOwnBankName() {
		return OwnBankName;
	}

	@Override
	public String getOwnIBAN() {
		return OwnIBAN;
	}

	@Override
	public String getOwnBIC() {
		return OwnBIC;
	}

	@Override
	public String getSettlementXML() {
		// Every value passes through XMLTools.encodeXML; type code, information and IBAN are
		// always written as elements, even when empty.
		String xml = "<ram:SpecifiedTradeSettlementPaymentMeans>"
				+ "<ram:TypeCode>" + XMLTools.encodeXML(OwnPaymentTypeCode) + "</ram:TypeCode>"
				+ "<ram:Information>" + XMLTools.encodeXML(OwnPaymentInfoText) + "</ram:Information>"
				+ "<ram:PayeePartyCreditorFinancialAccount>"
				+ "<ram:IBANID>" + XMLTools.encodeXML(OwnIBAN) + "</ram:IBANID>";
		// Account name and BIC are added only when non-blank, e.g. BIC "" gives no creditor
		// institution element at all; the account name must be added before the creditor account
		// element is closed.
		if (Utils.EmptyToNull(OwnAccountName) != null) {
			xml += "<ram:AccountName>" + XMLTools.encodeXML(OwnAccountName) + "</ram:AccountName>";
		}
		xml += "</ram:PayeePartyCreditorFinancialAccount>";
		if (Utils.EmptyToNull(OwnBIC) != null) {
			xml += "<ram:PayeeSpecifiedCreditorFinancialInstitution>"
					+ "<ram:BICID>" + XMLTools.encodeXML(OwnBIC) + "</ram:BICID>"
					+ "</ram:PayeeSpecifiedCreditorFinancialInstitution>";
		}
		// Closing tags follow the opening order; the bank name is stored but not written into this
		// XML.
		return xml + "</ram:SpecifiedTradeSettlementPaymentMeans>";
	}

}
