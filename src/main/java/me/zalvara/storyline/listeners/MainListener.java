/*
 * Handles the placing and right-clicking of story signs. When a player writes a sign whose first
 * line, with colour codes stripped, matches the configured header, signChanged checks the story
 * named on line two. It then either rewrites both lines and charges the sign price, or breaks the
 * sign and sends a message. signInteract later reads a clicked sign's header and story id back,
 * with colour codes stripped, and asks the stories manager to print that story to the player. Both
 * handlers read every setting and message from the plugin singleton's data manager at call time.
 */
package me.zalvara.storyline.listeners;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.utils.Functions;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

@SuppressWarnings("deprecation")
public class MainListener implements Listener{


	// Creating sign
    @EventHandler(priority = EventPriority.HIGHEST)
    public void signChanged(SignChangeEvent event) {
      try{
        if(!ChatColor.stripColor(event.getLine(0)).equalsIgnoreCase(Storyline.getInstance().getMainManager().getDataManager().firstLineSign)) {
          // A sign whose first line is not the header is left as typed and nothing is charged.
          return;
        }
        if(!Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(ChatColor.stripColor(event.getLine(1)))) {
            Functions.sendMessage(event.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
            // breakNaturally drops the sign as an item, so a rejected sign goes back to the world
            // instead of staying blank.
            event.getBlock().breakNaturally();
            return;
            
          }
        // The sign is reformatted and charged only when checkMoney passes; otherwise it is broken.
        if(Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().checkMoney(event.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().storylineSignPrice)) {
         event.setLine(0, Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().firstLineSignFormated));
         String text = event.getLine(1);
         event.setLine(1, Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().storylineIDFormated.replace("{storyline}", text)));
         Functions.sendMessage(event.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().signCreatedMessage.replace("{storyline}", text));
         // Money is withdrawn only when the vault flag is set; without it the sign is still
         // created after the check.
         if(Storyline.getInstance().getMainManager().getVault()) {
           Storyline.getInstance().getMainManager().getEconomy().withdrawPlayer(event.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().storylineSignPrice);
         }
         return;
        } else {
          // The needed amount is the currency string joined directly to the price, with no
          // separator.
          Functions.sendMessage(event.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().noMoneyMessage
            .replace("{needed}", Storyline.getInstance().getMainManager().getDataManager().currency + Storyline.getInstance().getMainManager().getDataManager().storylineSignPrice));
          event.getBlock().breakNaturally();
          return;
        }
      }catch(Exception ee) {
        // Any failure is only logged; the sign is neither broken nor changed further.
        ee.printStackTrace();
        return;
      }
   }
	
	
    // Clicking on sign
	@SuppressWarnings("deprecation")
	@EventHandler
	public void signInteract(PlayerInteractEvent e) {
	  // Clicks in the air have no block, so they return before isSign calls getState on null.
	  if(e.getClickedBlock()==null) {
	    return;
	  }
		if(isSign(e.getClickedBlock()) && e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			try {
				
			    Sign sign = (Sign)e.getClickedBlock().getState();
				// Both sides are colour-stripped so the coloured header written by signChanged can
				// still match the configured text.
				if(ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase(ChatColor.stripColor(Storyline.getInstance().getMainManager().getDataManager().firstLineSign))) {
						
					
					
					
					if(Storyline.getInstance().getMainManager().getStoriesManager().isStoryExists(ChatColor.stripColor(sign.getLine(1)))) {
					  Storyline.getInstance().getMainManager().getStoriesManager().printStory(ChatColor.stripColor(sign.getLine(1)), e.getPlayer());
					} else {
					  
						Functions.sendMessage(e.getPlayer(), Storyline.getInstance().getMainManager().getDataManager().isntExistsMessage);
					}
				
				}
			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns a boxed Boolean that signInteract unboxes in its condition; an exception from
	 * getState is logged and counts as not a sign.
	 */
	public Boolean isSign(Block sign) {
	  try {
        if(sign.getState() instanceof Sign) {
          return true;
        }
      
		
	  }catch(Exception e) {
	    e.printStackTrace();
	  }
		return false;
		
	}
	
}
