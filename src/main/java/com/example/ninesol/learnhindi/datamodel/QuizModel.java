package com.example.ninesol.learnhindi.datamodel;

/**
 * The quiz of the day: word is the question (a Hindi meaning), result the right English answer
 * and opt1 to opt3 the other options.
 */
public class QuizModel {
    private String word;
    private String result;
    private String opt1;
    private String opt2;
    private String opt3;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOpt1() {
        return opt1;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public String getOpt3() {
        return opt3;
    }

    public void setOpt3(String opt3) {
        this.opt3 = opt3;
    }
}
