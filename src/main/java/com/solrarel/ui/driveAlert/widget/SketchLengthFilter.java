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
        int sourceI = 0;
        while (keep <= mMaxLength && destI < destination.length()) {
            if (isEnglishCharacter(destination.charAt(destI++))) {
                keep++;
            } else {
                keep++;
                keep++;
            }
        }
        if (keep > mMaxLength) {
            return destination.subSequence(0, destI - 1);
        }
        while (keep <= mMaxLength && sourceI < source.length()) {
            if (isEnglishCharacter(source.charAt(sourceI++))) {
                keep++;
            } else {
                keep++;
                keep++;
            }
        }
        return source.subSequence(0, keep > mMaxLength ? sourceI - 1 : sourceI);
    }

    private boolean isEnglishCharacter(char ch) {
        return ch < MAX_ENGLISH_ASCII_VALUE;
    }

}
