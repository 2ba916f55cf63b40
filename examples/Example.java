/*
 * Prints the bonus names drawn for the first Brute's ID over 20 levels, then writes a CSV row per
 * Brute, each drawn over 50 levels, to target/brutes.csv.
 */
import java.util.Arrays;
import java.util.List;

import pritabex.BruteDescr;
import pritabex.inventory.Inventory;

/** Un appelant : l'inventaire d'une Brute, puis le fichier CSV de plusieurs Brutes. */
public class Example {

    public static void main(String[] args) throws Exception {
        List<BruteDescr> brutes = Arrays.asList(
                new BruteDescr("alpha", 7, 20),
                new BruteDescr("beta", 1234, 35),
                new BruteDescr("gamma", 99999, 50));

        Inventory inventory = new Inventory(brutes.get(0).getId());
        inventory.progresseNiveaux(20);
        System.out.println(inventory.getNomBonus());

        // The target folder must already exist, or this throws FileNotFoundException.
        Inventory.computeInventories(brutes.iterator(), "target/brutes.csv", 50);
        System.out.println("target/brutes.csv written");
    }
}
