// Stand-in for GraphView 3's series, which is not served: keeps its points in order.
package com.jjoe64.graphview;

public class GraphViewSeries {
    final GraphViewData[] values;

    public GraphViewSeries(GraphViewData[] values) {
        this.values = values;
    }
}
