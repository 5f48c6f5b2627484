/*
 * Recomputes the font size whenever the text or the view size changes, stepping down one pixel at
 * a time from the cap until a StaticLayout at the inner width fits the inner height. setTextSize
 * records the cap, while fit writes its result through super.setTextSize so the cap survives.
 */
package com.galtalin;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits its box, never above the size that was set; a
 * label whose size was never set fills its box.
 */
public class AutoResizeTextView extends TextView {
    private float maxTextSize = 0;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in pixels, so a cap given in sp or dp is stored in px, the unit fit works
        // in.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        // Before layout the size is zero, so the first real fit happens in onSizeChanged.
        if (width <= 0 || height <= 0 || text.length() == 0)
            return;
        TextPaint paint = new TextPaint(getPaint());
        // With no cap the search starts at the inner height in pixels: a 60 px tall box tries 60,
        // then 59, 58 and so on.
        float size = maxTextSize > 0 ? maxTextSize : height;
        while (size > 1) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
            // When maxLines is 1 or less the text must also fit on one line, so a one-line label
            // keeps shrinking until it no longer wraps.
            if (layout.getHeight() <= height && (getMaxLines() > 1 || layout.getLineCount() == 1))
                break;
            size--;
        }
        // super bypasses the override, so maxTextSize keeps the cap; if nothing fits, the loop
        // stops at 1 px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
