/*
 * Pairs an honour name with a count; the constructor sets both, and plain getters and setters
 * follow.
 */
package com.fenbevia.bestreading.Model;

public class HonourWallModel {
    private String HonourName;
    private int HonourCount;

    public HonourWallModel(String name, int count) {
        this.HonourName = name;
        this.HonourCount = count;
    }

    public String getHonourName() {
        return HonourName;
    }

    public void setHonourName(String HonourName) {
        this.HonourName = HonourName;
    }

    public int getHonourCount() {
        return HonourCount;
    }

    public void setHonourCount(int HonourCount) {
        this.HonourCount = HonourCount;
    }
}
