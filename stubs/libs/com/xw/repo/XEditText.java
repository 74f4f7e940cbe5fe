// Stand-in for XEditText (com.xw.repo, not served here): only the members this app calls;
// the real XEditText is an EditText with a clear button, separators and an emoji switch.
package com.xw.repo;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

public class XEditText extends EditText {

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // null keeps the source unchanged.
            return kept.length() == end - start ? null : kept;
        }
    };

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text with leading and trailing whitespace removed. */
    public String getTextTrimmed() {
        return getTextEx().trim();
    }

    /** The text as typed; no separator is set in this app, so nothing is stripped. */
    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    /** true appends a filter that drops emoji (surrogate pairs and other symbols) to the current filters. */
    public void setDisableEmoji(boolean disableEmoji) {
        InputFilter[] filters = getFilters();
        if (disableEmoji && !Arrays.asList(filters).contains(EMOJI_FILTER)) {
            InputFilter[] more = Arrays.copyOf(filters, filters.length + 1);
            more[filters.length] = EMOJI_FILTER;
            setFilters(more);
        }
    }
}
