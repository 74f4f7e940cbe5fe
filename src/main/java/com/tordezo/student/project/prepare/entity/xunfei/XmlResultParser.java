package com.tordezo.student.project.prepare.entity.xunfei;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reads the XML result of the iFlytek speech evaluator:
 * xml_result / read_xxx (lan) / rec_paper / read_xxx (totals) / sentence / word / syll / phone.
 * Each element's attributes go to the public fields of the same name.
 */
public class XmlResultParser {

    /**
     * Returns null when the text is no evaluation result or cannot be read.
     */
    public XunFeiResult parse(String xml) {
        XunFeiResult result = null;
        XunFeiSentence sentence = null;
        XunFeiWord word = null;
        XunFeiSyll syll = null;
        boolean inRecPaper = false;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("rec_paper".equals(name)) {
                        inRecPaper = true;
                    } else if (name.startsWith("read_")) {
                        if (result == null) {
                            // The outer element names the evaluated type and the language.
                            result = "read_sentence".equals(name) ? new ReadSentenceResult() : new XunFeiResult();
                            result.category = name;
                            result.language = parser.getAttributeValue(null, "lan");
                            result.sentences = new ArrayList<>();
                        } else if (inRecPaper) {
                            fill(result, parser);
                        }
                    } else if (result != null && "sentence".equals(name)) {
                        sentence = new XunFeiSentence();
                        sentence.words = new ArrayList<>();
                        fill(sentence, parser);
                        result.sentences.add(sentence);
                    } else if (sentence != null && "word".equals(name)) {
                        word = new XunFeiWord();
                        word.sylls = new ArrayList<>();
                        fill(word, parser);
                        sentence.words.add(word);
                    } else if (word != null && "syll".equals(name)) {
                        syll = new XunFeiSyll();
                        syll.phones = new ArrayList<>();
                        fill(syll, parser);
                        word.sylls.add(syll);
                    } else if (syll != null && "phone".equals(name)) {
                        XunFeiPhone phone = new XunFeiPhone();
                        fill(phone, parser);
                        syll.phones.add(phone);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Copies each attribute into the public String, int, float or boolean field of its name;
     * attributes without such a field are skipped.
     */
    private static void fill(Object target, XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String value = parser.getAttributeValue(i);
            try {
                Field field = target.getClass().getField(parser.getAttributeName(i));
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(target, value);
                } else if (type == int.class) {
                    field.setInt(target, (int) Float.parseFloat(value));
                } else if (type == float.class) {
                    field.setFloat(target, Float.parseFloat(value));
                } else if (type == boolean.class) {
                    field.setBoolean(target, Boolean.parseBoolean(value));
                }
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
                // Not a value the entities keep.
            }
        }
    }
}
