/*
 * Handles the optools command: no argument or help lists the subcommands using the label the
 * sender typed, reload re-reads the config and rebuilds the plugin's recipes, and version shows
 * plugin.version. Senders that are not players skip the permission checks, while players need
 * optools.reload or optools.version. Every reply is the configured prefix plus a space, then the
 * text, with '&' colour codes translated.
 */
package lele.OPTools.Commands;

import lele.OPTools.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor{
    
    private Main plugin; 

    
    public MainCommand(Main plugin){
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Messages are read on every call, so edited texts take effect right after a reload.
        final FileConfiguration config = plugin.getConfig();
        String prefix = config.getString("config.prefix")+" ";
        String noperm = config.getString("config.messages.no permission");
        String unknwn = config.getString("config.messages.unknown command");
        if (cmd.getName().equalsIgnoreCase("optools")){
            // Checking the length first keeps args[0] from being read on an empty array.
            if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&6List of commands:"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&f/"+label+" help"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&f/"+label+" version"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&f/"+label+" reload"));
            }else{
                if (args[0].equalsIgnoreCase("reload")) {
                    
                    // Console and command blocks are not Player instances, so they always pass
                    // this check.
                    if (!(sender instanceof Player) || sender.hasPermission("optools.reload")) {
                        // The config is reloaded first so that registerRecipes builds from the new
                        // values after clearRecipes drops the old recipes.
                        plugin.reloadConfig();
                        plugin.clearRecipes();
                        plugin.registerRecipes();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&aFiles reloaded"));
                    }else{
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+noperm));
                        return true;
                    }
                }else if(args[0].equalsIgnoreCase("version")) {
                    
                    if (!(sender instanceof Player) || sender.hasPermission("optools.version")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&fVersion: " + plugin.version));
                    }else{
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+noperm));
                        return true;
                    }
                }else{
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+unknwn));
                }
            }
        }
        // Returning true in every branch, unknown subcommands included, stops Bukkit from printing
        // the usage text.
        return true;
    }
}
