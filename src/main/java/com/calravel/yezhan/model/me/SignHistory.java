/*
 * Keeps one points record as three text fields with plain accessors and no logic.
 */
package com.calravel.yezhan.model.me;

/**
 * One points record: memo, time and score.
 */
public class SignHistory {

    private String memo;
    private String add_time;
    /**
     * Text like the balance records' money, so totals need each score parsed first.
     */
    private String score;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
