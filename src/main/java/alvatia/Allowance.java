package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IAbsoluteValueProvider;
import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;

// Rabatt einer Position (je Einheit) oder Belegrabatt
public class Allowance implements IZUGFeRDAllowanceCharge {

	private String Reason;
	private BigDecimal TotalAmount;
	private BigDecimal TaxPercent;

	public void setReason(String Reason) {
		this.Reason = Reason;
	}

	public void setTotalAmount(BigDecimal TotalAmount) {
		this.TotalAmount = TotalAmount;
	}

	public void setTaxPercent(BigDecimal TaxPercent) {
		this.TaxPercent = TaxPercent;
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

	@Override
	public boolean isCharge() {
		return false;
	}

}
