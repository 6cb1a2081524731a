/*
 * Carries one message row of seven strings, an id plus six descriptive fields, filled by field
 * name and printed as one line by toString.
 */
package cn.bravidor.handinfo.bean;

public class QuDinZhiMessages {
    /**
     * With Gson's default naming the capitalized field name is the JSON key read, so renaming a
     * field changes which key fills it.
     */
    private String GuiGeTitle;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuiGeTitle() {
        return GuiGeTitle;
    }

    /**
     * The parameter differs from the field only by case, so this plain assignment reaches the
     * field.
     */
    public void setGuiGeTitle(String guiGeTitle) {
        GuiGeTitle = guiGeTitle;
    }

    private String PinMing;

    public String getPinMing() {
        return PinMing;
    }

    public void setPinMing(String pinMing) {
        PinMing = pinMing;
    }

    private String CaiZhi;

    public String getCaiZhi() {
        return CaiZhi;
    }

    public void setCaiZhi(String caiZhi) {
        CaiZhi = caiZhi;
    }

    private String GuiGe;

    public String getGuiGe() {
        return GuiGe;
    }

    public void setGuiGe(String guiGe) {
        GuiGe = guiGe;
    }

    private String Factory;

    public String getFactory() {
        return Factory;
    }

    public void setFactory(String factory) {
        Factory = factory;
    }

    private String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * Joins all seven fields with single spaces in a fixed order; a null field prints as the text
     * null.
     */
    @Override
    public String toString() {
        return id+" "+ GuiGeTitle+" "+ PinMing+" "+ CaiZhi+" "+ GuiGe+" "+ Factory+" "+ CityName;
    }
}
