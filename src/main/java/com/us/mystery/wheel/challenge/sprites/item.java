package com.us.mystery.wheel.challenge.sprites;

public class item {

    private int id;
    private final String name;
    private String path;
    private String link;

    /**
     * One cross-promotion entry: path is the image address, link the page opened on a tap.
     */
    public item(int id, String name, String path, String link) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.link = link;
    }

    public String getName() {
        return this.name;
    }
    public String getPath(){return path;}
    public String getLink(){return link;}
}
