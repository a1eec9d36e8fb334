/*
 * Measures how near a document's geometry lies to the circle configured through
 * CircleProximityMetric, returning a distance within the radius or -1. distance first filters on
 * the document's style box. It then reads the document's entry from the data source and dispatches
 * on its kind: per-point minimums, a crossing test against the shapes of a Frame, or the box
 * center. Every helper reads the inherited center and radius fields, so configure must be called
 * before distance.
 */
package com.briravio.portal.geometry.query;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.FloatSource;
import com.briravio.portal.node.type.Frame;
import com.briravio.portal.node.type.Grid;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Shape;
import com.briravio.portal.node.type.ShapeNode;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.geometry.CircleProximityMetric;

public class ShapeProximityMetric extends CircleProximityMetric implements ShapeMetric {
    /**
     * Takes the midpoint of the box and measures it with the double distance, so it yields -1 when
     * the midpoint is beyond the radius; e.g. box 0..4 by 0..2 is measured at (2,1).
     */
    private double boxCenterDistance(Metrics box) {
        float x = box.getLeft() + ((box.getRight() - box.getLeft()) / 2.0f);
        float y = box.getTop() + ((box.getBottom() - box.getTop()) / 2.0f);
        return super.distance(x, y);
    }

    /**
     * Keeps the smallest value distanceTo returns over all points, and Double.MAX_VALUE when there
     * are no points.
     */
    private double pointsDistance(FloatSource points) {
        double min_dist = Double.MAX_VALUE;
        for (int j = 0; j < points.getPointCount(); j++) {
            float px = points.getX(j);
            float py = points.getY(j);
            float d = super.distanceTo(px, py);
            if (d < min_dist) {
                min_dist = d;
            }
        }
        return min_dist;
    }

    // Crossing test of the center against the ring: 0 when inside, else the nearest vertex distance.
    private double ringWindingDistance(Shape path) {
        // Center and vertex coordinates are truncated to int for the whole test, so fractional
        // offsets below one unit are ignored.
        int nFound = 0;
        int _x = (int) this.centerX;
        int _y = (int) this.centerY;
        int point = 0;
        // skip leading vertices that lie on the center's row
        while (point < path.getPointCount() && _y == ((int) path.getY(point))) {
            point++;
        }
        int pointCnt = path.getPointCount();
        int nextPoint = 0;
        int lastY = 0;
        int i = 0;
        while (i < pointCnt) {
            nextPoint = (point + 1) % pointCnt;
            int vacross = (int) (path.getX(nextPoint) - path.getX(point));
            int vup = (int) (path.getY(nextPoint) - path.getY(point));
            // Edges with no vertical extent can't cross the center's row. Skipping them also keeps
            // the ratio division below from dividing by zero.
            if (vup == 0) {
                point = nextPoint;
                i++;
            } else {
                int vx = _x - ((int) path.getX(point));
                int vy = _y - ((int) path.getY(point));
                // lastY records the start of an edge that ends on the center's row at or right of
                // the center. The next edge, starting at that vertex, can then tell whether the
                // ring passes through the row or only touches it.
                if (((int) path.getY(nextPoint)) == _y && ((int) path.getX(nextPoint)) >= _x) {
                    lastY = (int) path.getY(point);
                }
                // When the ring touches the row at a vertex and turns back to the same side, one
                // counted crossing is removed.
                if (((int) path.getY(point)) == _y && ((int) path.getX(point)) >= _x && (lastY > _y) != (((int) path.getY(nextPoint)) > _y)) {
                    nFound--;
                }
                // ratio is how far along the edge the center's row lies. A crossing counts only
                // when it is within the edge and at or right of the center; e.g. edge (0,0) to
                // (10,10), center (3,5): ratio 0.5, and 0.5*10 = 5 >= 3, so it counts.
                float ratio = (float) vy / vup;
                if (0.0d <= ratio && ratio <= 1.0d && ratio * vacross >= vx) {
                    nFound++;
                }
                point = nextPoint;
                i++;
            }
        }
        // An odd number of crossings means the center is inside the ring and the distance is 0.
        if (nFound % 2 != 0) {
            return 0.0d;
        }
        return pointsDistance(path);
    }

    // True when a part of the box that faces the center lies beyond the radius.
    private boolean boxOutsideCircle(Metrics box) {
        if (this.centerX <= box.getLeft() && this.centerY <= box.getTop() && super.distanceTo(box.getLeft(), box.getTop()) > this.radius) {
            return true;
        }
        if (this.centerX <= box.getLeft() && this.centerY >= box.getBottom() && super.distanceTo(box.getLeft(), box.getBottom()) > this.radius) {
            return true;
        }
        if (this.centerX >= box.getRight() && this.centerY >= box.getBottom() && super.distanceTo(box.getRight(), box.getBottom()) > this.radius) {
            return true;
        }
        if (this.centerX >= box.getRight() && this.centerY <= box.getTop() && super.distanceTo(box.getRight(), box.getTop()) > this.radius) {
            return true;
        }
        // With the center inside the box's horizontal span, the nearest part is the top or bottom
        // edge, so the vertical gap is compared with the radius; e.g. center y 0, top 10, radius 5
        // gives 10 > 5, true.
        if (box.getLeft() <= this.centerX && this.centerX <= box.getRight()) {
            if (this.centerY <= box.getTop() && box.getTop() - this.centerY > this.radius) {
                return true;
            }
            if (this.centerY >= box.getBottom() && this.centerY - box.getBottom() > this.radius) {
                return true;
            }
            return false;
        } else if (box.getTop() <= this.centerY && this.centerY <= box.getBottom()) {
            if (this.centerX <= box.getLeft() && box.getLeft() - this.centerX > this.radius) {
                return true;
            }
            if (this.centerX >= box.getRight() && this.centerX - box.getRight() > this.radius) {
                return true;
            }
            return false;
        } else {
            // A center diagonal to the box that got past the corner tests is reported as not
            // outside.
            return false;
        }
    }

    /**
     * A positive distance from the first shape is returned at once. Otherwise the first child
     * whose box contains the center and whose crossing test also gives 0 is measured to its
     * nearest vertex. If no child matches, the result is 0.
     */
    private double multiPolygonDistance(Frame frame) {
        double dist = ringWindingDistance(frame.getFirst());
        if (dist > 0.0d) {
            return dist;
        }
        for (int i = 0; i < frame.getCount(); i++) {
            Shape cf = frame.getChild(i);
            if (boxContainsPoint(cf.getMetrics()) && ringWindingDistance(cf) == 0.0d) {
                return pointsDistance(cf);
            }
        }
        return 0.0d;
    }

    private boolean boxContainsPoint(Metrics box) {
        return box.getLeft() <= this.centerX && this.centerX <= box.getRight() && box.getTop() <= this.centerY && this.centerY <= box.getBottom();
    }

    @Override // com.briravio.portal.geometry.query.ShapeMetric
    public float distance(DocumentInfo document, DataSource data) {
        double min_dist = -1.0d;
        try {
            if (document.isEnabled() && document.getStyle() != null) {
                Metrics chart_view = document.getStyle();
                // A zero-area box is treated as a single point.
                if (chart_view.getLeft() == chart_view.getRight() && chart_view.getTop() == chart_view.getBottom()) {
                    min_dist = distanceTo(chart_view.getLeft(), chart_view.getTop());
                } else if (chart_view.getLeft() == 0.0f && chart_view.getRight() == 1.0f && chart_view.getTop() == 0.0f && chart_view.getBottom() == 1.0f) {
                    min_dist = 0.0d;
                } else if (boxOutsideCircle(chart_view)) {
                    // One more than the radius is always turned into -1 by the final clamp.
                    min_dist = this.radius + 1.0f;
                } else {
                    // The data source entry is read only after the cheap box tests have failed to
                    // decide.
                    Kind kind = data.readEntry(document.getName()).getMetrics();
                    if (kind.getKind() == 6) {
                        Grid grid = (Grid) kind;
                        int cnt = grid.getCount();
                        min_dist = -1.0d;
                        // The first element's result is taken as is, even -1. Later results
                        // replace it only when positive and either the current value is negative
                        // or larger.
                        for (int i = 0; i < cnt; i++) {
                            Group g = (Group) grid.getKind(i);
                            if (i == 0) {
                                min_dist = distanceTo(g.getX(), g.getY());
                            } else {
                                double dist = distanceTo(g.getX(), g.getY());
                                if (dist > 0.0d && (min_dist < 0.0d || dist < min_dist)) {
                                    min_dist = dist;
                                }
                            }
                        }
                    } else if (kind.getKind() == 7 || kind.getKind() == 8) {
                        // Returns -1 immediately, bypassing the final clamp.
                        return -1.0f;
                    } else if (kind.getKind() == 1) {
                        ShapeNode polyShape = (ShapeNode) kind;
                        min_dist = -1.0d;
                        for (int i2 = 0; i2 < polyShape.getPointCount(); i2++) {
                            if (i2 == 0) {
                                min_dist = super.distanceTo(polyShape.getX(0), polyShape.getY(0));
                            } else {
                                double dist2 = super.distanceTo(polyShape.getX(i2), polyShape.getY(i2));
                                if (dist2 > 0.0d && (min_dist < 0.0d || dist2 < min_dist)) {
                                    min_dist = dist2;
                                }
                            }
                        }
                    } else if (kind.getKind() == 3) {
                        // The child shapes are examined only when the center lies inside the style
                        // box; otherwise only the first shape is tested.
                        if (boxContainsPoint(chart_view)) {
                            min_dist = multiPolygonDistance((Frame) kind);
                        } else {
                            min_dist = ringWindingDistance(((Frame) kind).getFirst());
                        }
                    } else if (kind.getKind() == 1) {
                        min_dist = pointsDistance((FloatSource) kind);
                    } else {
                        // Any other kind falls back to the distance of the style box's center.
                        min_dist = boxCenterDistance(chart_view);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        // Anything beyond the radius, including Double.MAX_VALUE from an empty point set, becomes
        // -1.
        return (float) (min_dist > ((double) this.radius) ? -1.0d : min_dist);
    }
}
