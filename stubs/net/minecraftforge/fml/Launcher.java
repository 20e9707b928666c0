// Stand-in for the host's start (Minecraft with Forge): starts the @Mod class named by the first
// argument, then plays the game ticks read from standard input (see README.md).
package net.minecraftforge.fml;

import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Launcher {
    public static void main(String[] args) throws Exception {
        // The host's log setup shows INFO lines on the console.
        Configurator.setRootLevel(Level.INFO);
        EventBus lifecycle = new EventBus(Mod.EventHandler.class);
        lifecycle.register(Class.forName(args[0]).getDeclaredConstructor().newInstance());
        lifecycle.post(new FMLPreInitializationEvent());
        lifecycle.post(new FMLInitializationEvent());

        Minecraft game = Minecraft.func_71410_x();
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            String word = in.next();
            if (word.equals("gui") || word.equals("close")) {
                GuiScreen screen = word.equals("gui") ? new GuiScreen() : null;
                MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(screen));
                // The screen is set here whatever the handlers did with the event, unlike Forge,
                // where a handler can cancel GuiOpenEvent or swap its screen and the game opens
                // the event's screen.
                game.field_71462_r = screen;
            } else {
                game.field_71439_g.field_70165_t = Double.parseDouble(word);
                game.field_71439_g.field_70163_u = Double.parseDouble(in.next());
                game.field_71439_g.field_70161_v = Double.parseDouble(in.next());
                game.field_71439_g.field_70125_A = Float.parseFloat(in.next());
                game.field_71439_g.field_70177_z = Float.parseFloat(in.next());
                game.field_71439_g.health = Float.parseFloat(in.next());
                MinecraftForge.EVENT_BUS.post(new PlayerEvent());
            }
        }
    }
}
