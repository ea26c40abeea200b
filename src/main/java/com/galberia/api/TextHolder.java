/*
 * Holds one mutable string that the JSON model classes extending it inherit.
 */
package com.galberia.api;

public class TextHolder {

    private String text;

    public void setText(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }

}
