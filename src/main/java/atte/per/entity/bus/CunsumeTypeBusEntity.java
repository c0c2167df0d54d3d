package atte.per.entity.bus;

import atte.per.entity.ConsumeTypeEntity;

/**
 * Event carrying the one ConsumeTypeEntity passed to its constructor.
 */
public class CunsumeTypeBusEntity {
    public ConsumeTypeEntity entity;

    public CunsumeTypeBusEntity(ConsumeTypeEntity entity) {
        this.entity = entity;
    }
}
