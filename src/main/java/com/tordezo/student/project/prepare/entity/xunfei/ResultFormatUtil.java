package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.ArrayList;

/**
 * Text listings of the sentence and word results, for reading a result in the log.
 */
public class ResultFormatUtil {

    /**
     * The reading fault that dp_message codes: 16 omitted, 32 added, 64 repeated, 128 replaced.
     */
    private static String getDpMessage(int dpMessage) {
        switch (dpMessage) {
            case 16:
                return "漏读";
            case 32:
                return "增读";
            case 64:
                return "回读";
            case 128:
                return "替换";
            default:
                return "正常";
        }
    }

    private static boolean isSilence(String content) {
        return "sil".equals(content) || "silv".equals(content) || "fil".equals(content);
    }

    /**
     * The spoken words of the sentences, silence and filler left out.
     */
    private static ArrayList<XunFeiWord> spokenWords(ArrayList<XunFeiSentence> sentences) {
        ArrayList<XunFeiWord> words = new ArrayList<>();
        if (sentences == null) {
            return words;
        }
        for (XunFeiSentence sentence : sentences) {
            if (sentence.words == null) {
                continue;
            }
            for (XunFeiWord word : sentence.words) {
                if (!isSilence(word.content)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * Per word: the word, its pinyin and each syllable's reading fault.
     */
    public static String formatDetails_CN(ArrayList<XunFeiSentence> sentences) {
        StringBuilder sb = new StringBuilder();
        for (XunFeiWord word : spokenWords(sentences)) {
            sb.append("\n词语[").append(word.content).append("] ").append(word.symbol)
                    .append(" 时长：").append(word.time_len);
            if (word.sylls == null) {
                continue;
            }
            for (XunFeiSyll syll : word.sylls) {
                if (isSilence(syll.content)) {
                    continue;
                }
                sb.append("\n└音节[").append(syll.content).append("] ").append(syll.symbol)
                        .append(" 朗读：").append(getDpMessage(syll.dp_message));
            }
        }
        return sb.toString();
    }

    /**
     * Per word: the word, its score, its reading fault and its phonetic spelling.
     */
    public static String formatDetails_EN(ArrayList<XunFeiSentence> sentences) {
        StringBuilder sb = new StringBuilder();
        for (XunFeiWord word : spokenWords(sentences)) {
            sb.append("\n单词[").append(word.content).append("] 得分：").append(word.total_score)
                    .append(" 朗读：").append(getDpMessage(word.dp_message));
            if (word.sylls == null) {
                continue;
            }
            sb.append(" 读音：/");
            for (XunFeiSyll syll : word.sylls) {
                if (!isSilence(syll.content) && syll.content != null) {
                    sb.append(syll.getStdSymbol());
                }
            }
            sb.append("/");
        }
        return sb.toString();
    }
}
