/*
 * Holds one ad network's settings as built by the XML handler: a name, three on/off flags stored
 * as ints, a link, two image strings and a customBanner value, with getters and no setters.
 */
package com.us.mystery.wheel.challenge.network;

public class AdNetwork {
    private final static String NL = System.getProperty("line.separator");

    private String name;
    private int banner;
    private int wall;
    private int pushNotification;
    private String link;
    private String img;
    private int customBanner;
    private String img2;

    public AdNetwork(String name, int banner, int wall, int pushNotification, String link, String img, int customBanner, String img2) {
        this.name = name;
        this.banner = banner;
        this.wall = wall;
        this.pushNotification = pushNotification;
        this.link = link;
        this.img = img;
    		this.customBanner = customBanner;
    		this.img2 = img2;
    }

    public String getName() { return name; }
    /**
     * This getter and the two below return true only when the stored int is exactly 1, so 0, 2 or
     * any negative value reads as false.
     */
    public boolean getBanner() { boolean bannerB = false; if(banner == 1) bannerB = true; return bannerB; }
    public boolean getWall() { boolean wallB = false; if(wall == 1) wallB = true; return wallB; }
    public boolean getPush() { boolean pushB = false; if(pushNotification == 1) pushB = true; return pushB; }
    public String getLink() { return link; }
    public String getImg() { return img; }
    public String getImg2() { return img2; }
    public int getCustomBanner() { return customBanner; }

    @Override
    public String toString() {
        // Lists the name, the three flags as raw ints, link and img, each ending with the platform
        // line separator; customBanner and img2 are left out.
        return "AdNetwork name = " + name + NL
                + "banner = " + banner + NL
                + "wall = " + wall + NL
                + "pushNotification = " + pushNotification + NL
                + "link = " + link + NL
                + "img = " + img + NL;
    }
}
