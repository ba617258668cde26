/*
 * Command-line entry point: run picks import or export from the argument count and the first
 * words, and main exits with its return code.
 */
package alvatia;

import java.nio.file.Files;
import java.nio.file.Paths;

// Start: import einer ZUGFeRD-1.0-Rechnung nach GDI-XML, export eines GDI-Belegs als ZUGFeRD-PDF oder XRechnung
public class AlvaTia {

	public static void main(String[] args) throws Exception {
		System.exit(run(args));
	}

	public static int run(String[] args) throws Exception {
		if (args.length == 3 && args[0].equals("import")) {
			String GDIXML = new AlvaTiaImporter(args[1]).getGDIXML();
			// An empty result means no ZUGFeRD data was found; the output file is then not written
			// and 1 is returned.
			if (GDIXML.isEmpty()) {
				System.err.println("Keine ZUGFeRD-Daten in " + args[1]);
				return 1;
			}
			Files.writeString(Paths.get(args[2]), GDIXML);
			return 0;
		}
		// && binds tighter than ||, so ZUGFERD needs five arguments including the printed PDF and
		// XRECHNUNG four; args[1] then always matches an enum name, so valueOf cannot fail.
		if (args.length == 5 && args[0].equals("export") && args[1].equals("ZUGFERD")
				|| args.length == 4 && args[0].equals("export") && args[1].equals("XRECHNUNG")) {
			AlvaTiaExporter exporter = new AlvaTiaExporter(args[2], AlvaTiaExporter.MustangExportType.valueOf(args[1]));
			// The last argument is always the output file; the input PDF is passed only for
			// ZUGFERD. The log XML is printed even when nothing was written.
			boolean geschrieben = exporter.export(args.length == 5 ? args[3] : null, args[args.length - 1]);
			System.out.println(exporter.getLogger().getXML());
			return geschrieben ? 0 : 1;
		}
		System.err.println("Aufruf: import <rechnung.pdf> <gdi.xml>\n"
				+ "        export ZUGFERD <beleg.xml> <rechnung.pdf> <ausgabe.pdf>\n"
				+ "        export XRECHNUNG <beleg.xml> <ausgabe.xml>");
		// 2 marks wrong usage, apart from 1 for a run that wrote nothing.
		return 2;
	}

}
