/*
 * Gson target for count replies: the fields are public and bare, so Gson fills them by name, and a
 * reply without data leaves the list null.
 */
package com.lwh.image.bean;

import java.util.List;

/**
 * The object detection service's answer: one entry, with its label, per object found.
 */
public class CountResultResponse {
    public List<Item> data;

    public static class Item {
        public String label;
    }
}
