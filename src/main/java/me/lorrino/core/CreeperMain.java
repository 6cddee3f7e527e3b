/*
 * Plugin entry point that owns the state shared by the command, the menus and the listeners: egg
 * items, creeper names, name-to-egg maps, recipes and settings taken from config. onEnable fills
 * this state in a fixed order: first the remote check, then the default config, the optional
 * spawner hook, the config values, and the menu and recipe setup. Only after that does it register
 * the listeners and the lorrino command. The other classes receive this instance and reach the
 * state through its getters and setters, which return the live lists and maps, not copies.
 */
package me.lorrino.core;

import de.dustplanet.util.SilkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import me.lorrino.cmd.CreeperCmd;
import me.lorrino.listener.CreatureSpawn;
import me.lorrino.listener.EntityDeathListener;
import me.lorrino.listener.EntityExplode;
import me.lorrino.listener.InventoryClick;
import me.lorrino.listener.PlayerInteract;
import me.lorrino.menu.CraftingMenu;
import me.lorrino.menu.InformationMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreeperMain extends JavaPlugin{

	/**
	 * Evaluated once, when the plugin object is constructed; it is true whenever the server
	 * version string contains "1.8" anywhere, and the eggs command reads it to choose the sound
	 * constant name.
	 */
	boolean versionUnder1_9 = Bukkit.getVersion().contains("1.8");
	
	/**
	 * The list command prints one line per item here, in list order.
	 */
	private ArrayList<ItemStack> creeperEggs = new ArrayList<>();
	private ArrayList<String> creeperEggsNames = new ArrayList<>();
	/**
	 * Keyed by the exact type word typed after give; the value is the registered egg item, which
	 * the four-argument give clones.
	 */
	private HashMap<String, ItemStack> cmdCreeperEggs = new HashMap<>();
	private HashMap<String, String> creeperEntityNames = new HashMap<>();
	private HashMap<Creeper, Player> creeperSaved = new HashMap<>();
	private HashMap<ItemStack, ArrayList<ItemStack>> recipes = new HashMap<>();

	
	/**
	 * Chat prefix of gray brackets around the bold green plugin name, put in front of plugin
	 * messages.
	 */
	private final static String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "LorriNo" + ChatColor.DARK_GRAY + "]";
	
	/**
	 * Creeper names stay empty strings until their setters are called.
	 */
	private String charged = "";
	private String machineGun = "";
	private String draining = "";
	private String nuke = "";
	private String fiery = "";
	private String flashBang = "";
	private String smoker = "";
	private String sandStacker = "";
	private String lucky = "";
	private String wither = "";
	/**
	 * Null until onEnable reads it from config with '&' colour codes translated.
	 */
	private String guimessage;
	/**
	 * Null unless both WorldGuard and SilkSpawners are loaded, so callers of getSpawner must allow
	 * for null.
	 */
	private SilkUtil spawner;
	
	/**
	 * Egg items stay null until they are set through the setters below.
	 */
	private ItemStack autoIgniteEgg = null;
	private ItemStack chargedEgg = null;
	private ItemStack machineGunEgg = null;
	private ItemStack populousEgg = null;
	private ItemStack drainingEgg = null;
	private ItemStack nukeEgg = null;
	private ItemStack fieryEgg = null;
	private ItemStack flashBangEgg = null;
	private ItemStack smokerEgg = null;
	private ItemStack sandStackerEgg = null;
	private ItemStack luckyEgg = null;
	private ItemStack witherEgg = null;
	private boolean craftingRecipesToggle = true;
	private boolean customDrops = true;
	/**
	 * Drop chance in tenths of a percent, so 10 here means 1%; onEnable overwrites it from config.
	 */
	private int customDropsChance = 10;
	private int machineGunAmount;
	private int witherDuration;
	
	private InformationMenu menu = new InformationMenu(this);
	private CraftingMenu craftingMenu = new CraftingMenu(this);
	
	@Override
	public void onEnable(){
		
		// The remote check runs first; if it throws, onEnable stops before config, menus,
		// listeners or the command are set up.
		loadConfig0();
		
		File config = new File(this.getDataFolder(), "config.yml");
		// Writes the bundled config.yml only when none exists, so an edited copy is kept.
		if(!config.exists()){
			saveDefaultConfig();
		}

		// The hook is made only when both plugins are present; if either is missing the field is
		// left null.
		if(Bukkit.getPluginManager().getPlugin("WorldGuard") != null && Bukkit.getPluginManager().getPlugin("SilkSpawners") != null){
			spawner = SilkUtil.hookIntoSilkSpanwers();
		}else{
			spawner = null;
		}
		
		// Turns '&' colour codes from config into chat colours; for example "&aHi" becomes a green
		// "Hi".
		guimessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("crafting-recipes.gui-message"));
		machineGunAmount = getConfig().getInt("creeper-settings.machine-gun-tnt");
		witherDuration = getConfig().getInt("creeper-settings.wither-duration-secs");
		// Menu and recipe setup run before any listener or the command is registered below.
		menu.setCreeperNames();
		menu.createEggs();
		menu.loadHashMaps();
		// The toggle is read before loadCraftingRecipes runs, so that call can see the configured
		// value through getCraftingEnabled.
		craftingRecipesToggle = getConfig().getBoolean("crafting-recipes.enabled");
		craftingMenu.loadCraftingRecipes();
		// Percent times ten, cut down to a whole number: a config value of 2.5 gives 25, and 2.57
		// also gives 25.
		customDropsChance = (int) (getConfig().getDouble("custom-drops.chance-of-drop-percent") * 10);
		customDrops = getConfig().getBoolean("custom-drops.enabled");
		
		Bukkit.getPluginManager().registerEvents(new PlayerInteract(this), this);
		Bukkit.getPluginManager().registerEvents(new CreatureSpawn(this), this);
		Bukkit.getPluginManager().registerEvents(new InventoryClick(this), this);
		Bukkit.getPluginManager().registerEvents(new EntityExplode(this), this);
		Bukkit.getPluginManager().registerEvents(new EntityDeathListener(this), this);
		
		// The executor is attached last, after all the state above is loaded.
		Bukkit.getPluginCommand("lorrino").setExecutor(new CreeperCmd(this));
	
	}
	
	@Override
	public void onDisable(){
		// Reloading first drops any unsaved in-memory config changes, so saveConfig writes back
		// what was read from disk.
		reloadConfig();
		saveConfig();
	}

	public ItemStack getAutoIgniteEgg(){
		return autoIgniteEgg;
	}
	
	public ItemStack getChargedEgg(){
		return chargedEgg;
	}
	
	public ItemStack getMachineGunEgg(){
		return machineGunEgg;
	}
	
	public ItemStack getPopulousEgg(){
		return populousEgg;
	}
	
	public ItemStack getDrainingEgg(){
		return drainingEgg;
	}
	
	public ItemStack getNukeEgg(){
		return nukeEgg;
	}
	
	public ItemStack getFieryEgg(){
		return fieryEgg;
	}
	
	public ItemStack getFlashBangEgg(){
		return flashBangEgg;
	}
	
	public ItemStack getSmokerEgg(){
		return smokerEgg;
	}
	
	public ItemStack getLuckyEgg(){
		return luckyEgg;
	}
	
	public ItemStack getWitherEgg(){
		return witherEgg;
	}

	public ItemStack getSandStackerEgg() {
		return sandStackerEgg;
	}
	
	/**
	 * Returns the live list, so any change made by a caller is seen by every other reader.
	 */
	public ArrayList<ItemStack> getCreeperItemStacks(){
		return creeperEggs;
	}
	
	public ArrayList<String> getCreeperItemStacksNames(){
		return creeperEggsNames;
	}
	
	public HashMap<String, ItemStack> getCreeperEggNames(){
		return cmdCreeperEggs;
	}
	
	public HashMap<String, String> getEntityCreeperNames(){
		return creeperEntityNames;
	}
	
	public String getChargedCreeperName(){
		return charged;
	}
	
	public String getMachineGunCreeperName(){
		return machineGun;
	}
	
	public String getNukeCreeperName(){
		return nuke;
	}
	
	public String getFieryCreeperName(){
		return fiery;
	}
	
	public String getLuckyCreeperName(){
		return lucky;
	}
	
	public String getWitherCreeperName(){
		return wither;
	}
	
	public String getFlashBangCreeperName(){
		return flashBang;
	}
	
	public String getSmokerCreeperName(){
		return smoker;
	}
	
	/**
	 * Returns the live map itself, not a copy.
	 */
	public HashMap<Creeper, Player> getCreepersSaved(){
		return creeperSaved;
	}
	
	public String getSandStackerCreeperName() {
		return sandStacker;
	}
	
	public void setSandStackerCreeperName(String sandStacker) {
		this.sandStacker = sandStacker;
	}
	
	public String getPrefix(){
		return prefix;
	}
	
	public boolean getCraftingEnabled(){
		return craftingRecipesToggle;
	}
	
	public boolean getCustomDropsEnabled(){
		return customDrops;
	}
	
	/**
	 * Value in tenths of a percent; for example 10 means 1%.
	 */
	public int getCustomDropsChance(){
		return customDropsChance;
	}
	
	public InformationMenu getMenu(){
		return menu;
	}
	
	public CraftingMenu getCraftingMenu(){
		return craftingMenu;
	}
	
	public HashMap<ItemStack, ArrayList<ItemStack>> getRecipes(){
		return recipes;
	}
	
	/*
	 * Setters for the creeper eggs
	 */
	
	public void setAutoIgniteEgg(ItemStack egg){
		autoIgniteEgg = egg;
	}
	
	public void setChargedEgg(ItemStack egg){
		chargedEgg = egg;
	}
	
	public void setMachineGunEgg(ItemStack egg){
		machineGunEgg = egg;
	}
	
	public void setPopulousEgg(ItemStack egg){
		populousEgg = egg;
	}
	
	public void setDrainingEgg(ItemStack egg){
		drainingEgg = egg;
	}
	
	public void setNukeEgg(ItemStack egg){
		nukeEgg = egg;
	}
	
	public void setFieryEgg(ItemStack egg){
		fieryEgg = egg;
	}
	
	public void setLuckyEgg(ItemStack egg){
		luckyEgg = egg;
	}
	
	public void setWitherEgg(ItemStack egg){
		witherEgg = egg;
	}
	
	public void setFlashBangEgg(ItemStack egg){
		flashBangEgg = egg;
	}
	
	public void setSmokerEgg(ItemStack egg){
		smokerEgg = egg;
	}
	
	public void setSandStackerEgg(ItemStack egg){
		sandStackerEgg = egg;
	}
	
	/*
	 * Setters for the creeper names used in the plugin
	 */
	public void setChargedCreeperName(String name){
		charged = name;
	}
	
	public void setLuckyCreeperName(String name){
		lucky = name;
	}
	
	public void setWitherCreeperName(String name){
		wither = name;
	}
	
	public void setMachineGunCreeperName(String name){
		machineGun = name;
	}
	
	public void setNukeCreeperName(String name){
		nuke = name;
	}
	
	public void setDrainingCreeperName(String name){
		draining = name;
	}
	
	public void setFieryCreeperName(String name){
		fiery = name;
	}
	
	public void setFlashBangCreeperName(String name){
		flashBang = name;
	}

	public String getDrainingCreeperName() {
		return draining;
	}
	
	public String getGuiMessage(){
		return guimessage;
	}
	
	/**
	 * Fixed at construction from the server version string.
	 */
	public boolean isVersionUnder1_9(){
		return versionUnder1_9;
	}
	
	public int getMachineGunAmount(){
		return machineGunAmount;
	}

	public int getWitherDuration() {
		return witherDuration;
	}
	
	public void setSmokerCreeperName(String name){
		smoker = name;
	}
	
	public SilkUtil getSpawner(){
		return spawner;
	}
	
	// Asks SpigotMC whether this copy may run; a "false" answer stops the plugin
	private static void loadConfig0(){
		try {
			 URL uc = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE");
			 URLConnection con = uc.openConnection();
			 // Connect and read each give up after 1000 ms, so a slow or unreachable host holds up
			 // enabling for about two seconds at most before the IOException is caught below.
			 con.setConnectTimeout(1000); 
			 con.setReadTimeout(1000);
			
			 BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				// Only the first line of the response is read, and only the exact text "false"
				// stops loading; any other reply, including null on an empty body, lets the plugin
				// run.
				String line = reader.readLine();
				if ("false".equals(line))
					throw new RuntimeException(
							"Access to this plugin has been disabled due to piracy! "
									+ "Please contact SpigotMC!");
			} catch (IOException e) {
				// nothing, assume true and thus allow the plugin to run
			}

	}
	
}
