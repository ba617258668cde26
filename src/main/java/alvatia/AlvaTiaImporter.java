/*
 * Reads the invoice XML that the inherited ZUGFeRD importer takes from a PDF and copies chosen
 * values into one AlvaTia_Beleg: header, parties, taxes, charges, notes, totals and line items. It
 * then writes that object out as a flat XML string with German element names. getGDIXML is the
 * entry point: it checks canParse, calls parse to fill GDIBeleg, and then walks GDIBeleg's getters
 * and lists to build a new DOM that a Transformer turns into text. parse moves through the source
 * DOM only by way of the private my_ helpers, which match element local names one level at a time,
 * so namespace prefixes play no part. A missing element anywhere on a path becomes a null node
 * list and in the end an empty string, so absent invoice fields are exported as empty elements.
 */
package alvatia;

import BraveNix.AlvaTia_Beleg;
import BraveNix.AlvaTia_BelegBemerkung;
import BraveNix.AlvaTia_BelegPos;
import BraveNix.AlvaTia_Rabatt;
import BraveNix.AlvaTia_Steuerangabe;
import BraveNix.AlvaTia_Versand;
import BraveNix.AlvaTia_ZuAbschlaege;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.mustangproject.ZUGFeRD.ZUGFeRDImporter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Extends ZUGFeRDImporter, so the raw XML, the payment reference and the bank data come from
 * inherited getters, while this class adds its own DOM walk and the export.
 */
public class AlvaTiaImporter extends ZUGFeRDImporter{
	
	
	/**
	 * Passes the PDF path to the ZUGFeRDImporter constructor; nothing of this class's own state is
	 * set here.
	 */
	public AlvaTiaImporter(String pdfFilename) {
		super(pdfFilename);
	}
	/**
	 * Holds what parse extracts and is the only source getGDIXML reads from; being public, it can
	 * also be read directly once parse has run.
	 */
	public AlvaTia_Beleg GDIBeleg = new AlvaTia_Beleg();
	
	/**
	 * Fills GDIBeleg from getRawXML(). Each block starts again at the document root and goes down
	 * one direct-child level per my_getNodeListByTagName call, then reads leaf text. Block order
	 * matters only where ndList is reused, as for Lieferscheindatum after Lieferscheinnummer and
	 * Bestellnummer after Bestelldatum. Parser exceptions are printed and not rethrown.
	 */
	public void parse() {
	      DocumentBuilder builder = null;
	      Document document = null;
	      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	       // Namespace awareness is needed because every helper compares getLocalName(), which
	       // stays null in a DOM built without it, so no element would ever match.
	       factory.setNamespaceAware(true);
	       // keine DOCTYPE-Deklarationen (externe Entitaeten) zulassen
	       try {
				// With this Xerces feature set, any DOCTYPE makes parse throw a SAXException,
				// which is printed below; if the parser does not know the feature, that exception
				// is printed and building goes on without it.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
	       try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
	       try {
				// getRawXML() gives the invoice XML bytes that the parent importer pulled from the
				// PDF.
				InputStream bais = new ByteArrayInputStream(getRawXML());
				document = builder.parse(bais);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	     // Path is root, then SpecifiedSupplyChainTradeTransaction, then
	     // ApplicableSupplyChainTradeSettlement; InvoiceCurrencyCode is read as untrimmed text
	     // content.
	     NodeList ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     GDIBeleg.setBeleg_currency(my_getNodeListValueByTagNameNS(ndList, "InvoiceCurrencyCode"));
		 // Zu- und Abschlaege
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     // Collects the child list of every SpecifiedTradeAllowanceCharge directly under the
	     // settlement, in document order; if there is no settlement, the list is empty and the
	     // loop does not run.
	     ArrayList<NodeList> listSpecifiedTradeAllowanceCharge = my_getAllNodeListsByTagName(ndList, "SpecifiedTradeAllowanceCharge");
	     for(int x =0;x<listSpecifiedTradeAllowanceCharge.size();x++) {
	    	 AlvaTia_ZuAbschlaege zuabschlag = new AlvaTia_ZuAbschlaege();
	    	 NodeList AbschlagNode = listSpecifiedTradeAllowanceCharge.get(x);
	    	 zuabschlag.setBetrag(my_getNodeListValueByTagNameNS(AbschlagNode, "ActualAmount"));
	    	 zuabschlag.setGrund(my_getNodeListValueByTagNameNS(AbschlagNode, "Reason"));
	    	 // Steps into CategoryTradeTax for the three tax fields, so the line after them must
	    	 // reset AbschlagNode to the charge itself before ChargeIndicator can be found.
	    	 AbschlagNode = my_getNodeListByTagName(AbschlagNode, "CategoryTradeTax");
	    	 zuabschlag.setSteuerTyp(my_getNodeListValueByTagNameNS(AbschlagNode, "TypeCode"));
	    	 zuabschlag.setSteuerKategorie(my_getNodeListValueByTagNameNS(AbschlagNode, "CategoryCode"));
	    	 zuabschlag.setSteuerProzent(my_getNodeListValueByTagNameNS(AbschlagNode, "ApplicablePercent"));
	    	 AbschlagNode = listSpecifiedTradeAllowanceCharge.get(x);
	    	 AbschlagNode = my_getNodeListByTagName(AbschlagNode, "ChargeIndicator");
	    	 // The Indicator child's text is stored here; getGDIXML later uses
	    	 // getZuAbschlagIndicator() to write this entry as either Zuschlag or Abschlag.
	    	 zuabschlag.setZuAbschlagIndicator(my_getNodeListValueByTagNameNS(AbschlagNode,"Indicator"));
	    	 GDIBeleg.get_ZuAbschlagListe().add(zuabschlag);
	     }
	     
	     // Steuerangaben
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     // One AlvaTia_Steuerangabe is made per ApplicableTradeTax under the settlement, so an
	     // invoice with two tax rates gives two entries, each with amount, basis amount, type,
	     // category and percent.
	     ArrayList<NodeList>listApplicableTradeTax = my_getAllNodeListsByTagName(ndList, "ApplicableTradeTax");
	     for(int x =0;x<listApplicableTradeTax.size();x++) {
	    	 AlvaTia_Steuerangabe steuerAngabe = new AlvaTia_Steuerangabe();
	    	 NodeList steuerNode = listApplicableTradeTax.get(x);
	    	 steuerAngabe.setBetrag(my_getNodeListValueByTagNameNS(steuerNode, "CalculatedAmount"));
	    	 steuerAngabe.setSteuerTyp(my_getNodeListValueByTagNameNS(steuerNode, "TypeCode"));
	    	 steuerAngabe.setSteuerKategorie(my_getNodeListValueByTagNameNS(steuerNode, "CategoryCode"));
	    	 steuerAngabe.setSteuerAusgangsbetrag(my_getNodeListValueByTagNameNS(steuerNode, "BasisAmount"));
	    	 steuerAngabe.setSteuerProzent(my_getNodeListValueByTagNameNS(steuerNode, "ApplicablePercent"));
	    	 GDIBeleg.get_SteuerangabeListe().add(steuerAngabe);
	     }
	     
	     // Versandkosten
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     // For shipping charges, AppliedAmount and Description are read from the charge itself and
	     // the tax fields from its AppliedTradeTax child.
	     ArrayList<NodeList> listSpecifiedLogisticsServiceCharge = my_getAllNodeListsByTagName(ndList, "SpecifiedLogisticsServiceCharge");
	     for(int x =0;x<listSpecifiedLogisticsServiceCharge.size();x++) {
	    	 AlvaTia_Versand versand = new AlvaTia_Versand();
	    	 NodeList versandNode = listSpecifiedLogisticsServiceCharge.get(x);
	    	 versand.setBetrag(my_getNodeListValueByTagNameNS(versandNode, "AppliedAmount"));
	    	 versand.setBeschreibung(my_getNodeListValueByTagNameNS(versandNode, "Description"));
	    	 versandNode = my_getNodeListByTagName(versandNode, "AppliedTradeTax");
	    	 versand.setSteuerTyp(my_getNodeListValueByTagNameNS(versandNode, "TypeCode"));
	    	 versand.setSteuerKategorie(my_getNodeListValueByTagNameNS(versandNode, "CategoryCode"));
	    	 versand.setSteuerProzent(my_getNodeListValueByTagNameNS(versandNode, "ApplicablePercent"));
	    	 GDIBeleg.get_VersandListe().add(versand);
	     }
	     // getForeignReference() is inherited from ZUGFeRDImporter and is not read from the DOM
	     // built here.
	     GDIBeleg.setBeleg_Zahlungsreferenz(getForeignReference());

	     
	     ndList = my_getNodeListByTagName(document, "HeaderExchangedDocument");
	     // my_getElementsByTagNameNS trims its result, unlike the two-argument
	     // my_getNodeListValueByTagNameNS, so BelegNr and the dates read with it carry no
	     // surrounding whitespace.
	     GDIBeleg.setBeleg_BelegNr(my_getElementsByTagNameNS(ndList,"ID"));
	     
	     ndList = my_getNodeListByTagName(document, "HeaderExchangedDocument");
	     ndList = my_getNodeListByTagName(ndList, "IssueDateTime");	     
	     GDIBeleg.setBeleg_issueDate(my_getElementsByTagNameNS(ndList,"DateTimeString"));
	     
	     // Bemerkungen
	     ndList = my_getNodeListByTagName(document, "HeaderExchangedDocument");
	     // Each IncludedNote directly under HeaderExchangedDocument becomes one
	     // AlvaTia_BelegBemerkung.
	     ArrayList<NodeList>listIncludedNote = my_getAllNodeListsByTagName(ndList,"IncludedNote");
	     for(int x =0;x<listIncludedNote.size();x++) {
	    	 String Bemerkung = "";
	    	 NodeList IncludedNote = listIncludedNote.get(x);
	    	 // The Content children of one note are joined with single spaces: Content "Lieferung"
	    	 // followed by "frei Haus" gives "Lieferung frei Haus". While the text so far is
	    	 // empty, the next part replaces it rather than being appended, so no leading space
	    	 // appears.
	    	 ArrayList<NodeList> listContent = my_getAllNodeListsByTagName(IncludedNote, "Content");
			 for(int y =0;y<listContent.size();y++) {
				 NodeList content = listContent.get(y);
			     if(Bemerkung.isEmpty()) {
			    	 // The one-argument helper returns the trimmed text of the first child of
			    	 // Content, which for plain text content is its text node.
			    	 Bemerkung = my_getNodeListValueByTagNameNS(content);
			     }else {
			    	 Bemerkung = Bemerkung + " " + my_getNodeListValueByTagNameNS(content);
			     }
			 }
	    	 
	    	 AlvaTia_BelegBemerkung bemerkung = new AlvaTia_BelegBemerkung();
	    	 bemerkung.setBemerkung(Bemerkung);
	    	 // The type is taken from SubjectCode's first child node; without SubjectCode the list
	    	 // is null and the type becomes "".
	    	 NodeList nodeTyp = my_getNodeListByTagName(IncludedNote, "SubjectCode");
	    	 
	    	 bemerkung.setTyp(my_getNodeListValueByTagNameNS(nodeTyp));
	    	 GDIBeleg.get_BelegBemerkungenListe().Add(bemerkung);
	     }
	     
	     
	     // LiefeDatum
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeDelivery");
	     ndList = my_getNodeListByTagName(ndList, "ActualDeliverySupplyChainEvent");
	     ndList = my_getNodeListByTagName(ndList, "OccurrenceDateTime");	     
	     // The delivery date is the trimmed DateTimeString under OccurrenceDateTime of
	     // ActualDeliverySupplyChainEvent in ApplicableSupplyChainTradeDelivery.
	     GDIBeleg.setBeleg_deliveryDate(my_getElementsByTagNameNS(ndList,"DateTimeString"));
	     
	     // Lieferscheinnummer
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeDelivery");
	     ndList = my_getNodeListByTagName(ndList, "DeliveryNoteReferencedDocument");	     
	     GDIBeleg.setBeleg_Lieferscheinnummer(my_getElementsByTagNameNS(ndList,"ID"));
	     
	     //Lieferscheindatum
	     GDIBeleg.setBeleg_Lieferscheindatum(my_getElementsByTagNameNS(ndList,"IssueDateTime"));

	     
	     // FaelligDatum
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     ndList = my_getNodeListByTagName(ndList, "SpecifiedTradePaymentTerms");
	     ndList = my_getNodeListByTagName(ndList, "DueDateDateTime");	     
	     // Unlike the delivery and issue dates, the due date is read with the untrimmed
	     // two-argument helper.
	     GDIBeleg.setBeleg_dueDate(my_getNodeListValueByTagNameNS(ndList,"DateTimeString"));

	     // Bestelldatum
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeAgreement");	
	     ndList = my_getNodeListByTagName(ndList, "BuyerOrderReferencedDocument");
	     // IssueDateTime is taken as the full text content of that element under
	     // BuyerOrderReferencedDocument, and the same ndList is then reused for the order ID on
	     // the next step.
	     GDIBeleg.setBeleg_Bestelldatum(my_getNodeListValueByTagNameNS(ndList,"IssueDateTime"));

	     // Bestellnummer
	     GDIBeleg.setBeleg_Bestellnummer(my_getNodeListValueByTagNameNS(ndList,"ID"));


	     // Abs Steuernummer + UStID
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeAgreement");	
	     ndList = my_getNodeListByTagName(ndList, "SellerTradeParty");
	     // Only SpecifiedTaxRegistration elements that are direct children of SellerTradeParty are
	     // looked at.
	     ArrayList<NodeList>listSpecifiedTaxRegistration = my_getAllNodeListsByTagName(ndList,"SpecifiedTaxRegistration"); 
	     for(int x =0;x<listSpecifiedTaxRegistration.size();x++) {
	    	 NodeList taxNodeList = listSpecifiedTaxRegistration.get(x);
	    	 // The schemeID attribute of the registration's ID child picks the target field; a
	    	 // missing ID or attribute comes back as "", so the equals calls below never see null.
	    	 String attr = my_getNodeAttributeByTagNameNS(taxNodeList, "ID", "schemeID");
	    	 // schemeID "FC" fills the tax number and "VA" the VAT ID, and any other value is
	    	 // skipped; if one scheme appears twice, the later registration overwrites the earlier
	    	 // one.
	    	 if(attr.equals("FC")) {
	    		 GDIBeleg.setOwner_SteuerNr(my_getNodeListValueByTagNameNS(taxNodeList, "ID"));
	    	 }
	    	 if(attr.equals("VA")) {
	    		 GDIBeleg.setOwner_UStIdNr(my_getNodeListValueByTagNameNS(taxNodeList, "ID"));
	    	 }
	     }
	     
	     // GLN LieferantenNr
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeAgreement");	
	     ndList = my_getNodeListByTagName(ndList, "SellerTradeParty");
	     // ID is matched only as a direct child of SellerTradeParty, so the IDs nested inside
	     // SpecifiedTaxRegistration are not picked up here.
	     GDIBeleg.setOwner_RechnungsstellerNr(my_getNodeListValueByTagNameNS(ndList,"ID"));
	     String attrGlobalID = my_getNodeAttributeByTagNameNS(ndList, "GlobalID", "schemeID");
	     // The GLN is stored only when GlobalID's schemeID is exactly "0088"; otherwise
	     // setOwner_GLN is not called.
	     if(attrGlobalID.equals("0088")) {
	    	 GDIBeleg.setOwner_GLN(my_getNodeListValueByTagNameNS(ndList, "GlobalID"));
	     }
	     GDIBeleg.setOwner_name(my_getNodeListValueByTagNameNS(ndList,"Name"));
	     // From here ndList points at the seller's PostalTradeAddress, so street, postcode, city
	     // and country are read from its direct children.
	     ndList = my_getNodeListByTagName(ndList, "PostalTradeAddress");
	     GDIBeleg.setOwner_location(my_getNodeListValueByTagNameNS(ndList,"CityName"));
	     GDIBeleg.setOwner_postcode(my_getNodeListValueByTagNameNS(ndList,"PostcodeCode"));
	     GDIBeleg.setOwner_street(my_getNodeListValueByTagNameNS(ndList,"LineOne"));
	     GDIBeleg.setOwner_countryID(my_getNodeListValueByTagNameNS(ndList,"CountryID"));

	     // Recipient
	     // Kundennummer
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeAgreement");	
	     ndList = my_getNodeListByTagName(ndList, "BuyerTradeParty");
	     // The buyer block follows the seller block, but without tax registrations or GLN.
	     GDIBeleg.setRecipient_Kundennummer(my_getNodeListValueByTagNameNS(ndList, "ID"));
	     
	     GDIBeleg.setRecipient_name1(my_getNodeListValueByTagNameNS(ndList,"Name"));
	     ndList = my_getNodeListByTagName(ndList, "PostalTradeAddress");
	     GDIBeleg.setRecipient_location(my_getNodeListValueByTagNameNS(ndList,"CityName"));
	     GDIBeleg.setRecipient_postcode(my_getNodeListValueByTagNameNS(ndList,"PostcodeCode"));
	     GDIBeleg.setRecipient_street(my_getNodeListValueByTagNameNS(ndList,"LineOne"));
	     GDIBeleg.setRecipient_countryID(my_getNodeListValueByTagNameNS(ndList,"CountryID"));
	     // IBAN, BIC and bank name come from inherited ZUGFeRDImporter getters and are kept under
	     // recipient names; getGDIXML writes them into the Bankverbindung element inside
	     // Rechnungssteller.
	     GDIBeleg.setRecipient_iban(getIBAN());
	     GDIBeleg.setRecipient_bic(getBIC());
	     GDIBeleg.setRecipient_bankName(getBankName());
	     
	     // ZahlZiel
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     ndList = my_getNodeListByTagName(ndList, "SpecifiedTradePaymentTerms");
	     // The Description text of the payment terms is stored as the payment target.
	     GDIBeleg.setBeleg_zahlziel(my_getNodeListValueByTagNameNS(ndList,"Description"));
	     
	     // Summen
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     ndList = my_getNodeListByTagName(ndList, "SpecifiedTradeSettlementMonetarySummation");
	     // The totals are copied as strings only; nothing here checks them against the line items
	     // or against each other.
	     GDIBeleg.setBelegSummen_PositionenBetrag(my_getNodeListValueByTagNameNS(ndList,"LineTotalAmount"));
	     GDIBeleg.setBelegSummen_ZuschlaegeBetrag(my_getNodeListValueByTagNameNS(ndList,"ChargeTotalAmount"));
	     GDIBeleg.setBelegSummen_AbschlaegeBetrag(my_getNodeListValueByTagNameNS(ndList,"AllowanceTotalAmount"));
	     GDIBeleg.setBelegSummen_RechnungsNettoSumme(my_getNodeListValueByTagNameNS(ndList,"TaxBasisTotalAmount"));
	     GDIBeleg.setBelegSummen_SteuergesamtBetrag(my_getNodeListValueByTagNameNS(ndList,"TaxTotalAmount"));
	     GDIBeleg.setBelegSummen_BruttoSumme(my_getNodeListValueByTagNameNS(ndList,"GrandTotalAmount"));
	     GDIBeleg.setBelegSummen_AnzahlungsBetrag(my_getNodeListValueByTagNameNS(ndList,"TotalPrepaidAmount"));
	     GDIBeleg.setBelegSummen_ZahlBetrag(my_getNodeListValueByTagNameNS(ndList,"DuePayableAmount"));
	     
	     // Zahlart
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     ndList = my_getNodeListByTagName(ndList, "ApplicableSupplyChainTradeSettlement");
	     ndList = my_getNodeListByTagName(ndList, "SpecifiedTradeSettlementPaymentMeans");
	     // Only the first SpecifiedTradeSettlementPaymentMeans is read, for its TypeCode and
	     // Information.
	     GDIBeleg.setBeleg_zahlart(my_getNodeListValueByTagNameNS(ndList,"TypeCode"));
	     GDIBeleg.setBeleg_zahlartText(my_getNodeListValueByTagNameNS(ndList,"Information"));
	     
	     // Positionenliste
	     ndList = my_getNodeListByTagName(document, "SpecifiedSupplyChainTradeTransaction");
	     // Each IncludedSupplyChainTradeLineItem directly under the transaction becomes one
	     // AlvaTia_BelegPos, added in document order.
	     ArrayList<NodeList> list = my_getAllNodeListsByTagName(ndList, "IncludedSupplyChainTradeLineItem");
	     for(int x =0;x<list.size();x++) {
	    	 NodeList posNode = list.get(x);
	    	 AlvaTia_BelegPos belegPos = new AlvaTia_BelegPos();
	    	 // Freitext zur Position
	    	 NodeList ndBelegPos = my_getNodeListByTagName(posNode, "AssociatedDocumentLineDocument");
	    	 ndBelegPos = my_getNodeListByTagName(ndBelegPos, "IncludedNote");
	    	 // Only the first Content of the first IncludedNote of the line is kept as free text.
	    	 belegPos.setmPositionsFreitext(my_getNodeListValueByTagNameNS(ndBelegPos, "Content"));
	    	 // Einzelpreis
	    	 ndBelegPos = my_getNodeListByTagName(posNode, "SpecifiedSupplyChainTradeAgreement");
	    	 ndBelegPos = my_getNodeListByTagName(ndBelegPos, "GrossPriceProductTradePrice");	    	 
	    	 // The unit price is the ChargeAmount of GrossPriceProductTradePrice, that is, the
	    	 // gross price.
	    	 belegPos.setmEPreis(my_getNodeListValueByTagNameNS(ndBelegPos, "ChargeAmount"));
	    	 // Rabatte
	    	 ArrayList<NodeList> RabattList = my_getAllNodeListsByTagName(ndBelegPos, "AppliedTradeAllowanceCharge");
	    	 for(int z = 0;z<RabattList.size();z++) {
	    		 AlvaTia_Rabatt rabatt = new AlvaTia_Rabatt();
	    		 NodeList RabattNode = RabattList.get(z);
	    		 rabatt.setWert(my_getNodeListValueByTagNameNS(RabattNode, "ActualAmount"));
	    		 rabatt.setGrund(my_getNodeListValueByTagNameNS(RabattNode, "Reason"));
	    		 NodeList ChargeIndicatorNode = my_getNodeListByTagName(RabattNode, "ChargeIndicator");
	    		 rabatt.setIndicator(my_getNodeListValueByTagNameNS(ChargeIndicatorNode, "Indicator"));
	    		 belegPos.getRabattListe().add(rabatt);
	    	 }
	    	 // Reads an ActualAmount that sits directly under GrossPriceProductTradePrice; amounts
	    	 // inside AppliedTradeAllowanceCharge elements are covered by the Rabatt list above
	    	 // instead.
	    	 belegPos.setmRabatt(my_getNodeListValueByTagNameNS(ndBelegPos, "ActualAmount"));
	    	 
	    	 // Artikel Nummer SellerAssignedID & Global ID
	    	 ndBelegPos = my_getNodeListByTagName(posNode, "SpecifiedTradeProduct");
	    	 belegPos.setmGlobalID(my_getNodeListValueByTagNameNS(ndBelegPos, "GlobalID"));
	    	 belegPos.setmArtikelNrVerkaeufer(my_getNodeListValueByTagNameNS(ndBelegPos, "SellerAssignedID"));
	    	 belegPos.setmArtikelNrKaeufer(my_getNodeListValueByTagNameNS(ndBelegPos, "BuyerAssignedID"));
	    	 belegPos.setmText(my_getNodeListValueByTagNameNS(ndBelegPos, "Name"));
	    	 // Beschreibung
	    	 belegPos.setmBeschreibung(my_getNodeListValueByTagNameNS(ndBelegPos, "Description"));
	    	 
	    	 // Position ID
	    	 ndBelegPos = my_getNodeListByTagName(posNode, "AssociatedDocumentLineDocument");
	    	 // AssociatedDocumentLineDocument is looked up again because ndBelegPos was last moved
	    	 // to SpecifiedTradeProduct.
	    	 belegPos.setmBelegPos(my_getNodeListValueByTagNameNS(ndBelegPos, "LineID"));
	    	 
	    	 // Betrag 
	    	 ndBelegPos = my_getNodeListByTagName(posNode, "SpecifiedSupplyChainTradeSettlement");
	    	 ndBelegPos = my_getNodeListByTagName(ndBelegPos, "SpecifiedTradeSettlementMonetarySummation");
	    	 belegPos.setmGesamt(my_getNodeListValueByTagNameNS(ndBelegPos, "LineTotalAmount"));

	    	 // Menge
	    	 ndBelegPos = my_getNodeListByTagName(posNode, "SpecifiedSupplyChainTradeDelivery");
	    	 belegPos.setmMenge(my_getNodeListValueByTagNameNS(ndBelegPos,"BilledQuantity"));
	    	 // The unit is the unitCode attribute of BilledQuantity, "" when that attribute or
	    	 // element is absent.
	    	 belegPos.setmUnit(my_getNodeAttributeByTagNameNS(ndBelegPos, "BilledQuantity", "unitCode"));
	    	 // The print flag is always set to an empty string.
	    	 belegPos.setmKZDruck("");
	    	 
	    	// Steuersatz			
	    		    	
			ndBelegPos = my_getNodeListByTagName(posNode, "SpecifiedSupplyChainTradeSettlement");
			// Only the first ApplicableTradeTax of the line's settlement supplies rate, type and
			// category.
			ndBelegPos = my_getNodeListByTagName(ndBelegPos, "ApplicableTradeTax");
			belegPos.setmSteuersatz(my_getNodeListValueByTagNameNS(ndBelegPos, "ApplicablePercent"));
			
			// TypeCode
			belegPos.setmSteuerTyp(my_getNodeListValueByTagNameNS(ndBelegPos, "TypeCode"));
			
			// CategoryCode	
			belegPos.setmSteuerKategorie(my_getNodeListValueByTagNameNS(ndBelegPos, "CategoryCode"));
			
			GDIBeleg.get_BelegPosListe().add(belegPos);
	     }
	}
	
	
	
	
	/**
	 * Looks only at the root element's direct children and returns the child list of the first one
	 * whose local name matches, or null; an element of that name lower down is not found.
	 */
	private NodeList my_getNodeListByTagName(Document document, String ElementName) {
		int i;
		if(document.getDocumentElement().getChildNodes() != null) {
			for(i = 0;i<document.getDocumentElement().getChildNodes().getLength();i++) {
				Node node = document.getDocumentElement().getChildNodes().item(i);
				if((node.getLocalName() != null) && (node.getLocalName().equals(ElementName))) {
					 return node.getChildNodes();
				}	
			}
		}
		return null;
	}
	/**
	 * Returns the trimmed text of the first node in ndList with the given local name, or "" when
	 * ndList is null or nothing matches; since getTextContent includes descendants, an element
	 * with child elements yields all their text joined together.
	 */
	private String my_getElementsByTagNameNS(NodeList ndList, String Child) {
	      if(ndList != null) {
				int i = 0; 
				while(i<ndList.getLength()){
					Node node = ndList.item(i);
		        	if((node.getLocalName() != null) && (node.getLocalName().equals(Child))) {
			        	return node.getTextContent().trim();
		        	}
					i++;
				}
			}
	      return "";
		}
	/**
	 * The same first-match search as the Document overload, but over an existing child list, which
	 * is how parse goes down one level per call; a null input returns null, so a broken path stays
	 * null until a value helper turns it into "".
	 */
	private NodeList my_getNodeListByTagName(NodeList ndList, String ElementName) {
		int i;
		if(ndList != null) {
			for(i = 0;i<ndList.getLength();i++) {
				Node node = ndList.item(i);
				if((node.getLocalName() != null) && (node.getLocalName().equals(ElementName))) {
					 return node.getChildNodes();
				}	
			}
		}
		return null;
	}
	/**
	 * Like my_getNodeListByTagName but returns the child lists of every match in order; the result
	 * is empty, never null, so the callers' loops simply do not run.
	 */
	private ArrayList<NodeList> my_getAllNodeListsByTagName(NodeList ndList, String ElementName) {
		int i;
		ArrayList<NodeList> list = new ArrayList<NodeList>();
		if(ndList != null) {
			for(i = 0;i<ndList.getLength();i++) {
				Node node = ndList.item(i);
				if((node.getLocalName() != null) && (node.getLocalName().equals(ElementName))) {
				    list.add(node.getChildNodes());
				}	
			}	
		}
		return list;
	}
	// Text des ersten Knotens der Liste
	private String my_getNodeListValueByTagNameNS(NodeList ndList) {
		// Item 0 is used whatever its node type: for <Content>abc</Content> it is the text node
		// and gives "abc", while a first child made only of whitespace gives "".
		if(ndList != null) {
			if(ndList.getLength() > 0) {
				Node node = ndList.item(0);
				return node.getTextContent().trim();
			}
		}
		return "";
	}
	/**
	 * Considers element nodes only and returns the untrimmed text content of the first one with
	 * the given local name, descendants' text included; returns "" for a null list or no match.
	 */
	private String my_getNodeListValueByTagNameNS(NodeList ndList, String ChildName) {
		int i;
		
		if(ndList != null)
		for(i = 0;i<ndList.getLength();i++){
			Node node = ndList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				if(node.getLocalName() != null && node.getLocalName().equals(ChildName)) {
					return node.getTextContent();
				}
			}
		}
		return "";
	}
	/**
	 * Returns an attribute of the first element child with the given local name; the result is ""
	 * when the list is null, the element is missing, or the attribute is absent (DOM getAttribute
	 * gives "" then), so callers can call equals on it.
	 */
	private String my_getNodeAttributeByTagNameNS(NodeList ndList, String ChildName, String ChildAttribute) {
		int i;
		
		if(ndList != null)
		for(i = 0;i<ndList.getLength();i++){
			Node node = ndList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				// The cast holds because only ELEMENT_NODE nodes reach this line.
				Element e = (Element)node;
				if(e.getLocalName() != null && e.getLocalName().equals(ChildName)) {
					return e.getAttribute(ChildAttribute);
				}
			}
		}
		return "";
	}

	/**
	 * Creates an element with the given name and text and appends it as the last child of
	 * TargetElement, so the output order of children follows the order of the calls.
	 */
	private Element AddXMLElement(String ElementName, String ElementValue, Document TargetDoc, Element TargetElement) {		
		Element element = TargetDoc.createElement(ElementName);
		element.setTextContent(ElementValue);
		TargetElement.appendChild(element);
		return element;
	}
	
	/**
	 * Builds the export: a GDI root with one GDIBeleg child, filled only when canParse() is true;
	 * otherwise, or on a ParserConfigurationException or TransformerException, the result is "".
	 */
	public String getGDIXML() {
		String XMLString = "";
		try {
			DocumentBuilderFactory F = DocumentBuilderFactory.newInstance();
			DocumentBuilder B = F.newDocumentBuilder();
			Document Doc = B.newDocument();
			
			Element GDI = Doc.createElement("GDI");
			Element Beleg = Doc.createElement("GDIBeleg");
		    GDI.appendChild(Beleg);
		    Doc.appendChild(GDI);
		    // parse() runs inside every call that passes canParse(), so GDIBeleg is filled from
		    // the invoice before any getter below is read.
		    if(canParse()) {
		       parse();
		       
		       // Attribute eintragen ----------------------------------------------------------
		       // Beleg
		       AddXMLElement("BelegNr", GDIBeleg.get_Beleg_BelegNr(),Doc,Beleg);
		       AddXMLElement("BelegDat", GDIBeleg.get_Beleg_IssueDate(),Doc,Beleg);
		       AddXMLElement("LieferDat", GDIBeleg.get_Beleg_DeliveryDate(),Doc,Beleg);
		       AddXMLElement("LieferscheinDatum", GDIBeleg.get_Beleg_Lieferscheindatum(),Doc,Beleg);
		       AddXMLElement("LieferscheinNummer", GDIBeleg.get_Beleg_Lieferscheinnummer(),Doc,Beleg);
		       AddXMLElement("BestellDatum", GDIBeleg.get_Beleg_Bestelldatum(),Doc,Beleg);
		       AddXMLElement("BestellNummer", GDIBeleg.get_Beleg_Bestellnummer(),Doc,Beleg);
		       AddXMLElement("FaelligDat", GDIBeleg.get_Beleg_DueDate(),Doc,Beleg);
		       AddXMLElement("Waehrung", GDIBeleg.get_Beleg_Currency(),Doc,Beleg);
		       AddXMLElement("ZahlZiel", GDIBeleg.get_Beleg_Zahlziel(),Doc,Beleg);
		       AddXMLElement("ZahlArt", GDIBeleg.get_Beleg_Zahlart(),Doc,Beleg);
		       AddXMLElement("ZahlArt_Text", GDIBeleg.get_Beleg_ZahlartText(),Doc,Beleg);
		       AddXMLElement("ZahlungsReferenz", GDIBeleg.get_Beleg_Zahlungsreferenz(),Doc,Beleg);
		       // Belegbemerkung
		       for(AlvaTia_BelegBemerkung Bemerkung : GDIBeleg.get_BelegBemerkungenListe()) {
		    	   Element BemerkungNode = Doc.createElement("Bemerkung");
		    	   AddXMLElement("Text", Bemerkung.getBemerkung(), Doc, BemerkungNode);
		    	   AddXMLElement("Typ", Bemerkung.getTyp(), Doc, BemerkungNode);
		    	   Beleg.appendChild(BemerkungNode);
		       }		       
		       // Summen
		       Element Summen = Doc.createElement("Summen");
		       AddXMLElement("PositionenBetrag", GDIBeleg.getBelegSummen_PositionenBetrag(),Doc, Summen);
		       AddXMLElement("ZuschlaegeBetrag", GDIBeleg.getBelegSummen_ZuschlaegeBetrag(),Doc, Summen);
		       AddXMLElement("AbschlaegeBetrag", GDIBeleg.getBelegSummen_AbschlaegeBetrag(),Doc, Summen);
		       AddXMLElement("RechnungsNettoSumme", GDIBeleg.getBelegSummen_RechnungsNettoSumme(),Doc, Summen);
		       AddXMLElement("SteuergesamtBetrag", GDIBeleg.getBelegSummen_SteuergesamtBetrag(),Doc, Summen);
		       AddXMLElement("BruttoSumme", GDIBeleg.getBelegSummen_BruttoSumme(),Doc, Summen);
		       AddXMLElement("AnzahlungsBetrag", GDIBeleg.getBelegSummen_AnzahlungsBetrag(),Doc, Summen);
		       AddXMLElement("ZahlBetrag", GDIBeleg.getBelegSummen_ZahlBetrag(),Doc, Summen);
		       Beleg.appendChild(Summen);
		       // Zu/Abschläge
		       for(AlvaTia_ZuAbschlaege abschlag: GDIBeleg.get_ZuAbschlagListe()) {
		    	   Element ZuAbschlagNode;
		    	   // The indicator only picks the element name; Zuschlag and Abschlag carry the
		    	   // same five children.
		    	   if(abschlag.getZuAbschlagIndicator()) {
		    		   ZuAbschlagNode = Doc.createElement("Zuschlag");
		    	   }else {
		    		   ZuAbschlagNode = Doc.createElement("Abschlag");
		    	   }
		    	   AddXMLElement("Betrag", abschlag.getBetrag(), Doc, ZuAbschlagNode);
		    	   AddXMLElement("Grund", abschlag.getGrund(), Doc, ZuAbschlagNode);
		    	   AddXMLElement("SteuerTyp", abschlag.getSteuerTyp(), Doc, ZuAbschlagNode);
		    	   AddXMLElement("SteuerKategorie", abschlag.getSteuerKategorie(), Doc, ZuAbschlagNode);
		    	   AddXMLElement("SteuerProzent", abschlag.getSteuerProzent(), Doc, ZuAbschlagNode);
		    	   Beleg.appendChild(ZuAbschlagNode);
		    	   
		       }
		       // Steuer
		       for(AlvaTia_Steuerangabe steuer: GDIBeleg.get_SteuerangabeListe()) {
		    	   Element steuerNode = Doc.createElement("Steuerangabe");
		    	   AddXMLElement("Betrag", steuer.getBetrag(), Doc, steuerNode);
		    	   AddXMLElement("Ausgangsbetrag", steuer.getSteuerAusgangsbetrag(), Doc, steuerNode);
		    	   AddXMLElement("SteuerTyp", steuer.getSteuerTyp(), Doc, steuerNode);
		    	   AddXMLElement("SteuerKategorie", steuer.getSteuerKategorie(), Doc, steuerNode);
		    	   AddXMLElement("SteuerProzent", steuer.getSteuerProzent(), Doc, steuerNode);
		    	   Beleg.appendChild(steuerNode);

		       }
		       // Versand
		       for(AlvaTia_Versand versand: GDIBeleg.get_VersandListe()) {
		    	   Element versandNode = Doc.createElement("Versand");
		    	   AddXMLElement("Betrag", versand.getBetrag(), Doc, versandNode);
		    	   AddXMLElement("SteuerTyp", versand.getSteuerTyp(), Doc, versandNode);
		    	   AddXMLElement("SteuerKategorie", versand.getSteuerKategorie(), Doc, versandNode);
		    	   AddXMLElement("SteuerProzent", versand.getSteuerProzent(), Doc, versandNode);
		    	   AddXMLElement("Beschreibung", versand.getBeschreibung(), Doc, versandNode);
		    	   Beleg.appendChild(versandNode);

		       }       
		       // Absender
		       Element Owner = Doc.createElement("Rechnungssteller");
		       AddXMLElement("LieferantenNr", GDIBeleg.get_Owner_RechnungsstellerNr(),Doc,Owner);
		       AddXMLElement("Name", GDIBeleg.get_Owner_Name(),Doc,Owner);
		       AddXMLElement("Strasse", GDIBeleg.get_Owner_Street(),Doc,Owner);
		       AddXMLElement("PLZ", GDIBeleg.get_Owner_Postcode(),Doc,Owner);
		       AddXMLElement("Ort", GDIBeleg.get_Owner_Location(),Doc,Owner);
		       AddXMLElement("Land", GDIBeleg.get_Owner_CountryID(),Doc,Owner);
		       AddXMLElement("SteuerNr", GDIBeleg.get_Owner_SteuerNr(),Doc,Owner);
		       AddXMLElement("UStIdNr", GDIBeleg.get_Owner_UStIdNr(),Doc,Owner);
		       AddXMLElement("GLN", GDIBeleg.get_Owner_GLN(),Doc,Owner);
		       Beleg.appendChild(Owner);
		       
		       // Bankverbindung
		       Element BankVer = Doc.createElement("Bankverbindung");
		       AddXMLElement("IBAN", GDIBeleg.get_Recipient_iban(),Doc,BankVer);
		       AddXMLElement("BIC", GDIBeleg.get_Recipient_bic(),Doc,BankVer);
		       AddXMLElement("BankName", GDIBeleg.get_Recipient_BankName(),Doc,BankVer);
		       Owner.appendChild(BankVer);
		       
		       
		       // Empfänger
		       Element Recipient = Doc.createElement("Rechnungsempfaenger");
		       AddXMLElement("Kundennummer", GDIBeleg.get_Recipient_Kundennummer(),Doc,Recipient);
		       AddXMLElement("Name", GDIBeleg.get_Recipient_name1(),Doc,Recipient);
		       AddXMLElement("Strasse", GDIBeleg.get_Recipient_street(),Doc,Recipient);
		       AddXMLElement("PLZ", GDIBeleg.get_Recipient_postcode(),Doc,Recipient);
		       AddXMLElement("Ort", GDIBeleg.get_Recipient_location(),Doc,Recipient);
		       AddXMLElement("Land", GDIBeleg.get_Recipient_countryID(),Doc,Recipient);
		       Beleg.appendChild(Recipient);
		       
		       // Positionen
		       for(AlvaTia_BelegPos pos : GDIBeleg.get_Beleg_PosList()) {
			       Element BelegPos = Doc.createElement("BelegPosition");
			       AddXMLElement("Position", pos.getmBelegPos(),Doc,BelegPos);
			       AddXMLElement("GlobalID", pos.getmGlobalID(),Doc,BelegPos);
			       AddXMLElement("ArtikelNr_Verkaeufer", pos.getmArtikelNrVerkaeufer(),Doc,BelegPos);
			       AddXMLElement("ArtikelNr_Kaeufer", pos.getmArtikelNrKaeufer(),Doc,BelegPos);
			       AddXMLElement("Text", pos.getmText(),Doc,BelegPos);
			       AddXMLElement("Beschreibung", pos.getmBeschreibung(),Doc,BelegPos);
			       AddXMLElement("Menge", pos.getmMenge(),Doc,BelegPos);
			       AddXMLElement("Einheit", pos.getmUnit(),Doc,BelegPos);
			       // Rabatte
			       Double RabattGesamt = 0.0;
			       for(AlvaTia_Rabatt rabatt: pos.getRabattListe()) {
			    	   Element rabattNode = Doc.createElement("Rabatte");
			    	   AddXMLElement("Wert", rabatt.getWert(), Doc, rabattNode);
			    	   AddXMLElement("Grund", rabatt.getGrund(), Doc, rabattNode);
			    	   AddXMLElement("Indicator", rabatt.getIndicator(), Doc, rabattNode);
			    	   // Each Wert must parse as a double; parseDouble throws
			    	   // NumberFormatException for "" or other text, and only
			    	   // ParserConfigurationException is caught around this code.
			    	   RabattGesamt = RabattGesamt + Double.parseDouble(rabatt.getWert());
			    	   BelegPos.appendChild(rabattNode);
			       }
			       AddXMLElement("GesamtRabatt", RabattGesamt.toString() , Doc, BelegPos);
			       
			       AddXMLElement("EPreis", pos.getmEPreis(),Doc,BelegPos);
			       AddXMLElement("Gesamt", pos.getmGesamt(),Doc,BelegPos);
			       AddXMLElement("Steuersatz", pos.getmSteuersatz(),Doc,BelegPos);
			       AddXMLElement("SteuerTyp", pos.getmSteuerTyp(),Doc,BelegPos);
			       AddXMLElement("SteuerKategorie", pos.getmSteuerKategorie(),Doc,BelegPos);
			       AddXMLElement("Freitext", pos.getmPositionsFreitext(),Doc,BelegPos);
			       Beleg.appendChild(BelegPos);
		       }
		       
				// A default Transformer copies the DOM unchanged into the StringWriter; if it
				// throws a TransformerException, the result is "".
				try {
					DOMSource domSource = new DOMSource(Doc);
					StringWriter writer = new StringWriter();
					StreamResult result = new StreamResult(writer);
					TransformerFactory tf = TransformerFactory.newInstance();
					Transformer transformer = tf.newTransformer();
					transformer.transform(domSource, result);
					writer.flush();
					XMLString = writer.toString();
				} catch (TransformerException ex) {
					XMLString = "";
				}
		    	
		    }
		    return XMLString;
			
		} catch (ParserConfigurationException e1) {
		}
		// Reached only after a ParserConfigurationException from newDocumentBuilder, when
		// XMLString is still "".
		return XMLString;
	}
	
}
