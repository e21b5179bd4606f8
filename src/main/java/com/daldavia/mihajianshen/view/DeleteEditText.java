/*
 * EditText that draws its own clear icon as the right compound drawable. The icon shows only while
 * the field is focused and holds text. Text and focus changes both call updateClearIcon, which
 * swaps the icon in or out while keeping the other three drawables. A tap released over the icon
 * area empties the field, and that emptying hides the icon again through onTextChanged.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击清空
 */
public class DeleteEditText extends EditText {
    /**
     * Created once in init and compared by identity to tell whether the icon is currently showing.
     */
    private Drawable mClearDrawable;

    public DeleteEditText(Context context) {
        super(context);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 18dp in pixels; at density 2 this is 36.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable = new ClearDrawable(size);
        // setCompoundDrawables uses each drawable's bounds as given, so bounds must be set before
        // the icon is shown.
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    /**
     * 显示或隐藏清除图标，保留其余三边原有的图标
     */
    private void updateClearIcon() {
        // Returns early when called before init has created the drawable.
        if (mClearDrawable == null) {
            return;
        }
        // Needs both focus and at least one character.
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        // The array is ordered left, top, right, bottom. Skipping the call when nothing changed
        // avoids a relayout on every keystroke.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only when the finger lifts and only while the clear icon is the right drawable.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null) {
            // The hit zone runs from where the right compound padding begins (icon plus drawable
            // padding) to the inner edge of the plain right padding.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text triggers onTextChanged, which hides the icon. Returning true
                // keeps EditText from also handling this release.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 灰色圆底白色叉号
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX(), cy = b.exactCenterY();
            // Radius is half the smaller side of the bounds. For 36px bounds: r 18, stroke 3.6,
            // and each arm of the cross reaches 7.2 from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#BBBBBB"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            // The cross's thickness scales with the icon size.
            paint.setStrokeWidth(r / 5);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the corners around the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
