package com.bellebex.quavovia.event;

import com.bellebex.quavovia.model.Machine;

/** EventBus event: a machine was picked from a machine list. */
public class MachineFoundEvent {

    private final Machine machine;

    public MachineFoundEvent(Machine machine) {
        this.machine = machine;
    }

    public Machine getMachine() {
        return machine;
    }

    @Override
    public String toString() {
        return "MachineFoundEvent{" + machine.hostname + ", " + machine.ipAddress + "}";
    }
}
