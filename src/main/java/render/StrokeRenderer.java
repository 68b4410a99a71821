/*
 * AbstractRenderer whose fill, stroke and clip always throw NullPointerException, while reset does
 * nothing.
 */
package render;

public final class StrokeRenderer extends AbstractRenderer {
  @Override
  public void fill() {
    android.support.v4.media.session.k_2.i(target);
    throw null;
  }
  @Override
  public void stroke() {throw null;}
  @Override
  public void clip() {throw null;}
  @Override
  public void reset() {}
}
