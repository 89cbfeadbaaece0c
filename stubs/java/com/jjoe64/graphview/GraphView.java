// Stand-in for GraphView 3's GraphView, which is not served: keeps the series, bounds, style and labels it is
// given and draws the grid, the vertical and horizontal labels, and each series through drawSeries.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

public abstract class GraphView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final String title;
    final ArrayList<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    GraphViewStyle style = new GraphViewStyle(0xFF444444, 0xFF444444, 0xFFCCCCCC);
    String[] horizontalLabels = new String[0];
    /**
     * Both stay 0 unless setManualYAxisBounds is called, and toY then puts every point on the
     * bottom line; GraphView 3 fits the y range to the data instead.
     */
    double maxY, minY;
    /**
     * Stored but never read, so there is no panning or zooming, which GraphView 3 allows when
     * these are set.
     */
    boolean scrollable, scalable;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        setMinimumHeight(400);
        paint.setTextSize(24);
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void setGraphViewStyle(GraphViewStyle style) {
        this.style = style;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setManualYAxisBounds(double max, double min) {
        this.maxY = max;
        this.minY = min;
    }

    public void setHorizontalLabels(String[] labels) {
        this.horizontalLabels = labels;
    }

    protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top, float width, float height, double minX, double maxX);

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 80, top = 20, width = getWidth() - left - 20, height = getHeight() - top - 50;
        int rows = Math.max(style.numVerticalLabels, 2);
        for (int i = 0; i < rows; i++) {
            float y = top + height * i / (rows - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(left, y, left + width, y, paint);
            paint.setColor(style.verticalLabelsColor);
            canvas.drawText(String.valueOf((int) (maxY - (maxY - minY) * i / (rows - 1))), 0, y + 8, paint);
        }
        paint.setColor(style.horizontalLabelsColor);
        for (int i = 0; i < horizontalLabels.length; i++) {
            float x = horizontalLabels.length == 1 ? left : left + width * i / (horizontalLabels.length - 1);
            canvas.drawText(horizontalLabels[i], x - 20, top + height + 40, paint);
        }
        for (GraphViewSeries s : series) {
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
            for (GraphViewData d : s.values) {
                minX = Math.min(minX, d.valueX);
                maxX = Math.max(maxX, d.valueX);
            }
            drawSeries(canvas, s.values, left, top, width, height, minX, maxX);
        }
    }

    protected float toX(double x, float left, float width, double minX, double maxX) {
        return maxX == minX ? left : (float) (left + width * (x - minX) / (maxX - minX));
    }

    protected float toY(double y, float top, float height) {
        return maxY == minY ? top + height : (float) (top + height * (maxY - y) / (maxY - minY));
    }
}
