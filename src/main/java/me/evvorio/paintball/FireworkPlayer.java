package me.evvorio.paintball;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Fireworks for the bomb countdown, the holder's explosion and the end phase.
 */
public class FireworkPlayer {
	
	/**
	 * One shared generator for all effects.
	 */
	private static Random random = new Random();
	
	/**
	 * Spawns a firework with the effect and power 0, so it bursts at once.
	 */
	public static void play(Location loc, FireworkEffect effect){
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(effect);
		meta.setPower(0);
		firework.setFireworkMeta(meta);
	}
	
	public static FireworkEffect getRandomEffect(){
		return randomEffect(FireworkEffect.Type.values());
	}
	
	/**
	 * Only the large types, for the holder's explosion.
	 */
	public static FireworkEffect getBlowupRandomEffect(){
		return randomEffect(new FireworkEffect.Type[] {FireworkEffect.Type.BALL_LARGE, FireworkEffect.Type.BURST, FireworkEffect.Type.CREEPER});
	}
	
	private static FireworkEffect randomEffect(FireworkEffect.Type[] types){
		// nextInt(0x1000000) gives 0 to 0xFFFFFF, so any 24-bit colour can come up. Colour and
		// fade are drawn separately. The type array must not be empty, since nextInt(0) throws.
		return FireworkEffect.builder().withColor(Color.fromRGB(random.nextInt(0x1000000))).withFade(Color.fromRGB(random.nextInt(0x1000000))).with(types[random.nextInt(types.length)]).build();
	}
}
