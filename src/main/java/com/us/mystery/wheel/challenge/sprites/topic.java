/*
 * Names a topic found either by a numeric row id or by an object id plus path; the constructor
 * used decides which fields are set.
 */
package com.us.mystery.wheel.challenge.sprites;

public class topic {

    private int rowId;
    private String objectId;
    private final String name;
    private String path;

    public topic(final String name, int id) {
        this.name = name;
        this.rowId=id;
    }

    /**
     * rowId stays 0 here, while objectId and path stay null under the other constructor.
     */
    public topic(String name, String objectId, String path) {
        this.objectId=objectId;
        this.name=name;
        this.path=path;
    }

    public int getRowId() {
        return rowId;
    }
    public String getObjectId(){
        return objectId;
    }

    public String getName() {
        return this.name;
    }
    public String getPath(){return path;}
}
