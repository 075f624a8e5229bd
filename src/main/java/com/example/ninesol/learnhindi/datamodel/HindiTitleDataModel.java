package com.example.ninesol.learnhindi.datamodel;

/**
 * The Hindi title of a category or sub-category, from the hindiTitles table.
 */
public class HindiTitleDataModel {
    private String hindi;
    private String transliteration;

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
