// Stand-in for com.androidessence.lib.RichTextView (com.androidessence.lib:richtextview, not served): a TextView
// whose text gets style and colour spans over character ranges.
package com.androidessence.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RichTextView extends AppCompatTextView {
    public enum FormatType {
        BOLD,
        ITALIC,
        UNDERLINE,
        STRIKETHROUGH
    }

    public enum ColorFormatType {
        FOREGROUND,
        HIGHLIGHT
    }

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void formatSpan(int start, int end, FormatType formatType) {
        Object span;
        switch (formatType) {
            case BOLD:
                span = new StyleSpan(Typeface.BOLD);
                break;
            case ITALIC:
                span = new StyleSpan(Typeface.ITALIC);
                break;
            case UNDERLINE:
                span = new UnderlineSpan();
                break;
            default:
                span = new StrikethroughSpan();
                break;
        }
        applySpan(span, start, end);
    }

    public void colorSpan(int start, int end, ColorFormatType colorFormatType, int color) {
        applySpan(colorFormatType == ColorFormatType.FOREGROUND ? new ForegroundColorSpan(color) : new BackgroundColorSpan(color), start, end);
    }

    private void applySpan(Object span, int start, int end) {
        SpannableString spannableString = new SpannableString(getText());
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString, BufferType.SPANNABLE);
    }
}
