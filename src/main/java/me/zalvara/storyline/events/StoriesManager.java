/*
 * Queries and changes the story list that the data manager holds. Lookups scan getStories linearly
 * and compare ids with equals. Creation saves the new story to data at once, an update is saved
 * only when autoSave is on, and removal is handed entirely to the data manager. Most methods catch
 * exceptions and return false, null or a partial count instead of throwing.
 */
package me.zalvara.storyline.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.classes.Story;
import me.zalvara.storyline.utils.Functions;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StoriesManager {
	
	
		///Manage all the Storylines
		
		
		public Boolean isStoryExists(Story story) {
			// Matches with Story.equals rather than by id; any exception during the scan yields
			// false.
			try {
				for (Story s: getStories()) {
					if (story.equals(s)) {
						return true;
					}
				}
			} catch (Exception ignored ) {
				
			}
			return false;
		}
		
		/**
		 * Compares story ids exactly; an exception is logged and treated as not found.
		 */
		public Boolean isStoryExists(String storyId) {
			try {
				for (Story s: getStories()) {
					if (s.getId().equals(storyId)) {
						return true;
					}
				}
			} catch (Exception ee) {
				System.out.println("The exceptin thrown 1");
				ee.printStackTrace();
			}
	
			return false;
		}
		
		
	
		/**
		 * Returns an empty list when the player owns nothing, but null if the scan throws.
		 */
		public List<Story> getPlayerStories(Player player) {
			List<Story> storiesList = new ArrayList<Story>();
			try {
				for (Story s: getStories()) {
					if (s.getOwnerUUID().equals(player.getUniqueId())) {
						storiesList.add(s);
					}
				}
				return storiesList;
			} catch (Exception ignored) {
				
			}
			
			return null;
		}
		
		/**
		 * Counts stories whose owner UUID matches the player; if the scan throws, the count so far
		 * is returned instead of an error.
		 */
		public Integer getPlayerStoriesAmount(Player player) {
			int amount = 0;
			try {
				for (Story s: getStories()) {
					if (s.getOwnerUUID().equals(player.getUniqueId())) {
						amount++;
					}
				}
				return amount;
			} catch (Exception ignored) {
				
			}
			
			return amount;
		}
		
		
		/**
		 * Sends each line of the story to the sender, one message per line. It returns false for
		 * an unknown id or when sending throws, and true otherwise.
		 */
		public Boolean printStory(String id, CommandSender whoSentTheMessage) {
			
			if (!isStoryExists(id)) {
				Functions.sendMessage(whoSentTheMessage, Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
				return false;
			}
			
			
			try {
				
				int cline = 0;

				boolean sendThread = false;
				// Players get clickable components, while other senders get plain formatted lines.
				if (whoSentTheMessage instanceof Player) {
					sendThread = true;
				}

					for (String line: getStoryById(id).getLines()) {
						
						if (sendThread) {
							TextComponent thread = new TextComponent(Functions.formatMessage(line));
							// Clicking pre-fills a set command with the id, the 1-based line
							// number and the raw line text. The second line "Hi" of story quest
							// gives /storyline set quest 2 Hi.
							thread.setClickEvent( new ClickEvent( ClickEvent.Action.SUGGEST_COMMAND, "/storyline set {storyline} {line} {text}".replace("{storyline}", id).replace("{line}", (cline+1) + "").replace("{text}", line) ));
							thread.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().clickOnLineHoverMessage.replace("{action}", Storyline.getInstance().getMainManager().getDataManager().toEdit))).create()));
							((Player) whoSentTheMessage).spigot().sendMessage(thread);
						} else {
							whoSentTheMessage.sendMessage(Functions.formatMessage(line));	
						}
						cline++;
					}
				
					return true;
				
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
		
		
		
		/**
		 * Adds the story through the data manager and then always writes it to data, whatever the
		 * autoSave setting.
		 */
		public Boolean createStory(Story story) {
			try {
				Storyline.getInstance().getMainManager().getDataManager().createStory(story);
				
				
				
				Storyline.getInstance().getMainManager().getDataManager().updateStoryToData(story);
				return true;
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
		
		/**
		 * Removal is fully handled by the data manager; an exception is logged and returns false.
		 */
		public Boolean removeStory(Story removed) {
			try {
				Storyline.getInstance().getMainManager().getDataManager().removeStory(removed);
				return true;
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
		
		
		/**
		 * Always returns true; exceptions from the data manager are not caught here.
		 */
		public Boolean updateStory(Story story) {
	
			Storyline.getInstance().getMainManager().getDataManager().updateStory(story);
			// The in-memory story is always updated, but it is written to data only when autoSave
			// is on.
			if (Storyline.getInstance().getMainManager().getDataManager().autoSave) {
				Storyline.getInstance().getMainManager().getDataManager().updateStoryToData(story);
			}
			return true;
		}
		
		/**
		 * Returns the first story whose id equals the given id, or null when none matches or the
		 * scan throws.
		 */
		public Story getStoryById(String id) {
			try {
				Iterator<Story> stories = getStories().iterator();
			
				Story s;
				// The do-while checks hasNext before each next call, so an empty list returns null
				// without any comparison.
				do {
					if(!stories.hasNext()) {
						
						return null;
					}
					
					s = stories.next();
				} while(!s.getId().equals(id));
				
				return s;
			} catch (Exception ignored) {

			}
			
			return null;
		} 
		
		
		/**
		 * Returns whatever list the data manager holds; callers here only iterate it.
		 */
		public List<Story> getStories() {
			return Storyline.getInstance().getMainManager().getDataManager().getStoriesList();
		}
		

}
