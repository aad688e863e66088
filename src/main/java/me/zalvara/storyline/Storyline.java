/*
 * Plugin entry point that publishes itself as a static instance, reads its version from the plugin
 * description, and hands startup and shutdown to a MainManager.
 */
package me.zalvara.storyline;

import org.bukkit.plugin.java.JavaPlugin;

public class Storyline extends JavaPlugin {

    public static Storyline instance;
    public String mainVersion;
    public MainManager mainManager;

    public void onEnable() {
        // Must be set before MainManager starts, because it and everything it builds reach the
        // plugin through getInstance().
        instance = this;
        this.mainVersion = this.getDescription().getVersion();
        this.mainManager = new MainManager();
        this.mainManager.onEnable();
    }

    public void onDisable() {
        this.mainManager.onDisable();
    }

    public MainManager getMainManager() {
        return this.mainManager;
    }


    public static Storyline getInstance(){
        return instance;
    }

    public void setInstance(Storyline instance) {
        Storyline.instance = instance;
    }
}
