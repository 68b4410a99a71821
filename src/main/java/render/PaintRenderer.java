/*
 * BasePaintRenderer subclass whose constructor throws, so no instance can be built. Fill, stroke
 * and clip throw too, while reset does nothing.
 */
package render;

import android.graphics.Paint;

public final class PaintRenderer extends BasePaintRenderer {
  public PaintRenderer() {
    // Construction always fails.
    throw null;
  }
  @Override
  public void fill() {
    android.support.v4.media.session.k_2.i(target);
    throw null;
  }
  @Override
  public void stroke() {
    Paint.Style style = Paint.Style.FILL;
    throw null;
  }
  @Override
  public void clip() {
    this.drawWith(null);
    throw null;
  }
  @Override
  public void reset() {
  }
}
