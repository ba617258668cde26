package alvatia;

public class PDFXML_List {

	// Art eines protokollierten Belegs
	public enum Kind {
		/**
		 * The only kind; XMLLogger writes its name as the Kind attribute.
		 */
		Export
	}

}
