package com.tordezo.student.project.prepare.entity.xunfei;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个音素
 */
public class XunFeiPhone {

    public String content;
    public int beg_pos;
    public int end_pos;
    public int dp_message;

    private static final Map<String, String> STD_SYMBOLS = new HashMap<>();

    static {
        String[] pairs = {
                "aa", "ɑː", "ae", "æ", "ah", "ʌ", "ao", "ɔː", "aw", "aʊ", "ax", "ə", "ay", "aɪ",
                "eh", "e", "er", "ɜː", "ey", "eɪ", "ih", "ɪ", "iy", "iː", "ow", "əʊ", "oy", "ɔɪ",
                "uh", "ʊ", "uw", "uː", "ch", "tʃ", "dh", "ð", "hh", "h", "jh", "dʒ", "ng", "ŋ",
                "sh", "ʃ", "th", "θ", "y", "j", "zh", "ʒ"};
        for (int i = 0; i < pairs.length; i += 2) {
            STD_SYMBOLS.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * The phonetic (IPA) symbol of an engine phone symbol, e.g. "ay" gives "aɪ". Symbols written
     * the same in both, such as "b" or "s", are returned as they are.
     */
    public static String getStdSymbol(String symbol) {
        String std = STD_SYMBOLS.get(symbol);
        return std == null ? symbol : std;
    }

}
