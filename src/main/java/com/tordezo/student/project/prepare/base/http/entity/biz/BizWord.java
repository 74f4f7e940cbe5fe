/*
 * Vocabulary word as sent by the server: the word, its class, phonogram, Chinese and English
 * meanings, an example sentence in both languages with its key word, and sound addresses for the
 * word and the example.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BizWord implements Serializable{

    @SerializedName(value = "sentence_cn")
    public String exampleCn;

    @SerializedName(value = "sentence_en")
    public String exampleEn;

    @SerializedName("example_word")
    public String exampleWord;

    @SerializedName("example_sound_url")
    public String exampleSoundUrl;

    /**
     * The Chinese meaning comes from defi_cn while the English one comes from meaning_en, so the
     * two keys do not follow one pattern.
     */
    @SerializedName("defi_cn")
    public String meaningCn;

    @SerializedName("meaning_en")
    public String meaningEn;

    /**
     * phonogram has no annotation and maps from a key of the same name.
     */
    public String phonogram;

    /**
     * The word itself arrives under name and its class under property.
     */
    @SerializedName(value = "name")
    public String word;

    @SerializedName(value = "property")
    public String wordClass;

    /**
     * audio holds the sound address for the word itself, not for the example.
     */
    @SerializedName(value = "audio")
    public String wordSoundUrl;//发音词

    public String getExampleCn() {
        return exampleCn;
    }

    public void setExampleCn(String exampleCn) {
        this.exampleCn = exampleCn;
    }

    public String getExampleEn() {
        return exampleEn;
    }

    public void setExampleEn(String exampleEn) {
        this.exampleEn = exampleEn;
    }

    public String getExampleWord() {
        return exampleWord;
    }

    public void setExampleWord(String exampleWord) {
        this.exampleWord = exampleWord;
    }

    public String getExampleSoundUrl() {
        return exampleSoundUrl;
    }

    public void setExampleSoundUrl(String exampleSoundUrl) {
        this.exampleSoundUrl = exampleSoundUrl;
    }

    public String getMeaningCn() {
        return meaningCn;
    }

    public void setMeaningCn(String meaningCn) {
        this.meaningCn = meaningCn;
    }

    public String getMeaningEn() {
        return meaningEn;
    }

    public void setMeaningEn(String meaningEn) {
        this.meaningEn = meaningEn;
    }

    public String getPhonogram() {
        return phonogram;
    }

    public void setPhonogram(String phonogram) {
        this.phonogram = phonogram;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordClass() {
        return wordClass;
    }

    public void setWordClass(String wordClass) {
        this.wordClass = wordClass;
    }

    public String getWordSoundUrl() {
        return wordSoundUrl;
    }

    public void setWordSoundUrl(String wordSoundUrl) {
        this.wordSoundUrl = wordSoundUrl;
    }
}
