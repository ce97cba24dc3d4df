package lele.OPTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lele.OPTools.Commands.MainCommand;
import lele.OPTools.Events.CraftEvent;
import lele.OPTools.Events.PlayerJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin{
	
	//Plugin version, name
	final PluginDescriptionFile pdfFile = this.getDescription();
	public final String version = pdfFile.getVersion();
	//String para la version mas reciente
	public String latestversion;
	final char color = 'b';
	/**
	 * The prefix is built once when the plugin object is created, using the color code from the
	 * field above.
	 */
	final String name = ChatColor.translateAlternateColorCodes('&', "&f[&" + color + pdfFile.getName() + "&f]");
	final String exclamation = "&e&l(&4&l!&e&l)";
	
	//sends msg to console with plugin name
	public void send(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', name + msg));
	}
	
	//Plugin startup
    public void onEnable() {
		send("&aEnabled&f. Version: &e" + version);
		// The plugin description must list at least one author, or get(0) throws on an empty list.
		send("&fThank you for using my plugin! &" + color + pdfFile.getName() + "&f By " + pdfFile.getAuthors().get(0));
		send("&fJoin my discord server at &chttps://chat.example/invite/optools");
				send("Please consider subscribing to my yt channel: &c" + pdfFile.getWebsite());
		//Registrar la configuracion por defecto
		registerConfig();
		//Registrar comandos
		registerCommands();
		//Registrar eventos
		registerEvents();
		//Registrar recetas
		registerRecipes();
		//Revisar updates
		updateChecker();
    }
   
    //Plugin shutdown
	public void onDisable() {
		send("&cDisabled&f. Version: &e" + version);
		send("&fThank you for using my plugin! &" + color + pdfFile.getName() + "&f By " + pdfFile.getAuthors().get(0));
		send("&fJoin my discord server at &chttps://chat.example/invite/optools");
		send("Please consider subscribing to my yt channel: &c" + pdfFile.getWebsite());
		//Deregistrar todas las recetas
		clearRecipes();
	}
	
	//Configuracion por defecto
	public void registerConfig() {
		//Archivo de configuracion
		File config = new File(this.getDataFolder(), "config.yml");
		//Si no existe el archivo lo creamos en el directorio
		if (!config.exists()) {
			// This runs only when config.yml does not exist yet. An existing file is never given
			// the item paths again, so deleting it regenerates the defaults.
			this.getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			// Item entries are added after the default file is written. addPaths then saves them
			// into that same file.
			addPaths();
		}
	}
	
	//Agregar un elemento
	public void add(String type, int tier, List<String> pEnch, String A, String B, String C, String D, String E, String F, String G, String H, String I) {
		//Texto necesario
		FileConfiguration config = this.getConfig();
		String path = "config.items.";
		List<String> lore = new ArrayList<String>();
		String what;
		String item;
		
		//Quitar el 's' final para items
		if (type.equalsIgnoreCase("leggings") || type.equalsIgnoreCase("boots") || type.equalsIgnoreCase("swords") || type.equalsIgnoreCase("shovels") || type.equalsIgnoreCase("chestplates")) {
			// Here only the plural suffix is cut, because stripping every 's' would turn "swords"
			// into "word" and "chestplates" into "chetplate". "leggings" and "boots" match no
			// replace and stay plural, as their material names need.
			what = type.replace("swords", "sword").replace("shovels", "shovel").replace("chestplates", "chestplate");
		} else {
			// Strips every 's', not just the last one: "pickaxes" becomes "pickaxe", "axes"
			// becomes "axe", "hoes" becomes "hoe" and "helmets" becomes "helmet". Types with any
			// other 's' must go through the branch above.
			what = type.replace("s", "");
		}
		
		//Material del item
		if (tier == 1) {
			// Tier 1 gives IRON_ and every other tier gives DIAMOND_, so "swords" tier 2 gives
			// DIAMOND_SWORD. The result must be a Material enum name, or registerRecipes reports
			// an error for that tier.
			item = "IRON_" + what.toUpperCase();
		} else {
			item = "DIAMOND_" + what.toUpperCase();
		}
		
		//Lore del item
		lore.add("&7OP " + what);
		lore.add("&7Use with precaution");
		lore.add("&6Tier: " + tier);
		
		//Nombre del item
		String name = "&b&lOP " + what;
		
		//Agregamos el item a la config por defecto
		config.set(path + type + ".tier " + tier + ".item", item);
		config.set(path + type + ".tier " + tier + ".name", name);
		config.set(path + type + ".tier " + tier + ".lore", lore);
		// The tier number is stored here as the enchants value.
		config.set(path + type + ".tier " + tier + ".enchants", tier);
		config.set(path + type + ".tier " + tier + ".possible enchantments", pEnch);
		
	    // Each slot holds "MATERIAL,count". getIng returns only the part before the first comma.
	    config.set(path + type + ".tier " + tier + ".recipe.A", A);
	    config.set(path + type + ".tier " + tier + ".recipe.B", B);
	    config.set(path + type + ".tier " + tier + ".recipe.C", C);
	    config.set(path + type + ".tier " + tier + ".recipe.D", D);
	    config.set(path + type + ".tier " + tier + ".recipe.E", E);
	    config.set(path + type + ".tier " + tier + ".recipe.F", F);
	    config.set(path + type + ".tier " + tier + ".recipe.G", G);
	    config.set(path + type + ".tier " + tier + ".recipe.H", H);
	    config.set(path + type + ".tier " + tier + ".recipe.I", I);
	}
	
	//Agregar elementos a la configuracion por defecto
	public void addPaths() {	    
		//Lista de encantamientos tools
		List<String> pEnch = new ArrayList<String>();
		List<String> pEnch1 = new ArrayList<String>();
		List<String> pEnch2 = new ArrayList<String>();
		List<String> pEnch3 = new ArrayList<String>();
		List<String> pEnch4 = new ArrayList<String>();
		List<String> pEnch5 = new ArrayList<String>();
		List<String> pEnch6 = new ArrayList<String>();
		List<String> pEnch7 = new ArrayList<String>();
		List<String> pEnch8 = new ArrayList<String>();
		List<String> pEnch9 = new ArrayList<String>();
		//Armor
		List<String> pEnch10 = new ArrayList<String>();
		List<String> pEnch11 = new ArrayList<String>();
		List<String> pEnch12 = new ArrayList<String>();
		List<String> pEnch13 = new ArrayList<String>();
		List<String> pEnch14 = new ArrayList<String>();
		List<String> pEnch15 = new ArrayList<String>();
		List<String> pEnch16 = new ArrayList<String>();
		List<String> pEnch17 = new ArrayList<String>();
		
		//Pickaxe encantamientos
		pEnch.add("efficiency,1-2");
	    pEnch.add("unbreaking,1-2");
	    pEnch.add("unbreaking,1-2");
	    pEnch.add("unbreaking,1-2");
	    pEnch.add("unbreaking,1-2");
	    pEnch.add("unbreaking,1-2");
	    pEnch.add("fortune,1-2");
	    //Agregamos el pickaxe OP tier 1
	    add("pickaxes", 1, pEnch, "EMERALD,3", "EMERALD,3", "EMERALD,3", "AIR,0", "DIAMOND,1", "AIR,0", "AIR,0", "DIAMOND,1", "AIR,0");
	    
	    //Pickaxe Tier 2
		pEnch1.add("efficiency,1-10");
	    pEnch1.add("unbreaking,1-4");
	    pEnch1.add("fortune,1-20");
	    //Agregamos el pickaxe OP tier 2
	    add("pickaxes", 2, pEnch1, "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0");
	   
	    //Sword encantamientos
	    pEnch2.add("sharpness,1-2");
	    pEnch2.add("unbreaking,1-2");
	    pEnch2.add("unbreaking,1-2");
	    pEnch2.add("unbreaking,1-2");
	    pEnch2.add("unbreaking,1-2");
	    pEnch2.add("unbreaking,1-2");
	    pEnch2.add("looting,1-2");
	    //Agregamos la sword OP tier 1
	    add("swords", 1, pEnch2, "AIR,0", "EMERALD,3", "AIR,0", "AIR,0", "EMERALD,3", "AIR,0", "AIR,0", "DIAMOND,1", "AIR,0");
	    
	    //Sword tier 2 
	    pEnch3.add("sharpness,1-10");
	    pEnch3.add("unbreaking,1-4");
	    pEnch3.add("looting,1-5");
	    //Agregamos la sword OP tier 2
	    add("swords", 2, pEnch3, "AIR,0", "EMERALD_BLOCK,1", "AIR,0", "AIR,0", "EMERALD_BLOCK,1", "AIR,0", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0");
	   
	    //Shovel encantamientos
	    pEnch4.add("efficiency,1-2");
	    pEnch4.add("unbreaking,1-2");
	    pEnch4.add("unbreaking,1-2");
	    pEnch4.add("unbreaking,1-2");
	    pEnch4.add("unbreaking,1-2");
	    pEnch4.add("unbreaking,1-2");
	    pEnch4.add("silk_touch,1-2");
	    //Agregamos la shovel OP tier 1
	    add("shovels", 1, pEnch4, "AIR,0", "EMERALD,3", "AIR,0", "AIR,0", "DIAMOND,1", "AIR,0", "AIR,0", "DIAMOND,1", "AIR,0");
	    
	    //Shovel Tier 2
		pEnch5.add("efficiency,1-10");
	    pEnch5.add("unbreaking,1-4");
	    pEnch5.add("fortune,1-5");
	    //Agregamos la shovel OP tier 2
	    add("shovels", 2, pEnch5, "AIR,0", "EMERALD_BLOCK,1", "AIR,0", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0");
	   
	    //Axe encantamientos
	    pEnch6.add("efficiency,1-2");
	    pEnch6.add("unbreaking,1-2");
	    pEnch6.add("unbreaking,1-2");
	    pEnch6.add("unbreaking,1-2");
	    pEnch6.add("unbreaking,1-2");
	    pEnch6.add("unbreaking,1-2");
	    pEnch6.add("silk_touch,1-2");
	    //Agregamos la axe OP tier 1
	    add("axes", 1, pEnch6, "AIR,0", "EMERALD,3", "EMERALD,3", "AIR,0", "DIAMOND,1", "EMERALD,3", "AIR,0", "DIAMOND,1", "AIR,0");
	    
	    //Axe Tier 2
		pEnch7.add("efficiency,1-10");
	    pEnch7.add("unbreaking,1-4");
	    pEnch7.add("fortune,1-5");
	    //Agregamos la axe OP tier 2
	    add("axes", 2, pEnch7, "AIR,0", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "DIAMOND_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0");
	   	    
	    //Hoe encantamientos
	    pEnch8.add("efficiency,1-2");
	    pEnch8.add("unbreaking,1-2");
	    pEnch8.add("unbreaking,1-2");
	    pEnch8.add("unbreaking,1-2");
	    pEnch8.add("unbreaking,1-2");
	    pEnch8.add("unbreaking,1-2");
	    pEnch8.add("silk_touch,1-2");
	    //Agregamos la hoe OP tier 1
	    add("hoes", 1, pEnch8, "AIR,0", "EMERALD,3", "EMERALD,3", "AIR,0", "DIAMOND,1", "AIR,0", "AIR,0", "DIAMOND,1", "AIR,0");
	    
	    //Hoe Tier 2
		pEnch9.add("efficiency,1-10");
	    pEnch9.add("unbreaking,1-4");
	    pEnch9.add("fortune,1-5");
	    //Agregamos la hoe OP tier 2
	    add("hoes", 2, pEnch9, "AIR,0", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0", "AIR,0", "DIAMOND_BLOCK,1", "AIR,0");
	   
	    
	    //Helmet encantamientos
	    pEnch10.add("protection,1-2");
	    pEnch10.add("unbreaking,1-2");
	    pEnch10.add("unbreaking,1-2");
	    pEnch10.add("unbreaking,1-2");
	    pEnch10.add("unbreaking,1-2");
	    pEnch10.add("unbreaking,1-2");
	    pEnch10.add("thorns,1-2");
	    //Agregamos el helmet OP tier 1
	    add("helmets", 1, pEnch10, "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3", "AIR,0", "EMERALD,3", "AIR,0", "AIR,0", "AIR,0");
	    
	    //Helmet
		pEnch11.add("protection,1-10");
	    pEnch11.add("unbreaking,1-4");
	    pEnch11.add("thorns,1-5");
	    //Agregamos el helmet OP tier 2
	    add("helmets", 2, pEnch11, "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1", "AIR,0", "AIR,0", "AIR,0");
	   
	    //Leggings encantamientos
	    pEnch12.add("protection,1-2");
	    pEnch12.add("unbreaking,1-2");
	    pEnch12.add("unbreaking,1-2");
	    pEnch12.add("unbreaking,1-2");
	    pEnch12.add("unbreaking,1-2");
	    pEnch12.add("unbreaking,1-2");
	    pEnch12.add("thorns,1-2");
	    //Agregamos el leggings OP tier 1
	    add("leggings", 1, pEnch12, "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3", "AIR,0", "EMERALD,3", "EMERALD,3", "AIR,0", "EMERALD,3");
	    
	    //leggings
		pEnch13.add("protection,1-10");
	    pEnch13.add("unbreaking,1-4");
	    pEnch13.add("thorns,1-5");
	    //Agregamos el leggings OP tier 2
	    add("leggings", 2, pEnch13, "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1");
	   
	    
	    //Chestplate encantamientos
	    pEnch14.add("protection,1-2");
	    pEnch14.add("unbreaking,1-2");
	    pEnch14.add("unbreaking,1-2");
	    pEnch14.add("unbreaking,1-2");
	    pEnch14.add("unbreaking,1-2");
	    pEnch14.add("unbreaking,1-2");
	    pEnch14.add("thorns,1-2");
	    //Agregamos el chestplate OP tier 1
	    add("chestplates", 1, pEnch14, "EMERALD,3", "AIR,0", "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3", "EMERALD,3");
	    
	    //chestplates
		pEnch15.add("protection,1-10");
	    pEnch15.add("unbreaking,1-4");
	    pEnch15.add("thorns,1-5");
	    //Agregamos el chestplate OP tier 2
	    add("chestplates", 2, pEnch15, "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1");
	   
	    
	    //Boot encantamientos
	    pEnch16.add("protection,1-2");
	    pEnch16.add("unbreaking,1-2");
	    pEnch16.add("unbreaking,1-2");
	    pEnch16.add("unbreaking,1-2");
	    pEnch16.add("unbreaking,1-2");
	    pEnch16.add("unbreaking,1-2");
	    pEnch16.add("thorns,1-2");
	    //Agregamos el boot OP tier 1
	    add("boots", 1, pEnch16, "EMERALD,3", "AIR,0", "EMERALD,3", "EMERALD,3", "AIR,0", "EMERALD,3", "AIR,0", "AIR,0", "AIR,0");
	    
	    //boot
		pEnch17.add("protection,1-10");
	    pEnch17.add("unbreaking,1-4");
	    pEnch17.add("thorns,1-5");
	    //Agregamos el boot OP tier 2
	    add("boots", 2, pEnch17, "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1", "EMERALD_BLOCK,1", "AIR,0", "EMERALD_BLOCK,1", "AIR,0", "AIR,0", "AIR,0");
	   
	    //Guardamos la configuracion por defecto con todos los path agregados
	    saveConfig();
	}
	
	//Registramos los comandos
	public void registerCommands() {
		// The command must be declared in plugin.yml, otherwise getCommand returns null and this
		// line throws.
		this.getCommand("optools").setExecutor(new MainCommand(this));
	}
	
	//Registramos los eventos
	public void registerEvents() {
		final PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new CraftEvent(this), this);
		pm.registerEvents(new PlayerJoin(this), this);
	}
	
	//Revisar nuevas versiones
	public void updateChecker() {
		try {
	            HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=78417").openConnection();
	            // Used for both the connect and the read timeout, in milliseconds. This runs
	            // inside onEnable, so startup can wait for up to 1250 ms on each.
	            int timeout = 1250;
	            con.setConnectTimeout(timeout);
	            con.setReadTimeout(timeout);
	            //Leer la version y cerrar la conexion
	            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
	            	latestversion = reader.readLine();
	            }
	            // A reply longer than 7 characters is not treated as a version. Any difference
	            // from the running version is reported, not only a newer one. A null reply from
	            // readLine throws here and ends in the catch below.
	            if (latestversion.length() <= 7 && !this.version.equals(latestversion)) {
					send(exclamation + " &cThere is a new version available &e(&7" + latestversion + "&e)");
					send(exclamation + " &cDownload it here: &fhttps://download.example/optools");
	            }
	        } catch (Exception ex) {
	        	send("&cError while checking for updates");
	        }
	}
	
	//Version actual
	public String getVersion() {
		return version;
	}
	
	//Nueva version si hay alguna
	public String getlatestVersion() {
		return latestversion;
	}
	
	//Numero random
	public static int random(double min, double max) {
		// The result includes both ends. With min 1 and max 2, Math.random()*2 truncates to 0 or
		// 1, and adding min gives 1 or 2.
		double x = (int)(Math.random()*((max-min)+1))+min;
	
		return (int) x;
	}
	
	//Obtenemos los items de la configuracion
	public String getIng(char letter, String item) {
		FileConfiguration config = this.getConfig();
		// If the key is missing, getString gives null and split throws. Inside registerRecipes
		// that is caught as a failed recipe.
		String[] ing = config.getString("config.items." + item + ".recipe." + letter).split(",");
		return ing[0];
	}
	
	//Deregistramos las recetas personalizadas
	public void clearRecipes() {
        Iterator<Recipe> it = this.getServer().recipeIterator();
        Recipe recipe;
        while (it.hasNext()) {
            recipe = it.next();
            // Every recipe from the server is cast to Keyed. Only namespaces containing
            // "mpoptools" are removed, and the keys made in registerRecipes take their namespace
            // from this plugin.
            if (recipe != null && ((Keyed) recipe).getKey().getNamespace().contains("mpoptools")) {
                // Removing through the iterator lets the loop drop recipes while it is still
                // walking the list.
                it.remove();
            }
        }
	}
	
	//Registramos todas las recetas
	public void registerRecipes() {
		// When recipes are disabled, no recipe is registered, but clearRecipes still runs on
		// disable.
		if (this.getConfig().getBoolean("config.recipes.enabled") == true) {
			//Registramos recetas por cada tipo
			for (String type : this.getConfig().getStringList("config.types")) {
				int tier = 1;
				//Registramos recetas por cada tier
				while (this.getConfig().contains("config.items." + type + ".tier " + tier)) {
					String path = "config.items." + type + ".tier " + tier;
					try {
				        //Nuevo item
				        ItemStack item = new ItemStack(Material.valueOf(this.getConfig().getString(path + ".item")));
				        //Meta del item
				        ItemMeta meta = item.getItemMeta();
				        //Nombre del item en meta
				        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(path + ".name")));
				        //Lore vacio
				        List<String> lore = new ArrayList<String>();
				        //Listamos la lore de la configuracion y ponemos colores
				        for (String linea : this.getConfig().getStringList(path + ".lore")) {
				        	lore.add(ChatColor.translateAlternateColorCodes('&', linea));
				        }
				        //Configuramos la lore al item
				        meta.setLore(lore);
				        //Configuramos todos los cambios al item
				        item.setItemMeta(meta);
				        
				        //Encantamiento OP
				        item.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
				      			        
				        //Nueva NamespaceKey
				        NamespacedKey key = new NamespacedKey(this, type + tier);
				        
				        //Creamos la receta con el item con la key
				        ShapedRecipe recipe = new ShapedRecipe(key, item);
				        
				        //Forma de la receta
				        recipe.shape("ABC", "DEF", "GHI");
				        
				        //Materiales para cada letra (especificados en config)
				        recipe.setIngredient('A', Material.valueOf(getIng('A', type + ".tier " + tier)));
				        recipe.setIngredient('B', Material.valueOf(getIng('B', type + ".tier " + tier)));
				        recipe.setIngredient('C', Material.valueOf(getIng('C', type + ".tier " + tier)));
				        recipe.setIngredient('D', Material.valueOf(getIng('D', type + ".tier " + tier)));
				        recipe.setIngredient('E', Material.valueOf(getIng('E', type + ".tier " + tier)));
				        recipe.setIngredient('F', Material.valueOf(getIng('F', type + ".tier " + tier)));
				        recipe.setIngredient('G', Material.valueOf(getIng('G', type + ".tier " + tier)));
				        recipe.setIngredient('H', Material.valueOf(getIng('H', type + ".tier " + tier)));
				        recipe.setIngredient('I', Material.valueOf(getIng('I', type + ".tier " + tier)));
				        
				        //Registramos la receta
				        Bukkit.addRecipe(recipe);
				        //Logs
				        if (this.getConfig().getBoolean("config.recipes.log to console") == true) {
				        	// Only printed when "config.recipes.log to console" is true. Errors
				        	// below are printed either way.
				        	send("&ASuccesfully registered recipe for: &f" + type + " tier " + tier);
				        }
					} catch (Exception e) {
						//Revisar errores en config
						send("&CThere was an ERROR while trying to register the recipe for: &f" + type + " tier " + tier);
						send("&cPlease check your &econfig.yml&c file is OK and there are no typos");
					}
			        // This sits outside the try, so a tier that fails still advances the loop to
			        // the next tier and does not repeat forever.
			        tier++;
				}
			}
		}
	}
}
