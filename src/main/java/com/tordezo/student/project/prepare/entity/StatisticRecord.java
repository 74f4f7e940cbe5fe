/*
 * Serializable summary of one exercise attempt: exercise id, time spent in seconds, score, and
 * lists of wrong words and wrong sentences.
 */
package com.tordezo.student.project.prepare.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticRecord implements Serializable {
    public int mExerciseId;
    public int mSpendTime;//所花费的时间(单位：秒)
    public int mScore;
    public ArrayList<String> mWrongWord;
    public ArrayList<String> mWrongSentence;

    /**
     * Stores the list references as passed, without copying, so later changes to those lists show
     * here.
     */
    public StatisticRecord(int exerciseId, int spendTime, int score,
                           ArrayList<String> wrongWords, ArrayList<String> wrongSentence) {
        this.mExerciseId = exerciseId;
        this.mSpendTime = spendTime;
        this.mScore = score;
        this.mWrongWord = wrongWords;
        this.mWrongSentence = wrongSentence;
    }

}
