/*
 * Represents a document or line discount for Mustang: the reader sets reason, amount, tax percent
 * and the GDI taxation type, and the interface methods hand them back. isCharge always answers
 * false, and the tax category is derived from the stored taxation type and percent.
 */
package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IAbsoluteValueProvider;
import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;

// Rabatt einer Position (je Einheit) oder Belegrabatt
public class Allowance implements IZUGFeRDAllowanceCharge {

	private String Reason;
	private BigDecimal TotalAmount;
	private BigDecimal TaxPercent;
	// GDI-Besteuerungsart (STEUERBER) des Belegs
	private String TaxCategoryCode = "";

	public void setReason(String Reason) {
		this.Reason = Reason;
	}

	public void setTotalAmount(BigDecimal TotalAmount) {
		this.TotalAmount = TotalAmount;
	}

	public void setTaxPercent(BigDecimal TaxPercent) {
		this.TaxPercent = TaxPercent;
	}

	public void setTaxCategoryCode(String TaxCategoryCode) {
		this.TaxCategoryCode = TaxCategoryCode;
	}

	@Override
	public String getReason() {
		return Reason;
	}

	public BigDecimal getTotalAmount() {
		return TotalAmount;
	}

	@Override
	public BigDecimal getTotalAmount(IAbsoluteValueProvider trans) {
		// Ignores the provider and returns the stored amount as it is.
		return TotalAmount;
	}

	@Override
	public BigDecimal getTaxPercent() {
		return TaxPercent;
	}

	@Override
	public String getReasonCode() {
		return null;
	}

	// wie Mustang bei Produkten: K innergemeinschaftlich, AE Reverse Charge, Z bei 0 %, sonst S
	@Override
	public String getCategoryCode() {
		// Order matters: taxation types 4 and 6 win even at 0 %; e.g. type 6 with percent 0 gives
		// AE, while type 1 with percent 0.00 gives Z because signum ignores the scale; a null
		// percent falls through to S.
		if (TaxCategoryCode.equals("4")) {
			return "K";
		}
		if (TaxCategoryCode.equals("6")) {
			return "AE";
		}
		if (TaxPercent != null && TaxPercent.signum() == 0) {
			return "Z";
		}
		return "S";
	}

	@Override
	public boolean isCharge() {
		return false;
	}

}
