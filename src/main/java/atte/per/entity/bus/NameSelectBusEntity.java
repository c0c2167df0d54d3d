package atte.per.entity.bus;

/**
 * Event carrying a name and an int id; the empty constructor leaves name null and id 0.
 */
public class NameSelectBusEntity {
    public String name;
    public int id;

    public NameSelectBusEntity() {
    }

    public NameSelectBusEntity(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
