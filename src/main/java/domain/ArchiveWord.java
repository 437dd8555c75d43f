/*
 * Holds one archived word as a plain mutable bean: a numeric id, the English word, its translation
 * and two answer tallies. Every field starts at Java's default (0 or null) and each setter stores
 * its argument unchanged.
 */
package domain;

/**
 * One row of the archive table, as LearnArchive shows it.
 */
public class ArchiveWord {
    private int id;
    private String word;
    private String translate;
    /**
     * No check here keeps either tally non-negative or ties the two tallies to each other.
     */
    private int countRightAnswer;
    private int countWrongAnswer;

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

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public int getCountRightAnswer() {
        return countRightAnswer;
    }

    public void setCountRightAnswer(int countRightAnswer) {
        this.countRightAnswer = countRightAnswer;
    }

    public int getCountWrongAnswer() {
        return countWrongAnswer;
    }

    public void setCountWrongAnswer(int countWrongAnswer) {
        this.countWrongAnswer = countWrongAnswer;
    }
}
