/*
 * Streams the local player's position, rotation and last death position as a 64-byte UDP datagram
 * to a port on the loopback address. Initialisation opens the socket and registers the instance
 * for events. Each player event then reads the player and skips unchanged state. It then copies
 * the values into PlayerInfo's static fields, re-reads the target port from a sync file and sends.
 * Opening any screen sets a shared flag that pauses sending until the player has moved more than
 * ten times.
 */
package com.example.examplemod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = ExampleMod.MODID, name = ExampleMod.NAME, version = ExampleMod.VERSION)
public class ExampleMod
{

	public static final String MODID = "craft-a-lot_1.12.2";
    public static final String NAME = "craft-a-lot";
    public static final String VERSION = "12.2.0";
	
    private static Logger logger;
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Stays null if initUdpCom throws, because init swallows the exception; later sends then fail
     * inside onMove's outer catch.
     */
    static DatagramSocket datagramSocket;
    static InetAddress address;
    private static PlayerInfo playerInf = new PlayerInfo();
    static byte[] byteArray = new byte[64];
    /**
     * Default target port, replaced whenever the sync file's first line parses to an integer.
     */
    static int currentPort = 2525;
    static boolean inventoryEvent = false;
    /**
     * Counts position changes seen while sending is paused; the eleventh such change clears
     * inventoryEvent.
     */
    static int inventoryEventDudCounter = 0;
    
    
	@Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        // Must run before init, which logs through this field.
        logger = event.getModLog();
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
    	logger.info("1.12.2 craft-a-lot mod started");
    	try {
    		initUdpCom();    		
    	} catch (Exception e) {
    		
    	}
        // Event handlers only start receiving events after this call, once socket setup has been
        // attempted.
        MinecraftForge.EVENT_BUS.register(this);
    }
	
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent e) {
        
    	if (e != null && e.getGui() != null) {
    		LOGGER.info("gui focused: " + e.getGui().func_193976_p());
    		LOGGER.info("screen: " + Minecraft.func_71410_x().field_71462_r);
        	LOGGER.info("inventory detected, stop GPS updates!");
        	// Any non-null screen, not only the inventory, pauses sending and restarts the count.
        	inventoryEvent = true;
        	inventoryEventDudCounter = 0;
    	}
 
    }

    
    
    /**
     * Instance fields holding the last death position; they keep that value until the player dies
     * again.
     */
    double corpseX = 0, corpseY = 0, corpseZ = 0;
    
    
    @SubscribeEvent
    public void onMove(PlayerEvent e) {
		try {
						
	    	EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
	    	// health
	    	float health = player.func_110143_aJ();
	    	// positions
	    	double x = player.field_70165_t, y = player.field_70163_u, z = player.field_70161_v;
	    	// rotation
	    	double pitch = player.field_70125_A, yaw = player.field_70177_z;
	    	// body position, remembered where the player died
	    	if (health <= 0) {
					corpseX = x;
					corpseY = y;
					corpseZ = z;
	    	}
	    	
	    	
	    	
	    	// skip if nothing changed since the last update
	    	if (playerInf.rotP == pitch && playerInf.rotY == yaw && playerInf.posx == x && playerInf.posy == y && playerInf.posz == z
	    	   && playerInf.bodyX == corpseX && playerInf.bodyY == corpseY && playerInf.bodyZ == corpseZ) {
	    		// The comparison is exact on doubles, so any change, however small, leads to a
	    		// send.
	    		return;
	    	}
	    	
	    	// after enough position changes the inventory is assumed closed again
	    	if (inventoryEvent) {
	    		if (playerInf.posx != x || playerInf.posy != y || playerInf.posz != z) {
	    	
					    // Only position changes count, so rotation alone leaves the pause in
					    // place. For example, after a screen opens, the eleventh moving event
					    // makes the counter 11 and clears the flag, and that same event sends.
					    inventoryEventDudCounter += 1;
					    if (inventoryEventDudCounter > 10) {
					    	inventoryEvent = false;
					    }
	    		}
	    	}
			
			
			
	    	// update stored player info
	    	playerInf.rotP = pitch; playerInf.rotY = yaw;
	    	playerInf.posx = x; playerInf.posy = y; playerInf.posz = z;
	    	playerInf.bodyX = corpseX; playerInf.bodyY = corpseY; playerInf.bodyZ = corpseZ;
	    	
	    	String udpSyncFile = System.getenv("APPDATA") + "\\craft-a-lot\\sync.txt";
	        File syncFile = new File(udpSyncFile);
	        if (syncFile.exists()) {
	        	// Re-read on every changed event, so a new port in the file takes effect at the
	        	// next send.
	        	BufferedReader fileReader = new BufferedReader(new FileReader(udpSyncFile));
	        	int port = currentPort;
	        	try {
	        		// An empty file makes readLine return null and parseInt throw, leaving port at
	        		// the current value, which the log then reports.
	        		port = Integer.parseInt(fileReader.readLine());
	        		if (currentPort != port) {
	        			currentPort = port;
	        		}  
	        		
	        		LOGGER.info("port sync success: " + port); 
	        		
	        		
	        	} catch (Exception e2) {
	        		LOGGER.info("cant parse port number rolling back to: " + port);
	        		LOGGER.info(e2);
	        	}
	        	fileReader.close();	        	
	        } 
	    	
	    	// Stored state is still updated while paused, so the first send afterwards carries the
	    	// latest values.
	    	if (!inventoryEvent) {
	    		try {
	    			udpSend();
	    		} catch (IOException e1) {
	    			LOGGER.info("failed to send UDP packet");
	    			LOGGER.info(e1);
	    		}
	    	}

		} catch (Exception e3) {
			
		}
	}
    
    public static class PlayerInfo {
    	/**
    	 * Static fields, so playerInf and fillByteArray share one state.
    	 */
    	public static double posx = 0, posy = 0, posz = 0;
    	public static double rotP = 0, rotY = 0;
    	public static double bodyX = 0, bodyY = 0, bodyZ = 0;
    	static List<Byte> datagramArray = new ArrayList<Byte>();
    	/**
    	 * Serialises the eight doubles in order x, y, z, pitch, yaw, body x, y, z. Each becomes 8
    	 * big-endian bytes in ByteBuffer's default order, giving 8 × 8 = 64 bytes.
    	 */
    	public static void fillByteArray() {
    		datagramArray.clear();
        	
    		// should be 64 bytes
			listAddDouble(datagramArray, posx);
        	listAddDouble(datagramArray, posy);
        	listAddDouble(datagramArray, posz);
        	listAddDouble(datagramArray, rotP);
        	listAddDouble(datagramArray, rotY);
        	listAddDouble(datagramArray, bodyX);
        	listAddDouble(datagramArray, bodyY);
        	listAddDouble(datagramArray, bodyZ);
        	
        	// The list holds exactly 64 entries, matching byteArray's length, so each index is in
        	// range.
        	for (int i = 0; i < byteArray.length; i++) {
        		byteArray[i] = datagramArray.get(i);
        	}
        	
       	} 
    			
    }
    
    /**
     * Synchronized because the static list and byteArray are refilled on every call, and two
     * concurrent sends could otherwise mix their bytes.
     */
    private static synchronized void udpSend() throws IOException {
    	
    	PlayerInfo.fillByteArray();

        // The packet wraps byteArray itself, so it carries exactly the bytes fillByteArray just
        // wrote.
        DatagramPacket packet = new DatagramPacket(byteArray, byteArray.length, address, currentPort);
        datagramSocket.send(packet);
    }
	
	public static void listAddDouble(List<Byte> list, double x) {
		listAddBytes(list, toByteArrayDbl(x));
	}
    
    public static void listAddBytes(List<Byte> list, byte[] array) {
    	
    	for (int i = 0; i < array.length; i++) {
    		list.add(array[i]);
    	}
    }

    
	private static void initUdpCom() throws SocketException, UnknownHostException {
		address = InetAddress.getLoopbackAddress();
        // No local port is given, so the socket binds to any free one.
        datagramSocket = new DatagramSocket();
	}
	
	/**
	 * Example: 1.0 becomes 3F F0 00 00 00 00 00 00 in big-endian order.
	 */
	public static byte[] toByteArrayDbl(double value) {
		byte[] bytes = new byte[8];
		ByteBuffer.wrap(bytes).putDouble(value);
		return bytes;
	}
    	
}
