/*
 * Handles every /storyline subcommand by matching args[0] case-insensitively and passing the work
 * to the player events, stories or data managers, fetched through the plugin instance. Management
 * subcommands each check their own permission, storyline.* or op, and a sender with none of these
 * gets no reply. Text arguments are rejoined with single spaces before being passed on, and an
 * unknown subcommand gets the configured unknownCommand message. The method returns true on every
 * path, so Bukkit never shows the command's usage text.
 */
package me.zalvara.storyline.commands;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

import me.zalvara.storyline.Storyline;
import me.zalvara.storyline.classes.Story;
import me.zalvara.storyline.utils.Functions;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments shows the same help as the help subcommand.
        if(args.length <= 0){
            Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().sendPlayerHelp(sender);
        } else if(args[0].equalsIgnoreCase("list")){
            // Only players get a list; other senders fall through to the final return true with no
            // message.
            if(sender instanceof Player){
                // A player with no stories gets the configured noStorylines message instead of an
                // empty list.
                if(Storyline.getInstance().getMainManager().getStoriesManager().getPlayerStoriesAmount((Player) sender) > 0){

                    for(Story s : Storyline.getInstance().getMainManager().getStoriesManager().getPlayerStories((Player) sender)){

                        // Each story becomes one chat line built from storylineListFormat with
                        // {storyline} replaced by its id; clicking it runs the view subcommand,
                        // e.g. id intro runs /storyline view intro, and hovering shows
                        // clickOnLineHoverMessage with {action} filled from toView.
                        TextComponent thread = new TextComponent(Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().storylineListFormat.replace("{storyline}", s.getId())));
                        thread.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/storyline view {storyline}".replace("{storyline}", s.getId())));
                        thread.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Functions.formatMessage(Storyline.getInstance().getMainManager().getDataManager().clickOnLineHoverMessage.replace("{action}", Storyline.getInstance().getMainManager().getDataManager().toView))).create()));
                        ((Player) sender).spigot().sendMessage(thread);
                    }

                    return true;
                } else {
                    Functions.sendMessage(sender, Storyline.getInstance().getMainManager().getDataManager().noStorylines);
                    return true;
                }
            }
        } else if(args[0].equalsIgnoreCase("help")){
            Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().sendPlayerHelp(sender);
        } else if(args[0].equalsIgnoreCase("info")){
            Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().sendPlayerInfo(sender);
        } else if(args[0].equalsIgnoreCase("create")){
            if(sender.hasPermission("storyline.create") || sender.hasPermission("storyline.*") || sender.isOp()){

                if(args.length >= 2){
                    // createStoryline takes a Player, so console senders get an error message
                    // instead.
                    if(sender instanceof Player){
                        Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().createStoryline((Player) sender, args[1]);
                    } else {
                        Functions.sendMessage(sender, "&c&lERROR! &cYou can't execute that message from here.");
                    }
                } else {
                    Functions.sendMessage(sender, "&8&lUsage: &7/SL create [storyline]");
                }
            }

        } else if(args[0].equalsIgnoreCase("remove")){
            if(sender.hasPermission("storyline.remove") || sender.hasPermission("storyline.*") || sender.isOp()){

                if(args.length >= 2){
                    // Unlike create, remove and view accept any sender, including the console.
                    Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().removeStoryline(sender, args[1]);
                } else {
                    Functions.sendMessage(sender, "&8&lUsage: &7/SL remove [storyline]");
                }
            }
        } else if(args[0].equalsIgnoreCase("view") || args[0].equalsIgnoreCase("preview") || args[0].equalsIgnoreCase("show")){
            if(sender.hasPermission("storyline.view") || sender.hasPermission("storyline.*") || sender.isOp()){

                if(args.length >= 2){
                    Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().viewStoryline(sender, args[1]);
                } else {
                    // view, preview and show are aliases, and the usage message echoes whichever
                    // alias was typed.
                    Functions.sendMessage(sender, "&8&lUsage: &7/SL " + args[0] + " [storyline]");
                }
            }
        } else if(args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("setline")){
            if(sender.hasPermission("storyline.set") || sender.hasPermission("storyline.*") || sender.isOp()){

                if(args.length >= 4){
                    // A non-numeric line number gets the same usage message as too few arguments.
                    if(Functions.isNumeric(args[2])){
                        List<String> splitLine = new ArrayList<>();

                        for (int i = 3; i < args.length; i++ ) {
                            splitLine.add(args[i]);
                        }

                        String fixedLine = Joiner.on(" ").join(splitLine);

                        Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().setStoryline(sender, args[1], Integer.parseInt(args[2]), fixedLine);

                    } else {
                        Functions.sendMessage(sender, "&8&lUsage: &7/SL " + args[0] + " [storyline] [line] [text]");
                    }
                } else {
                    Functions.sendMessage(sender, "&8&lUsage: &7/SL " + args[0] + " [storyline] [line] [text]");
                }
            }
        } else if(args[0].equalsIgnoreCase("add")){
            if(sender.hasPermission("storyline.add") || sender.hasPermission("storyline.*") || sender.isOp()){

                // At least one word of text must follow the id, so /sl add intro alone shows
                // usage, while /sl add intro The end passes the text The end.
                if(args.length >= 3){
                    List<String> splitLine = new ArrayList<>();

                    // Every word after the storyline id forms the text.
                    for (int i = 2; i < args.length; i++ ) {
                        splitLine.add(args[i]);
                    }

                    String fixedLine = Joiner.on(" ").join(splitLine);

                    // Prints the joined text to the server console before it is added.
                    System.out.println("About to add: " + fixedLine);

                    Storyline.getInstance().getMainManager().getEventManager().getPlayerEvents().addStoryline(sender, args[1], fixedLine);
                } else {
                    Functions.sendMessage(sender, "&8&lUsage: &7/SL add [storyline] [text]");
                }
            }
        } else if(args[0].equalsIgnoreCase("reload")){
            // Only storyline.reload or op is accepted here; storyline.* is not checked.
            if(sender.hasPermission("storyline.reload") || sender.isOp()){

                Storyline.getInstance().getMainManager().getDataManager().reload(sender);
            }
        } else if(args[0].equalsIgnoreCase("checklist")){
            // checklist has no permission check and sends whatever getDefaultStoryline returns.
            Functions.sendMessage(sender, Storyline.getInstance().getMainManager().getDataManager().getDefaultStoryline());
        } else {
            Functions.sendMessage(sender, Storyline.getInstance().getMainManager().getDataManager().unknownCommand);
        }

        // Also reached by list for non-players and by any sender who lacks the needed permission.
        return true;
    }
}
