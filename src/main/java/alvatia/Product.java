/*
 * Describes the article of a line for Mustang: unit, name, description, seller ID, EAN and VAT
 * percent, plus the GDI taxation type from which the reverse-charge and intra-community flags are
 * derived.
 */
package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableProduct;

public class Product implements IZUGFeRDExportableProduct {

	private String Unit;
	private String Name;
	/**
	 * Description, seller ID and taxation type start empty, while unit, name and EAN start null.
	 */
	private String Description = "";
	private String SellerAssignedID = "";
	private String GlobalID;
	private BigDecimal VATPercent;
	// GDI-Besteuerungsart (STEUERBER): 6 = §13b UStG (Reverse Charge), 4 = innergemeinschaftliche Lieferung
	private String TaxCategoryCode = "";

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public void setSellerAssignedID(String SellerAssignedID) {
		this.SellerAssignedID = SellerAssignedID;
	}

	public void setGlobalID(String GlobalID) {
		this.GlobalID = GlobalID;
	}

	public void setVATPercent(BigDecimal VATPercent) {
		this.VATPercent = VATPercent;
	}

	public void setTaxCategoryCode(String TaxCategoryCode) {
		this.TaxCategoryCode = TaxCategoryCode;
	}

	@Override
	public String getUnit() {
		return Unit;
	}

	@Override
	public String getName() {
		return Name;
	}

	@Override
	public String getDescription() {
		return Description;
	}

	@Override
	public String getSellerAssignedID() {
		return SellerAssignedID;
	}

	// EAN
	@Override
	public String getGlobalID() {
		// A blank EAN gives null; the scheme below is returned even then.
		return Utils.EmptyToNull(GlobalID);
	}

	@Override
	public String getGlobalIDScheme() {
		return "0160";
	}

	@Override
	public BigDecimal getVATPercent() {
		return VATPercent;
	}

	@Override
	public boolean isReverseCharge() {
		// Exact string match, so " 6" or "06" is neither reverse charge nor intra-community; since
		// a type can equal only one of 4 and 6, at most one of the two flags is true.
		return TaxCategoryCode.equals("6");
	}

	@Override
	public boolean isIntraCommunitySupply() {
		return TaxCategoryCode.equals("4");
	}

}
