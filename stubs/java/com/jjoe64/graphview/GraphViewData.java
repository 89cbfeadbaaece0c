// Stand-in for GraphView 3's data point, which is not served: one x, y pair.
package com.jjoe64.graphview;

public class GraphViewData {
    final double valueX;
    final double valueY;

    public GraphViewData(double valueX, double valueY) {
        this.valueX = valueX;
        this.valueY = valueY;
    }
}
