/*
 * Draws text spread across the full width, one character at a time. onMeasure calls splitLines,
 * which breaks each newline-separated paragraph into width-fitting lines with wrapLine. It also
 * records in justifiedLines the index of each paragraph's final line. onDraw spreads the gaps of
 * ordinary lines to fill the width, while recorded final lines keep natural spacing and are placed
 * by the align setting. The lines drawn are the ones built at the last measure pass.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 双端对齐TextView
 */
public class AlignTextView extends TextView {
    private List<String> lines = new ArrayList<>();
    private List<Integer> justifiedLines = new ArrayList<>();
    private Align align = Align.ALIGN_LEFT;
    String   lastText;
    private float  lineSpacingMultiplier = 1.0F;
    private float  lineSpacingExtra = 0.0F;

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
        // attrs must be non-null here, since the spacing values are read from it directly.
        lineSpacingMultiplier = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "lineSpacingMultiplier", 1.0F);
        int[] attributes = new int[]{android.R.attr.lineSpacingExtra};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
        lineSpacingExtra = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth is valid when splitLines wraps against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The lines are wrapped in every mode. An exact height is kept; in the other modes the
        // height is computed from the wrapped lines.
        splitLines();
        if (mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            // Example: 3 wrapped lines at a line height of 40 px give 120, and under AT_MOST 100
            // the height is clamped to 100.
            int size = lines.size() * getLineHeight();
            if (mode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(getMeasuredWidth(), Math.min(height, size));
            } else {
                setMeasuredDimension(getMeasuredWidth(), size);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.descent + fm.ascent - fm.top;
        //首行基线位置
        float y = getTextSize() - textHeight;
        if ((getGravity() & 0x1000) == 0) {
            y += (getTextSize() - y) / 2;
        }
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int width = getMeasuredWidth() - left - right;

        for (int i = 0; i < lines.size(); i++) {
            float dy = i * getLineHeight() + y;
            String line = lines.get(i);
            float off = left;
            float dis = 0;
            // The spare width is split over the gaps between characters: a width of 300, a text
            // width of 270 and 7 characters give 30 / 6 = 5 px added per gap.
            dis = (width - textPaint.measureText(line)) / (line.length() - 1);
            // Paragraph final lines get no extra spacing; center shifts them by half the spare
            // width, right by all of it, and left adds nothing.
            if (justifiedLines.contains(i)) {
                dis = 0;
                if (align == Align.ALIGN_CENTER) {
                    off += (width - textPaint.measureText(line)) / 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    off += (width - textPaint.measureText(line));
                }
            }

            for (int j = 0, count = line.length(); j < count; j++) {
                // Each character's x is the width of the preceding prefix, plus j gaps of spacing,
                // plus the offset, so glyphs keep their own widths.
                canvas.drawText(line.substring(j, j + 1), textPaint.measureText(line.substring(0, j)) + dis * j + off, top + dy, textPaint);
            }
        }
    }

    /**
     * 设置对齐方式.
     *
     * @param align {@link Align}
     */
    public void setAlign(Align align) {
        this.align = align;
        invalidate();
    }

    /**
     * Each paragraph is wrapped separately, so an explicit newline always starts a new line.
     */
    private void splitLines() {
        String text = getText().toString();
        if (!text.equals(lastText)) {
            TextPaint textPaint = getPaint();
            lines.clear();
            justifiedLines.clear();
            for (String paragraph : text.split("\\n")) {
                wrapLine(textPaint, paragraph);
            }
        }
    }

    private void wrapLine(Paint paint, String text) {
        if (text.length() == 0) {
            // An empty paragraph adds a placeholder so a blank row still takes a line; it is not
            // recorded as a final line.
            lines.add("\n");
        } else {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            StringBuilder builder = new StringBuilder();
            int left = 0;
            int right = 0;
            for (int i = 0, count = text.length(); i < count; i++) {
                // Greedy fit: the candidate runs from the line start to i, and once it is too wide
                // the buffer becomes a line and i steps back so that character starts the next
                // line. If 5 characters fit, "abcdefg" yields "abcde" and "fg".
                String curString = text.substring(left, i + 1);
                //单个字符超出宽度时不换行, 避免死循环
                if (paint.measureText(curString) > width && builder.length() > 0) {
                    right = i;
                    lines.add(builder.toString());
                    left = right;
                    i--;
                    builder = new StringBuilder();
                } else {
                    builder.append(text.charAt(i));
                }
            }
            if (builder.length() > 0) {
                lines.add(builder.toString());
            }
            // Marks the paragraph's last line so that onDraw leaves it unspread.
            justifiedLines.add(lines.size() - 1);
        }
    }

    /**
     * 对齐方式.
     */
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }
}
