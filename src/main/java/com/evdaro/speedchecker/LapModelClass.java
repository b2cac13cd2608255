package com.evdaro.speedchecker;

/**
 * One row of the lap list: the lap's name and its total time with its split.
 */
public class LapModelClass {
    final String lapName;
    final String lapTimes;

    public LapModelClass(String lapName, String lapTimes) {
        this.lapName = lapName;
        this.lapTimes = lapTimes;
    }
}
