/*
 * Tests a mod by starting it once through its preInit and init methods and then driving it through
 * the stub Forge event bus. Before each test, a sync file is pointed at a loopback UDP socket.
 * Each test sets the stub player's fields, posts player ticks and screen events, and decodes the
 * packets the mod sends into arrays of doubles. The mod, the player, the listener and x are
 * static, so their state carries over from one test to the next. reset() rewrites the port and
 * clears inventoryEvent, so each test begins with the listener as the target.
 */
package com.example.examplemod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.FileWriter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleModTest
{
    // Started once, as the host does: the mod keeps its state in static fields and on the static bus.
    static ExampleMod mod = new ExampleMod();
    static DatagramSocket listener;
    static EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
    /**
     * The value each tick writes into field_70165_t. It only grows and is never reset between
     * tests, so every move() produces a position that has not been sent before.
     */
    static double x;

    @BeforeClass
    public static void start() throws Exception {
        mod.preInit(new FMLPreInitializationEvent());
        mod.init(new FMLInitializationEvent());
        listener = listen();
        player.field_70163_u = 64;
        player.field_70161_v = 2;
        player.field_70177_z = 90;
    }

    @Before
    public void reset() throws IOException {
        writeSyncFile("" + listener.getLocalPort());
        ExampleMod.inventoryEvent = false;
    }

    static DatagramSocket listen() throws IOException {
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The 300 ms timeout makes receive return null instead of blocking when the mod sends
        // nothing.
        socket.setSoTimeout(300);
        return socket;
    }

    static void writeSyncFile(String text) throws IOException {
        // The file holds only the port as text. FileWriter does not create directories, so the
        // craft-a-lot folder under APPDATA must already exist.
        try (FileWriter writer = new FileWriter(System.getenv("APPDATA") + "\\craft-a-lot\\sync.txt")) {
            writer.write(text);
        }
    }

    static void tick(float pitch, float health) throws Exception {
        player.field_70165_t = x;
        player.field_70125_A = pitch;
        player.health = health;
        // The player fields are set before posting because the mod's handlers run synchronously
        // inside post.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent());
    }

    static void move() throws Exception {
        x++;
        tick(0, 20);
    }

    // The next packet's doubles, or null when none comes.
    static double[] receive(DatagramSocket socket) throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[100], 100);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            return null;
        }
        // Each double takes 8 bytes, and a trailing part shorter than 8 bytes is dropped. For
        // example, a 64-byte packet gives 8 values, read big-endian, which is ByteBuffer's
        // default.
        double[] values = new double[packet.getLength() / 8];
        ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).asDoubleBuffer().get(values);
        return values;
    }

    static void assertReceivedAt(DatagramSocket socket, double x) throws IOException {
        // Only the first value, the position, is compared. If no packet arrives, copyOf gets null
        // and throws, so the test fails.
        assertArrayEquals(new double[] {x}, Arrays.copyOf(receive(socket), 1), 0);
    }

    @Test
    public void startRegistersTheModAndOpensItsSocket() throws Exception {
        move();
        assertReceivedAt(listener, x);
    }

    @Test
    public void broadcastSendsEightDoublesOnlyWhenSomethingChanged() throws Exception {
        mod.corpseX = 5; mod.corpseY = 6; mod.corpseZ = 7;
        x++;
        tick(45, 20);
        assertArrayEquals(new double[] {x, 64, 2, 45, 90, 5, 6, 7}, receive(listener), 0);
        // Repeating the same tick with nothing changed must produce no packet.
        tick(45, 20);
        assertNull(receive(listener));
    }

    @Test
    public void portIsReadFromTheSyncFileAndKeptWhenTheFileIsBad() throws Exception {
        try (DatagramSocket other = listen()) {
            // The port is switched to other on the first pass. The two bad texts then expect
            // packets to keep arriving there.
            for (String text : new String[] {"" + other.getLocalPort(), "not a port", ""}) {
                writeSyncFile(text);
                move();
                assertReceivedAt(other, x);
            }
        }
    }

    @Test
    public void screenPausesUntilTheEleventhPositionChange() throws Exception {
        MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(null));
        move();
        assertReceivedAt(listener, x);

        MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(new GuiScreen()));
        // The packets from these ten moves are never read. If any were sent, they would be queued
        // and the assertNull at 132 would fail.
        for (int i = 0; i < 10; i++) {
            move();
        }
        // Only the pitch changes here, so this tick must not count toward the position changes
        // that end the pause.
        tick(30, 20);
        assertNull(receive(listener));
        move();
        assertReceivedAt(listener, x);
    }

    @Test
    public void bodyMarkerKeepsTheDeathPositionUntilTheNextDeath() throws Exception {
        x++;
        // Health 0 is a death, so the expected body marker is this position.
        tick(0, 0);
        double died = x;
        assertArrayEquals(new double[] {died, 64, 2, 0, 90, died, 64, 2}, receive(listener), 0);
        move();
        assertArrayEquals(new double[] {x, 64, 2, 0, 90, died, 64, 2}, receive(listener), 0);
    }
}
