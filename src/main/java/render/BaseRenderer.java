/*
 * Abstract RenderBase subclass that only passes 0 to the superclass constructor.
 */
package render;

public abstract class BaseRenderer extends rendering.RenderBase {
  protected BaseRenderer() {
    super(0);
  }
}
