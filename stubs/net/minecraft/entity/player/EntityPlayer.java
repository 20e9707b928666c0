// Stand-in for the host (Minecraft 1.12.2): the player's position, rotation and health.
package net.minecraft.entity.player;

public class EntityPlayer {
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70125_A, field_70177_z;
    public float health = 20;

    public float func_110143_aJ() {
        return health;
    }
}
