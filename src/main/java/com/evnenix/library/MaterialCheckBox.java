/*
 * A checkable custom view base that keeps a checked flag behind the Checkable interface and sizes
 * itself, leaving drawing to subclasses. Toggle goes through setChecked, so a subclass that
 * overrides setChecked also sees toggles.
 */
package com.evnenix.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Checkable;

public abstract class MaterialCheckBox extends View implements Checkable {

  private boolean mChecked;

  public MaterialCheckBox(Context context) {
    super(context, null);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void setChecked(boolean checked) {
    mChecked = checked;
  }

  @Override public boolean isChecked() {
    return mChecked;
  }

  @Override public void toggle() {
    setChecked(!isChecked());
  }

  /**
   * EXACTLY and UNSPECIFIED keep the spec size as given, and UNSPECIFIED may report 0; only
   * AT_MOST is replaced by 40dp, and that value is not clamped to the spec size.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

    final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

    int width = widthSpecSize;
    int height = heightSpecSize;

    // wrap_content falls back to a 40dp default size
    if (widthSpecMode == MeasureSpec.AT_MOST) {
      width = dp2px(40f);
    }

    if (heightSpecMode == MeasureSpec.AT_MOST) {
      height = dp2px(40f);
    }

    setMeasuredDimension(width, height);
  }

  /**
   * Scales by densityDpi divided by 160 and adds 0.5 so the cast rounds to nearest: at 480dpi,
   * 40dp gives 120.5, which truncates to 120px.
   */
  public int dp2px(float dpValue) {
    final float scale = getContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    return (int) (dpValue * scale + 0.5f);
  }
}
