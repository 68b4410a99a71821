package render;

/**
 * A renderer with no behaviour of its own.
 */
public final class EmptyRenderer extends rendering.RenderBase {
  /**
   * Protected on a final class, so only this class and its package construct it.
   */
  protected EmptyRenderer() {
    super(0);
  }
}
