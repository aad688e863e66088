/*
 * Starts the plugin's parts in a set order once the server enables it. bStats metrics come first,
 * then configuration through DataManager. Only when the loaded config allows it does it create the
 * event and story managers, register the storyline command executor and the listener, and try the
 * Vault economy hook. Other classes reach these managers through
 * Storyline.getInstance().getMainManager(), so the event and story managers stay null when the
 * config turns the plugin off. The vault flag records whether economy features may be used.
 */
package me.zalvara.storyline;

import me.zalvara.storyline.commands.CommandManager;
import me.zalvara.storyline.data.DataManager;
import me.zalvara.storyline.events.EventManager;
import me.zalvara.storyline.events.StoriesManager;
import me.zalvara.storyline.listeners.MainListener;
import me.zalvara.storyline.utils.Functions;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class MainManager {

    /**
     * Filled only by setupEconomy, and stays null when no Vault economy provider is registered.
     */
    public Economy economy;

    private DataManager dataManager;
    private EventManager eventManager;
    private StoriesManager storiesManager;

    /**
     * After enable this is true only when the config allows Vault and a provider was found;
     * checkForVault and setVault can change it later.
     */
    private Boolean vault = false;

    public void onEnable() {

        int pluginId = 10218;
        Metrics metrics = new Metrics(Storyline.getInstance(), pluginId);

        dataManager = new DataManager();
        // Must load before the checks below, which read enablePlugin and enableVault from it.
        dataManager.loadData();

        if (dataManager.enablePlugin) {
            setEventManager(new EventManager());
            setStoriesManager(new StoriesManager());

            Storyline.getInstance().getCommand("storyline").setExecutor(new CommandManager());
            Bukkit.getPluginManager().registerEvents(new MainListener(), Storyline.getInstance());


            // Short-circuit evaluation means setupEconomy is only attempted when the config
            // enables Vault.
            if (dataManager.enableVault && setupEconomy()) {
                vault = true;
                System.out.println("[Storyline] plugin hooked with Vault");
            }

            Bukkit.getLogger().info(Functions.formatMessage("&a[Storyline] plugin has been enabled."));
        } else {
            Bukkit.getLogger().severe(Functions.formatMessage("&c[Storyline] plugin has not enabled, you need to enable it in config.yml."));
        }


    }

    public void onDisable() {
        System.out.println("[Storyline] plugin has been disabled.");
    }

    /**
     * Sets the flag from the config's enableVault value alone, without looking up an economy
     * provider, and writes through the shared instance, which is this same object once Storyline
     * has stored it.
     */
    public void checkForVault() {
        if (dataManager.enableVault) {
            Storyline.getInstance().getMainManager().setVault(true);
        } else {
            Storyline.getInstance().getMainManager().setVault(false);
        }
    }

    private boolean setupEconomy() {
        // Asks the Bukkit services manager for whatever plugin registered itself as the Economy
        // provider.
        RegisteredServiceProvider<Economy> economyProvider = Storyline.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }

    public Economy getEconomy() {
        return economy;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public void setEventManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public StoriesManager getStoriesManager() {
        return storiesManager;
    }

    public void setStoriesManager(StoriesManager storiesManager) {
        this.storiesManager = storiesManager;
    }

    public Boolean getVault() {
        return vault;
    }

    public void setVault(Boolean vault) {
        this.vault = vault;
    }
}
