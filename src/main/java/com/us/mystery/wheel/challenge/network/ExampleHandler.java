package com.us.mystery.wheel.challenge.network;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the ad network settings of an XML document like:
 *
 * <main>
 *      <adnetwork name="...">
 *          <banner visible="..."/>
 *          <pushNotification visible="..."/>
 *      </adnetwork>
 */
public class ExampleHandler extends DefaultHandler {

  private AdNetwork ad1;

  // State keeping variables
  private boolean in_main = false;
  private boolean in_AdNetwork = false;
  private boolean in_banner = false;

  /**
   * Not reset in startDocument, so parsing a second document with the same handler appends to the
   * networks already collected.
   */
  private Vector<AdNetwork> listOfAdNetworks = new Vector<AdNetwork>();

  // This is the object that is going to be parsed from the XML
  private ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();

  /** Getter for retrieving the final object */
  public ParsedExampleDataSet getParsedData() {
      return this.myParsedExampleDataSet;
  }

  @Override
  public void startDocument() throws SAXException {
      this.myParsedExampleDataSet = new ParsedExampleDataSet();
  }

  @Override
  public void endDocument() throws SAXException {
      // Nothing to do
  }

  /**
   * These are not cleared between networks: an <adnetwork> lacking, say, <link> keeps the previous
   * network's value, and the first network gets null or 0.
   */
  private String tmpAdNetwork;
	private int tmpBanner;
    private int tmpWall;    
	private int tmpPushNotification;
	private String tmpLink;
  private String tmpImg;
  private int tmpCustomBanner;
  private String tmpImg2;

  /** Gets be called on opening tags like:
   * <tag>
   * Can provide attribute(s), when xml was like:
   * <tag attribute="attributeValue">*/
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
      // Tags are matched on localName and anywhere in the document, not only inside <adnetwork>.
      if (localName.equals("main")) {
          this.in_main = true;
      }
      else if (localName.equals("adnetwork")) {
          // Extract an Attribute
          String name = atts.getValue("name");
          tmpAdNetwork = name;
          this.in_AdNetwork = true;
      }
      else if (localName.equals("customBanner")){
          String visible = atts.getValue("visible");
          // A missing or non-numeric visible attribute makes parseInt throw NumberFormatException,
          // which ends the parse.
          tmpCustomBanner = Integer.parseInt(visible);
      }
      else if (localName.equals("banner")){
          String visible = atts.getValue("visible");
          tmpBanner = Integer.parseInt(visible);
      }
        else if (localName.equals("wall")){
            String visible = atts.getValue("visible");
            tmpWall = Integer.parseInt(visible);
        }
      else if (localName.equals("pushNotification")){
          String visible = atts.getValue("visible");
          tmpPushNotification = Integer.parseInt(visible);
      }
      else if (localName.equals("link")){
          String link = atts.getValue("value");
          tmpLink = link;
      }
			else if (localName.equals("img")){
          String img = atts.getValue("value");
          tmpImg = img;
      }
      else if (localName.equals("img2")){
          String img2 = atts.getValue("value");
          tmpImg2 = img2;
      }
  }

  /** Gets be called on closing tags like:
   * </tag> */
  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

      if (localName.equals("main")) {
          this.in_main = false;
      }
      else if (localName.equals("adnetwork")) {
          this.in_AdNetwork = false;
          // The network is built at its closing tag from whatever the tmp fields hold at that
          // point.
          this.setAdNetwork(tmpAdNetwork, tmpBanner, tmpWall, tmpPushNotification, tmpLink, tmpImg, tmpCustomBanner, tmpImg2);
      }
      else if (localName.equals("banner")) {
          this.in_banner = false;
      }
      else if (localName.equals("tagwithnumber")) {
      }
  }

  /** Gets be called on the following structure:
   * <tag>characters</tag> */
  @Override
  public void characters(char ch[], int start, int length) {
      if(this.in_banner) {
          myParsedExampleDataSet.setExtractedString(new String(ch, start, length));
      }
  }

  public void setAdNetwork(String name, int banner, int wall, int pushNotification, String link, String img, int customBanner, String img2) {
          ad1 = new AdNetwork(name, banner, wall, pushNotification, link, img, customBanner, img2);
          listOfAdNetworks.add(ad1);
  }

  /**
   * Returns the live Vector; changes made by the caller show up here.
   */
  public Vector<AdNetwork> getAdNetwoks(){
    return listOfAdNetworks;
  }

}
