// Stand-in for GraphView 3's style, which is not served: label and grid colours and the number of vertical labels.
package com.jjoe64.graphview;

public class GraphViewStyle {
    final int horizontalLabelsColor;
    final int verticalLabelsColor;
    final int gridColor;
    int numVerticalLabels;

    public GraphViewStyle(int horizontalLabelsColor, int verticalLabelsColor, int gridColor) {
        this.horizontalLabelsColor = horizontalLabelsColor;
        this.verticalLabelsColor = verticalLabelsColor;
        this.gridColor = gridColor;
    }

    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }
}
