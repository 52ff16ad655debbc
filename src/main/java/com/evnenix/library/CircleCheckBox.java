/*
 * Draws a check box as a circle and reports only user clicks to its own listener. The click
 * handler set in the constructor toggles the state and then calls the listener. setChecked changes
 * the state and redraws without notifying. onDraw picks color and fill from the checked state.
 */
package com.evnenix.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A round check box: a click toggles it and tells the listener; setChecked does not.
 */
public class CircleCheckBox extends MaterialCheckBox {

  public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
  }

  /**
   * A single Paint is reused across draws, so onDraw allocates nothing.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private OnCheckedChangeListener listener;

  public CircleCheckBox(Context context) {
    this(context, null);
  }

  public CircleCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);
    // This takes the view's one click listener, so a later setOnClickListener call would replace
    // the toggle.
    setOnClickListener(v -> {
      toggle();
      if (listener != null) {
        listener.onCheckedChanged(isChecked());
      }
    });
  }

  public void setListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override public void setChecked(boolean checked) {
    super.setChecked(checked);
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    // The radius is half the shorter side minus 2dp, keeping the centered stroke inside the view.
    // For a 48 by 40 px view where dp2px(2f) gives 4, the radius is 16 and the stroke's outer edge
    // sits at 18, inside the half-height of 20.
    float radius = Math.min(getWidth(), getHeight()) / 2f - dp2px(2f);
    paint.setStrokeWidth(dp2px(2f));
    paint.setColor(isChecked() ? Color.rgb(0x2e, 0x7d, 0x32) : Color.GRAY);
    // A checked box is drawn as a filled disc, an unchecked one as an outline ring.
    paint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
  }
}
