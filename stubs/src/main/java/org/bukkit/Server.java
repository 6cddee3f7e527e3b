// Stand-in (stubs/) for the Bukkit API's org.bukkit.Server: not a Minecraft server, only the little host
// behaviour the plugin relies on (loading, commands, players, one world, ticks); every happening prints one line.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final String version;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[to console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/**
	 * @param version the Minecraft version this server reports (1.9, or 1.8 for the old path)
	 * @param otherPlugins comma-separated names of other plugins that are present, as placeholders
	 */
	public Server(File pluginsFolder, String version, String otherPlugins, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.version = version;
		this.out = out;
		Bukkit.setServer(this);
		for (String name : otherPlugins.split(",")) {
			if (!name.trim().isEmpty()) {
				pluginManager.addPlugin(() -> name.trim());
			}
		}
	}

	public void print(String line) {
		out.println(line);
	}

	public String getVersion() {
		return "git-Spigot (MC: " + version + ")";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld() {
		return world;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		print("recipe registered: " + recipe);
		return true;
	}

	/** Reads plugin.yml from the classpath, builds its main class, gives it plugins/NAME and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : Arrays.asList(aliases)) {
				if (alias != null) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(pluginsFolder, name));
		pluginManager.addPlugin(plugin);
		print("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		print("Disabling " + plugin.getName());
		plugin.onDisable();
	}

	/** A player joins at 0 64 0, facing east. */
	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0, 64, 0));
		players.put(name.toLowerCase(), player);
		world.add(player, op ? " (op)" : "");
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A right-click with what the player holds, on a block face or (clicked null) into the air, which starts
	 * cancelled. A block click the plugin leaves uncancelled with a spawn egg in hand spawns the egg's entity
	 * beside the face, named after the item, and uses one egg.
	 */
	public void use(Player player, Block clicked, BlockFace face) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, clicked == null ? Action.RIGHT_CLICK_AIR
				: Action.RIGHT_CLICK_BLOCK, clicked, face);
		event.setCancelled(clicked == null);
		pluginManager.callEvent(event);
		ItemStack egg = player.getItemInHand();
		if (!event.isCancelled() && clicked != null && egg != null && egg.getType() == Material.MONSTER_EGG) {
			EntityType type = eggType(egg);
			if (type != null) {
				Entity spawned = world.spawnEntity(clicked.getRelative(face).getLocation().add(0.5, 0, 0.5), type);
				if (egg.getItemMeta().getDisplayName() != null) {
					spawned.setCustomName(egg.getItemMeta().getDisplayName());
				}
				egg.setAmount(egg.getAmount() - 1);
				if (egg.getAmount() == 0) {
					player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
				}
			}
		}
		print(player.getName() + " holds " + Objects.toString(player.getItemInHand(), "nothing"));
	}

	/** The entity of a spawn egg: the id in its EntityTag (1.9), else its data value (1.8). */
	private static EntityType eggType(ItemStack egg) {
		if (egg instanceof CraftItemStack) {
			return EntityType.fromName(CraftItemStack.asNMSCopy(egg).getTag().getCompound("EntityTag").getString("id"));
		}
		for (EntityType type : EntityType.values()) {
			if (type.getTypeId() == egg.getDurability()) {
				return type;
			}
		}
		return null;
	}

	/** A click on a slot of the open inventory; unless cancelled the player takes the stack out. */
	public void click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			print(player.getName() + " has no inventory open");
			return;
		}
		ItemStack current = inventory.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, current);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("click on slot " + slot + " cancelled");
		} else if (current != null) {
			inventory.setItem(slot, null);
			player.getInventory().addItem(current);
			print(player.getName() + " took " + current);
		}
	}

	public void tick() {
		scheduler.tick();
		world.tick();
	}

	/** The entity dies: a living one fires EntityDeathEvent, then it is removed. */
	public void kill(Entity entity) {
		if (entity instanceof LivingEntity) {
			pluginManager.callEvent(new EntityDeathEvent((LivingEntity) entity));
		}
		print(entity + " died");
		entity.remove();
	}
}
