/*
 * Has no setters, so only a parser that fills fields directly, such as Gson, gives it values;
 * fields that a mode's reply lacks stay null.
 */
package com.lwh.image.bean;

import java.util.List;

/**
 * The recognition service's answer: car fields, the name and score of a plant, animal or fruit
 * with its encyclopedia entry, or the words of a text.
 */
public class RecognitionResult {
    private String name;
    /**
     * A boxed Double, so a missing score is null rather than 0, and unboxing it without a check
     * throws.
     */
    private Double score;
    private String color;
    private String year;
    private List<String> wordsResultList;
    /**
     * Filled only from the JSON key baikeInfo, since no annotation renames it.
     */
    private BaiKeInfo baikeInfo;

    public String getName() {
        return name;
    }

    public Double getScore() {
        return score;
    }

    public String getColor() {
        return color;
    }

    public String getYear() {
        return year;
    }

    public List<String> getWordsResultList() {
        return wordsResultList;
    }

    public BaiKeInfo getBaikeInfo() {
        return baikeInfo;
    }

    public static class BaiKeInfo {
        private String imageUrl;
        private String description;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
