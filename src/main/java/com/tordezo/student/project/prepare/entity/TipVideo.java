/*
 * Serializable description of a tip video: media path, subtitle references in English, Chinese and
 * both, title, two intros, screenshot, tip texts and integer timestamps.
 */
package com.tordezo.student.project.prepare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TipVideo implements Serializable {
    public String path;
    public String srtEnglish;
    public String srtChinese;
    public String srtBoth;
    public String title;
    public String introEnglish;
    public String introChinese;
    public String screenshot;
    public ArrayList<String> tips;
    /**
     * Being an int array, it is printed through Arrays.toString; plain concatenation would show
     * only its type and hash.
     */
    public int[] timestamps;

    /**
     * Prints every field, with the intros labelled introEn and introCn.
     */
    @Override
    public String toString() {
        return "TipVideo{" +
                "path='" + path + '\'' +
                ", srtEnglish='" + srtEnglish + '\'' +
                ", srtChinese='" + srtChinese + '\'' +
                ", srtBoth='" + srtBoth + '\'' +
                ", title='" + title + '\'' +
                ", introEn='" + introEnglish + '\'' +
                ", introCn='" + introChinese + '\'' +
                ", screenshot='" + screenshot + '\'' +
                ", tips=" + tips +
                ", timestamps=" + Arrays.toString(timestamps) +
                '}';
    }

}
