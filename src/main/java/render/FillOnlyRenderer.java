package render;

/**
 * A renderer whose operations always throw.
 */
public final class FillOnlyRenderer extends AbstractRenderer {
  @Override
  public void fill() {throw null;}
  @Override
  public void stroke() {throw null;}
  @Override
  public void clip() {throw null;}
  /**
   * Unlike StrokeRenderer and PaintRenderer, reset here also throws.
   */
  @Override
  public void reset() {throw null;}
}
