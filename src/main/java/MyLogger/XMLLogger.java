/*
 * Builds an XML log in memory: a root AlvaTiaLog element, Beleg elements opened by logBeleg, and
 * Meldung entries appended to whichever element is current. Current starts as the root, so
 * messages logged before any logBeleg sit directly under it, and each logBeleg moves later
 * messages into the new Beleg. A message with level "1" sets a flag that hasError reports, and
 * getXML serializes the whole tree with indentation.
 */
package MyLogger;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import alvatia.PDFXML_List;

// Protokoll der Prüfung als XML: Level "1" ist ein Fehler, "0" ein Hinweis
public class XMLLogger {

	private final Document Doc;
	/**
	 * Element that log appends to; each logBeleg replaces it and nothing moves it back to the
	 * root.
	 */
	private Element Current;
	private boolean Fehler = false;

	public XMLLogger() {
		try {
			Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Current = Doc.createElement("AlvaTiaLog");
		Doc.appendChild(Current);
	}

	public void logBeleg(PDFXML_List.Kind Kind, String BelegID) {
		Current = Doc.createElement("Beleg");
		Current.setAttribute("Kind", Kind.name());
		// A null BelegID is written as an empty attribute.
		Current.setAttribute("BelegID", BelegID == null ? "" : BelegID);
		Doc.getDocumentElement().appendChild(Current);
	}

	public void log(String Level, String Text, int ID) {
		Element meldung = Doc.createElement("Meldung");
		meldung.setAttribute("Level", Level);
		meldung.setAttribute("ID", String.valueOf(ID));
		meldung.setTextContent(Text);
		Current.appendChild(meldung);
		// Only the exact level "1" counts as an error; "0" or any other text is kept as a note,
		// and once set the flag is never cleared.
		if (Level.equals("1")) {
			Fehler = true;
		}
	}

	public void log(String Level, String Text, int ID, int Pos) {
		// Same as the article variant with no article number, so only Pos is added to the entry.
		log(Level, Text, ID, null, Pos);
	}

	public void log(String Level, String Text, int ID, String ArtikelNr, int Pos) {
		log(Level, Text, ID);
		// Relies on the three-argument log having just appended the Meldung as Current's last
		// child, so the extra attributes land on that entry and not on an older one.
		Element meldung = (Element) Current.getLastChild();
		if (ArtikelNr != null) {
			meldung.setAttribute("ArtikelNr", ArtikelNr);
		}
		meldung.setAttribute("Pos", String.valueOf(Pos));
	}

	public boolean hasError() {
		return Fehler;
	}

	public String getXML() {
		try {
			StringWriter writer = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(Doc), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}

}
