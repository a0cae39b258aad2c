/*
 * Carries one notice's text and related metadata, with constructors that fill different subsets of
 * fields and leave the rest null. Categories come in two forms: a String[] through getCategory()
 * and an ArrayList through getNoticeCategories(). Each constructor fills at most one of them. No
 * constructor or method sets boardno, so getBoardno() returns null. toString() yields the
 * description, so the notice shows as its description wherever its string form is used.
 */
package com.renterel.bruradmissionnotice.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class NoticeData {
    private String name, description, time, boardno, url;
    private String[] category, files;
    private ArrayList<String> noticeCategories;

    public NoticeData(String description) {
        this.description = description;
    }

    public ArrayList<String> getNoticeCategories() {
        return noticeCategories;
    }

    /**
     * Fills noticeCategories rather than category, so getCategory() stays null for notices built here.
     */
    public NoticeData(String name, String description, String time, ArrayList<String> noticeCategories, String url, String[] files) {
        this.name = name;
        this.description = description;
        this.time = time;
        this.noticeCategories = noticeCategories;
        this.url = url;
        this.files = files;
    }


    public String getUrl() {
        return url;
    }

    public String[] getFiles() {
        return files;
    }

    public NoticeData(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Parameter order here is name, time, description, unlike the two-string constructor and the
     * longer ones, which take description before time.
     */
    public NoticeData(String name, String time, String description) {
        this.name = name;
        this.description = description;
        this.time = time;
    }


    /**
     * Fills category as an array and leaves noticeCategories and files null.
     */
    public NoticeData(String name, String description, String time, String[] category, String url) {
        this.name = name;
        this.description = description;
        this.time = time;
        this.category = category;
        this.url = url;
    }

    public NoticeData(String name, String description, String[] category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String[] getCategory() {
        return category;
    }

    public String getBoardno() {
        return boardno;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    @NonNull
    @Override
    public String toString() {
        return description;
    }
}
