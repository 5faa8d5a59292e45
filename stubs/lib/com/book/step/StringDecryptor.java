/*
 * Stand-in for the hidden-string decoder of the other versions' classes: returns its argument
 * (the strings stay hidden; no decoding is done here).
 */
package com.book.step;

public final class StringDecryptor {
    public static String decrypt(String s) {
        return s;
    }
}
