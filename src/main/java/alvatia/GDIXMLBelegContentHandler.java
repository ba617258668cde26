/*
 * Reads an XML invoice document through SAX callbacks and fills a ZugFerdWriter with header data,
 * contacts, line items, allowances, text positions and payment details. startElement marks each
 * new element and, for Beleg and BelegPos, creates fresh item, product and allowance objects.
 * characters collects element text into LastValueParsed, and endElement dispatches on the element
 * name, using NewBelegPos to choose between header fields and position fields. The Mandant and
 * Kunden flags limit some fields to their enclosing sections. A finished BelegPos becomes an item,
 * a head allowance or a text position, a closed Beleg pushes head allowances and text positions to
 * the writer, and endDocument hands over contacts, items and the payment record.
 */
package alvatia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.mustangproject.ZUGFeRD.TextPosition;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds all state between SAX callbacks, and the contacts and payment record are final and never
 * reset, so one instance serves exactly one parse.
 */
public class GDIXMLBelegContentHandler extends DefaultHandler{
    
    
    /**
     * Receives every parsed value; most setters are called as elements close, and the contacts,
     * items and payments follow in endDocument.
     */
    private final ZugFerdWriter ZFWriter;
    /**
     * Text of the element being closed; endElement trims it before dispatch and resets it to ""
     * afterwards.
     */
    private String LastValueParsed;
    /**
     * The five contacts are filled field by field from header elements and are only handed to the
     * writer in endDocument.
     */
    private final Contact Recipient;
    private final Contact OwnContact;
    private final Contact OwnContactVerantwortlich;
    private final Contact BuyerDefinedTradeContact;
   private final Contact DeliveryAddress;
    /**
     * True between the start and end of a BelegPos and selects which switch in endElement handles
     * a closing tag.
     */
    private boolean NewBelegPos;
    private boolean NewBeleg;

    /**
     * Set by a RABATT or ZRABATT value other than "" or "0"; GESAMT then turns currentAllowance
     * into an item allowance.
     */
    private boolean isItemAllowance;
    /**
     * Set when KZDRUCK is "%", making the position a document-level allowance instead of an item.
     */
    private boolean isHeadAllowance;
    /**
     * False only for KZDRUCK "M"; EPREIS then stores zero and GESAMT skips the item allowance.
     */
    private boolean printPrice;

    private Item CurrentItem;
    /**
     * The single payment record, filled from header fields and appended to
     * allTradeSettlementPayments only in endDocument.
     */
    private final TradeSettlementPayment CurrentTradeSettlementPayment;
    private Product CurrentProduct;
    /**
     * Text positions of the current Beleg; cleared when the Beleg closes.
     */
    private List<TextPosition> textPositionen;
    /**
     * Recreated at each BelegPos start and kept only if the position turns out to be a text
     * position.
     */
    private TextPosition textPosition;
    /**
     * Items of every Beleg in the document, collected in order and sent as one array at
     * endDocument.
     */
    private List<Item> allItems;
    private List<TradeSettlementPayment> allTradeSettlementPayments;
    private Allowance currentAllowance;
    /**
     * Replaced by a new object at every BelegPos end, so an allowance already added to
     * headAllowances is not overwritten by the next position.
     */
    private Allowance headAllowance;
    /**
     * Allowances of the current position; they receive the product VAT rate when the position
     * closes and are then cleared.
     */
    private List<Allowance> itemAllowances;
    /**
     * Head allowances of the current Beleg; sent to the writer and cleared when the Beleg closes.
     */
    private List<Allowance> headAllowances;

    /**
     * True between the Mandant start and end tags; only then is SteuerNr taken as the own tax
     * number.
     */
    private boolean isMandant;
    /**
     * True between the Kunden start and end tags; guards KUNDENID, GLOBALID, GLOBALIDSCHEMA and
     * KDLIEFNR.
     */
    private boolean isKunden;
    /**
     * Tells characters that the first text chunk after a start tag replaces LastValueParsed
     * instead of appending to it.
     */
    private boolean isStartElement;
    /**
     * Cleared for "%" and text positions, so those positions are not added to allItems.
     */
    private boolean printPosition;
    private boolean isTextPosition;
    /**
     * Latest KZDRUCK value; it is not reset at BelegPos boundaries and is read by ARTIKELNR,
     * MENGE, EPREIS and GESAMT.
     */
    private String kzDruck;
    private String gesamt;
    
    /**
     * printPosition and printPrice start true because that is the per-position default, which each
     * BelegPos end restores.
     */
    public GDIXMLBelegContentHandler(ZugFerdWriter ZFWriter){
        this.ZFWriter=ZFWriter;
        LastValueParsed="";
        Recipient=new Contact();
        OwnContact=new Contact();
        OwnContactVerantwortlich=new Contact();
        BuyerDefinedTradeContact=new Contact();
        DeliveryAddress=new Contact();
        CurrentTradeSettlementPayment=new TradeSettlementPayment();
        allTradeSettlementPayments=new ArrayList<>();
        CurrentItem=null;
        CurrentProduct=null;
        NewBelegPos=false;
        NewBeleg=false;
        allItems=new ArrayList<>();
        isItemAllowance=false;
        isHeadAllowance=false;
        currentAllowance=null;
        printPosition=true;
        headAllowance=new Allowance();
        itemAllowances=new ArrayList<>();
        headAllowances=new ArrayList<>();
        textPositionen=new ArrayList<>();
        printPrice=true;
        isMandant=false;
        isKunden=false;
        isTextPosition=false;
    }
    
    /**
     * Recoverable parse errors go to DefaultHandler, whose default does nothing, so parsing
     * continues.
     */
    @Override
    public void error(SAXParseException saxparseException) throws SAXException {
        super.error(saxparseException);
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Contacts are passed only now because their fields come from many separate elements
        // across the document.
        ZFWriter.setRecipient(Recipient);
            ZFWriter.setOwnContact(OwnContact);
            ZFWriter.setOwnContactVerantwortlich(OwnContactVerantwortlich);
            ZFWriter.setBuyerDefinedTradeContact(BuyerDefinedTradeContact);
            // The delivery address is passed only when a non-empty field of it differs from the
            // recipient; otherwise the writer gets null.
            if(IsDeliveryAddressDifferent())ZFWriter.setDeliveryAddress(DeliveryAddress);
            else ZFWriter.setDeliveryAddress(null);

            Item[] ZFItems =new Item[allItems.size()];
            allItems.toArray(ZFItems);
            ZFWriter.setZFItems(ZFItems);
            // Appended only here, after ZAHLART, ZAHLARTTEXT and the bank fields have been read,
            // so the payment array always holds at least this one entry.
            allTradeSettlementPayments.add(CurrentTradeSettlementPayment);
            TradeSettlementPayment[] ZFTradeSettlements =new TradeSettlementPayment[allTradeSettlementPayments.size()];
            allTradeSettlementPayments.toArray(ZFTradeSettlements);
            ZFWriter.setTradeSettlementPayment(ZFTradeSettlements);
    }
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        if(isStartElement){
            LastValueParsed=new String(ch,start,length);
            isStartElement=false;
        }
        else{
            LastValueParsed=LastValueParsed+new String(ch,start,length);
        }        
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName); 
        LastValueParsed=LastValueParsed.trim();
        // Header branch, used while no BelegPos is open.
        if(!NewBelegPos){
            switch (qName) {
                case "ISOWAEHR":
                    ZFWriter.setCurrency(LastValueParsed);
                    break;
                case "BELEGNR":
                    ZFWriter.setRechnungsNr(LastValueParsed);
                    break;
                case "BELEGART":
                    ZFWriter.setBelegArt(LastValueParsed);
                    break;
                case "BESTELLNR":
                    // Empty values are skipped, so the writer keeps whatever it held before.
                    if (!LastValueParsed.trim().equals("")) 
                    ZFWriter.setBestellNr(LastValueParsed);
                    break;
                case "BELEGID":
                    ZFWriter.setBelegID(LastValueParsed);
                    break;
                case "LIEFERDAT":
                    // An empty delivery date falls back to the issue date, which is only set if
                    // BELEGDAT closed earlier in the document.
                    if (!LastValueParsed.trim().equals("")) 
                        ZFWriter.setDeliveryDate(Utils.FormatDate(LastValueParsed));
                    else
                        ZFWriter.setDeliveryDate(ZFWriter.getIssueDate());
                    break;
                case "LIEFNR":
                    ZFWriter.setDeliveryNr(LastValueParsed);
                    break;
                case "BELEGDAT":
                    ZFWriter.setIssueDate(Utils.FormatDate(LastValueParsed));
                    break;
                case "FAELLIGDAT":
                    ZFWriter.setDueDate(Utils.FormatDate(LastValueParsed));
                    break;
                case "FILIALE_ORT":
                    ZFWriter.setOwnLocation(LastValueParsed);
                    break;
                case "FILIALE_NAME":
                    ZFWriter.setOwnOrganisationName(LastValueParsed);
                    break;
                case "FILIALE_STRASSE":
                    ZFWriter.setOwnStreet(LastValueParsed);
                    break;
                case "FILIALE_VERANTW":
                    // FILIALE_VERANTW is stored without the empty check used for the mail and
                    // phone fields.
                    OwnContact.setName(LastValueParsed);
                    break;
                case "FILIALE_MAIL":
                    if (!LastValueParsed.trim().equals("")) OwnContact.setEMail(LastValueParsed);
                    break;
                case "FILIALE_PHONE":
                    if (!LastValueParsed.trim().equals("")) OwnContact.setPhone(LastValueParsed);
                    break;
                case "A_NAME1":
                    if (!LastValueParsed.trim().equals("")) 
                        BuyerDefinedTradeContact.setName(LastValueParsed);
                    break;
                case "Ansp_EMAIL":
                    if (!LastValueParsed.trim().equals("")) 
                        BuyerDefinedTradeContact.setEMail(LastValueParsed);
                    break;
                case "Ansp_TELEFON":
                    if (!LastValueParsed.trim().equals("")) 
                        BuyerDefinedTradeContact.setPhone(LastValueParsed);
                    break;
                case "Zust_NAME1":
                    if (!LastValueParsed.trim().equals("")) 
                        OwnContactVerantwortlich.setName(LastValueParsed);
                    break;
                case "Zust_EMAIL":
                    if (!LastValueParsed.trim().equals("")) 
                        OwnContactVerantwortlich.setEMail(LastValueParsed);
                    break;
                case "Zust_TELEFON":
                    if (!LastValueParsed.trim().equals("")) 
                        OwnContactVerantwortlich.setPhone(LastValueParsed);
                    break;
                case "SteuerNr":
                    // SteuerNr counts as the own tax number only inside Mandant; elsewhere it is
                    // ignored.
                    if (isMandant) {
                        if (!LastValueParsed.trim().isEmpty()) {ZFWriter.setOwnTaxID(LastValueParsed);}
                    }
                    break;
                case "STEUERBER":
                    ZFWriter.setSteuerBer(LastValueParsed);
                    break;
                case "UStIdNr":
                    // UStIdNr with this casing sets the own VAT ID, while USTIDNR below sets the
                    // recipient's.
                    if (!LastValueParsed.trim().isEmpty())ZFWriter.setOwnVATID(LastValueParsed);
                    break;
                // The L_ fields form the delivery address that IsDeliveryAddressDifferent later
                // compares with the recipient.
                case "L_NAME1":
                    DeliveryAddress.setName(LastValueParsed);
                    break;
                case "L_NAME2":
                    DeliveryAddress.setName2(LastValueParsed);
                    break;
                case "L_NAME3":
                    DeliveryAddress.setName3(LastValueParsed);
                    break;
                case "L_PLZ":
                    DeliveryAddress.setZIP(LastValueParsed);
                    break;
                case "L_ORT":
                    DeliveryAddress.setLocation(LastValueParsed);
                    break;
                case "L_STRASSE":
                    DeliveryAddress.setStreet(LastValueParsed);
                    break;
                case "L_ISOA2LAND":
                    DeliveryAddress.setCountry(LastValueParsed);
                    break;
                case "L_LIEFERORTID":
                    DeliveryAddress.setID(LastValueParsed);
                    break;
                case "LEDATVON":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setLeDatVon(Utils.FormatDate(LastValueParsed));
                    break;
                case "LEDATBIS":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setLeDatBis(Utils.FormatDate(LastValueParsed));
                    break;
                case "PROJEKTNR":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setProjektnr(LastValueParsed);
                    break;
                case "VERTRAGNR":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setVertragnr(LastValueParsed);
                    break;
                case "VERTRBEMERK":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setVertBemerk(LastValueParsed);
                    break;
                case "BBETREFF":
                    if (!LastValueParsed.trim().isEmpty()) 
                        ZFWriter.setBbetreff(LastValueParsed);
                    break;
                case "EMAIL":
                    Recipient.setEMail(LastValueParsed); 
                    break;
                case "NAME1":
                    Recipient.setName(LastValueParsed);
                    break;
                case "NAME2":
                    Recipient.setName2(LastValueParsed); 
                    break;
                case "NAME3":
                    Recipient.setName3(LastValueParsed);
                    break;
                case "STRASSE":
                    Recipient.setStreet(LastValueParsed);
                    break;
                case "PLZ":
                    Recipient.setZIP(LastValueParsed);
                    break;
                case "FILIALE_PLZ":
                    ZFWriter.setOwnZIP(LastValueParsed);
                    break;
                case "ORT":
                    Recipient.setLocation(LastValueParsed);
                    break;
                case "ISOA2LAND":
                    Recipient.setCountry(LastValueParsed);
                    break;
                case "USTIDNR":
                    if (!LastValueParsed.trim().isEmpty()) Recipient.setVATID(LastValueParsed); 
                    break;
                case "KUNDENID":
                    // Customer IDs are taken only inside Kunden, so elements with the same name
                    // elsewhere leave the recipient untouched.
                    if (this.isKunden) Recipient.setID(LastValueParsed);
                    
                    break;
                case "GLOBALID":
                    if (this.isKunden) Recipient.setGlobalID(LastValueParsed);
                    
                    break;
                case "GLOBALIDSCHEMA":
                    if (this.isKunden) Recipient.setGlobalIDSchema(LastValueParsed);
                    
                    break;
                case "LEITWEGID":
                    ZFWriter.setReferenceNumber(LastValueParsed);
                    break;
                case "XRECHNUNG_VERSION":
                    ZFWriter.setxRechnungVersion(LastValueParsed);
                    break;
                case "ZAHLZIEL":
                    ZFWriter.setPaymentTermDescription(LastValueParsed);
                    break;
                case "ZAHLART":
                    // The payment code goes both to the writer and to the payment record.
                    ZFWriter.setPaymentCode(LastValueParsed);
                    CurrentTradeSettlementPayment.setOwnPaymentTypeCode(LastValueParsed);
                    break;
                case "KZNETTO":
                    
                    ZFWriter.setKZNETTO(LastValueParsed);
                    break;
                case "KDLIEFNR":
                    if (this.isKunden) ZFWriter.setOwnForeignOrganisationID(LastValueParsed);
                    break;
                case "ZAHLARTTEXT":
                    CurrentTradeSettlementPayment.setOwnPaymentInfoText(LastValueParsed);
                    break;
                case "FILIALE_GLN":
                    ZFWriter.setOwnGLN(LastValueParsed);
                    break;
                case "Mandant":
                    // Closing Mandant or Kunden clears its flag, so guarded fields that follow are
                    // ignored.
                    isMandant=false;
                    break;
                case "Kunden":
                    isKunden=false;
                    break;
                case "FILIALE_BANKNAME":
                    CurrentTradeSettlementPayment.setOwnBankName(LastValueParsed);
                    break;
                case "FILIALE_IBAN":
                    CurrentTradeSettlementPayment.setOwnIBAN(LastValueParsed);
                    break;
                case "FILIALE_BIC":
                    CurrentTradeSettlementPayment.setOwnBIC(LastValueParsed);
                    break;
                case "FILIALE_INHABER":
                    CurrentTradeSettlementPayment.setOwnAccountName(LastValueParsed);
                    break;
                case "BRUTTO":
                    ZFWriter.setBrutto(Utils.FormatNumber(LastValueParsed));
                    break;
                case "NETTO":
                    ZFWriter.setNetto(Utils.FormatNumber(LastValueParsed));
                    break;
                case "BEMERKUNG":
                    ZFWriter.setSubjectNote(LastValueParsed.trim());
                    break;
                case "KDKST":
                    ZFWriter.setReceivableSpecifiedTradeAccountingAccount(LastValueParsed);
                    break;
                case "Beleg":
                    // Closing a Beleg pushes its head allowances and text positions as arrays,
                    // then clears both lists and the position flags for a following Beleg.
                    Allowance[] ZFHeadAllowances =new Allowance[headAllowances.size()];
                    headAllowances.toArray(ZFHeadAllowances); 
                    ZFWriter.setZFAllowances(ZFHeadAllowances);
                    TextPosition[] textPositionenArray=new TextPosition[textPositionen.size()];
                    textPositionen.toArray(textPositionenArray);
                    ZFWriter.setTextPositionen(textPositionenArray);
                    textPositionen.clear();
                    headAllowances.clear();
                    NewBeleg=false;
                    NewBelegPos=false;
                    isItemAllowance=false;
                    break;
            } 
        }
        else{          
            // Position branch: fields of the open BelegPos go to CurrentItem, CurrentProduct, the
            // allowances or textPosition.
            switch (qName) {
                case "POSNR":
                    // Integer.valueOf throws NumberFormatException for empty or non-numeric text.
                    // POSNR must close before KZDRUCK, because text positions copy the number from
                    // here.
                    CurrentItem.setPosNr(Integer.valueOf(LastValueParsed));
                    break;
                case "MENGENEINH":
                    CurrentProduct.setUnit(LastValueParsed);
                    break;
                case "EANCODE":
                    CurrentProduct.setGlobalID(LastValueParsed);
                    break;
                case "KZDRUCK":
                    // "M" hides the price, "%" marks a head allowance, and T, C, P, E, S or A (in
                    // any case) mark a text position. The "%" test runs first, and the label
                    // switch below is case-sensitive.
                    kzDruck=LastValueParsed;
                    printPrice=!(kzDruck.equals("M"));
                    isTextPosition = (kzDruck.toUpperCase().equals("T") || kzDruck.toUpperCase().equals("C") || kzDruck.toUpperCase().equals("P") || kzDruck.toUpperCase().equals("E") || kzDruck.toUpperCase().equals("S") || kzDruck.toUpperCase().equals("A"));
                    if(kzDruck.equals("%")){
                        isHeadAllowance=true;
                        printPosition=false;
                    }
                    else if(isTextPosition){
                        printPosition=false;
                                textPosition.setPositionsNr(CurrentItem.getPosNr());
                                textPosition.setText("");
                                // Starts the text with a label for P, E, S and A, while T and C
                                // start empty; later fields append to it.
                                switch (kzDruck) {
                                    case "P":
                                        textPosition.setText("Positionsstart ");
                                        break;
                                    case "E":
                                        textPosition.setText("Positionsende ");
                                        break;
                                    case "S":
                                        textPosition.setText("Summenzeile ");
                                        break;
                                    case "A":
                                        textPosition.setText("Alternativer Artikel: ");
                                        break;
                                    default:
                                        break;
                                }
                    }
                    break;
                
                case "ARTIKELNR":
                    // The article number is always stored. For "A" it is also appended with " / ",
                    // for "P" and "E" with a space.
                    CurrentProduct.setSellerAssignedID(LastValueParsed);
                    if(kzDruck.equals("A")){
                        textPosition.setText(textPosition.getText() +LastValueParsed +" / ");
                    }
                    else if(kzDruck.equals("P") || kzDruck.equals("E")){
                        textPosition.setText(textPosition.getText() +LastValueParsed +" ");
                    }
                    break;
                
                case "TEXT":
                    // Text positions append the text, while ordinary positions use it as the
                    // product name with an empty description.
                    if(isTextPosition)textPosition.setText(textPosition.getText()+LastValueParsed+ " ");
                    else {
                            CurrentProduct.setName(LastValueParsed);
                            CurrentProduct.setDescription("");
                    }
                    break;
                    
                case "MENGE":
                    // For "E" and "A" the quantity is appended to the text. It is always stored on
                    // the item, converted with four decimal places.
                    if(kzDruck.equals("E") || kzDruck.equals("A")){
                            textPosition.setText(textPosition.getText()  + " / Menge: " + LastValueParsed +" / ");
                    }
                    CurrentItem.setQuantity(Utils.FormatNumberToDecimal(LastValueParsed,4));
                    break;

                case "RABATT":
                    // Compared as strings, so only "" and "0" mean no discount; "0.00" would still
                    // create an allowance whose reason is the raw value.
                    if(!LastValueParsed.equals("")){                        
                        if(!LastValueParsed.equals("0")){
                            isItemAllowance=true;
                            currentAllowance=new Allowance();
                            currentAllowance.setReason(LastValueParsed);
                        }
                    }
                    break;
                            
                case "KZREVERSECHARGE":
                    CurrentItem.setKzReverseCharge(LastValueParsed);
                    break;
                    
                case "EPREIS":
                    // With printPrice false (code "M") the item price is stored as zero instead of
                    // the parsed value.
                    if(kzDruck.equals("A")){
                        textPosition.setText(textPosition.getText() +"EinzelPreis: " +LastValueParsed +" / ");
                    }
                    if(printPrice){
                        CurrentItem.setPrice(Utils.FormatNumber(LastValueParsed));
                    }
                    else{
                        CurrentItem.setPrice(BigDecimal.ZERO);                
                    }
                    break;
                       
                case "GESAMT":
                    // An item allowance needs printPrice and a discount closed before GESAMT, and
                    // its amount comes from Utils.calculateAllowance using the item and this line
                    // total. Otherwise a "%" position becomes a head allowance named after the
                    // product, so TEXT must precede GESAMT, and abs() keeps the amount positive
                    // whatever the sign of the total.
                    gesamt=LastValueParsed;
                    if(kzDruck.equals("E") || kzDruck.equals("A")){
                        textPosition.setText(textPosition.getText()  + "Gesamt: " + LastValueParsed +" ");
                    }
                    if(printPrice && isItemAllowance){
                            currentAllowance.setTotalAmount(Utils.calculateAllowance(CurrentItem,Utils.FormatNumber(LastValueParsed)));
                        itemAllowances.add(currentAllowance);
                    }
                    else{
                        if(isHeadAllowance){
                            headAllowance.setReason(CurrentProduct.getName());
                            headAllowance.setTotalAmount(Utils.FormatNumber(LastValueParsed).abs());
                            headAllowances.add(headAllowance);
                           
                        }
                      
                    }
                break;
                
                case "STEUERSATZ":
                    // For a "%" position the rate goes to the head allowance, otherwise to the
                    // product's VAT percent.
                    if(isHeadAllowance){
                        headAllowance.setTaxPercent(Utils.FormatNumber(LastValueParsed));
                    }
                    else{
                        CurrentProduct.setVATPercent(Utils.FormatNumber(LastValueParsed));
                    }
                    break;
                case "UNIT":
                    CurrentProduct.setUnit(LastValueParsed);
                    break;
                case "KZNETTO":
                    CurrentItem.setKZNetto(LastValueParsed);
                    break;
                case "ZRABATT":
                    // Adds a further discount to the same allowance, joining reasons with "|", so
                    // RABATT "10" then ZRABATT "5" gives reason "10|5". The allowance is only
                    // listed at GESAMT, so ZRABATT must close before GESAMT.
                    if(!LastValueParsed.equals("")){                       
                        if(!LastValueParsed.equals("0")){
                            isItemAllowance=true; 
                            if(currentAllowance==null)currentAllowance=new Allowance();
                            if(currentAllowance.getReason()==null) currentAllowance.setReason(LastValueParsed);
                            else  currentAllowance.setReason(currentAllowance.getReason()+"|"+LastValueParsed);
                        }
                    }
                    break;
                    
                case "BelegPos":
                    // Closing a position stores the tax category from STEUERBER on both product
                    // and head allowance. The head allowance already sits in headAllowances by
                    // reference, so the change reaches the list entry.
                    NewBelegPos=false;
                    CurrentProduct.setTaxCategoryCode(ZFWriter.getSteuerBer());
                    headAllowance.setTaxCategoryCode(ZFWriter.getSteuerBer());
                    CurrentItem.setProduct(CurrentProduct);
                    // Item allowances take the position's VAT rate here, because STEUERSATZ may
                    // close after GESAMT added them.
                    for(Allowance al:itemAllowances){
                        al.setTaxPercent(CurrentProduct.getVATPercent());
                    }
                    Allowance[] ZFItemAllowances =new Allowance[itemAllowances.size()];
                    itemAllowances.toArray(ZFItemAllowances); 
                    CurrentItem.setItemAllowances(ZFItemAllowances);
                    itemAllowances.clear();
                    // A new object here keeps the next "%" position from altering the allowance
                    // just recorded.
                    headAllowance=new Allowance();
                    if(printPosition)allItems.add(CurrentItem);
                    if(isTextPosition)textPositionen.add(textPosition);
                    // Per-position flags return to their defaults; kzDruck is left as it is.
                    isItemAllowance=false;
                    isHeadAllowance=false;
                    printPrice=true;
                    printPosition=true;
                    isTextPosition=false;
                    break;
            }
                
        }
        LastValueParsed="";


    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        isStartElement=true;
        //Beleg oder Belegpos fängt neuen Vorgang an, daher Zwischenspeicher wieder leeren.
        switch (qName) {
                case "BelegPos":
                    // Each position gets new item, product, text position and allowance objects,
                    // so earlier positions already stored are not changed.
                    NewBelegPos=true;
                    CurrentProduct=new Product();
                    CurrentItem=new Item();
                    textPosition=new TextPosition();
                    currentAllowance=new Allowance();
                    break;
                case "Beleg":  
                    // A Beleg start closes any position state and resets the working objects;
                    // textPosition is not recreated here, only per BelegPos.
                    NewBelegPos=false;
                    NewBeleg=true;
                    CurrentProduct=new Product();
                    CurrentItem=new Item();
                    currentAllowance=new Allowance();
                    break;
                case "Mandant":  
                    isMandant=true;
                    break;
                case "Kunden":  
                    isKunden=true;
                    break;
            }
    }
    
    /**
     * Returns true as soon as one delivery field is non-empty and differs from the recipient's.
     * Name, name2, name3, ZIP, street, location and country are compared; ID is not. An empty
     * L_PLZ beside recipient PLZ "12345" therefore does not count as a difference.
     */
    private boolean IsDeliveryAddressDifferent(){
        if(!Recipient.getName().equals(DeliveryAddress.getName()) && !DeliveryAddress.getName().equals("") )return true;
        if(!Recipient.getName2().equals(DeliveryAddress.getName2()) && !DeliveryAddress.getName2().equals("")) return true;
        if(!Recipient.getName3().equals(DeliveryAddress.getName3()) && !DeliveryAddress.getName3().equals("")) return true;
        if(!Recipient.getZIP().equals(DeliveryAddress.getZIP()) && !DeliveryAddress.getZIP().equals("")) return true;
        if(!Recipient.getStreet().equals(DeliveryAddress.getStreet()) && !DeliveryAddress.getStreet().equals("")) return true;
        if(!Recipient.getLocation().equals(DeliveryAddress.getLocation()) && !DeliveryAddress.getLocation().equals("")) return true;
        if(!Recipient.getCountry().equals(DeliveryAddress.getCountry()) && !DeliveryAddress.getCountry().equals("")) return true;
        return false;
    }
}
