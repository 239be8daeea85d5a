/*
 * Holds three integer settings, two of which are also reported as floats divided by twenty.
 */
package com.fenbevia.bestreading.Model;

public class SchoolISEModel {
    private int minscore = 0;
    private int addscore = 0;
    private int closeise = 0;

    /**
     * Float division keeps the fraction: addscore 30 gives 1.5, where integer division would give
     * 1.
     */
    public float getFive_addscoe() {
        return addscore / 20f;
    }

    public float getFive_minscoe() {
        return minscore / 20f;
    }

    public int getMinscore() {
        return minscore;
    }

    public void setMinscore(int minscore) {
        this.minscore = minscore;
    }

    public int getAddscore() {
        return addscore;
    }

    public void setAddscore(int addscore) {
        this.addscore = addscore;
    }

    public int getCloseise() {
        return closeise;
    }

    public void setCloseise(int closeise) {
        this.closeise = closeise;
    }
}
