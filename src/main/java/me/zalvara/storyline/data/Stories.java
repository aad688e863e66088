package me.zalvara.storyline.data;

import java.io.File;
import java.util.List;
import java.util.UUID;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.classes.Story;
import me.zalvara.storyline.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps stories.yml. Each story lives under stories.<id> with an ownerUUID string and a list of
 * lines.
 */
public class Stories {
	// Storyline Configuration to get and set data
	public YamlConfiguration storiesData = new YamlConfiguration();
	
	
	// Update the plugin data
	public void updateData() {
		// Get the file stories.yml, if it isn't there create it.
		if(!getFile().exists()) {
			// Create the configuration
			try {
				// An empty "stories" section keeps getConfigurationSection("stories") in getData
				// from returning null.
				storiesData.createSection("stories");
				
				// Others
				storiesData.options().copyDefaults(true);
				storiesData.save(getFile());
				
				System.out.println("[Storyline] stories.yml file created successfully!");
			} catch(Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[Storyline] stories.yml file creation failed!");
				Bukkit.getLogger().severe("[Storyline] Please try to remove stories.yml and re-generate it by restart your server.");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}
	
	// Save the plugin data
	public void saveData() {
		// Saves only an existing file, writing whatever storiesData last loaded or changed.
		if(getFile().exists()) {
			try {
				// Save the data
				storiesData.save(getFile());
				
				// Output
				System.out.println("[Storyline] stories.yml file saved successfully!");
			} catch(Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[Storyline] stories.yml file save failed!");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}
	
	// Get the plugin data
	public void getData() {
		// Unload old data
		try {
			// The list is cleared first so reloading does not duplicate stories. Errors here are
			// ignored.
			if(Storyline.getInstance().getMainManager().getDataManager().getStoriesList() != null) {
				Storyline.getInstance().getMainManager().getDataManager().getStoriesList().clear();
			}
		} catch(Exception e) {}
		
		// Load new data
		try {
			// Load configuration
			storiesData = getFileConfiguration();
			
			// Get the stories
			int itemsCount = 0;
			// getKeys(false) yields only the story ids. A missing section throws, and the catch
			// leaves the list empty.
			for(String story : storiesData.getConfigurationSection("stories").getKeys(false)) {
				// Stories items
				String ownerUUID = storiesData.getString("stories." + story + ".ownerUUID");
				List<String> lines = storiesData.getStringList("stories." + story + ".lines");
				
				// Let's make the new item
				Story newStory = new Story(story, UUID.fromString(ownerUUID), lines);
				
				// Load the story
				loadStory(newStory);
				
				// Count loaded stories
				itemsCount++;
			}
			
			// Output
			System.out.println(Functions.formatMessage("&r[Storyline] &a&l" + itemsCount + " &rstories loaded."));
		} catch(Exception e) {
			// Output
			System.out.println("[Storyline] Something went wrong with loading stories.yml.");
			e.printStackTrace();
		}
	}
	
	public void loadStory(Story story) {
		Storyline.getInstance().getMainManager().getDataManager().addStory(story);
	}
	
	// Update a story on data
	public void updateStoryData(Story story) {
		try {
			// Reload the stories data
			storiesData = getFileConfiguration();
			
			// Set the data
			storiesData.set("stories." + story.getId() + ".ownerUUID", String.valueOf(story.getOwnerUUID()));
			storiesData.set("stories." + story.getId() + ".lines", story.getLines());
			
			// Others
			storiesData.options().copyDefaults(true);
			storiesData.save(getFile());
		} catch(Exception e) {
			System.out.println("[Storyline] Something went wrong with updating " + story.getId() + " storyline.");
			e.printStackTrace();
		}
	}
	
	// Add a new story on data
	public void createStoryData(Story story) {
		try {
			// Reload the stories data
			storiesData = getFileConfiguration();
			
			// Add the story data
			storiesData.addDefault("stories." + story.getId() + ".ownerUUID", String.valueOf(story.getOwnerUUID()));
			storiesData.addDefault("stories." + story.getId() + ".lines", story.getLines());
			
			// Others
			storiesData.options().copyDefaults(true);
			storiesData.save(getFile());
		} catch(Exception e) {
			Bukkit.getLogger().info("");
			Bukkit.getLogger().severe("[Storyline] Storyline " + story.getId() + " file creation failed!");
			Bukkit.getLogger().info("");
			e.printStackTrace();
		}
	}
	
	// Remove a story from data
	public void removeStory(Story story) {
		try {
			// Reload the stories data
			storiesData = getFileConfiguration();
			
			// Remove the storyline
			for(String key : storiesData.getConfigurationSection("stories").getKeys(false)) {
				// Only an exact id match is removed and saved. An unknown id leaves the file
				// untouched.
				if(key.equals(story.getId())) {
					// Remove the data
					storiesData.set("stories." + key, null);
					
					// Others
					storiesData.options().copyDefaults(true);
					storiesData.save(getFile());
					break;
				}
			}
		} catch(Exception e) {
			Bukkit.getLogger().info("");
			Bukkit.getLogger().severe("[Storyline] Story " + story.getId() + " file removing failed!");
			Bukkit.getLogger().info("");
			e.printStackTrace();
		}
	}
	
	public YamlConfiguration getFileConfiguration() {
		// A missing file loads as an empty configuration.
		return YamlConfiguration.loadConfiguration(getFile());
	}
	
	public File getFile() {
		return new File("plugins/Storyline/stories.yml");
	}
}
