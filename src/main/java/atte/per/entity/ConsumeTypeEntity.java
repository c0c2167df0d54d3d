package atte.per.entity;

/**
 * Spending category with id, name, imageName, color and money; four constructors fill
 * progressively more fields, leaving the rest at defaults, so money stays 0.0 and id 0 unless set
 * later.
 */
public class ConsumeTypeEntity {

    public int id;
    public String name;
    public String imageName;
    public String color;
    public double money;

    public ConsumeTypeEntity() {
    }

    public ConsumeTypeEntity(String imageName, String color) {
        this.imageName = imageName;
        this.color = color;
    }

    public ConsumeTypeEntity(String name, String imageName, String color) {
        this.imageName = imageName;
        this.name = name;
        this.color = color;
    }

    /**
     * Delegates to the three-argument constructor first, since this(...) must be the first
     * statement, then sets id.
     */
    public ConsumeTypeEntity(int id, String name, String imageName, String color) {
        this(name, imageName, color);
        this.id = id;
    }
}
