/*
 * Limits the weighted length of an EditText's content. Characters below 128 count as one and all
 * others as two, up to 25 by default. filter first weighs the existing text outside the range
 * being replaced, then accepts as much of the incoming text as still fits.
 */
package com.solrarel.ui.driveAlert.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class SketchLengthFilter implements InputFilter {

    private static final int MAX_ENGLISH_ASCII_VALUE = 128;
    private static final int DEFAULT_MAX_LENGTH = 25;
    private final int mMaxLength;

    public SketchLengthFilter() {
        this(DEFAULT_MAX_LENGTH);
    }

    public SketchLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        int keep = 0;
        int destI = 0;
        int sourceI = start;
        // Characters in [dstart, dend) are about to be replaced, so they are skipped rather than
        // counted.
        while (keep <= mMaxLength && destI < destination.length()) {
            if (destI >= dstart && destI < dend) {
                destI++;
            } else if (isEnglishCharacter(destination.charAt(destI++))) {
                keep++;
            } else {
                keep++;
                keep++;
            }
        }
        // If the remaining text already exceeds the limit, the whole insertion is rejected.
        if (keep > mMaxLength) {
            return "";
        }
        while (keep <= mMaxLength && sourceI < end) {
            if (isEnglishCharacter(source.charAt(sourceI++))) {
                keep++;
            } else {
                keep++;
                keep++;
            }
        }
        // The loop stops one character past the limit. Example with max 25: existing weight 24 and
        // source "ab" give 25 and then 26, so only "a" is kept.
        return source.subSequence(start, keep > mMaxLength ? sourceI - 1 : sourceI);
    }

    private boolean isEnglishCharacter(char ch) {
        return ch < MAX_ENGLISH_ASCII_VALUE;
    }

}
