package com.bellebex.quavovia.event;

import com.bellebex.quavovia.model.Machine;

/** EventBus event: the state of a machine changed (e.g. a wake was sent to it). */
public class MachineEvent {

    private final Machine machine;

    public MachineEvent(Machine machine) {
        this.machine = machine;
    }

    public Machine getMachine() {
        return machine;
    }
}
