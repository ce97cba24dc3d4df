package lele.OPTools.Events;

import lele.OPTools.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells a joining player with optools.update of a new version, under the same condition as the
 * console notice of Main.updateChecker.
 */
public class PlayerJoin implements Listener{
	
	private final Main plugin;
	
	public PlayerJoin(Main plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		//Jugador que entra y version mas reciente
		final Player player = event.getPlayer();
		final String latest = this.plugin.getlatestVersion();
		//Avisar solo si tiene permiso y hay una version distinta
		if (player.hasPermission("optools.update") && latest != null && latest.length() <= 7 && !this.plugin.getVersion().equals(latest)){
			String prefix = this.plugin.getConfig().getString("config.prefix")+" ";
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&e&l(&4&l!&e&l) &cThere is a new version available &e(&7"+latest+"&e)"));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+"&e&l(&4&l!&e&l) &cDownload it here: &fhttps://download.example/optools"));
		}
	}
}
