package unnamed;

import javax.microedition.lcdui.Image;

public final class LineIntersection extends Collider {

    public int height;
    public int width;
    public Image altImage;
    public Image image;
    public short speed;
    public boolean active;
    public int timer;
    private Point hit;
    public Point segEnd;
    public Point segStart;
    public Point current;
    public byte state = 0;

    public LineIntersection(byte type) {
        current = new Point();
        segStart = new Point();
        segEnd = new Point();
        hit = new Point();
        firstPoint = new FixedPoint2();
        secondPoint = new FixedPoint2();
        thirdPoint = new FixedPoint2();
    }

    public final void setStart(Point pt, byte axis) {
        segStart.x = pt.x;
        segStart.y = pt.y;
        current.x = segStart.x;
        current.y = segStart.y;
    }

    public final int clipToRect(Rect box) {
        Point dst = hit;
        dst.x = 0;
        dst.y = 0;
        int i = computeIntersection(segStart.x, segStart.y,
                segEnd.x, segEnd.y,
                box.left, box.top,
                box.left + box.width, box.top);
        if (i == 0) {
            i = computeIntersection(segStart.x, segStart.y,
                    segEnd.x, segEnd.y,
                    box.left, box.top,
                    box.left, box.top + box.height);
        }
        if (i == 0) {
            i = computeIntersection(segStart.x, segStart.y,
                    segEnd.x, segEnd.y,
                    box.left + box.width, box.top,
                    box.left + box.width, box.top + box.height);
        }
        if (i == 0) {
            i = computeIntersection(segStart.x, segStart.y,
                    segEnd.x, segEnd.y,
                    box.left, box.top + box.height, box.left + box.width, box.top + box.height);
        }
        return i;
    }

    private static boolean haveSameSign(long first, long second) {
        if ((first ^ second) < 0){
            return false;
        }
        return true;
    }

    // Returns 0 if the segments do not meet, 1 if they cross (point stored in hit), 2 if they are parallel.
    private int computeIntersection(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

        /* Compute a,b,c of segment ab. */
        int a1 = y2 - y1;
        int b1 = x1 - x2;
        int c1 = x2 * y1 - x1 * y2;

        /* Compute sign values. */
        int r3 = a1 * x3 + b1 * y3 + c1;
        int r4 = a1 * x4 + b1 * y4 + c1;

         /* If the sign values are both not zero and have same sign, then segment ab does not intersect cd. */
        if (0 != r3 && 0 != r4 && haveSameSign(r3, r4)) {
            return 0;
        }

        /* Compute a,b,c of segment cd. */
        int a2 = y4 - y3;
        int b2 = x3 - x4;
        int c2 = x4 * y3 - x3 * y4;

        /* Compute sign values. */
        int r1 = a2 * x1 + b2 * y1 + c2;
        int r2 = a2 * x2 + b2 * y2 + c2;

        /* If the sign values are both not zero and have same sign, then segment ab does not intersect cd. */
        if ((0 != r1) && (0 != r2) && haveSameSign(r1, r2)) {
            return 0;
        }

        /* A zero determinant means the segments are parallel or collinear. */
        int denom = a1 * b2 - a2 * b1;

        if (0 == denom) {
            return 2;
        }

        /* Compute x,y coordinates of intersection point, rounded to nearest. */
        int numX = b1 * c2 - b2 * c1;
        int numY = a2 * c1 - a1 * c2;
        int offset = denom < 0 ? -denom / 2 : denom / 2;
        int roundedX = numX < 0 ? numX - offset : numX + offset;
        int roundedY = numY < 0 ? numY - offset : numY + offset;
        this.hit.x = roundedX / denom;
        this.hit.y = roundedY / denom;
        return 1;
    }
}
