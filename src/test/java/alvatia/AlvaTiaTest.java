/*
 * JUnit tests drive the program end to end through AlvaTia.run and AlvaTiaExporter, with every
 * file in a temporary folder. Import tests embed a ZUGFeRD 1.0 XML in a blank PDF and check
 * fragments of the resulting GDI XML. Export tests turn the sample document into XRechnung XML and
 * a ZUGFeRD PDF and read the results back. The remaining tests edit the sample by plain text
 * replacement to trigger the checks and assert message IDs and levels in the log XML.
 */
package alvatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.SAXParserFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mustangproject.ZUGFeRD.Profiles;
import org.mustangproject.ZUGFeRD.ZUGFeRDExporterFromA3;
import org.mustangproject.ZUGFeRD.ZUGFeRDImporter;

import alvatia.AlvaTiaExporter.MustangExportType;

public class AlvaTiaTest {

	/**
	 * JUnit injects a fresh temporary directory for each test, so file names can repeat across
	 * tests.
	 */
	@TempDir
	Path tmp;

	// ein leeres PDF, wie es GDI als Rechnung druckt
	private String leeresPDF() throws Exception {
		// Always writes to rechnung.pdf, so a second call in the same test overwrites the first
		// file.
		String pdf = tmp.resolve("rechnung.pdf").toString();
		try (PDDocument doc = new PDDocument()) {
			PDPage seite = new PDPage();
			seite.setResources(new PDResources());
			doc.addPage(seite);
			doc.save(pdf);
		}
		return pdf;
	}

	// ----- Import: ZUGFeRD 1.0 nach GDI-XML

	@Test
	public void importSchreibtGDIXML() throws Exception {
		String pdf = tmp.resolve("zugferd1.pdf").toString();
		// Builds the ZUGFeRD 1.0 input with Mustang itself, using the COMFORT profile of version 1
		// over the blank PDF.
		new ZUGFeRDExporterFromA3().setZUGFeRDVersion(1).setProfile(Profiles.getByName("COMFORT", 1)).load(leeresPDF())
				.setXML(Files.readAllBytes(Paths.get("src/test/resources/zugferd1-rechnung.xml"))).export(pdf);
		Path gdi = tmp.resolve("gdi.xml");

		assertEquals(0, AlvaTia.run(new String[] { "import", pdf, gdi.toString() }));
		String xml = Files.readString(gdi);
		// Checks fragments rather than the whole file, so anything outside a fragment may change;
		// e.g. the gross total 143.96 must appear both as BruttoSumme and as ZahlBetrag.
		for (String erwartet : new String[] { "<BelegNr>RE-2026-0815</BelegNr>", "<BelegDat>01.12.2026</BelegDat>",
				"<LieferDat>28.11.2026</LieferDat>", "<FaelligDat>31.12.2026</FaelligDat>", "<BestellDatum>20.11.2026</BestellDatum>",
				"<PositionenBetrag>120.00</PositionenBetrag>", "<BruttoSumme>143.96</BruttoSumme>", "<ZahlBetrag>143.96</ZahlBetrag>",
				"<Zuschlag><Betrag>2.00</Betrag><Grund>Mindermengenzuschlag</Grund>", "<Abschlag><Betrag>3.00</Betrag><Grund>Treuerabatt</Grund>",
				"<Steuerangabe><Betrag>17.86</Betrag><Ausgangsbetrag>94.00</Ausgangsbetrag>",
				"<Steuerangabe><Betrag>2.10</Betrag><Ausgangsbetrag>30.00</Ausgangsbetrag>", "<Versand><Betrag>5.00</Betrag>",
				"<SteuerNr>143/123/45678</SteuerNr><UStIdNr>DE123456789</UStIdNr><GLN>4000001123452</GLN>",
				"<IBAN>DE02120300000000202051</IBAN>", "<Typ>Regulatorische Informationen</Typ>",
				"<Position>1</Position>", "<Rabatte><Wert>0.5000</Wert><Grund>Mengenrabatt</Grund>", "<GesamtRabatt>0.5</GesamtRabatt>",
				"<Gesamt>90.00</Gesamt>", "<Position>2</Position>", "<Gesamt>30.00</Gesamt>" }) {
			assertTrue(xml.contains(erwartet), erwartet);
		}
	}

	@Test
	public void importOhneZUGFeRDDatenSchreibtNichts() throws Exception {
		Path gdi = tmp.resolve("gdi.xml");
		// A PDF with no embedded XML gives exit code 1 and no output file.
		assertEquals(1, AlvaTia.run(new String[] { "import", leeresPDF(), gdi.toString() }));
		assertFalse(Files.exists(gdi));
	}

	// ----- Export: GDI-Beleg als XRechnung und ZUGFeRD-PDF

	@Test
	public void exportXRechnung() throws Exception {
		Path aus = tmp.resolve("xrechnung.xml");
		assertEquals(0, AlvaTia.run(new String[] { "export", "XRECHNUNG", "src/test/resources/beleg.xml", aus.toString() }));
		// Whitespace between tags is removed so fragments match regardless of indentation.
		String xml = Files.readString(aus).replaceAll(">\\s+<", "><");
		for (String erwartet : new String[] { "<ram:ID>RE-2026-1001</ram:ID>", "xrechnung_3.0",
				"<ram:BuyerReference>04011000-12345-67</ram:BuyerReference>", "<ram:Name>Muster GmbH</ram:Name>",
				"<ram:SpecifiedProcuringProject><ram:ID>P-77</ram:ID><ram:Name>P-77</ram:Name>",
				"<ram:Name>Stadtverwaltung Musterstadt</ram:Name>", "<ram:PersonName>Max Mustermann</ram:PersonName>",
				"<ram:URIID schemeID=\"EM\">rechnung@muster-gmbh.example</ram:URIID>",
				"<ram:URIID schemeID=\"EM\">rechnungseingang@stadt-musterstadt.example</ram:URIID>",
				"<ram:ActualAmount>1.2500</ram:ActualAmount>", "<ram:LineTotalAmount>112.50</ram:LineTotalAmount>",
				"<ram:LineTotalAmount>60.00</ram:LineTotalAmount>", "<ram:Name>Fachbuch E-Rechnung</ram:Name>", "<ram:ActualAmount>5.63</ram:ActualAmount>",
				"<ram:Reason>Treuerabatt</ram:Reason>", "<ram:Content>Pos. 3: Lieferung frei Haus</ram:Content>",
				"<ram:TypeCode>58</ram:TypeCode>", "<ram:Information>SEPA-Überweisung</ram:Information>",
				"<ram:IBANID>DE02100100100006820101</ram:IBANID>", "<ram:DuePayableAmount>191.38</ram:DuePayableAmount>" }) {
			assertTrue(xml.contains(erwartet), erwartet);
		}
	}

	@Test
	public void exportZUGFeRDPDF() throws Exception {
		String aus = tmp.resolve("zugferd.pdf").toString();
		assertEquals(0, AlvaTia.run(new String[] { "export", "ZUGFERD", "src/test/resources/beleg.xml", leeresPDF(), aus }));
		ZUGFeRDImporter importer = new ZUGFeRDImporter(aus);
		assertTrue(importer.canParse());
		assertEquals("RE-2026-1001", importer.getInvoiceID());
		// The line total 172.50 is the sum of the two line amounts 112.50 and 60.00 checked in the
		// XRechnung test.
		assertEquals("172.50", importer.getLineTotalAmount());
		assertEquals("191.38", importer.getAmount());
		assertEquals("DE02100100100006820101", importer.getIBAN());
	}

	// ----- Prüfung vor dem Export

	private AlvaTiaExporter exporter(MustangExportType typ, String... ersetzungen) throws Exception {
		String beleg = Files.readString(Paths.get("src/test/resources/beleg.xml"));
		// Arguments come in pairs of search text and replacement; an odd count throws on the last
		// pair. Each replace hits every occurrence, and text that is not found leaves the document
		// unchanged.
		for (int i = 0; i < ersetzungen.length; i += 2) {
			beleg = beleg.replace(ersetzungen[i], ersetzungen[i + 1]);
		}
		Path datei = tmp.resolve("beleg.xml");
		Files.writeString(datei, beleg);
		return new AlvaTiaExporter(datei.toString(), typ);
	}

	@Test
	public void fehlerVerhindernDenExport() throws Exception {
		// Empties the document number, removes the IBAN, empties a unit price and turns the
		// document discount into amount 0 without a tax rate, each to raise a level-1 message.
		AlvaTiaExporter exporter = exporter(MustangExportType.XRECHNUNG, "<BELEGNR>RE-2026-1001</BELEGNR>", "<BELEGNR></BELEGNR>",
				"<FILIALE_IBAN>DE02100100100006820101</FILIALE_IBAN>", "", "<EPREIS>20.00</EPREIS>", "<EPREIS></EPREIS>",
				"<GESAMT>-5.63</GESAMT>\n      <STEUERSATZ>19.00</STEUERSATZ>", "<GESAMT>0</GESAMT>");
		Path aus = tmp.resolve("xrechnung.xml");
		// export must return false and write no file once an error is logged.
		assertFalse(exporter.export(null, aus.toString()));
		assertFalse(Files.exists(aus));
		String log = exporter.getLogger().getXML();
		assertTrue(log.contains("ID=\"203\" Level=\"1\""), log);
		assertTrue(log.contains("ID=\"208\" Level=\"1\""), log);
		// The expected text depends on the serializer writing the attributes in the order ID,
		// Level, Pos.
		assertTrue(log.contains("ID=\"224\" Level=\"1\" Pos=\"2\""), log);
		// Belegrabatt ohne Betrag und ohne Steuersatz
		assertTrue(log.contains("ID=\"222\" Level=\"1\"") && log.contains("ID=\"223\" Level=\"1\""), log);
	}

	@Test
	public void pruefungMitDemWriter() throws Exception {
		ZugFerdWriter zf = new ZugFerdWriter();
		SAXParserFactory.newInstance().newSAXParser().parse(new File("src/test/resources/beleg.xml"), new GDIXMLBelegContentHandler(zf));
		ErrorHandler pruefung = new ErrorHandler(zf);
		pruefung.validateXMLContent();
		assertFalse(pruefung.getLogger().hasError(), pruefung.getLogger().getXML());

		// ohne Positionen: nur der Hinweis 104
		zf.setZFItems(null);
		pruefung = new ErrorHandler(zf);
		pruefung.validateXMLContent();
		assertTrue(pruefung.getLogger().getXML().contains("ID=\"104\" Level=\"0\""));
	}

	@Test
	public void steuerregelnDesBelegs() throws Exception {
		// The search text includes the following STEUERBER opening tag, so only the KZNETTO that
		// precedes it is replaced with B.
		assertTrue(exporter(MustangExportType.ZUGFERD, "<KZNETTO>N</KZNETTO>\n    <STEUERBER>", "<KZNETTO>B</KZNETTO>\n    <STEUERBER>")
				.getLogger().getXML().contains("ID=\"233\""));
		// Reverse charge with the buyer VAT ID removed must raise message 234 as an error.
		AlvaTiaExporter reverseCharge = exporter(MustangExportType.ZUGFERD, "<STEUERBER>1</STEUERBER>", "<STEUERBER>6</STEUERBER>",
				"<USTIDNR>DE987654321</USTIDNR>", "");
		assertTrue(reverseCharge.getLogger().getXML().contains("ID=\"234\""));
		assertTrue(reverseCharge.getLogger().hasError());

		// der Belegrabatt trägt die Steuerkategorie der Positionen
		Path aus = tmp.resolve("xrechnung.xml");
		// Taxation type 6 with both rates 19.00 and 7.00 set to 0 must export, and the document
		// discount must then carry category AE, as Allowance.getCategoryCode gives for type 6.
		assertTrue(exporter(MustangExportType.XRECHNUNG, "<STEUERBER>1</STEUERBER>", "<STEUERBER>6</STEUERBER>", "<STEUERSATZ>19.00<",
				"<STEUERSATZ>0<", "<STEUERSATZ>7.00<", "<STEUERSATZ>0<").export(null, aus.toString()));
		assertTrue(Files.readString(aus).replaceAll(">\\s+<", "><")
				.contains("<ram:Reason>Treuerabatt</ram:Reason><ram:CategoryTradeTax><ram:TypeCode>VAT</ram:TypeCode><ram:CategoryCode>AE</ram:CategoryCode>"));
	}

	@Test
	public void xRechnungVerlangtZustaendigenUndLeitwegID() throws Exception {
		// Removes the responsible person's phone and the Leitweg-ID.
		String[] ohne = { "<Zust_TELEFON>+49 30 1234567</Zust_TELEFON>", "", "<LEITWEGID>04011000-12345-67</LEITWEGID>", "" };
		String log = exporter(MustangExportType.XRECHNUNG, ohne).getLogger().getXML();
		assertTrue(log.contains("ID=\"240\"") && log.contains("ID=\"242\""), log);

		AlvaTiaExporter zugferd = exporter(MustangExportType.ZUGFERD, ohne);
		// For ZUGFeRD no message ID starting with 24 may appear, and the export must still
		// succeed.
		assertFalse(zugferd.getLogger().getXML().contains("ID=\"24"));
		assertTrue(zugferd.export(leeresPDF(), tmp.resolve("zugferd.pdf").toString()));
	}

	@Test
	public void hinweiseErlaubenDenExport() throws Exception {
		// Removing the tax number gives note 101 at level 0, which must not block the export.
		AlvaTiaExporter exporter = exporter(MustangExportType.XRECHNUNG, "<SteuerNr>27/123/45678</SteuerNr>", "");
		Path aus = tmp.resolve("xrechnung.xml");
		assertTrue(exporter.getLogger().getXML().contains("ID=\"101\" Level=\"0\""));
		assertTrue(exporter.export(null, aus.toString()));
		assertTrue(Files.exists(aus));
	}

}
