/*
 * Mutable state of the current game: times, the table name and the bet limits, each with a get/set
 * pair. It also holds a 3x3 slots grid and two values that are set only through fixed-value
 * methods. It has no logic of its own, so callers keep the values consistent.
 */
package com.talritia.ggg.data;

public final class GameState {
    // 游戏状态

    public String tag = "";
    /**
     * Starts as nine zero entries; it is public and is changed in place.
     */
    public int[][] slots = new int[3][3];
    private int status;
    private int phase;
    private long deadline;
    private long bonusTime;
    /**
     * Starts at Integer.MAX_VALUE rather than 0, and nothing here lowers it.
     */
    private int bestScore = Integer.MAX_VALUE;
    private long startTime;
    private int roundCount;
    private String tableName;
    private long endTime;
    /**
     * The ground's ante, the most one bet may reach, and the pot size that forces a showdown.
     */
    private long anteUnit;
    private long betLimit;
    private long potLimit;

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getBonusTime() {
        return bonusTime;
    }

    public final void setBonusTime(long bonusTime) {
        this.bonusTime = bonusTime;
    }

    public final long getDeadline() {
        return deadline;
    }

    public final void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public final void setPhaseReady() {
        // Sets phase to the fixed value 3; no other method here changes phase.
        phase = 3;
    }

    public final long getEndTime() {
        return endTime;
    }


    public final void setStatusActive() {
        // Sets status to the fixed value 7; status has no getter here.
        status = 7;
    }

    public final void setRoundCount(int roundCount) {
        this.roundCount  = roundCount;
    }

    public final String getTableName() {
        return tableName;
    }

    public final void setTableName(String tableName) {
        this.tableName  = tableName;
    }

    public final long getAnteUnit() {
        return anteUnit;
    }

    public final void setAnteUnit(long anteUnit) {
        this.anteUnit = anteUnit;
    }

    public final long getBetLimit() {
        return betLimit;
    }

    public final void setBetLimit(long betLimit) {
        this.betLimit = betLimit;
    }

    public final long getPotLimit() {
        return potLimit;
    }

    public final void setPotLimit(long potLimit) {
        this.potLimit = potLimit;
    }

}
