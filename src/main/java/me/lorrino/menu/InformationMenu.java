/*
 * Builds the plugin's twelve custom creeper spawn eggs, lays them out in a 36-slot information
 * menu, reads each creeper's entity name from the config, and fills the plugin's name lookup
 * tables. Every method reads or writes state held on the shared CreeperMain object. createEggs
 * stores each egg there through a setter and also adds it to the creeper item stack collection.
 * createMenu and loadHashMaps then read the eggs back through the getters, so createEggs has to
 * run first. loadHashMaps also reads the entity names that setCreeperNames stores, so it belongs
 * after both of those calls.
 */
package me.lorrino.menu;

import java.util.ArrayList;

import me.lorrino.core.CreeperMain;
import me.lorrino.core.SpawnEgg1_9;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InformationMenu {
	
	/**
	 * Shared plugin object. It supplies the version check, config, egg getters and setters, and
	 * the collections and maps that this class fills.
	 */
	private CreeperMain main;	
	
	public InformationMenu(CreeperMain main) {
		this.main = main;
	}	
	
	public Inventory createMenu(Player p) {
		// 36 slots make four rows of nine. The player is passed as the holder, and the title is
		// set in bold dark green.
		Inventory inv = Bukkit.createInventory(p, 36, ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "LorriNo");
		// Filler pane used for the border slots. Its display name is a single space, so hovering
		// over it shows an almost empty label instead of the default item name.
		ItemStack blackPane1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
		ItemMeta bl1 = blackPane1.getItemMeta();
		bl1.setDisplayName(" ");
		blackPane1.setItemMeta(bl1);
		SpawnEgg1_9 egg = null;
		ItemStack comingSoon = null;
		// isVersionUnder1_9() false builds the egg through SpawnEgg1_9; true uses a MONSTER_EGG with a
		// data value. Every egg in this class follows the same split.
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			comingSoon = egg.toItemStack(1);
		}else {
			comingSoon = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		ItemMeta cm = comingSoon.getItemMeta();
		cm.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Coming Soon");
		comingSoon.setItemMeta(cm);
		// Slot layout: slots 0–9 and 26–35 hold panes, and slots 17 and 18 hold panes as well.
		// Slots 10–16 hold seven eggs, slots 19–24 hold six more, and slot 25 holds the Coming
		// Soon egg. For example, i = 13 falls in neither border range, so the switch places the
		// Fiery egg there.
		for (int i = 0; i < 36; i++) {
			if (i < 10) {
				inv.setItem(i, blackPane1);
			} else if (i > 25) {
				inv.setItem(i, blackPane1);
			} else {
				switch (i) {
				case 10:
					inv.setItem(i, main.getAutoIgniteEgg());
					break;
				case 11:
					inv.setItem(i, main.getChargedEgg());
					break;
				case 12:
					inv.setItem(i, main.getDrainingEgg());
					break;
				case 13:
					inv.setItem(i, main.getFieryEgg());
					break;
				case 14:
					inv.setItem(i, main.getFlashBangEgg());
					break;
				case 15:
					inv.setItem(i, main.getMachineGunEgg());
					break;
				case 16:
					inv.setItem(i, main.getNukeEgg());
					break;
				case 17:
					inv.setItem(i, blackPane1);
					break;
				case 18:
					inv.setItem(i, blackPane1);
					break;
				case 19:
					inv.setItem(i, main.getPopulousEgg());
					break;
				case 20:
					inv.setItem(i, main.getSandStackerEgg());
					break;
				case 21:
					inv.setItem(i, main.getSmokerEgg());
					break;
				case 22:
					inv.setItem(i, main.getChargedEgg());
					break;
				case 23:
					inv.setItem(i, main.getLuckyEgg());
					break;
				case 24:
					inv.setItem(i, main.getWitherEgg());
					break;
				case 25:
					inv.setItem(i, comingSoon);
					break;
				}
			}
		}
		// When custom drops are enabled, the configured GUI message is added as one more lore line
		// under each egg's description.
		if (main.getCustomDropsEnabled()) {
			for (ItemStack i : inv.getContents()) {
				// Filler panes are skipped, so they never get the message. Every slot was filled
				// above, so each entry here is one of the stacks set in the loop.
				if (i.getType() == Material.STAINED_GLASS_PANE)
					continue;
				ItemMeta m = i.getItemMeta();
				ArrayList<String> l = new ArrayList<>();
				// Only items that already have lore get the message. The Coming Soon egg only has
				// a display name, so it is left unchanged. For an egg with two lore lines, the new
				// list holds those two lines followed by the message.
				if (i.getItemMeta().hasLore()) {
					for (String line : i.getItemMeta().getLore()) {
						l.add(line);
					}
					l.add(main.getGuiMessage());
					m.setLore(l);
					i.setItemMeta(m);
				}
			}
		}
		return inv;
	}	
		
	
	/**
	 * Builds all twelve eggs and publishes each one in two ways: through its own setter on main
	 * and as an entry in main's creeper item stack collection. Calling the method again replaces
	 * the stored eggs and adds twelve more entries to that collection.
	 */
	public void createEggs() {
		SpawnEgg1_9 egg = null;
		ItemStack autoIgnite = null, charged = null, lucky = null, populous = null, machineGun = null, nuke = null, fiery = null, flashbang = null, smoker = null, 
				draining = null, sand = null, wither = null;
		// Each egg gets its own stack from its own branch, instead of sharing one base stack. This
		// gives every egg an independent ItemMeta, so the display name and lore set below stay
		// separate per egg.
		if(!main.isVersionUnder1_9())
		 {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			autoIgnite = egg.toItemStack(1);
		}else {
			autoIgnite = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			charged = egg.toItemStack(1);
		}else {
			charged = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			lucky = egg.toItemStack(1);
		}else {
			lucky = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			populous = egg.toItemStack(1);
		}else {
			populous = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			machineGun = egg.toItemStack(1);
		}else {
			machineGun = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			nuke = egg.toItemStack(1);
		}else {
			nuke = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			fiery = egg.toItemStack(1);
		}else {
			fiery = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			flashbang = egg.toItemStack(1);
		}else {
			 flashbang = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			smoker = egg.toItemStack(1);
		}else {
			smoker = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			draining = egg.toItemStack(1);
		}else {
			draining = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			sand = egg.toItemStack(1);
		}else {
			sand = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		if(!main.isVersionUnder1_9()) {
			egg = new SpawnEgg1_9(EntityType.CREEPER);
			wither = egg.toItemStack(1);
		}else {
			wither = new ItemStack(Material.MONSTER_EGG, 1, (short) 50);
		}
		ItemMeta autoIgniteMeta = autoIgnite.getItemMeta();
		ItemMeta chargedMeta = charged.getItemMeta();
		ItemMeta machineGunMeta = machineGun.getItemMeta();
		ItemMeta drainingMeta = draining.getItemMeta();
		ItemMeta populousMeta = populous.getItemMeta();
		ItemMeta nukeMeta = nuke.getItemMeta();
		ItemMeta fieryMeta = fiery.getItemMeta();
		ItemMeta flashbangMeta = flashbang.getItemMeta();
		ItemMeta smokerMeta = smoker.getItemMeta();
		ItemMeta sandMeta = sand.getItemMeta();
		ItemMeta luckyMeta = lucky.getItemMeta();
		ItemMeta witherMeta = wither.getItemMeta();
		// Each name follows the pattern "<Type> Creeper Egg" in bold gold. loadHashMaps depends on
		// this pattern: it takes the first word of the color-stripped name as the lookup key.
		luckyMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Lucky Creeper Egg");
		autoIgniteMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "AutoIgnite Creeper Egg");
		chargedMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Charged Creeper Egg");
		machineGunMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "MachineGun Creeper Egg");
		populousMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Populous Creeper Egg");
		drainingMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Draining Creeper Egg");
		nukeMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Nuke Creeper Egg");
		fieryMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Fiery Creeper Egg");
		flashbangMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "FlashBang Creeper Egg");
		smokerMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Smoker Creeper Egg");
		sandMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SandStacker Creeper Egg");
		witherMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Wither Creeper Egg");
		// Lore lines are white. Each list is attached below with setLore. The lists are built
		// before being attached because setLore takes the whole list at once.
		ArrayList<String> autoIgniteLore = new ArrayList<>();
		autoIgniteLore.add(ChatColor.WHITE + "Use this egg to spawn");
		autoIgniteLore.add(ChatColor.WHITE + "a creeper egg that will");
		autoIgniteLore.add(ChatColor.WHITE + "explode by itself");
		ArrayList<String> chargedLore = new ArrayList<>();
		chargedLore.add(ChatColor.WHITE + "Use this egg to spawn");
		chargedLore.add(ChatColor.WHITE + "a supercharged creeper");
		ArrayList<String> machineGunLore = new ArrayList<>();
		machineGunLore.add(ChatColor.WHITE + "Use this egg to spawn");
		machineGunLore.add(ChatColor.WHITE + "a rapid fire of TNT");
		ArrayList<String> populousLore = new ArrayList<>();
		populousLore.add(ChatColor.WHITE + "Use this egg to spawn");
		populousLore.add(ChatColor.WHITE + "an amount of egg");
		ArrayList<String> drainingLore = new ArrayList<>();
		drainingLore.add(ChatColor.WHITE + "Use this egg to drain all");
		drainingLore.add(ChatColor.WHITE + "water within a small area");
		ArrayList<String> nukeLore = new ArrayList<>();
		nukeLore.add(ChatColor.WHITE + "Use this egg to obliterate");
		nukeLore.add(ChatColor.WHITE + "an area");
		ArrayList<String> fieryLore = new ArrayList<>();
		fieryLore.add(ChatColor.WHITE + "Use this egg to set on");
		fieryLore.add(ChatColor.WHITE + "fire an area");
		ArrayList<String> flashbangLore = new ArrayList<>();
		flashbangLore.add(ChatColor.WHITE + "Use this egg to blind");
		flashbangLore.add(ChatColor.WHITE + "your opponents");
		ArrayList<String> smokerLore = new ArrayList<>();
		smokerLore.add(ChatColor.WHITE + "Use this egg to successfully");
		smokerLore.add(ChatColor.WHITE + "escape death");
		ArrayList<String> sandLore = new ArrayList<>();
		sandLore.add(ChatColor.WHITE + "Use this egg to sandstack");
		sandLore.add(ChatColor.WHITE + "up to building limit");
		ArrayList<String> witherLore = new ArrayList<>();
		witherLore.add(ChatColor.WHITE + "Use this egg to spawn");
		witherLore.add(ChatColor.WHITE + "a temporary wither");
		ArrayList<String> luckyLore = new ArrayList<>();
		luckyLore.add(ChatColor.WHITE + "Use this egg to spawn");
		luckyLore.add(ChatColor.WHITE + "a creeper egg that will");
		luckyLore.add(ChatColor.WHITE + "have a 100% change");
		luckyLore.add(ChatColor.WHITE + "of dropping a spawner");
		autoIgniteMeta.setLore(autoIgniteLore);
		chargedMeta.setLore(chargedLore);
		machineGunMeta.setLore(machineGunLore);
		drainingMeta.setLore(drainingLore);
		populousMeta.setLore(populousLore);
		nukeMeta.setLore(nukeLore);
		fieryMeta.setLore(fieryLore);
		flashbangMeta.setLore(flashbangLore);
		smokerMeta.setLore(smokerLore);
		sandMeta.setLore(sandLore);
		luckyMeta.setLore(luckyLore);
		witherMeta.setLore(witherLore);
		// The edited meta only takes effect once it is written back to the stack. getItemMeta
		// returns a copy, so skipping this step would leave the eggs with no name or lore.
		autoIgnite.setItemMeta(autoIgniteMeta);
		charged.setItemMeta(chargedMeta);
		machineGun.setItemMeta(machineGunMeta);
		draining.setItemMeta(drainingMeta);
		populous.setItemMeta(populousMeta);
		nuke.setItemMeta(nukeMeta);
		fiery.setItemMeta(fieryMeta);
		flashbang.setItemMeta(flashbangMeta);
		smoker.setItemMeta(smokerMeta);
		sand.setItemMeta(sandMeta);
		lucky.setItemMeta(luckyMeta);
		wither.setItemMeta(witherMeta);
		// The stacks stored here are the ones createMenu places in its slots and loadHashMaps
		// reads names from.
		main.setAutoIgniteEgg(autoIgnite);
		main.setChargedEgg(charged);
		main.setMachineGunEgg(machineGun);
		main.setPopulousEgg(populous);
		main.setDrainingEgg(draining);
		main.setNukeEgg(nuke);
		main.setFieryEgg(fiery);
		main.setFlashBangEgg(flashbang);
		main.setSmokerEgg(smoker);
		main.setSandStackerEgg(sand);
		main.setLuckyEgg(lucky);
		main.setWitherEgg(wither);
		main.getCreeperItemStacks().add(autoIgnite);
		main.getCreeperItemStacks().add(charged);
		main.getCreeperItemStacks().add(machineGun);
		main.getCreeperItemStacks().add(populous);
		main.getCreeperItemStacks().add(draining);
		main.getCreeperItemStacks().add(nuke);
		main.getCreeperItemStacks().add(fiery);
		main.getCreeperItemStacks().add(flashbang);
		main.getCreeperItemStacks().add(smoker);
		main.getCreeperItemStacks().add(sand);
		main.getCreeperItemStacks().add(lucky);
		main.getCreeperItemStacks().add(wither);
	}	
	
	
	/**
	 * Reads ten entity names from the "creepername." config section and stores them on main. The
	 * AutoIgnite and Populous eggs have no config entry. ChatColor.translateAlternateColorCodes
	 * turns '&' color codes in the config text into the section-sign codes that Minecraft
	 * displays, so "&cNuke" becomes a red "Nuke".
	 */
	public void setCreeperNames() {
		main.setChargedCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.charged")));
		main.setMachineGunCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.machine-gun")));
		main.setDrainingCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.draining")));
		main.setNukeCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.nuke")));
		main.setFieryCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.fiery")));
		main.setFlashBangCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.flash-bang")));
		main.setSmokerCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.smoker")));
		main.setSandStackerCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.sand-stacker")));
		main.setLuckyCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.lucky")));	
		main.setWitherCreeperName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("creepername.wither")));	
	}	
	
	
	/**
	 * Fills three lookups from the eggs created in createEggs. The first is a map from a lowercase
	 * short egg name to its stack. The second is a collection of the full colored display names.
	 * The third is a map from each egg's colored display name to the configured entity name.
	 */
	public void loadHashMaps() {
		for (ItemStack i : main.getCreeperItemStacks()) {
			// The display name still carries the gold and bold codes added in createEggs. Those
			// codes are stripped before splitting, so they do not become part of the key.
			String s = i.getItemMeta().getDisplayName(); 
			s = ChatColor.stripColor(s);
			// Splitting on spaces and keeping the first word gives the short name. For example,
			// "SandStacker Creeper Egg" gives "SandStacker", which is stored as "sandstacker". If
			// two eggs ever shared a first word, the later one would overwrite the earlier key in
			// the map.
			String[] args = s.split(" ");			
			main.getCreeperEggNames().put(args[0].toLowerCase(), i);
			// Unlike the map key, this list stores the full colored name, so it matches the
			// display name exactly as it appears on the item.
			main.getCreeperItemStacksNames().add(i.getItemMeta().getDisplayName());
		}
		// The keys here are colored display names, so this map is looked up by the full name as it
		// appears on an egg. The values come from setCreeperNames, which therefore needs to have
		// run first.
		main.getEntityCreeperNames().put(main.getChargedEgg().getItemMeta().getDisplayName(), main.getChargedCreeperName());
		main.getEntityCreeperNames().put(main.getMachineGunEgg().getItemMeta().getDisplayName(), main.getMachineGunCreeperName());
		main.getEntityCreeperNames().put(main.getDrainingEgg().getItemMeta().getDisplayName(), main.getDrainingCreeperName());
		main.getEntityCreeperNames().put(main.getNukeEgg().getItemMeta().getDisplayName(), main.getNukeCreeperName());
		main.getEntityCreeperNames().put(main.getFieryEgg().getItemMeta().getDisplayName(), main.getFieryCreeperName());
		main.getEntityCreeperNames().put(main.getFlashBangEgg().getItemMeta().getDisplayName(), main.getFlashBangCreeperName());
		main.getEntityCreeperNames().put(main.getSmokerEgg().getItemMeta().getDisplayName(), main.getSmokerCreeperName());
		main.getEntityCreeperNames().put(main.getSandStackerEgg().getItemMeta().getDisplayName(), main.getSandStackerCreeperName());
		main.getEntityCreeperNames().put(main.getLuckyEgg().getItemMeta().getDisplayName(), main.getLuckyCreeperName());
		// AutoIgnite and Populous have no configured entity name, so they are mapped to an empty
		// string rather than left out of the map.
		main.getEntityCreeperNames().put(main.getAutoIgniteEgg().getItemMeta().getDisplayName(), "");
		main.getEntityCreeperNames().put(main.getPopulousEgg().getItemMeta().getDisplayName(), "");
		main.getEntityCreeperNames().put(main.getWitherEgg().getItemMeta().getDisplayName(), main.getWitherCreeperName());
	}
}
