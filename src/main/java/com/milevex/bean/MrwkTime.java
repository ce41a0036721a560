/*
 * Records one date string with two independent flags, which are set through the constructor or by
 * direct field access.
 */
package com.milevex.bean;

public class MrwkTime {
    public String date;           //日期
    public  boolean isLearn;      //只要点进去了就代表学习了
    public  boolean notLearn;     //没有公开课

    /**
     * Both flags are stored as given; nothing stops isLearn and notLearn from being true at once.
     */
    public MrwkTime(String date, boolean isLearn, boolean notLearn) {
        this.date = date;
        this.isLearn = isLearn;
        this.notLearn = notLearn;

    }
}
