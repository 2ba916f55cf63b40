/*
 * JUnit 4 tests of Inventory and Bonus: draws depend only on the ID, drawn names are known or
 * empty, some weapons come out less often, CSV rows match inventories rebuilt from the same ID, a
 * repeat keeps an empty slot, endurance stops at zero and permanents lower the first four weights.
 */
package pritabex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritabex.BruteDescr;

public class InventoryTest {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    /**
     * Names in the order supers, permanents, followers, weapons, which matches the CSV columns
     * from index 7 checked below.
     */
    private static List<String> tousLesNoms() {
        List<String> noms = new ArrayList<String>();
        for (String[] tableau : new String[][]{Inventory.supers, Inventory.permanents,
                Inventory.followers, Inventory.weapons}) {
            noms.addAll(Arrays.asList(tableau));
        }
        return noms;
    }

    @Test
    public void progresseNiveauxDrawsOneKnownBonusPerLevelBelow80() {
        Inventory inventory = new Inventory(42);
        inventory.progresseNiveaux(50);
        List<String> noms = inventory.getNomBonus();
        assertEquals(50, noms.size());

        // A second Inventory with ID 42 must give the identical list, so draws depend only on the
        // ID.
        Inventory memeId = new Inventory(42);
        memeId.progresseNiveaux(50);
        assertEquals(noms, memeId.getNomBonus());

        List<String> connus = tousLesNoms();
        // A repeated draw is recorded as an empty name, so "" counts as known.
        connus.add("");
        assertTrue(connus.containsAll(noms));
    }

    @Test
    public void eachCodeGivesTheNameAtItsIndex() {
        List<String> tires = new ArrayList<String>();
        // Pools draws of 300 IDs over 100 levels each so frequencies compare totals.
        for (int id = 0; id < 300; id++) {
            Inventory inventory = new Inventory(id);
            inventory.progresseNiveaux(100);
            tires.addAll(inventory.getNomBonus());
        }
        // Weapons 0 and 12 have no code and are never drawn.
        assertEquals(0, Collections.frequency(tires, Inventory.weapons[0]));
        assertEquals(0, Collections.frequency(tires, Inventory.weapons[12]));
        // initialiseProbas removes weapons 19 to 22 and 24 to 27 three times in four, never
        // weapon 23.
        for (int i : new int[]{19, 20, 21, 22, 24, 25, 26, 27}) {
            assertTrue(Collections.frequency(tires, Inventory.weapons[i])
                    < Collections.frequency(tires, Inventory.weapons[23]));
        }
    }

    @Test
    public void computeInventoriesWritesOneRowPerBrute() throws Exception {
        File fichier = dossier.newFile("brutes.csv");
        List<BruteDescr> brutes = Arrays.asList(new BruteDescr("alpha", 7, 12),
                new BruteDescr("beta", -3, 40), new BruteDescr("gamma", 1234, 5));
        // Each Brute is drawn over 30 levels whatever its own level, since the rows are checked
        // against progresseNiveaux(30) below.
        Inventory.computeInventories(brutes.iterator(), fichier.getPath(), 30);

        List<String> lignes = Files.readAllLines(fichier.toPath(), Charset.defaultCharset());
        assertEquals(brutes.size() + 1, lignes.size());
        assertTrue(lignes.get(0).startsWith("name;id;level;endurance;force;agilite;rapidite;"));
        List<String> noms = tousLesNoms();
        for (int b = 0; b < brutes.size(); b++) {
            BruteDescr brute = brutes.get(b);
            // The -1 limit keeps trailing empty cells, so rows ending in undrawn bonuses still
            // count as many cells as the header.
            String[] cellules = lignes.get(b + 1).split(";", -1);
            assertEquals(lignes.get(0).split(";", -1).length, cellules.length);
            assertEquals(brute.getName() + ";" + brute.getId() + ";" + brute.getLevel(),
                    cellules[0] + ";" + cellules[1] + ";" + cellules[2]);
            Inventory inventory = new Inventory(brute.getId());
            inventory.progresseNiveaux(30);
            for (int n = 0; n < noms.size(); n++) {
                // Column 7 + n holds find's result for the n-th known name: its 1-based position
                // in the drawn list, or "" if it was not drawn.
                assertEquals(Inventory.find(inventory.getNomBonus(), noms.get(n)), cellules[7 + n]);
            }
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void computeInventoriesThrowsWhenTheFolderIsMissing() throws Exception {
        File fichier = new File(dossier.getRoot(), "absent/brutes.csv");
        // The absent subfolder is never created, so opening the file fails even with no Brute to
        // write.
        Inventory.computeInventories(Collections.<BruteDescr>emptyIterator(), fichier.getPath(), 10);
    }

    @Test
    public void repeatDrawKeepsAnEmptyNameSoRanksStayAligned() {
        Inventory inventory = new Inventory(1);
        inventory.appliqueBonus(Bonus._Super(Bonus.getSuper(Bonus.SUPERS[3])));
        inventory.appliqueBonus(Bonus._Super(Bonus.getSuper(Bonus.SUPERS[3])));
        inventory.appliqueBonus(Bonus._Weapons(Bonus.getWeapon(Bonus.WEAPONS[1])));

        List<String> noms = inventory.getNomBonus();
        // The second identical super adds "" rather than a name, keeping weapon 1 at position 3,
        // so find gives "3" for it, "1" for super 3 and "" for super 0.
        assertEquals(Arrays.asList(Inventory.supers[3], "", Inventory.weapons[1]), noms);
        assertEquals("1", Inventory.find(noms, Inventory.supers[3]));
        assertEquals("3", Inventory.find(noms, Inventory.weapons[1]));
        assertEquals("", Inventory.find(noms, Inventory.supers[0]));
    }

    @Test
    public void followerEnduranceLossStopsAtZero() {
        Inventory inventory = new Inventory(1);
        // Endurance is set directly to 10; follower 0 leaves 8, and follower 4 must not take it
        // below 0.
        inventory.base_endurance = 10;
        inventory.appliqueBonus(Bonus._Followers(Bonus.getFollower(Bonus.FOLLOWERS[0])));
        assertEquals(8, inventory.base_endurance);
        inventory.appliqueBonus(Bonus._Followers(Bonus.getFollower(Bonus.FOLLOWERS[4])));
        assertEquals(0, inventory.base_endurance);
    }

    @Test
    public void eachStatBoostLowersTheFourBoostWeights() {
        Inventory inventory = new Inventory(1);
        // Weights expected for each of the first four entries of probasActuelles after permanents
        // 0, 1 and 2 in turn.
        int[] poidsAttendus = {3, 1, 0};
        for (int i = 0; i < poidsAttendus.length; i++) {
            inventory.appliqueBonus(Bonus._Permanent(Bonus.getPermanent(Bonus.PERMANENTS[i])));
            for (int boost = 0; boost < 4; boost++) {
                assertEquals(poidsAttendus[i], inventory.probasActuelles.get(boost).proba);
            }
        }
    }
}
