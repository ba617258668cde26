/*
 * Holds one invoice line for Mustang: position number, quantity, unit price, product, per-unit
 * allowances and the line's reverse-charge and net flags, all set by the reader and returned
 * unchanged.
 */
package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableItem;

public class Item implements IZUGFeRDExportableItem {

	private int PosNr;
	private BigDecimal Quantity;
	private BigDecimal Price;
	private Product Product;
	private Allowance[] ItemAllowances;
	private String KzReverseCharge = "";
	/**
	 * Unlike KzReverseCharge, which starts empty, this stays null until set.
	 */
	private String KZNetto;

	public void setPosNr(int PosNr) {
		this.PosNr = PosNr;
	}

	public void setQuantity(BigDecimal Quantity) {
		this.Quantity = Quantity;
	}

	public void setPrice(BigDecimal Price) {
		this.Price = Price;
	}

	public void setProduct(Product Product) {
		this.Product = Product;
	}

	public void setItemAllowances(Allowance[] ItemAllowances) {
		this.ItemAllowances = ItemAllowances;
	}

	public void setKzReverseCharge(String KzReverseCharge) {
		this.KzReverseCharge = KzReverseCharge;
	}

	public void setKZNetto(String KZNetto) {
		this.KZNetto = KZNetto;
	}

	public int getPosNr() {
		return PosNr;
	}

	@Override
	public BigDecimal getQuantity() {
		return Quantity;
	}

	// die MENGE, wie sie im Beleg steht
	public BigDecimal getRealQuantity() {
		// Returns the same field as getQuantity.
		return Quantity;
	}

	@Override
	public BigDecimal getPrice() {
		return Price;
	}

	@Override
	public Product getProduct() {
		return Product;
	}

	@Override
	public Allowance[] getItemAllowances() {
		// Null until setItemAllowances is called; the amounts are per unit, as computed by
		// Utils.calculateAllowance.
		return ItemAllowances;
	}

	public String getKzReverseCharge() {
		return KzReverseCharge;
	}

	public String getKZNetto() {
		return KZNetto;
	}

}
