// Stand-in for the host (Forge): posted on each tick of the player.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerEvent extends Event {
}
