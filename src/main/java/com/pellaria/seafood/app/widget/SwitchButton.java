/*
 * CompoundButton drawn entirely in onDraw as a rounded track with a white knob; because it is
 * clickable, a tap toggles the checked state, and setChecked forces a redraw.
 */
package com.pellaria.seafood.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换开/关，开为绿色底、滑块在右
 */
public class SwitchButton extends CompoundButton {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The measure specs are ignored and the size is always 50 by 28 dp, for example 100 by 56
		// px at density 2.
		setMeasuredDimension((int) (50 * density), (int) (28 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		// At 100 by 56 px, r is 28, so the knob has radius 22.4 and sits at x 72 when checked and
		// at x 28 when not.
		float r = getHeight() / 2f;
		rect.set(0, 0, w, getHeight());
		paint.setColor(isChecked() ? 0xFF4CAF50 : 0xFFBDBDBD);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? w - r : r, r, r * 0.8f, paint);
	}
}
