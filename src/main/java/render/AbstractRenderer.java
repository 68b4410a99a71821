/*
 * Abstract RenderBase renderer, built with 0, that declares fill, stroke, clip and reset for
 * subclasses.
 */
package render;

public abstract class AbstractRenderer extends rendering.RenderBase {
  protected AbstractRenderer() {
    super(0);
  }
  public final void drawWith(chart.ChartDataProvider with) {
    // drawWith updates the provider's data and reads its max visible count, then always throws
    // NullPointerException.
    with.getData().update();
    with.getMaxVisibleCount();
    android.support.v4.media.session.k_2.i(target);
    throw null;
  }
  public abstract void fill();
  public abstract void stroke();
  public abstract void clip();
  public abstract void reset();
}
