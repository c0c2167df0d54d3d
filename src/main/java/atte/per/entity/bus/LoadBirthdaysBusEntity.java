package atte.per.entity.bus;

/**
 * Event carrying a single data string set at construction.
 */
public class LoadBirthdaysBusEntity {
    public String data;
    public LoadBirthdaysBusEntity(String data) {
        this.data = data;
    }
}
