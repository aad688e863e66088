/*
 * Static helpers for chat text, sounds, in-game clock time and number parsing or abbreviation.
 * Every message helper puts the white colour code in front of the text before translating '&'
 * codes, so uncoloured text shows as white. playSound takes its sound names from the plugin's data
 * manager. The suffixes table, filled once by the static block, drives format's abbreviations.
 */
package me.zalvara.storyline.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import me.zalvara.storyline.Storyline;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Functions {
    /**
     * Each key is the lower bound of a magnitude; format picks the largest key not above the value
     * through floorEntry.
     */
    static private final NavigableMap<Long, String> suffixes = new TreeMap<> ();
    static {
      suffixes.put(1_000L, "K");
      suffixes.put(1_000_000L, "M");
      suffixes.put(1_000_000_000L, "B");
      suffixes.put(1_000_000_000_000L, "T");
      suffixes.put(1_000_000_000_000_000L, "P");
      suffixes.put(1_000_000_000_000_000_000L, "E");
    }
	
	
	public static String formatMessage(String msg){
        // A later code overrides the leading white one, so "&aHi" still shows green.
        return ChatColor.translateAlternateColorCodes('&', "&f" + msg);
	}
	
	public static List<String> formatMessage(List<String> msg){
		List<String> message = new ArrayList<String>();
		for(String line : msg) {
		  message.add(ChatColor.translateAlternateColorCodes('&', "&f" + line));  
		}
		return message;
	}
		
	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(formatMessage(message));
	}
	
	public static void sendMessage(CommandSender sender, List<String> message) {
        for(String line : message) {
          sender.sendMessage(formatMessage(line));  
        }
	}
	
	/**
	 * Unlike sendMessage, this is an instance method and sends the text without the white prefix
	 * or '&' translation.
	 */
	public void sendStrippedMessage(CommandSender sender, String message) {
	  sender.sendMessage(message);
	}
	
	@SuppressWarnings("deprecation")
	public static String getWorldTime(Player player) {
	    long gameTime = player.getWorld().getTime();
	    // Tick 0 is taken as 6 AM, and each 1000 ticks is one hour, with the remainder scaled to
	    // minutes; 13500 gives hours 19 and minutes 30, shown as 7:30 PM.
	    long hours = gameTime / 1000 + 6;
	    long minutes = ((gameTime % 1000) * 60 / 1000);
	    String ampm = "AM";
	    if (hours >= 12) {
	        hours -= 12;
	        ampm = "PM";
	    }
	    // A second pass covers ticks from 18000 on, where hours reach 24 or more: 18000 gives 24,
	    // then 12 PM, then 0 AM, shown as 12:00 AM.
	    if (hours >= 12) {
	        hours -= 12;
	        ampm = "AM";
	    }
	    if (hours == 0)
	        hours = 12;
	    // Prefixing "0" and keeping the last two characters pads minutes, so 5 becomes 05 and 30
	    // stays 30.
	    String mm = "0" + minutes;
	    mm = mm.substring(mm.length()  - 2,mm.length());
	    return hours + ":" + mm + " " + ampm;
	}
	
	
	public static void playSound(Player player, int type) {
	  String soundType = null;
	  // Nothing plays when sounds are disabled; types 1 to 6 pick a configured sound name and any
	  // other type uses the remove sound.
	  if(Storyline.getInstance().getMainManager().getDataManager().enableSound) {
  	  switch(type) {
  	  case 1:
  	    soundType = Storyline.getInstance().getMainManager().getDataManager().createSound;
  	    break;
  	    
  	  case 2:
  	    soundType = Storyline.getInstance().getMainManager().getDataManager().setSound;
  	    break;
  	    
  	  case 3:
         soundType = Storyline.getInstance().getMainManager().getDataManager().viewSound;
         break;
	  
  	  case 4:
  	    soundType = Storyline.getInstance().getMainManager().getDataManager().removeSound;
  	    break;
  	  
  	  case 5:
   	    soundType = Storyline.getInstance().getMainManager().getDataManager().noPermissionSound;
   	    break;
   	    
  	  case 6:
         soundType = Storyline.getInstance().getMainManager().getDataManager().addSound;
         break;
  	  default:
  	    soundType = Storyline.getInstance().getMainManager().getDataManager().removeSound;
  	    break;
  	  
  	  }
  	  
  	  // The name is first tried as a string sound key; if that throws, it is retried as a Sound
  	  // enum constant, and a failure there reaches the caller.
  	  try {
  	   player.playSound(player.getLocation(), soundType, 1,1);
  	  }catch(Exception e) {
  	  player.playSound(player.getLocation(), Sound.valueOf(soundType), 1,1);
  	  
  	  }
	  }
	}
	
	
	/**
	 * Only whole numbers within int range pass, so "3.5" and "99999999999" return false.
	 */
	public static boolean isNumeric(String s) {  
		  try {  
		    @SuppressWarnings("unused")
			int i = Integer.parseInt(s);  
		  } catch(NumberFormatException nfe) {  
		    return false;  
		  }
		  return true;  
		}
	
	public static boolean isPrice(String s) {
	  try {
	    @SuppressWarnings("unused")
        double value = Double.parseDouble(s);
	  } catch(NumberFormatException nfe) {
	      return false;
	  }
	  return true;
	}
	
  public static boolean isNegative(double d) {
    // Double.compare puts -0.0 below zero and NaN above it, so -0.0 counts as negative and NaN
    // does not.
    if( Double.compare( d, 0 ) < 0 ) {
     return true;
    }
    return false;
  }
	
	public static String formatPrice(Integer price) {
	  if(price < 1000) {
      return String.valueOf(price);  
	  }
	  int divide = 0;
	  Double divide2 = 0.0;
	  String symbol = "";
	  if(price >= 1000000000) {
	    symbol = "B";
	    divide = 1000000;
	    divide2 = 1000.0;
	  } else if(price >= 1000000) {
	    symbol = "M";
	    divide = 10000;
	    divide2 = 100.0;
	  } else if(price >= 1000) {
        symbol = "K";
        divide = 100;
        divide2 = 10.0;
      }   
	  

      // Integer division runs before rounding, so digits are cut, not rounded: 1299 gives 12, then
      // 1.2K; 1500000 gives 150, then 1.5M; 1234567890 gives 1.234B; a trailing .0 is removed, so
      // 5000 shows as 5K.
      Double math = Math.round( price / divide ) / divide2;
      String formatPrice = String.valueOf(math).replaceAll("\\.0$", "");
    
      return (formatPrice + symbol);
	}
	
    public static String formatCommas(long value) {
        // The US locale fixes the grouping character, so 1234567 always becomes 1,234,567.
        return String.format(Locale.US, "%,d", value);
    }
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry cannot come back empty here, because only values of at least 1000, the
        // smallest key, reach this line.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one digit after the point: 1560000 gives 15, shown
        // as 1.5M; 123456 gives 1234, at least 100, so the decimal is dropped and 123K is
        // returned; 1000 gives 10, a whole number, so 1K.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
	
}
