package atte.per.entity.bus;

import atte.per.entity.TimerEntity;

/**
 * Event carrying the TimerEntity passed to its constructor.
 */
public class DeleteTimerBusEntity {
    public TimerEntity entity;

    public DeleteTimerBusEntity(TimerEntity entity) {
        this.entity = entity;
    }
}
