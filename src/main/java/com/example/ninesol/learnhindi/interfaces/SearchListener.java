package com.example.ninesol.learnhindi.interfaces;

/**
 * Receives the word typed on the in-app keyboard when its done key is pressed.
 */
public interface SearchListener {
    void searchResult(String result);
}
