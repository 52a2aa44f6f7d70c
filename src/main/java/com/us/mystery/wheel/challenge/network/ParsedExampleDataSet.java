package com.us.mystery.wheel.challenge.network;

/**
 * Holds the text ExampleHandler reads inside a <banner> element; each call replaces the last.
 */
public class ParsedExampleDataSet {

    private String extractedString = null;

    public void setExtractedString(String extractedString) {
        this.extractedString = extractedString;
    }
}
