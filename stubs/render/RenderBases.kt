// Stand-in for the chart library's shader and paint renderer bases that render.* extends.
package render

abstract class AbstractShader

abstract class BasePaintRenderer : AbstractRenderer()
