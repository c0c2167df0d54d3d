package atte.per.entity.bus;

/**
 * Event carrying a type, a value string and an isOther flag; the empty constructor leaves type 0,
 * value null and isOther false.
 */
public class BarSelectBusEntity {
    public int type;
    public String value;
    public boolean isOther;

    public BarSelectBusEntity() {
    }

    public BarSelectBusEntity(int type, String value,boolean isOther) {
        this.type = type;
        this.value = value;
        this.isOther = isOther;
    }
}
