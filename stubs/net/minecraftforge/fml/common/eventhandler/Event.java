// Stand-in for the host (Forge): the base class of the events posted on an EventBus.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
