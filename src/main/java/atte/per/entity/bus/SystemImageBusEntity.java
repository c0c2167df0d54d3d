package atte.per.entity.bus;

/**
 * Event carrying one image string set at construction.
 */
public class SystemImageBusEntity {

    public String image;

    public SystemImageBusEntity(String image) {
        this.image = image;
    }
}
