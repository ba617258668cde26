/*
 * Static helpers that turn GDI text into Java values and compute per-unit allowances from a line's
 * price, quantity and total.
 */
package alvatia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Umwandlung der GDI-Werte: Datum dd.MM.yyyy, Zahlen wie 25.00; ein leerer Wert gibt null
public class Utils {

	public static Date FormatDate(String Datum) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
			// Strict parsing rejects dates such as 31.02.2026 instead of rolling them over; any
			// parse failure, including empty text, gives null.
			format.setLenient(false);
			return format.parse(Datum.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static BigDecimal FormatNumber(String Zahl) {
		if (Zahl.trim().isEmpty()) {
			return null;
		}
		// Text that is not a plain decimal number throws NumberFormatException, so a comma as
		// decimal separator is not accepted.
		return new BigDecimal(Zahl.trim());
	}

	public static BigDecimal FormatNumberToDecimal(String Zahl, int Stellen) {
		BigDecimal wert = FormatNumber(Zahl);
		if (wert == null) {
			return null;
		}
		// HALF_UP rounding, e.g. "2.345" with 2 places gives 2.35.
		return wert.setScale(Stellen, RoundingMode.HALF_UP);
	}

	// Rabatt je Einheit: Mustang zieht Positionsrabatte vom Einzelpreis ab
	public static BigDecimal calculateAllowance(Item item, BigDecimal Gesamt) {
		if (item.getPrice() == null || item.getQuantity() == null || Gesamt == null) {
			return null;
		}
		// Per-unit allowance is unit price minus line total / quantity at 4 places: price 20.00,
		// quantity 6, total 112.50 gives 20.00 − 18.7500 = 1.2500. A zero quantity throws
		// ArithmeticException.
		return item.getPrice().subtract(Gesamt.divide(item.getQuantity(), 4, RoundingMode.HALF_UP));
	}

	public static String EmptyToNull(String Wert) {
		// Whitespace-only text counts as empty; non-blank values are returned untrimmed.
		if (Wert == null || Wert.trim().isEmpty()) {
			return null;
		}
		return Wert;
	}

}
