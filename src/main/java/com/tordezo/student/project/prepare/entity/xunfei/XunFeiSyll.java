/*
 * Per-syllable result with positions, duration, content and its phones, plus a helper that builds
 * the standard symbol.
 */
package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.ArrayList;

/**
 * 一个音节
 */
public class XunFeiSyll {

    public String symbol;
    public int beg_pos;
    public int end_pos;
    public int dp_message;
    public String content;
    public int time_len;
    public ArrayList<XunFeiPhone> phones;

    /**
     * 获取此音节的标准发音
     */
    public String getStdSymbol() {
        String stdSymbol = "";
        // Splits content on single spaces and concatenates each piece's XunFeiPhone.getStdSymbol
        // result in order.
        String[] phones = content.split(" ");
        for (int i = 0; i < phones.length; i++) {
            stdSymbol += XunFeiPhone.getStdSymbol(phones[i]);
        }
        return stdSymbol;
    }

}
