/*
 * A base type that only holds three FixedPoint2 points.
 */
package unnamed;

public abstract class Collider {
  public FixedPoint2 firstPoint;
  public FixedPoint2 secondPoint;
  public FixedPoint2 thirdPoint;
}
