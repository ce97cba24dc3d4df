/*
 * Turns configured items into custom crafting results with rolled enchantments and larger
 * ingredient counts. For each type in config.types and each tier from 1 upward, getItem rebuilds
 * the expected item and isSimilar matches it against the crafting result. On prepare, the result
 * is blanked when the grid lacks the configured per-slot amounts; otherwise enchantments are
 * rolled through getEnch and addEnch. On the actual craft, a task run one tick later takes the
 * extra ingredients from the grid, using recipe entries "MATERIAL,amount" under recipe.A to
 * recipe.I for grid slots 1 to 9.
 */
package lele.OPTools.Events;

import java.util.ArrayList;
import java.util.List;

import lele.OPTools.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftEvent implements Listener{
	
	private final Main plugin;
	
	private final char[] letters;
	/**
	 * Read once when the listener is built, so later changes to the list in the config do not
	 * reach this field.
	 */
	private List<String> types;
	
	
	public CraftEvent(Main plugin){
		this.plugin = plugin;
		
		this.letters = new char[]{'X', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'};
		this.types = plugin.getConfig().getStringList("config.types");
	}
        
        /**
         * Builds the item a tier should craft into from the .item material name, .name and .lore
         * under config.items.<type>.tier <n>, with colour codes translated. The unsafe Protection
         * 10 enchantment is the marker that addEnch strips later, and an unknown material name
         * makes Material.valueOf throw.
         */
        public ItemStack getItem(String type, int tier){
            FileConfiguration config = plugin.getConfig();
            String path = ("config.items."+type+".tier "+ tier);
            ItemStack item = new ItemStack(Material.valueOf(config.getString(path+".item")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(path+".name")));
            List<String> lore = new ArrayList<>();
            for (String linea : config.getStringList(path+".lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', linea));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
            item.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
            return item;
        }
	
	/**
	 * Reads the recipe entry for one letter, such as "DIAMOND,3" under
	 * config.items.<path>.recipe.A, and returns the number after the comma, here 3.
	 */
	public int getAmount(char letter, String path){
            FileConfiguration config = plugin.getConfig();
            String[] ing = config.getString("config.items."+path+".recipe."+letter).split(",");
            return Integer.parseInt(ing[1]);
	}
	
	/**
	 * Reads the same entry as getAmount but returns the part before the comma, so "DIAMOND,3"
	 * gives DIAMOND.
	 */
	public String getIng(char letter, String item){
            FileConfiguration config = plugin.getConfig();
            String[] ing = config.getString("config.items."+item+".recipe."+letter).split(",");
            return ing[0];
	}
	
	public boolean hasAmounts(Inventory inv, String type, int tier){
            ItemStack ingredientA = new ItemStack(Material.valueOf(getIng('A', type+".tier "+tier)), getAmount('A', type+".tier "+tier));
            ItemStack ingredientB = new ItemStack(Material.valueOf(getIng('B', type+".tier "+tier)), getAmount('B', type+".tier "+tier));
            ItemStack ingredientC = new ItemStack(Material.valueOf(getIng('C', type+".tier "+tier)), getAmount('C', type+".tier "+tier));
            ItemStack ingredientD = new ItemStack(Material.valueOf(getIng('D', type+".tier "+tier)), getAmount('D', type+".tier "+tier));
            ItemStack ingredientE = new ItemStack(Material.valueOf(getIng('E', type+".tier "+tier)), getAmount('E', type+".tier "+tier));
            ItemStack ingredientF = new ItemStack(Material.valueOf(getIng('F', type+".tier "+tier)), getAmount('F', type+".tier "+tier));
            ItemStack ingredientG = new ItemStack(Material.valueOf(getIng('G', type+".tier "+tier)), getAmount('G', type+".tier "+tier));
            ItemStack ingredientH = new ItemStack(Material.valueOf(getIng('H', type+".tier "+tier)), getAmount('H', type+".tier "+tier));
            ItemStack ingredientI = new ItemStack(Material.valueOf(getIng('I', type+".tier "+tier)), getAmount('I', type+".tier "+tier));
            
            
            try{
                if (!(ingredientA.getType().equals(Material.AIR)) && ingredientA.getAmount() > inv.getItem(1).getAmount()){
                    return false;
                }else if (!(ingredientB.getType().equals(Material.AIR)) && ingredientB.getAmount() > inv.getItem(2).getAmount()) {
                    return false;
                }else if (!(ingredientC.getType().equals(Material.AIR)) && ingredientC.getAmount() > inv.getItem(3).getAmount()){
                    return false;
                }else if (!(ingredientD.getType().equals(Material.AIR)) && ingredientD.getAmount() > inv.getItem(4).getAmount()){
                    return false;
                }else if (!(ingredientE.getType().equals(Material.AIR)) && ingredientE.getAmount() > inv.getItem(5).getAmount()){
                    return false;
                }else if (!(ingredientF.getType().equals(Material.AIR)) && ingredientF.getAmount() > inv.getItem(6).getAmount()){
                    return false;
                }else if (!(ingredientG.getType().equals(Material.AIR)) && ingredientG.getAmount() > inv.getItem(7).getAmount()){
                    return false;
                }else if (!(ingredientH.getType().equals(Material.AIR)) && ingredientH.getAmount() > inv.getItem(8).getAmount()){
                    return false;
                }else if (!(ingredientI.getType().equals(Material.AIR)) && ingredientI.getAmount() > inv.getItem(9).getAmount()) {
                    return false;
                }else{
                    return true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
                Bukkit.getConsoleSender().sendMessage("&f[&aOPTools&F] &cThere was an error while trying to calculate quantities onCraft");
            }
            return false;
	}
    
    /**
     * Picks one "name,min-max" line from possible enchantments and replaces its range with a
     * rolled level. For "sharpness,1-5" the result is {"sharpness", n}, with n drawn by
     * Main.random from 1.0 and 5.0.
     */
    public String[] getEnch(String path){
  List<String> enchs = plugin.getConfig().getStringList("config.items."+path+".possible enchantments");
  String[] sel = enchs.get(Main.random(0.0, enchs.size()-1)).split(",");
  String[] level = sel[1].split("-");
  sel[1] = Main.random(Double.parseDouble(level[0]), Double.parseDouble(level[1]))+"";
  return sel;
}

/**
 * When cond is set, every current enchantment, the getItem marker included, is removed before the
 * rolled one is added. The name is looked up as a minecraft: key, so entries must use vanilla keys
 * such as sharpness.
 */
public ItemStack addEnch(ItemStack item, String path, boolean cond){
  String[] rEnch = getEnch(path);
  if(cond){
	  for(Enchantment enchantment : item.getEnchantments().keySet()){
		  item.removeEnchantment(enchantment);
	  }
  }
  item.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft(rEnch[0])), Integer.parseInt(rEnch[1]));
  return item;
}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onOPItemCraft(PrepareItemCraftEvent event){
		// A null result means the grid matches no recipe, so there is nothing to adjust.
		if (event.getInventory().getResult() == null) return;
		final FileConfiguration config = plugin.getConfig();
		for (String type : types){
			// Tiers are probed upward from 1 and stop at the first missing one, so a gap hides
			// every higher tier.
			for (int tier = 1; config.contains("config.items."+type+".tier "+tier); tier++){
				if (isSimilar(event.getInventory().getResult(), getItem(type, tier))){
                                        if (config.getBoolean("config.recipes.enabled") && !hasAmounts(event.getInventory(), type, tier)){
                                            // Showing AIR keeps the player from taking the item
                                            // until every slot holds its full amount.
                                            event.getInventory().setResult(new ItemStack(Material.AIR));
                                            return;
                                        }
                                        
                                        int enchants = config.getInt("config.items."+type+".tier "+tier+".enchants");
                                        // The first roll clears the marker and earlier
                                        // enchantments, and each later roll adds on top. With
                                        // enchants 3 there is one clearing roll plus two more, and
                                        // a repeated enchantment only replaces its level, so fewer
                                        // than 3 may remain.
                                        if (enchants > 0){
                                            event.getInventory().setResult(addEnch(event.getInventory().getResult(), type+".tier "+tier, true));
                                        }
                                        for (int i = 1; i < enchants; i++){
                                            event.getInventory().setResult(addEnch(event.getInventory().getResult(), type+".tier "+tier, false));
                                        }
                                        return;
				}
			}
		}
	}

	
	/**
	 * Both items need meta. Names compare ignoring case; lore must match exactly. Enchantments are
	 * not compared, since onOPItemCraft replaces the marker with rolled ones.
	 */
	public boolean isSimilar(ItemStack item1, ItemStack item2){
		if (item1 == null || item2 == null) {
			return false;
		}
		if (!item1.getType().equals(item2.getType())) return false;
		// An item without meta on either side never matches.
		if (item1.hasItemMeta() && item2.hasItemMeta()){
			ItemMeta meta1 = item1.getItemMeta();
			ItemMeta meta2 = item2.getItemMeta();
			if (meta1.getDisplayName().equalsIgnoreCase(meta2.getDisplayName())){
				if (meta1.getLore().equals(meta2.getLore())){
					return true;
				}
			}
		}
		return false;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void whenOPItemCrafted(CraftItemEvent event){
		final FileConfiguration config = plugin.getConfig();
		// Extra ingredients are taken only when per-slot amounts are on, matching the check in
		// onOPItemCraft.
		if (config.getBoolean("config.recipes.enabled")){
			for (String type : types){
				for (int tier = 1; config.contains("config.items."+type+".tier "+tier); tier++){
					if (isSimilar(event.getInventory().getResult(), getItem(type, tier))){
						// With anything held on the cursor the craft is cancelled, so no result is
						// taken and no ingredients are removed.
						if (event.getWhoClicked().getItemOnCursor().getType() != Material.AIR){
							event.setCancelled(true);
							return;
						}
						final Inventory inv = event.getInventory();
						// The task needs an effectively final copy of the loop counter.
						final int finalTier = tier;
						// Runs one tick later, after the server has already removed one item per
						// slot, hence the +1. A slot of 4 needing 3 holds 3 by then and becomes
						// 3-3+1=1, so 3 are used in total. Any other slot is emptied.
						new BukkitRunnable(){
							@Override
							public void run(){
								// letters[i] gives slot i the amount of its matching recipe
								// letter.
								for (int i = 1; i <= 9; i++){
									if (inv.getItem(i)!=null && inv.getItem(i).getAmount()>= getAmount(letters[i],type+".tier "+finalTier)){
										inv.getItem(i).setAmount(inv.getItem(i).getAmount()-getAmount(letters[i],type+".tier "+finalTier)+1);
									}else{
										inv.setItem(i, new ItemStack(Material.AIR));
									}
								}
							}
						}.runTaskLater(plugin, 1);
					}
				}
			}
		}
	}
}
