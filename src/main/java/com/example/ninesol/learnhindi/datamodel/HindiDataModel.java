/*
 * Mutable bean with one private field per column and a getter and setter for each. It has no
 * logic, so it returns exactly what the reader set. A field that was never set stays 0 or null.
 */
package com.example.ninesol.learnhindi.datamodel;

/**
 * One lesson entry of the hindiDB table, as DBManager.getHindiData reads it.
 */
public class HindiDataModel {
    /**
     * Row id from the table.
     */
    private int id;
    private String category;
    private String subCategory;
    private String english;
    private String hindi;
    /**
     * Filled alongside hindi from the same row.
     */
    private String transliteration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getHindi() {
        return hindi;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
