/*
 * Holds the plugin's loaded settings and messages in public fields, along with the in-memory list
 * of stories, and coordinates Config for the settings file and Stories for the stories file.
 * loadData reloads the configuration, copies it into the fields, makes sure the stories file
 * exists and refills the list. reload does the same apart from creating the file, then tells the
 * sender.
 */
package me.zalvara.storyline.data;

import java.util.ArrayList;
import java.util.List;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.classes.Story;
import me.zalvara.storyline.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class DataManager {
	// Storyline Classes
	private Config config;
	private Stories stories;
	
	// Storyline Lists
	private List<String> defaultStoryline = new ArrayList<>();
	private List<Story> storiesList = new ArrayList<Story>();
	
	// Storyline Variables
	public String prefix, version;
	public Boolean enablePlugin, enableSound, enableVault;
	public String currency;
	public Boolean autoSave;
	public Double storylinePrice, storylineSignPrice, storylineHologramPrice;
	public Integer maxStorylineIDCharacters, maxStoryLines, maxStorylineCharacters, maxHologramStorylinePerPlot, maxStorylinePerPlot;
	public String viewSound, createSound, removeSound, noPermissionSound, addSound, setSound;
	public String isOffline, notAvailable, noPermission, isntOwner, reloadMessage, noMoneyMessage, createdMessage, removedMessage, setMessage, addedMessage, unknownCommand, viewMessage, existsMessage, isntExistsMessage, outOfBoundaries, firstLineSign, firstLineSignFormated, storylineIDFormated, clickOnLineHoverMessage, signCreatedMessage, storylineListFormat, toEdit, toView, noStorylines, youReachedMaxMessage;
	
	public DataManager() {
		// Config is built first, so a missing config file is written before Stories is created.
		config = new Config();
		setStories(new Stories());
	}

	/**
	 * reloadConfig runs before loadConfig so the fields reflect the file on disk, and updateData
	 * runs before getData so the stories file exists when it is read.
	 */
	public void loadData() {
		Bukkit.getPluginManager().getPlugin("Storyline").reloadConfig();
		
		config.loadConfig();
		
		// Stories
		stories.updateData();
		stories.getData();
	}

	public void saveData() {
		config.saveData();
		
		stories.saveData();
	}
	
	public void reload(CommandSender sender) {
		// Reload the configuration file
		Bukkit.getPluginManager().getPlugin("Storyline").reloadConfig();
		
		config.loadConfig();
		// Unlike loadData this skips updateData, so if stories.yml has been deleted, getData finds
		// no stories section and logs a failure with the list left empty.
		stories.getData();
		
		sender.sendMessage(Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().prefix + Storyline.getInstance().getMainManager().getDataManager().reloadMessage));
	}
	
	public Config getConfig() {
		return this.config;
	}
	
	// Stories
	public List<Story> getStoriesList() {
		return storiesList;
	}

	public void setStoriesList(List<Story> storiesList) {
		this.storiesList = storiesList;
	}
	
	public void addStory(Story story) {
		storiesList.add(story);
	}
	
	/**
	 * The entry is removed from the file first and then from the list; list removal matches with
	 * equals and drops only the first match.
	 */
	public void removeStory(Story story) {
		// Remove story data
		getStories().removeStory(story);
		
		storiesList.remove(story);
	}
	
	public void createStory(Story story) {
		// Create story data
		getStories().createStoryData(story);
		
		// Add to list
		addStory(story);
	}
	
	/**
	 * Replaces every list entry whose id equals the given story's id. Using set during the loop
	 * does not change the list size, so iteration continues safely; indexOf finds the first
	 * element equal to s.
	 */
	public void updateStory(Story story) {
		for(Story s : storiesList) {
			if(s.getId().equals(story.getId())) {
				storiesList.set(storiesList.indexOf(s), story);
			}
		}
	}
	
	public void updateStoryToData(Story story) {
		getStories().updateStoryData(story);
	}
	
	// Manage Data Files
	public Stories getStories() {
		return stories;
	}

	public void setStories(Stories stories) {
		this.stories = stories;
	}
	
	// Manage data
	public List<String> getDefaultStoryline() {
		// Returns a fresh copy, so callers can change the returned lines without altering the
		// stored defaults.
		List<String> theDefaultStory = new ArrayList<>();
		
		for(String line : defaultStoryline) {
			theDefaultStory.add(line);
		}
		
		return theDefaultStory;
	}

	public void setDefaultStoryline(List<String> defaultStoryline) {
		this.defaultStoryline = defaultStoryline;
	}
}
