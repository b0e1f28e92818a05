/*
 * Runs the plugin's onEnable against a mocked server, world and players, captures the three
 * listeners it registers, and fires Bukkit events at them directly to check messages, block
 * changes, visibility and ghost state. Settings come from the real config.yml, so its defaults
 * decide the expected broadcast, lightning and 60-second wait. JUnit builds fresh fields for each
 * test and onEnable replaces the static managers each time, so no ghost carries over between
 * tests.
 */
package com.github.valdevo.deathandrevive;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.github.valdevo.deathandrevive.handler.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.*;
import org.bukkit.event.Listener;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import org.mockito.ArgumentCaptor;

class DARTest {
	CraftServer server = mock(CraftServer.class);
	World world = mock(World.class);
	Block grave = mock(Block.class), ground = mock(Block.class);
	/**
	 * The coordinates are fractional: the expected broadcast reads z:-3 while the grave block sits
	 * at z -4.
	 */
	Location death = new Location(world, 12.9, 64.2, -3.7);
	/**
	 * This is a relative path, so tests must run from the project root.
	 */
	YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("src/main/resources/config.yml"));
	Player alice = player("Alice"), bob = player("Bob"), carol = player("Carol");
	BlockListener blocks;
	EntityListener entities;
	PlayerListener players;

	Player player(String name) {
		Player p = mock(Player.class);
		when(p.getName()).thenReturn(name);
		when(p.getDisplayName()).thenReturn(name);
		when(p.getType()).thenReturn(EntityType.PLAYER);
		when(p.getLocation()).thenReturn(death);
		when(p.getWorld()).thenReturn(world);
		return p;
	}

	@BeforeEach
	void enable() {
		PluginManager pm = mock(PluginManager.class);
		doReturn(pm).when(server).getPluginManager();
		doAnswer(online -> Arrays.asList(alice, bob, carol)).when((Server) server).getOnlinePlayers();
		// Every block lookup yields the one grave mock, since Location.getBlock asks the world for
		// the block.
		when(world.getBlockAt(any(Location.class))).thenReturn(grave);
		when(grave.getLocation()).thenReturn(new Location(world, 12, 64, -4));
		when(ground.getLocation()).thenReturn(new Location(world, 0, 63, 0));
		// Real methods run except the stubbed server, config and default-config save, so no plugin
		// loader is needed; doReturn stubs without invoking those real methods.
		DAR dar = mock(DAR.class, CALLS_REAL_METHODS);
		doReturn(server).when(dar).getServer();
		doReturn(config).when(dar).getConfig();
		doNothing().when(dar).saveDefaultConfig();
		dar.onEnable();
		ArgumentCaptor<Listener> listeners = ArgumentCaptor.forClass(Listener.class);
		// Listeners are captured in registration order, so the casts below hold only while
		// onEnable registers them as block, entity, then player.
		verify(pm, times(3)).registerEvents(listeners.capture(), same(dar));
		blocks = (BlockListener) listeners.getAllValues().get(0);
		entities = (EntityListener) listeners.getAllValues().get(1);
		players = (PlayerListener) listeners.getAllValues().get(2);
	}

	void die(Player p) {
		players.onDeath(new EntityDeathEvent(p, Collections.emptyList()));
	}

	void rightClickGrave(Player p) {
		players.onInteract(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, grave, null));
	}

	@Test
	void deathMakesAHiddenGhostWithAGraveOnce() {
		die(alice);
		// The repeat death must change nothing, because each verify below defaults to exactly one
		// call.
		die(alice);
		verify(server).broadcastMessage("Player Alice died at x:12, y:64, z:-3. Someone should revive him.");
		verify(world).strikeLightningEffect(death);
		verify(grave).setType(Material.SKULL);
		verify(bob).hidePlayer(alice);
		assertTrue(DAR.ghosts.isPlayerGhost(alice));
	}

	@Test
	void settingsOffSkipBroadcastAndLightning() {
		// getConfig returns this same object, so set takes effect on the next setting read.
		config.set("broadcastDeathLocation", false);
		config.set("lightningOnDeath", false);
		die(alice);
		verify(server, never()).broadcastMessage(anyString());
		verify(world, never()).strikeLightningEffect(any(Location.class));
		assertTrue(DAR.ghosts.isPlayerGhost(alice));
	}

	@Test
	void respawnTellsGhostsAndHealsTheLiving() {
		die(alice);
		// Alice respawns as a ghost and Bob as a living player.
		players.onRespawn(new PlayerRespawnEvent(alice, death, false));
		players.onRespawn(new PlayerRespawnEvent(bob, death, false));
		verify(alice).sendMessage("You are now a Ghost");
		verify(alice, never()).removePotionEffect(any(PotionEffectType.class));
		verify(bob).removePotionEffect(PotionEffectType.BLINDNESS);
		verify(bob).removePotionEffect(PotionEffectType.SLOW);
	}

	/**
	 * The flags come back in this order: break, place, pickup, sleep, hitting Carol, being hit by
	 * Carol, being targeted by a zombie.
	 */
	boolean[] cancelled(Player p) {
		BlockBreakEvent breaking = new BlockBreakEvent(ground, p);
		BlockPlaceEvent placing = new BlockPlaceEvent(ground, null, ground, null, p, true);
		PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(p, null, 0);
		PlayerBedEnterEvent sleep = new PlayerBedEnterEvent(p, ground);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, carol, DamageCause.ENTITY_ATTACK, 1.0);
		EntityDamageByEntityEvent hurt = new EntityDamageByEntityEvent(carol, p, DamageCause.ENTITY_ATTACK, 1.0);
		EntityTargetEvent target = new EntityTargetEvent(mock(Zombie.class), p, null);
		blocks.onBreak(breaking);
		blocks.onPlace(placing);
		players.onPickupItem(pickup);
		players.onSleep(sleep);
		entities.onDamageByEntity(hit);
		entities.onDamage(hurt);
		entities.onTarget(target);
		return new boolean[] { breaking.isCancelled(), placing.isCancelled(), pickup.isCancelled(),
				sleep.isCancelled(), hit.isCancelled(), hurt.isCancelled(), target.isCancelled() };
	}

	@Test
	void ghostsCannotChangeOrHarmTheWorld() {
		die(alice);
		assertArrayEquals(new boolean[] { true, true, true, true, true, true, true }, cancelled(alice));
		verify(alice).sendMessage("Ghosts could not sleep");
		// An all-false array means a living player is blocked by none of these events.
		assertArrayEquals(new boolean[7], cancelled(bob));
		// An event with no target must not throw.
		entities.onTarget(new EntityTargetEvent(mock(Zombie.class), null, null));
	}

	@Test
	void nobodyBreaksAGrave() {
		die(alice);
		// Bob is alive, yet breaking the grave is still refused.
		BlockBreakEvent breaking = new BlockBreakEvent(grave, bob);
		blocks.onBreak(breaking);
		assertTrue(breaking.isCancelled());
		verify(bob).sendMessage("You can't destroy Graves");
	}

	@Test
	void aLivingPlayerRevivesAGhost() {
		die(alice);
		rightClickGrave(bob);
		verify(alice).sendMessage("You were revived by Bob");
		verify(bob).sendMessage("You revived Alice");
		verify(grave).setType(Material.AIR);
		verify(bob).showPlayer(alice);
		assertFalse(DAR.ghosts.isPlayerGhost(alice));
		assertFalse(DAR.ghosts.isGraveBlock(grave));
	}

	@Test
	void aGhostRevivesItselfOnlyAfterTheWait() {
		die(alice);
		// The default wait is 60 s, so a click a few ms after death leaves, for example, 59,997
		// ms, which rounds up to 60.
		rightClickGrave(alice);
		verify(alice).sendMessage("You habe to wait 60 seconds until you can revive yourself");
		assertTrue(DAR.ghosts.isPlayerGhost(alice));
		// A zero setting makes the remaining wait non-positive, so the next click revives.
		config.set("selfReviveTime", 0);
		rightClickGrave(alice);
		verify(alice).sendMessage("You revive yourself");
		verify(bob).showPlayer(alice);
		assertFalse(DAR.ghosts.isPlayerGhost(alice));
	}

	@Test
	void aGhostCannotReviveAnotherGhost() {
		die(alice);
		// Carol dies elsewhere and her grave becomes the ground block, so the two ghosts never
		// share a grave location; she then clicks Alice's grave.
		when(carol.getLocation()).thenReturn(new Location(world, 50, 64, 50));
		when(world.getBlockAt(any(Location.class))).thenReturn(ground);
		die(carol);
		rightClickGrave(carol);
		verify(carol).sendMessage("Ghosts could not revive themself");
		assertTrue(DAR.ghosts.isPlayerGhost(alice));
		verify(grave, never()).setType(Material.AIR);
	}
}
