/*
 * Holds a mutable point: public x and y fields plus a MapCoordType. The int constructor maps a
 * numeric code through MapCoordType.getEnum. The two-argument constructor leaves the type
 * Undefined, and setCoordType can change it later.
 */
package com.kakao.vectormap;

public final class Coordinate {
    public double x;
    public double y;
    public MapCoordType coordType;

    public Coordinate(double x, double y) {
        this(x, y, MapCoordType.Undefined);
    }

    public Coordinate(double x, double y, int coordTypeValue) {
        this.x = x;
        this.y = y;
        this.coordType = MapCoordType.getEnum(coordTypeValue);
    }

    public Coordinate(double x, double y, MapCoordType coordType) {
        this.x = x;
        this.y = y;
        this.coordType = coordType;
    }

    public MapCoordType getCoordType() {
        return this.coordType;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public void setCoordType(MapCoordType coordType) {
        this.coordType = coordType;
    }

    @Override
    public String toString() {
        return "Coordinate{x=" + this.x + ", y=" + this.y + ", coordType=" + this.coordType + '}';
    }
}
