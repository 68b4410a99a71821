/*
 * Generic chart renderer tied to one chart provider type, given at construction.
 */
package chart;

import java.util.ArrayList;

public class ChartRenderer<T extends k2.ChartProvider> implements Renderer {

    public ChartRenderer(T chart)
    {

        new ArrayList<>();
    }


}
