/*
 * Parses a GDI document with SAX into a ZugFerdWriter, checks it with an ErrorHandler inside the
 * constructor, and writes the invoice in export. Because the checks run at construction, getLogger
 * already holds all findings before export is called. export refuses to write when any of them is
 * an error.
 */
package alvatia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.mustangproject.ZUGFeRD.Profiles;
import org.mustangproject.ZUGFeRD.ZUGFeRD2PullProvider;
import org.mustangproject.ZUGFeRD.ZUGFeRDExporterFromA3;
import org.xml.sax.SAXException;

import MyLogger.XMLLogger;

// Liest einen GDI-Beleg, prüft ihn und schreibt ihn mit Mustang als ZUGFeRD-PDF oder XRechnung
public class AlvaTiaExporter {

	public enum MustangExportType {
		ZUGFERD, XRECHNUNG
	}

	private final ZugFerdWriter zf = new ZugFerdWriter();
	private final ErrorHandler errorHandler = new ErrorHandler();
	private final MustangExportType ExportType;

	public AlvaTiaExporter(String BelegXML, MustangExportType ExportType) throws IOException, SAXException, ParserConfigurationException {
		this.ExportType = ExportType;
		// Parsing fills zf first; the handler then gets the filled writer and the export type
		// before validateXMLContent, because the XRECHNUNG and ZUGFERD runs give different
		// messages for the same document.
		SAXParserFactory.newInstance().newSAXParser().parse(new File(BelegXML), new GDIXMLBelegContentHandler(zf));
		errorHandler.setZf(zf);
		errorHandler.setExportType(ExportType);
		errorHandler.validateXMLContent();
	}

	public XMLLogger getLogger() {
		return errorHandler.getLogger();
	}

	// schreibt die Rechnung nur, wenn die Prüfung keinen Fehler fand; InvoicePDF ist das von GDI gedruckte PDF (nur ZUGFERD)
	public boolean export(String InvoicePDF, String OutputFile) throws IOException {
		// Any level-1 message stops the write, so no output file is created; notes alone still
		// allow it.
		if (getLogger().hasError()) {
			return false;
		}
		if (ExportType == MustangExportType.ZUGFERD) {
			// Embeds the XML built from zf with the EN16931 profile into the given PDF; InvoicePDF
			// must name a readable PDF here.
			new ZUGFeRDExporterFromA3().setProfile(Profiles.getByName("EN16931")).load(InvoicePDF)
					.setProducer("AlvaTia").setCreator("GDI Business-Line").setTransaction(zf).export(OutputFile);
		} else {
			// XRechnung is written as bare XML with no PDF, so InvoicePDF is not used on this
			// path.
			ZUGFeRD2PullProvider provider = new ZUGFeRD2PullProvider();
			provider.setProfile(Profiles.getByName("XRechnung"));
			provider.generateXML(zf);
			Files.write(Paths.get(OutputFile), provider.getXML());
		}
		return true;
	}

}
