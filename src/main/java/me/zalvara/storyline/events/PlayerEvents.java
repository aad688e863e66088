/*
 * Carries out the player-facing storyline actions: help and info output, and creating, removing,
 * viewing, adding to and setting lines of stories. Each action checks its preconditions in a fixed
 * order against settings and messages from the data manager. On the first failed check it sends
 * the configured message and returns early; otherwise it hands the change to StoriesManager and
 * plays a sound. Senders with storyline.admin or operator status skip the ownership check, while
 * other players may change only stories whose owner UUID matches their own.
 */
package me.zalvara.storyline.events;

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
import org.bukkit.permissions.PermissionAttachmentInfo;

public class PlayerEvents {
	
		
	
	
		
		/**
		 * Treats a sender as an administrator when it holds storyline.admin or is an operator; the
		 * remove, set and add actions use this result to skip the ownership check.
		 */
		public Boolean checkForPermissions(CommandSender whoSentTheMessage) {
			if ((whoSentTheMessage.hasPermission("storyline.admin")) || (whoSentTheMessage.isOp())) {
				
				return true;
			}
			
			return false;
		}
		
		/**
		 * Senders without storyline.help, storyline.* or operator status get no output at all.
		 */
		public void sendPlayerHelp(CommandSender whoSentTheMessage) {
			
			if ((whoSentTheMessage.hasPermission("storyline.help")) || (whoSentTheMessage.hasPermission("storyline.*")) || (whoSentTheMessage.isOp())) {
	
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/Storyline /SL &3Main Command"));
				// The reload entry is listed only for administrators, so regular players never see
				// it.
				if (whoSentTheMessage.hasPermission("storyline.admin") || whoSentTheMessage.isOp()) {
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7Reload &3Reloads Storyline data"));
				}
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7Create [storyline] &3Creates new storyline"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7Set [storyline] [line] [text] &3Set line in storyline"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7Remove [storyline] &3Removes storyline"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7View [storyline] &3VShows storyline context"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7List &3Shows you your storylines list"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l» &7&l/SL &7Help &3Shows you this section"));
				// The cast to Player fails for a console sender, and the empty catch drops that
				// error so the help text is still delivered without a sound.
				try {
					Functions.playSound((Player) whoSentTheMessage, 4);
				} catch (Exception ignored) {
					
				}
			}
			
		}
		
		/**
		 * Prints the plugin header and the version read from the main plugin instance, then the
		 * resource link.
		 */
		public void sendPlayerInfo(CommandSender whoSentTheMessage) {
		
				whoSentTheMessage.sendMessage(Functions.formatMessage("&3&l[ Storyline ] &7_ "));
				
				whoSentTheMessage.sendMessage(Functions.formatMessage("&f&l» &3Author: &7&lQuillworks"));
				whoSentTheMessage.sendMessage(Functions.formatMessage("&f&l» &3Version: &7&lv" + Storyline.getInstance().mainVersion));

			// Only a Player can receive a clickable chat component through spigot(), so other
			// senders get the link as plain text.
			if (whoSentTheMessage instanceof Player) {
				TextComponent thread = new TextComponent(Functions.formatMessage("&3&nVisit the official resource thread."));
				thread.setClickEvent( new ClickEvent( ClickEvent.Action.OPEN_URL, "https://market.example/resources/authors/1000/" ));
				thread.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Functions.formatMessage("Click here to visit the thread")).create()));
				((Player) whoSentTheMessage).spigot().sendMessage(thread);
			} else {
				
				whoSentTheMessage.sendMessage(Functions.formatMessage("&f» &f&nhttps://plugins.example/resources/1000/"));		
			}
			// The sound is attempted for every sender; for the console the cast throws and the
			// error is ignored.
			try {
				Functions.playSound((Player) whoSentTheMessage, 4);
			} catch (Exception ignored) {
			}
				
		}
		
		/**
		 * Scans the sender's effective permissions and stops at the first one that starts with
		 * storyline.limit and is granted true. The number after the storyline.limit. prefix
		 * becomes the limit, so storyline.limit.5 yields 5. If no such permission is found, the
		 * configured maxStoryLines value is the default.
		 */
		public static int getPlayerLimit(CommandSender p) {
			Iterator<PermissionAttachmentInfo> permissions = p.getEffectivePermissions().iterator();
			PermissionAttachmentInfo info;
			// The loop keeps going while the current permission either has the wrong prefix or is
			// not set to true.
			do {
				if(!permissions.hasNext()) {

					System.out.println("Limit is: " + Storyline.getInstance().getMainManager().getDataManager().maxStoryLines);
					return Storyline.getInstance().getMainManager().getDataManager().maxStoryLines;
					
				}

				info = permissions.next();

			} while(!info.getPermission().startsWith("storyline.limit") || info.getValue() != true);
			
			
			// Removing the prefix leaves only the digits, which are then parsed as an int.
			int limit = Integer.parseInt(info.getPermission().replace("storyline.limit.", ""));
			System.out.println("Limit is: " + limit);
			return limit;
		}
		
		
		/**
		 * Checks in this order: the owner's story count against their limit, the name length, that
		 * no story with the name exists yet, and then the balance. Only after all of them pass is
		 * the story created and the price taken. The method returns true on success and false on
		 * any failed check or thrown exception.
		 */
		public Boolean createStoryline(Player creator, String storyname) {
			try {

				
				// The count comes from StoriesManager and the limit from getPlayerLimit. A player
				// with 3 stories and storyline.limit.3 is refused here, because 3 >= 3.
				if (Storyline.getInstance().getMainManager().getStoriesManager().getPlayerStoriesAmount(creator) >= getPlayerLimit(creator)) {
					Functions.sendMessage(creator, Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage.replace("{x}", "storylines").replace("{max}", getPlayerLimit(creator) + ""));
					return false;
				}
				
				// Name length is capped by maxStorylineIDCharacters; the shared max message gets
				// {x} set to characters.
				if (storyname.length() > Storyline.getInstance().getMainManager().getDataManager().maxStorylineIDCharacters) {
					Functions.sendMessage(creator, Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage.replace("{x}", "characters").replace("{max}", Storyline.getInstance().getMainManager().getDataManager().maxStorylineIDCharacters + ""));
					return false;
				}
					
				
				// Story ids must be unique; isStoryExists compares ids with equals, so the match
				// is case-sensitive.
				if (Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(storyname)) {
					Functions.sendMessage(creator, Storyline.getInstance().getMainManager().getDataManager().existsMessage);
					return false;
				}
				
				// checkMoney returns true when Vault is off, so without an economy this check
				// always passes.
				if (!Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().checkMoney(creator, Storyline.getInstance().getMainManager().getDataManager().storylinePrice)) {
					Functions.sendMessage(creator, Storyline.getInstance().getMainManager().getDataManager().noMoneyMessage.replace("{needed}", "" + Storyline.getInstance().getMainManager().getDataManager().currency + Storyline.getInstance().getMainManager().getDataManager().storylinePrice));
					return false;
				}
				
				// The new story starts with the configured default lines and is owned by the
				// creator's UUID.
				Story story = new Story(storyname, creator.getUniqueId(), Storyline.getInstance().getMainManager().getDataManager().getDefaultStoryline());
		
				Storyline.getInstance().getMainManager().getStoriesManager().createStory(story);
				


				Functions.sendMessage(creator, Storyline.getInstance().getMainManager().getDataManager().createdMessage.replace("{storyline}", story.getId()));

				// The price is withdrawn only when Vault is active, and only after the story has
				// been created and the message sent.
				if (Storyline.getInstance().getMainManager().getVault()) {				
					Storyline.getInstance().getMainManager().getEconomy().withdrawPlayer(creator, Storyline.getInstance().getMainManager().getDataManager().storylinePrice);
				}
			
				Functions.playSound(creator, 1);
				return true;
			} catch (Exception ee) {
				System.out.println("The exceptin thrown");
				ee.printStackTrace();
				return false;
			}
			
		}
		

		/**
		 * Deletes a story after checking that it exists and that the sender is an administrator or
		 * its owner; returns true once removal and the message are done.
		 */
		public Boolean removeStoryline(CommandSender remover, String storyname) {
			try {

				if (!Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(storyname)) {
					Functions.sendMessage(remover, Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
					return false;
				}
				// Non-administrators are cast to Player for the owner comparison; a console sender
				// without admin rights throws there, ends in the outer catch and gets false.
				if (!checkForPermissions(remover)) {
					System.out.println("No perm to remove all storylines");
					if (!Storyline.getInstance().getMainManager().getStoriesManager().getStoryById(storyname).getOwnerUUID().equals(((Player) remover).getUniqueId())) {
						Functions.sendMessage(remover, Storyline.getInstance().getMainManager().getDataManager().isntOwner);
						System.out.println("Isn't the owner!");
						return false;
					} {
						System.out.println("Is the owner? " + Storyline.getInstance().getMainManager().getStoriesManager().getStoryById(storyname).getOwnerUUID().equals(((Player) remover).getUniqueId()));
					}
				} 
				
			

				
				// The story is fetched again by id so that its stored id can be used in the
				// removed message.
				Story story = getStoryById(storyname);

				Storyline.getInstance().getMainManager().getStoriesManager().removeStory(story);


				Functions.sendMessage(remover, Storyline.getInstance().getMainManager().getDataManager().removedMessage.replace("{storyline}", story.getId()));
			
				try {
					Functions.playSound((Player) remover, 4);
				} catch (Exception ignored) {
				}
				return true;
			} catch (Exception ee) {
				System.out.println("The exceptin thrown");
				ee.printStackTrace();
				return false;
			}
			
		}
		
		/**
		 * Printing, including the does-not-exist message, is done by StoriesManager.printStory.
		 * This method returns false in every case, whatever that call produced.
		 */
		public Boolean viewStoryline(CommandSender player, String storyname) {

			Storyline.getInstance().getMainManager().getStoriesManager().printStory(storyname, player);
			
			try {
				Functions.playSound((Player)player, 3);
			} catch (Exception ignored) {
			}
			return false;
			
		}

		
		
		/**
		 * With Vault off, the balance is never read and any cost is accepted.
		 */
		public Boolean checkMoney(Player player, double needed) {
			if (!Storyline.getInstance().getMainManager().getVault()) return true;
			double playerBalance = Storyline.getInstance().getMainManager().getEconomy().getBalance(player);
			// A negative balance is refused even when the needed amount is zero or less.
			if (Functions.isNegative(playerBalance)) {
				return false;
			}
			// Example: a balance of 50 against a price of 100 returns false, while a balance of
			// exactly 100 passes.
			if (playerBalance < needed) {

		
				return false;
			}
			return true;
		}
		
		

		/**
		 * Replaces one 1-based line of a story after checking the text length and that the story
		 * exists. Administrators may edit any story; players only their own. Every path returns
		 * false, so success is reported to the sender only through the message from
		 * betterStorySet.
		 */
		public Boolean setStoryline(CommandSender p, String storyname, Integer line, String text) {
			if (text.length() > Storyline.getInstance().getMainManager().getDataManager().maxStorylineCharacters) {
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage.replace("{x}", "characters").replace("{max}", Storyline.getInstance().getMainManager().getDataManager().maxStorylineCharacters + ""));
				return false;
			}
				
			
			
			if (!Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(storyname)) {
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
				return false;
			}
			
			// Administrators skip the ownership check and go straight to the edit.
			if (checkForPermissions(p)) {

				betterStorySet(p, storyname,line, text);
				return false;
			
			}
			
			//PLAYER
			if (p instanceof Player) {
				
				// A non-admin player is allowed only when the story's owner UUID equals their own;
				// otherwise they get the noPermission message.
				Player player = (Player)p;
				if (!getStoryById(storyname).getOwnerUUID().equals(player.getUniqueId())) {
					Functions.sendMessage(player, Storyline.getInstance().getMainManager().getDataManager().noPermission);
					
					return false;
				}
				
				betterStorySet(p, storyname,line, text);
				return false;
				
			}
			
			
			// A sender that is neither an administrator nor a Player reaches here with no message
			// and no change.
			return false;
			
		}
		

		/**
		 * Appends one line to a story after checking the text length, that the story exists and
		 * that it has fewer lines than the cap. It grants access by the same administrator and
		 * owner rules as setStoryline, and every path returns false.
		 */
		public Boolean addStoryline(CommandSender p, String storyname, String text) {
			if (text.length() > Storyline.getInstance().getMainManager().getDataManager().maxStorylineCharacters) {
				
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage.replace("{x}", "characters").replace("{max}", Storyline.getInstance().getMainManager().getDataManager().maxStorylineCharacters + ""));
				return false;
			}
			
			if (!Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(storyname)) {
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
				return false;
			}
			
			// The per-story line cap reuses maxStoryLines, the same value getPlayerLimit falls
			// back to. With a cap of 10, a story that already has 10 lines is refused.
			if (getStoryById(storyname).getLines().size() >= Storyline.getInstance().getMainManager().getDataManager().maxStoryLines) {
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().youReachedMaxMessage.replace("{x}", "lines").replace("{max}", "" + Storyline.getInstance().getMainManager().getDataManager().maxStoryLines));
				return false;
			}
			
			// Administrators may append to any story without an ownership check.
			if (checkForPermissions(p)) {

				
				betterStoryAdd(p, storyname, text);
				return false;
			
			}
			
			//PLAYER
			if (p instanceof Player) {
				
				Player player = (Player)p;
				if (!getStoryById(storyname).getOwnerUUID().equals(player.getUniqueId())) {
					Functions.sendMessage(player, Storyline.getInstance().getMainManager().getDataManager().noPermission);
					
					return false;
				}
				
				betterStoryAdd(p, storyname, text);
				return false;
				
			}
			
			
			return false;
			
		}
		
		
		
			
		/**
		 * Appends the text to the list returned by getLines and passes the story to updateStory,
		 * which decides whether the change is also written to data. Exceptions are only logged, so
		 * the sender then gets neither a message nor a sound.
		 */
		public void betterStoryAdd(CommandSender p, String storyname, String text) {
			try {
				Story renew = getStoryById(storyname);
				System.out.println("adding to " + renew.getId());
				// The list is changed in place and not set back on the story with setLines before
				// updateStory is called.
				List<String> newLines = renew.getLines();
				System.out.println(newLines);
				newLines.add(text);
				Storyline.getInstance().getMainManager().getStoriesManager().updateStory(renew);
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().addedMessage.replace("{line}", newLines.size() + "").replace("{storyline}", storyname));
			
				try {
					Functions.playSound((Player)p, 6);
				} catch (Exception ignored) {
				}
				
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		public void betterStorySet(CommandSender p, String storyname, Integer line, String text) {
			
			List<String> existsLines = getStoryById(storyname).getLines();
			
			try {
				existsLines.set(line-1, text);
				// The story is looked up again and given the changed list through setLines before
				// it is saved through updateStory.
				Story renew = getStoryById(storyname);
				renew.setLines(existsLines);
				Storyline.getInstance().getMainManager().getStoriesManager().updateStory(renew);
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().setMessage.replace("{line}", line + "").replace("{storyline}", storyname));
			
				try {
					Functions.playSound((Player)p, 2);
				} catch (Exception ignored) {
				}
		
			} catch (Exception outOfBoundries) {
				outOfBoundries.printStackTrace();
				Functions.sendMessage(p, Storyline.getInstance().getMainManager().getDataManager().outOfBoundaries.replace("{line}", line + ""));
			
			}
			
			
		}
		
		
		
		
		
		
		/**
		 * Delegates to StoriesManager, which returns null for an unknown id, so callers check
		 * isStoryExists first.
		 */
		public Story getStoryById(String id) {
			return Storyline.getInstance().getMainManager().getStoriesManager().getStoryById(id);
		}

}
