// Stand-in for the host (Minecraft 1.12.2): the running game, with its player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static final Minecraft GAME = new Minecraft();

    public EntityPlayer field_71439_g = new EntityPlayer();
    public GuiScreen field_71462_r;

    public static Minecraft func_71410_x() {
        return GAME;
    }
}
