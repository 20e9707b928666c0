// Stand-in for the host (Forge): the first start event, which hands the mod its log.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent extends Event {
    public Logger getModLog() {
        return LogManager.getLogger();
    }
}
