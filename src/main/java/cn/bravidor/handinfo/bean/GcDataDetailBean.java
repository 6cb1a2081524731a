/*
 * Detail record for one entry with id, short and full name, codes, map coordinates, city, address,
 * phone numbers, postcode, map link, description and one more text field, all held as strings with
 * plain accessors.
 */
package cn.bravidor.handinfo.bean;

public class GcDataDetailBean {

    /**
     * The id is a String here but an int in GcMapBean, so matching a detail record to a map point
     * needs a conversion on one side.
     */
    private String id;
    private String name;
    private String st_code;
    /**
     * Coordinates are strings here while GcMapBean stores them as doubles, so they must be parsed
     * before any distance or map arithmetic.
     */
    private String mapdotx;
    private String mapdoty;
    /**
     * Unlike GcMapBean, name and fullname are returned exactly as stored, with no decoding step on
     * read.
     */
    private String fullname;
    private String e_code;
    private String city;
    private String st_type;
    private String address;
    private String telnumber;
    private String postcode;
    private String maplink;
    private String mapdesc;
    private String channeng;
    /**
     * Stored alongside telnumber as a separate field; the two are never combined or checked
     * against each other here.
     */
    private String telnumberall;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSt_code() {
        return st_code;
    }

    public void setSt_code(String st_code) {
        this.st_code = st_code;
    }

    public String getMapdotx() {
        return mapdotx;
    }

    public void setMapdotx(String mapdotx) {
        this.mapdotx = mapdotx;
    }

    public String getMapdoty() {
        return mapdoty;
    }

    public void setMapdoty(String mapdoty) {
        this.mapdoty = mapdoty;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSt_type() {
        return st_type;
    }

    public void setSt_type(String st_type) {
        this.st_type = st_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelnumber() {
        return telnumber;
    }

    public void setTelnumber(String telnumber) {
        this.telnumber = telnumber;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getMaplink() {
        return maplink;
    }

    public void setMaplink(String maplink) {
        this.maplink = maplink;
    }

    public String getMapdesc() {
        return mapdesc;
    }

    public void setMapdesc(String mapdesc) {
        this.mapdesc = mapdesc;
    }

    public String getChanneng() {
        return channeng;
    }

    public void setChanneng(String channeng) {
        this.channeng = channeng;
    }

    public String getTelnumberall() {
        return telnumberall;
    }

    public void setTelnumberall(String telnumberall) {
        this.telnumberall = telnumberall;
    }
}
