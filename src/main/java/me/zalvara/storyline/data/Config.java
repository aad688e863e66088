/*
 * Writes a default plugin configuration when the config file is missing from disk, and copies
 * every setting and message from the plugin's loaded configuration into public fields of the data
 * manager. The constructor only adds defaults to the in-memory FileConfiguration taken from the
 * plugin instance and saves it. loadConfig reads everything back through the plugin manager's
 * lookup of the plugin named "Storyline", so it relies on that lookup returning this same plugin.
 * loadConfig also needs the main manager and its data manager to be reachable from the plugin
 * instance, and it ends by asking the main manager to check for Vault.
 */
package me.zalvara.storyline.data;

import java.io.File;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	// Plugin Configuration/Files
	public FileConfiguration config = Storyline.getInstance().getConfig();
	/**
	 * The path is relative to the process working directory, so this check only finds the plugin's
	 * file when the server is started from the folder that holds the plugins directory.
	 */
	public File configPath = new File("plugins/Storyline/config.yml");

	/**
	 * The field initialiser above runs before this body, so Storyline.getInstance() must already
	 * be set when a Config is built; DataManager builds one in its own constructor.
	 */
	public Config() {
		// Check for the configuration file
		if(!configPath.exists()) {
			// Create the configuration
			System.out.println("[Storyline] No configuration file detected, creating new file..");
			// Any failure while adding defaults or saving is caught and logged, so the constructor
			// never throws from here and the plugin carries on without a written file.
			try {
				// Add the settings as default values
				config.addDefault("version", "v" + Storyline.getInstance().mainVersion);
				config.addDefault("enablePlugin", true);
				// loadConfig appends one space to this value, so "&7&lStoryline »" becomes
				// "&7&lStoryline » " before a message is joined to it.
				config.addDefault("settings.prefix", "&7&lStoryline »");
				config.addDefault("settings.enableSound", true);
				config.addDefault("settings.enableVault", true);
				config.addDefault("settings.autoSave", true);
				config.addDefault("settings.currency", "$");
				// Prices are given as double literals so that getDouble in loadConfig reads them
				// back exactly as written.
				config.addDefault("settings.storylinePrice", 2500.0d);
				config.addDefault("settings.storylineSignPrice", 50.0d);
				// loadConfig reads these three limits with getInt, so the values must stay whole
				// numbers.
				config.addDefault("settings.maxStoryLines", 10);
				config.addDefault("settings.maxStorylineCharacters", 50);
				config.addDefault("settings.maxStorylineIDCharacters", 24);
				config.addDefault("settings.storylineListFormat", "&3&l» &7&l{storyline}");
				config.addDefault("settings.firstLineSign", "[Storyline]");
				config.addDefault("settings.firstLineSignFormated", "&3&l[Storyline]");
				config.addDefault("settings.storylineIDFormated", "&7&l{storyline}");
				config.addDefault("settings.clickOnLineHoverMessage", "&7&lClick to {action}");
				config.addDefault("settings.toEdit", "&a&ledit");
				config.addDefault("settings.toView", "&e&lview");
				// Sound names are stored as plain text; neither this method nor loadConfig checks
				// that they name a real sound.
				config.addDefault("settings.createSound", "ENTITY_PLAYER_LEVELUP");
				config.addDefault("settings.addSound", "ENTITY_PLAYER_LEVELUP");
				config.addDefault("settings.setSound", "ENTITY_PLAYER_LEVELUP");
				config.addDefault("settings.viewSound", "ENTITY_EXPERIENCE_ORB_PICKUP");
				config.addDefault("settings.removeSound", "UI_BUTTON_CLICK");
				config.addDefault("settings.noPermissionSound", "ENTITY_VILLAGER_NO");
				
				// Default lines used when creating a new story
				String[] defaultList = new String[] {
						"&3&lHey! I'm your new storyline!",
						"&7You can go ahead and edit me ",
						"&7by: &f&l/SL set [storyline] [line] [text]",
						"",
						"&3&lGoodluck!"
				};
				
				// The lines are added as an array; loadConfig later reads the key with
				// getStringList, and DataManager.loadData reloads the file before that, so the
				// lines come back from the saved YAML.
				config.addDefault("settings.defaultStoryline", defaultList);
				
				// Placeholders in braces such as {storyline}, {line}, {player}, {needed}, {x} and
				// {max} are stored verbatim; nothing in this class replaces them.
				config.addDefault("messages.signCreatedMessage", "&a&lSUCCESS! &aYou've created a new storyline sign for &7&l{storyline} &a!");
				config.addDefault("messages.createdMessage", "&a&lSUCCESS! &aYou've created a new storyline &7&l{storyline} &a!");
				config.addDefault("messages.removedMessage", "&6&lSUCCESS! &aYou've removed the storyline &7&l{storyline} &a!");
				config.addDefault("messages.setMessage", "&a&lSUCCESS! &aYou've set line {line} in &7&l{storyline} &a!");
				config.addDefault("messages.addedMessage", "&a&lSUCCESS! &aYou've added new line &7({line}) &ain &7&l{storyline} &a!");
				config.addDefault("messages.viewMessage", "&eYou're looking at &7&l{storyline} &eof &7&l{player}");
				config.addDefault("messages.reloadMessage", "&aConfiguration files have been reloaded successfully!");
				config.addDefault("messages.unknownCommand", "&c&lUnknown Command, &7please use &7&l/sl help");
				config.addDefault("messages.notAvailable", "&c&lSORRY! &cThis option aren't available currently.");
				config.addDefault("messages.isntOwner", "&c&lSORRY! &cYou aren't own this storyline.");
				config.addDefault("messages.isOffline", "&c&lSORRY! &cThis player aren't online currently.");
				config.addDefault("messages.noPermission", "&c&lSORRY! &cYou do not have permission to do that.");
				config.addDefault("messages.noMoneyMessage", "&c&lFAILED! &cYou don't have enough money... &7(&a&l{needed}&7)");
				config.addDefault("messages.noStorylines", "&c&lSORRY! &cYou aren't own any storylines.");
				config.addDefault("messages.outOfBoundaries", "&c&lFAILED! &cLine {line} out of boundaries!");
				config.addDefault("messages.isntExistsMessage", "&c&lFAILED! &cThis storyline aren't exists!");
				config.addDefault("messages.existsMessage", "&c&lFAILED! &cThis storyline already exists!");
				config.addDefault("messages.youReachedMaxMessage", "&c&lFAILED! &cYou reached the maximum amount of {x} &7(Maximum {max})");
			
				// Others
				config.options().copyDefaults(true);
				// copyDefaults(true) on the line above turns every added default into a set value,
				// which is what makes this save write them to the file; without it the defaults
				// would stay in memory only.
				Storyline.getInstance().saveConfig();
				// This is logged at FINE, below INFO, so it appears only when the logger is set to
				// pass FINE messages.
				Bukkit.getLogger().fine(Functions.formatMessage("&a[Storyline] Configuration file created successfully!"));
			} catch(Exception e) {
				// Blank INFO lines frame the two SEVERE lines so the failure stands out in the
				// console.
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe(Functions.formatMessage("&c[Storyline] Configuration file creation failed!"));
				Bukkit.getLogger().severe(Functions.formatMessage("&c[Storyline] Please try to remove config.yml and re-generate it by restart your server."));
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the plugin's current in-memory configuration, so it shows edits to the file only if
	 * reloadConfig ran first, as DataManager.loadData and reload both do. Fields are assigned one
	 * by one; if any step throws, the fields already assigned keep their new values and the rest
	 * keep their old ones.
	 */
	public void loadConfig() {
		// Load all config values to data manager
		try {
			// For a missing key with no default, getBoolean gives false, getString gives null,
			// getInt gives 0 and getDouble gives 0.0, and these are stored as they are.
			Storyline.getInstance().getMainManager().getDataManager().enablePlugin = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getBoolean("enablePlugin");
			Storyline.getInstance().getMainManager().getDataManager().version = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("version");
			Storyline.getInstance().getMainManager().getDataManager().enableSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getBoolean("settings.enableSound");
			Storyline.getInstance().getMainManager().getDataManager().enableVault = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getBoolean("settings.enableVault");
			// If the prefix key is missing, getString returns null and the concatenation stores
			// the text "null ".
			Storyline.getInstance().getMainManager().getDataManager().prefix = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.prefix") + " ";
			Storyline.getInstance().getMainManager().getDataManager().currency = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.currency");
			Storyline.getInstance().getMainManager().getDataManager().autoSave = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getBoolean("settings.autoSave");
			Storyline.getInstance().getMainManager().getDataManager().storylinePrice = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getDouble("settings.storylinePrice");
			Storyline.getInstance().getMainManager().getDataManager().storylineSignPrice = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getDouble("settings.storylineSignPrice");
			Storyline.getInstance().getMainManager().getDataManager().maxStoryLines = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getInt("settings.maxStoryLines");
			Storyline.getInstance().getMainManager().getDataManager().maxStorylineCharacters = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getInt("settings.maxStorylineCharacters");
			Storyline.getInstance().getMainManager().getDataManager().maxStorylineIDCharacters = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getInt("settings.maxStorylineIDCharacters");
			Storyline.getInstance().getMainManager().getDataManager().firstLineSign = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.firstLineSign");
			Storyline.getInstance().getMainManager().getDataManager().firstLineSignFormated = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.firstLineSignFormated");
			Storyline.getInstance().getMainManager().getDataManager().storylineListFormat = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.storylineListFormat");
			Storyline.getInstance().getMainManager().getDataManager().storylineIDFormated = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.storylineIDFormated");
			Storyline.getInstance().getMainManager().getDataManager().noPermissionSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.noPermissionSound");
			Storyline.getInstance().getMainManager().getDataManager().viewSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.viewSound");
			Storyline.getInstance().getMainManager().getDataManager().addSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.addSound");
			Storyline.getInstance().getMainManager().getDataManager().removeSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.removeSound");
			Storyline.getInstance().getMainManager().getDataManager().createSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.createSound");
			Storyline.getInstance().getMainManager().getDataManager().setSound = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.setSound");
			// The list is handed over by reference; DataManager.getDefaultStoryline returns copies
			// of it.
			Storyline.getInstance().getMainManager().getDataManager().setDefaultStoryline(Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getStringList("settings.defaultStoryline"));
			Storyline.getInstance().getMainManager().getDataManager().toEdit = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.toEdit");
			Storyline.getInstance().getMainManager().getDataManager().toView = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.toView");
			Storyline.getInstance().getMainManager().getDataManager().clickOnLineHoverMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("settings.clickOnLineHoverMessage");
			
			// Messages
			Storyline.getInstance().getMainManager().getDataManager().outOfBoundaries = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.outOfBoundaries");
			// Message templates are copied raw, with their colour codes and placeholders
			// untouched.
			Storyline.getInstance().getMainManager().getDataManager().isOffline = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.isOffline");
			Storyline.getInstance().getMainManager().getDataManager().noPermission = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.noPermission");
			Storyline.getInstance().getMainManager().getDataManager().notAvailable = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.notAvailable");
			Storyline.getInstance().getMainManager().getDataManager().reloadMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.reloadMessage");
			Storyline.getInstance().getMainManager().getDataManager().createdMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.createdMessage");
			Storyline.getInstance().getMainManager().getDataManager().setMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.setMessage");
			Storyline.getInstance().getMainManager().getDataManager().removedMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.removedMessage");
			Storyline.getInstance().getMainManager().getDataManager().addedMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.addedMessage");
			Storyline.getInstance().getMainManager().getDataManager().viewMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.viewMessage");
			Storyline.getInstance().getMainManager().getDataManager().noMoneyMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.noMoneyMessage");
			Storyline.getInstance().getMainManager().getDataManager().isntOwner = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.isntOwner");
			Storyline.getInstance().getMainManager().getDataManager().existsMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.existsMessage");
			Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.isntExistsMessage");
			Storyline.getInstance().getMainManager().getDataManager().signCreatedMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.signCreatedMessage");
			Storyline.getInstance().getMainManager().getDataManager().noStorylines = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.noStorylines");
			Storyline.getInstance().getMainManager().getDataManager().unknownCommand = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.unknownCommand");
			// The Vault check on the next line runs only after every value has been copied, so it
			// can read the enableVault value set above.
			Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage = Bukkit.getPluginManager().getPlugin("Storyline").getConfig().getString("messages.youReachedMaxMessage");
			
			// Lastly
			Storyline.getInstance().getMainManager().checkForVault();
		} catch(Exception e) {
			// Catches a null plugin lookup or an unreachable data manager as well as read errors;
			// the Vault check is then skipped.
			Bukkit.getLogger().severe(Functions.formatMessage("&c[Storyline] Couldn't get the config.yml file."));
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the plugin's in-memory configuration back to disk, including any values set on it
	 * since loading. When no file exists at configPath it does nothing, not even log.
	 */
	public void saveData() {
		// Save configuration file
		if(configPath.exists()) {
			try {
				// Save the config
				Storyline.getInstance().saveConfig();

				// Output
				System.out.println("[Storyline] config.yml file saved successfully!");
			} catch(Exception e) {
				// A failed save is only logged; the caller is not told.
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[Storyline] config.yml file save failed!");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}
}
