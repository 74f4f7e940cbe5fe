/*
 * Per-word pronunciation result: symbol, score, positions, duration, content, local and global
 * index, and its syllables.
 */
package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.ArrayList;

/**
 * 一个单词的发音
 */
public class XunFeiWord {

	public String symbol;
	public float total_score;
    public int beg_pos;
    public int end_pos;
    public int dp_message;
    public String content;
    public int time_len;
    public int index;
    public int global_index;
    public ArrayList<XunFeiSyll> sylls;

}
