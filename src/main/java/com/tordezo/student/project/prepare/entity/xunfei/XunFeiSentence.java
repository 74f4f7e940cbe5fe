/*
 * Per-sentence pronunciation result: score, index, begin and end positions, content, duration,
 * word count and its words.
 */
package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.ArrayList;

/**
 * 一个句子的发音
 */
public class XunFeiSentence {

    public float total_score;
    public int index;
    public int beg_pos;
    public int end_pos;
    public String content;
    public int time_len;
    public int word_count;
    public ArrayList<XunFeiWord> words;

}
