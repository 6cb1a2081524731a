/*
 * Stores index data as strings and converts Point, Price, OldIndex and OldPrice to double when
 * they are read, mapping an empty string to 0.
 */
package cn.bravidor.handinfo.bean;

public class PriceZhiShu {

    private String PinZhong;
    private String Point;
    private String Price;
    private String OldIndex;
    private String OldPrice;
    private String Date;

    public String getPinZhong() {
        return PinZhong;
    }

    public void setPinZhong(String PinZhong) {
        this.PinZhong = PinZhong;
    }

    public double getPoint() {
        // Parses on each call: "" gives 0 and "12.5" gives 12.5. A null field throws
        // NullPointerException at equals, and non-numeric text throws NumberFormatException.
        return Point.equals("") ? 0 : Double.parseDouble(Point);
    }

    public void setPoint(String Point) {
        this.Point = Point;
    }

    public double getPrice() {
        return Price.equals("") ? 0 : Double.parseDouble(Price);
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public double getOldIndex() {
        return OldIndex.equals("") ? 0 : Double.parseDouble(OldIndex);
    }

    public void setOldIndex(String OldIndex) {
        this.OldIndex = OldIndex;
    }

    public Double getOldPrice() {
        // The int 0 and the parsed double are promoted to double and then boxed, so this returns a
        // Double that is never null.
        return OldPrice.equals("") ? 0 : Double.parseDouble(OldPrice);
    }

    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
