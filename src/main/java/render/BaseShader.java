/*
 * Abstract subclass of AbstractShader that adds no members of its own.
 */
package render;

public abstract class BaseShader extends AbstractShader {
}
