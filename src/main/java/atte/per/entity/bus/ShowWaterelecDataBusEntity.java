package atte.per.entity.bus;

import atte.per.entity.WaterElecEntity;

import java.util.List;

/**
 * Event carrying a list of WaterElecEntity, stored as the same reference passed in.
 */
public class ShowWaterelecDataBusEntity {

    public List<WaterElecEntity> list;

    public ShowWaterelecDataBusEntity(List<WaterElecEntity> list) {
        this.list = list;
    }
}
