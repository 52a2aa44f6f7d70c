/*
 * Feeds a two-network settings document through the same namespace-aware SAX setup that
 * readAdNetworks uses. It checks that every flag, link and image of each network comes back in
 * document order.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.us.mystery.wheel.challenge.network.AdNetwork;
import com.us.mystery.wheel.challenge.network.ExampleHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class AdNetworkSettingsTest {

    /**
     * The houseAds flags are 1, 0, 1, 1 and the mopub flags are 2, 1, 0, 0. The value 2 for
     * mopub's banner shows that only 1 switches a boolean flag on.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><main>"
            + "<adnetwork name=\"houseAds\"><banner visible=\"1\"/><wall visible=\"0\"/><pushNotification visible=\"1\"/>"
            + "<link value=\"market://details?id=a\"/><img value=\"a.png\"/><customBanner visible=\"1\"/><img2 value=\"a2.png\"/></adnetwork>"
            + "<adnetwork name=\"mopub\"><banner visible=\"2\"/><wall visible=\"1\"/><pushNotification visible=\"0\"/>"
            + "<link value=\"market://details?id=b\"/><img value=\"b.png\"/><customBanner visible=\"0\"/><img2 value=\"b2.png\"/></adnetwork>"
            + "</main>";

    @Test
    public void twoNetworksAreReadWithTheirFlagsLinksAndImages() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        ExampleHandler handler = new ExampleHandler();
        // The document is encoded as UTF-8 to match its XML declaration.
        factory.newSAXParser().parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), handler);

        List<AdNetwork> networks = handler.getAdNetwoks();
        // Networks keep the order in which they appear in the document.
        assertEquals(2, networks.size());
        AdNetwork house = networks.get(0);
        assertEquals("houseAds", house.getName());
        assertTrue(house.getBanner());
        assertFalse(house.getWall());
        assertTrue(house.getPush());
        // customBanner comes back as an int, not a boolean like the other visibility flags.
        assertEquals(1, house.getCustomBanner());
        assertEquals("market://details?id=a", house.getLink());
        assertEquals("a.png", house.getImg());
        assertEquals("a2.png", house.getImg2());

        AdNetwork other = networks.get(1);
        assertEquals("mopub", other.getName());
        assertFalse(other.getBanner()); // only 1 switches a flag on
        assertTrue(other.getWall());
        assertFalse(other.getPush());
        assertEquals(0, other.getCustomBanner());
        assertEquals("market://details?id=b", other.getLink());
        assertEquals("b.png", other.getImg());
        assertEquals("b2.png", other.getImg2());
    }
}
