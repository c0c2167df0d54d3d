/*
 * Recursive tree node: id, pid, name and a list of child AreaEntity nodes.
 */
package atte.per.entity;

import java.util.List;

public class AreaEntity{

    public int id;
    public int pid;
    public String name;
    public List<AreaEntity> children;

}
