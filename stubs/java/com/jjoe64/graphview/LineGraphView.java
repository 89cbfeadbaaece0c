// Stand-in for GraphView 3's LineGraphView, which is not served: draws each series as a line, with its points when asked.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;

public class LineGraphView extends GraphView {
    boolean drawDataPoints;
    float dataPointsRadius = 10;

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top, float width, float height, double minX, double maxX) {
        // One fixed colour and width for every series; GraphView 3 takes them from each series'
        // style.
        paint.setColor(0xFF0077CC);
        paint.setStrokeWidth(4);
        for (int i = 0; i < values.length; i++) {
            float x = toX(values[i].valueX, left, width, minX, maxX);
            float y = toY(values[i].valueY, top, height);
            if (i > 0) {
                canvas.drawLine(toX(values[i - 1].valueX, left, width, minX, maxX), toY(values[i - 1].valueY, top, height), x, y, paint);
            }
            if (drawDataPoints) {
                canvas.drawCircle(x, y, dataPointsRadius, paint);
            }
        }
    }
}
