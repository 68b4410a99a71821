/*
 * Concrete BaseRenderer subclass with no members of its own; it inherits everything.
 */
package render;

public class CanvasRenderer extends BaseRenderer {
}
