/*
 * Mutable holder pairing a text with an integer code; both fields are public.
 */
package app.scan.model;

public class TextCodePair {
    public String text;
    public int code;

    public TextCodePair(String text, int code) {
        this.text = text;
        this.code = code;
    }
}
