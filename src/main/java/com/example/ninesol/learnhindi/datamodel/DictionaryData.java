package com.example.ninesol.learnhindi.datamodel;

/**
 * One row of hindi_dictionary: the English word, its Hindi meaning (hint) and the favorite code
 * (0 none, 1 marked from English, 2 marked from Hindi). language is true for the English to
 * Hindi direction.
 */
public class DictionaryData {
    private int id;
    private String word;
    private String hint;
    private int favorite;
    private boolean language;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }
}
