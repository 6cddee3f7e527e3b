/*
 * Handles the lorrino command: the first argument picks help, eggs, list or give, and the number
 * of arguments decides which branch is tried. Each branch checks its own permission before doing
 * anything and answers a refusal through noPerms. Egg items and names come from the plugin's
 * shared list and maps. A give copies or sends the registered egg into the target player's
 * inventory and drops any overflow at their feet.
 */
package me.lorrino.cmd;

import me.lorrino.core.CreeperMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CreeperCmd implements CommandExecutor{

	/**
	 * Plugin instance that supplies the prefix, the version flag, the menu and the egg registries
	 * read by every branch.
	 */
	private CreeperMain main;
	
	public CreeperCmd(CreeperMain plugin){
		main = plugin;
	}
	
	/**
	 * Sends the shared red refusal line; each caller returns straight after it, so nothing else
	 * runs.
	 */
	public void noPerms(CommandSender s){
		s.sendMessage(main.getPrefix() + " " + ChatColor.RED + "You don't have permission to use this!");
	}
	
	public void runHelp(CommandSender s){
		s.sendMessage(" ");
		s.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "  LorriNo Help");
		s.sendMessage(ChatColor.GRAY + "    \u2981" + " /bce" + ChatColor.GREEN + " give [player] [type] [amount]" + ChatColor.WHITE + ChatColor.ITALIC + " Give players custom eggs");
		s.sendMessage(ChatColor.GRAY + "    \u2981" + " /bce" + ChatColor.GREEN + " eggs" + ChatColor.WHITE + ChatColor.ITALIC + " Opens up the custom eggs GUI/menu");
		s.sendMessage(ChatColor.GRAY + "    \u2981" + " /bce" + ChatColor.GREEN + " list" + ChatColor.WHITE + ChatColor.ITALIC + " List of all the custom creeper eggs");
		s.sendMessage(ChatColor.GRAY + "    \u2981" + " /bce" + ChatColor.GREEN + " help" + ChatColor.WHITE + ChatColor.ITALIC + " View all of the available commands");
		s.sendMessage(" ");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		if(sender == null){
			return true;
		}
		
		// Only the lorrino command is handled; any other command name falls through to the final
		// return.
		if(cmd.getName().equalsIgnoreCase("lorrino")){
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("help")){
					
					if(!sender.hasPermission("bce.cmd.help")){
						noPerms(sender);
						return true;
					}
					
					runHelp(sender);
				}else if(args[0].equalsIgnoreCase("eggs")){
					
					if(!sender.hasPermission("bce.cmd.eggsmenu")){
						noPerms(sender);
						return true;
					}
					
					// Only players get the menu; other senders with the permission get no reply at
					// all.
					if(sender instanceof Player){
						Player p = (Player) sender;
						Sound sound = null;
						// The pickup sound's enum constant has a different name before 1.9, so it
						// is looked up by string and the code compiles whichever name the server
						// has.
						if(main.isVersionUnder1_9()){
							sound = Sound.valueOf("ITEM_PICKUP");
						}else{
							sound = Sound.valueOf("ENTITY_ITEM_PICKUP");
						}
						
						// Plays at the player's own location with volume 16 and pitch 1.
						p.playSound(p.getLocation(), sound, 16f, 1);
						p.openInventory(main.getMenu().createMenu(p));
					}
				}else if(args[0].equalsIgnoreCase("list")){
					
					if(!sender.hasPermission("bce.cmd.list")){
						noPerms(sender);
						return true;
					}
					
					sender.sendMessage(" ");
					for(ItemStack creeper : main.getCreeperItemStacks()){
						// The listed name is the first word of the colourless display name,
						// lowercased; a display name of green "Nuke Creeper Egg" becomes "nuke".
						String name = ChatColor.stripColor(creeper.getItemMeta().getDisplayName()).split(" ")[0].toLowerCase();
						sender.sendMessage(ChatColor.GRAY + "    \u2981 " + name);
					}
					sender.sendMessage(" ");
				}
				else{
					runHelp(sender);
				}
			}else if(args.length == 4){
				// With four arguments and a first word other than give, nothing happens and no
				// help is shown.
				if(args[0].equalsIgnoreCase("give")){
					if(!sender.hasPermission("bce.cmd.give")){
						noPerms(sender);
						return true;
					}
					
					
					// An offline or unknown target ends the command silently, without a message to
					// the sender.
					if(Bukkit.getPlayer(args[1]) == null){
						return true;
					}
					
					Player p = Bukkit.getPlayer(args[1]);
					
					// The egg type must match a map key exactly, case included, because a HashMap
					// lookup is used.
					if(main.getCreeperEggNames().containsKey(args[2])){
					
						int amount = 1;
						
						// Non-numeric amounts are refused with a message, and zero or negative
						// values become 1, so "-5" gives one egg; no upper limit is applied here.
						try{
							amount = Integer.parseInt(args[3]);
							if(amount < 1){
								amount = 1;
							}
						}catch(NumberFormatException nfe){
							sender.sendMessage(main.getPrefix() + ChatColor.RED + " Please use a valid amount! /bce give [player] [type] [amount]");
							return true;
						}
						
						// The plural is formed by adding "s" to the colourless display name.
						sender.sendMessage(main.getPrefix() + ChatColor.WHITE + " You have given " + ChatColor.WHITE + p.getName() + " " + amount + " " +  ChatColor.GREEN + ChatColor.stripColor(main.getCreeperEggNames().get(args[2]).getItemMeta().getDisplayName()) + "s");
						p.sendMessage(main.getPrefix() + ChatColor.WHITE + " You received " +  amount + " " + ChatColor.GREEN + ChatColor.stripColor(main.getCreeperEggNames().get(args[2]).getItemMeta().getDisplayName()) + "s");
						
						// A clone is given, so setting the amount leaves the registered egg
						// unchanged.
						ItemStack item = main.getCreeperEggNames().get(args[2]).clone();
						item.setAmount(amount);
						
						// addItem returns the stacks that did not fit, and each one is dropped
						// naturally at the player's location so nothing is lost.
						for(ItemStack left : p.getInventory().addItem(item).values()){
							p.getWorld().dropItemNaturally(p.getLocation(), left);
						}
					}else{
						sender.sendMessage(main.getPrefix() + ChatColor.RED + " Please use a valid type of egg! /bce list");
					}
				}
			}else if(args.length == 3){
				// Three arguments give exactly one egg, after the same permission, player and type
				// checks as the four-argument form.
				if(args[0].equalsIgnoreCase("give")){
					if(!sender.hasPermission("bce.cmd.give")){
						noPerms(sender);
						return true;
					}
					
					
					if(Bukkit.getPlayer(args[1]) == null){
						return true;
					}
					
					Player p = Bukkit.getPlayer(args[1]);
					
					if(main.getCreeperEggNames().containsKey(args[2])){
						ItemStack item = main.getCreeperEggNames().get(args[2]);
						item.setAmount(1);
						
						sender.sendMessage(main.getPrefix() + ChatColor.WHITE + " You have given " + ChatColor.WHITE + p.getName() + " " + 1 + " " +  ChatColor.GREEN + ChatColor.stripColor(main.getCreeperEggNames().get(args[2]).getItemMeta().getDisplayName()) + "s");
						p.sendMessage(main.getPrefix() + ChatColor.WHITE + " You received" +  " " + 1 + " " + ChatColor.GREEN + ChatColor.stripColor(main.getCreeperEggNames().get(args[2]).getItemMeta().getDisplayName()) + "s");
						for(ItemStack left : p.getInventory().addItem(item).values()){
							p.getWorld().dropItemNaturally(p.getLocation(), left);
						}
					}else{
						sender.sendMessage(main.getPrefix() + ChatColor.RED + " Please use a valid type of egg! /bce list");
					}
				}
			}else{
				runHelp(sender);
			}
		}
		
		
		// Every path returns true, so the server never prints the plugin.yml usage text; bad input
		// gets runHelp, an error line or silence.
		return true;
	}
}
