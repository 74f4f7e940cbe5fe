package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.ArrayList;

/**
 * An iFlytek speech-evaluation result: the overall values of the read text and its sentences.
 * For English the scores run from 0 to 5.
 */
public class XunFeiResult {

    /**
     * The evaluated type, e.g. "read_sentence".
     */
    public String category;
    /**
     * "en" or "cn".
     */
    public String language;
    public String content;
    public String except_info;
    public float total_score;
    public int time_len;
    /**
     * Set when the engine judged the speech unrelated to the text.
     */
    public boolean is_rejected;
    public ArrayList<XunFeiSentence> sentences;

}
