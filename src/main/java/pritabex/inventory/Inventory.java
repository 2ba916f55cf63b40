/*
 * Rebuilds a character's stats and bonus list deterministically from an integer id. The
 * constructor seeds a RndHolder from the id, adjusts a copy of the base bonus weights in
 * initialiseProbas, then hands out the starting stat points. progresseNiveaux replays each level:
 * it adds a stat point and usually a weighted bonus draw through donneBonus and appliqueBonus,
 * then applies the stat multipliers. Every random choice advances the one shared rnd value, so the
 * order of draws fixes the result. computeInventories runs this for each described character and
 * writes one semicolon-separated row per character.
 */
package pritabex.inventory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pritabex.BruteDescr;

/**
 * Reproduit l'inventaire d'une Brute à partir de son ID et de son niveau.
 */
public class Inventory {

    /** Noms des super-pouvoirs. */
    static final String supers[] = {
            "Voleur", "Brute féroce",
            "Potion tragique", "Filet", "Bombe", "Marteau-pilon",
            "Cri-qui-poutre", "Hypnose", "Deluge"};

    /** Noms des permanents. */
    static final String permanents[] = {
            "Force herculéenne", "Agilité du félin", "Frappe éclair", "Vitalité", "Immortel",
            "Maître d\"armes", "Arts martiaux", "6ème sens", "Pugnace", "Tornade de coups",
            "Bouclier", "Armure", "Peau renforcée", "Intouchable", "Sabotage", "Choc", "Gros-bras",
            "Implacable", "Survie"};

    /** Noms des suiveurs. */
    static final String followers[] = {
            "chien A", "chien B", "chien C", "panthère", "ours"};

    /** Noms des armes. */
    static final String weapons[] = {
            "mains", "couteau", "glaive", "lance", "baton", "trident", "hache", "cimeterre",
            "marteau", "épee", "éventail", "shuriken", "crocs", "massue", "étoile du matin",
            "os de mammouth", "fléau", "fouet", "sai", "poireau", "mug", "poêle", "piou piou",
            "hallebarde", "trombone", "clavier", "bol de noodle", "raquette"};

    /** 
     * Les probabilités de base : ces probabilités sont modifiées
     * à l'initialisation de l'inventaire.
     */
    BonusAvecProba[] probasDeBase = new BonusAvecProba[]{
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("(ZQzA")), 60),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("-8fMA(")), 60),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent(")ff=4")), 60),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("(tFfk")), 60),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("[BY_K")), 1),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("9bOlw")), 10),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("=CQYy")), 10),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("[pK7A(")), 20),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("5ww=Q")), 4),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("57{-B")), 10),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("9}b4y")), 20),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("(1dd=")), 4),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("2qY0z")), 30),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("*rhkK(")), 1),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("7yEPE")), 3),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent(";VaK")), 10),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("8fjjC(")), 5),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent("-n+*=")), 1),
            new BonusAvecProba(Bonus._Permanent(Bonus.getPermanent(",h*Y (")), 3),

            new BonusAvecProba(Bonus._Super(Bonus.getSuper("}k5CM")), 10),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("3LjHA")), 20),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("3 sE,(")), 8),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper(",Pm")), 16),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("3 lJ")), 6),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("-XoO")), 1),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("2wI]L")), 4),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper(",U7QE")), 2),
            new BonusAvecProba(Bonus._Super(Bonus.getSuper("061s((")), 2),


            new BonusAvecProba(Bonus._Followers(Bonus.getFollower("{vGbB")), 20),
            new BonusAvecProba(Bonus._Followers(Bonus.getFollower("}vGbB")), 8),
            new BonusAvecProba(Bonus._Followers(Bonus.getFollower(" wGbB")), 2),
            new BonusAvecProba(Bonus._Followers(Bonus.getFollower("8lYJ")), 1),
            new BonusAvecProba(Bonus._Followers(Bonus.getFollower("2j+h-(")), 1),

            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("+rpFG")), 80),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("63HnL")), 100),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("4wsoG")), 40),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("=1;kL")), 70),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("7c WC")), 10),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("6bW")), 40),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("=HI(1(")), 6),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("0SBeA(")), 3),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("42DaH")), 4),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("2Na")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("-KI_r")), 8),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("}-Y19")), 50),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("+d[1s")), 6),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon(";mQeH(")), 20),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("9 ,yC")), 4),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("91]b")), 3),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("0kt")), 6),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("4Hd,O")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("(Nl")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("3;KeJ")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("0JE(G")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("[j[34")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("8n*1")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("4u[MY")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("7FuzF(")), 2),
            new BonusAvecProba(Bonus._Weapons(Bonus.getWeapon("9k59O")), 2)};

    // ---------------------------------------------------------------------
    // VARIABLES DE LA BRUTE
    // ---------------------------------------------------------------------    

    //**   Innés    **//
    int base_force, base_agilite, base_rapidite, base_endurance;
    /**
     * Seed of rnd, also written out as the id column.
     */
    int id;
    /**
     * Bonuses already obtained; appliqueBonus scans this list so that a bonus drawn twice changes
     * no stat or weight.
     */
    ArrayList<Object[]> bonus;
    /**
     * Set only when the one-in-a-thousand test in initialiseProbas succeeds, to 0 or 1; otherwise
     * it keeps the default 0.
     */
    int variante;
    /**
     * One entry per applied bonus draw, in draw order: a display name, or an empty string for a
     * duplicate. find turns a name's position here into the 1-based number written to the CSV.
     */
    ArrayList<String> nomBonus;

    //**   Bonus    **//
    ArrayList<BonusAvecProba> probasActuelles;              // Bonus et probabilités...
    /**
     * Filled by initialiseProbas with two entries per stat plus three random ones, eleven in all;
     * augmenteStats picks one uniformly, so a stat with k extra entries gains a point with
     * probability (2+k)/11.
     */
    ArrayList<Integer> statTypes;                           // Types de stats pouvant être augmentées
    RndHolder rnd;                                          // Le rand.
    int niveau;                                             // Le niveau au moment de la dernière exécution
    /**
     * Counts stat boosts applied and indexes the weight table in definitProbaBoosts.
     */
    int nbBoosts;                                           // et le nombre de boosts associés...
    /**
     * Start at 1, are multiplied by permanents in appliqueBonus, and are applied to the base stats
     * only once, in calculeStats.
     */
    double facteur_force;                                   // Facteurs multiplicatifs des stats
    double facteur_agilite;
    double facteur_rapidite;
    double facteur_endurance;

    /**
     * The constructor must call initialiseProbas before remetAuDepart. Both read the same rnd
     * sequence, so changing the order or adding a draw changes the inventory of every id.
     */
    public Inventory(int id) {
        facteur_force = 1;
        facteur_agilite = 1;
        facteur_rapidite = 1;
        facteur_endurance = 1;
        base_force = 1;
        base_agilite = 1;
        base_rapidite = 1;
        base_endurance = 1;
        nomBonus = new ArrayList<String>();

        this.id = id;
        // All later draws come from this single generator, so an id gives the same inventory as
        // long as the same calls are made in the same order.
        this.rnd = new RndHolder(id);

        //**  Initialisation **//
        initialiseProbas();
        remetAuDepart();
    }

    /**
     * Returns the list itself rather than a copy, so callers see later appends.
     */
    public ArrayList<String> getNomBonus() {
        return nomBonus;
    }

    private void initialiseProbas() {

        // Une fois sur mille, tirage d'une variante.
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        if ((rnd.rnd & ((1 << 30) - 1)) % 1000 == 0L) {
            rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
            this.variante = (int) ((rnd.rnd & ((1 << 30) - 1)) % 2);
        }

        // Initialisation des statistiques
        statTypes = new ArrayList<Integer>();
        // Two guaranteed entries per stat, where 0 is force, 1 agility, 2 speed and 3 endurance,
        // as augmenteStats reads them.
        statTypes.add(0);
        statTypes.add(0);
        statTypes.add(1);
        statTypes.add(1);
        statTypes.add(2);
        statTypes.add(2);
        statTypes.add(3);
        statTypes.add(3);
        // Three more draws, each a stat from 0 to 3, skew this character's growth towards the
        // stats drawn.
        for (int i = 0; i < 3; i++) {
            rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
            statTypes.add((int) ((rnd.rnd & ((1 << 30) - 1)) % 4));
        }

        //  Initialisation de probasActuelles avec les probas de base
        probasActuelles = new ArrayList<BonusAvecProba>();
        // Copies each pair so that definitProba edits only these copies and never the base table;
        // the bonus arrays themselves are shared, not copied.
        for (int i = 0; i < probasDeBase.length; i++) {
            BonusAvecProba baseProba = probasDeBase[i];
            probasActuelles.add(new BonusAvecProba(baseProba.bonus, baseProba.proba));
        }

        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        // A remainder of 1 or 2 removes the super, so each of these three supers stays available
        // with probability of about 1/3.
        if ((rnd.rnd & ((1 << 30) - 1)) % 3 > 0) {
            definitProba(Bonus._Super(Bonus.getSuper("}k5CM")), 0);
        }
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        if ((rnd.rnd & ((1 << 30) - 1)) % 3 > 0) {
            definitProba(Bonus._Super(Bonus.getSuper("061s((")), 0);
        }
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        if ((rnd.rnd & ((1 << 30) - 1)) % 3 > 0) {
            definitProba(Bonus._Super(Bonus.getSuper(",U7QE")), 0);
        }
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        // This permanent survives only when the remainder mod 6 is 0, about 1 time in 6.
        if ((rnd.rnd & ((1 << 30) - 1)) % 6 > 0) {
            definitProba(Bonus._Permanent(Bonus.getPermanent("[BY_K")), 0);
        }
        // Each of these eight rare weapons is removed unless its draw is divisible by 4, so each
        // survives about 1 time in 4; the draws are made one per weapon, in this order.
        for (Object ob[] : new Object[][]{
                    Bonus.getWeapon("4Hd,O"),
                    Bonus.getWeapon("(Nl"),
                    Bonus.getWeapon("3;KeJ"),
                    Bonus.getWeapon("0JE(G"),
                    Bonus.getWeapon("8n*1"),
                    Bonus.getWeapon("4u[MY"),
                    Bonus.getWeapon("7FuzF("),
                    Bonus.getWeapon("9k59O")}) {
            rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
            if ((rnd.rnd & ((1 << 30) - 1)) % 4 > 0) {
                definitProba(Bonus._Weapons(ob), 0);
            }
        }

        Object[] mesArmes[] = new Object[][]{
                Bonus.getWeapon("+rpFG"),
                Bonus.getWeapon("63HnL"),
                Bonus.getWeapon("4wsoG"),
                Bonus.getWeapon("=1;kL"),
                Bonus.getWeapon("7c WC"),
                Bonus.getWeapon("6bW"),
                Bonus.getWeapon("=HI(1("),
                Bonus.getWeapon("0SBeA("),
                Bonus.getWeapon("42DaH"),
                Bonus.getWeapon("2Na"),
                Bonus.getWeapon("-KI_r"),
                Bonus.getWeapon("}-Y19"),
                Bonus.getWeapon("+d[1s"),
                Bonus.getWeapon(";mQeH("),
                Bonus.getWeapon("9 ,yC"),
                Bonus.getWeapon("91]b")
        };
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        // Removes 0, 1 or 2 of these common weapons; the picks are independent, so the same weapon
        // can be picked twice and then fewer distinct weapons are lost.
        int nbWeapons = (int) ((rnd.rnd & ((1 << 30) - 1)) % 3);
        for (int i = 0; i < nbWeapons; i++) {
            rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
            Object[] weapon = mesArmes[(int) ((rnd.rnd & ((1 << 30) - 1))) % mesArmes.length];
            definitProba(Bonus._Weapons(weapon), 0);
        }
    }

    /**
     * definitProba permet de modifier les probabilités d'un objet.
     * @param objet le bonus à modifier
     * @param proba la nouvelle probabilité
     **/
    void definitProba(Object[] objet, int proba) {
        // Only the first entry matching objet is changed; a key absent from the list leaves every
        // weight as it was.
        for (BonusAvecProba b : probasActuelles) {
            if (compare(objet, b.bonus)) {
                b.proba = proba;
                return;
            }
        }
    }

    /*----------------------------------------------------------+
     |                          compare                          |
     +----------------------------------------------------------+
     * Compare récursivement deux bonus.
     */
    private boolean compare(Object object, Object object2) {
        // Structural equality over nested arrays: two nulls match, while a single null does not.
        if (object == null && object2 == null) {
            return true;
        } else if (object == null || object2 == null) {
            return false;
        } else {
            if (object instanceof String) {
                return object.equals(object2);
            } else if (object instanceof Integer) {
                return object == object2;
            } else if (object instanceof Object[]) {
                Object[] tab1 = (Object[]) object;
                Object[] tab2 = (Object[]) object2;
                // Arrays match only when their lengths are equal and every element matches
                // recursively; a value of any type other than String, Integer or array never
                // matches.
                if (tab1.length != tab2.length) {
                    return false;
                }
                for (int i = 0; i < tab1.length; i++) {
                    if (!compare(tab1[i], tab2[i])) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /*----------------------------------------------------------+
     |                      remetAuDepart                       |
     +----------------------------------------------------------+
     * Remet la Brute dans son état de départ.
     *
     */
    private void remetAuDepart() {

        // Définition des stats de départ de la Brute
        base_force = 2;
        base_agilite = 2;
        base_rapidite = 2;
        base_endurance = 2;
        // Level, owned bonuses and boost count restart from zero here; nomBonus, rnd and
        // probasActuelles are left as they are.
        niveau = 0;
        this.bonus = new ArrayList<Object[]>();
        nbBoosts = 0;

        // Distribution des 2 points de stats de départ de la brute...
        // This starts from 2 in each stat and gives out two random points, so the four stats
        // always total 10 after remetAuDepart.
        for (int i = 0; i < 2; i++) {
            augmenteStats();
        }
    }

    /*----------------------------------------------------------+
     |                     augmenteStats                        |
     +----------------------------------------------------------+
     * Distribue un point de stat au hasard.
     *
     */
    private void augmenteStats() {
        // One draw picks an entry of statTypes uniformly. Example: a low-30-bit value of 25 with
        // 11 entries gives index 3, which holds type 1, so agility gains 1.
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        switch (statTypes.get((int) (rnd.rnd & ((1 << 30) - 1)) % statTypes.size())) {
            case 0:
                base_force += 1;
                break;
            case 1:
                base_agilite += 1;
                break;
            case 2:
                base_rapidite += 1;
                break;
            case 3:
                base_endurance += 1;
                break;
            default:
                break;
        }
    }

    /*----------------------------------------------------------+
     |                       progresseNiveaux                         |
     +----------------------------------------------------------+
     * Définit les statistiques de la Brute au niveau indiqué...
     * 
     * @param nbEnnemis
     */
    public void progresseNiveaux(int nbEnnemis) {

        //Réinitialisation des facteurs de la brute...
        facteur_force = 1;
        // Only these factors and what remetAuDepart resets start over; rnd and probasActuelles
        // keep their state, so a second call continues from the draws already made.
        facteur_agilite = 1;
        facteur_rapidite = 1;
        facteur_endurance = 1;

        //Suppression et rajouts des bonus de départ
        remetAuDepart();

        // Ajustement du niveau de la brute
        while (niveau < nbEnnemis) {
            // Each level adds one stat point before any bonus. Example: nbEnnemis 3 starting from
            // level 0 gives three stat points and, being below level 80, three bonus draws.
            niveau++;
            augmenteStats();
            
            // À partir du niveau 80, un bonus n'est pas donné à chaque niveau.
            if (niveau < 80 || (rnd.rnd & ((1 << 30) - 1)) % niveau < 80L) {
                donneBonus();
            }
        }
        // Multipliers are applied once, to the totals, after all flat bonuses and level points.
        // Example: force 8 with one force boost becomes floor(8*1.5) = 12.
        calculeStats();
    }

    /*----------------------------------------------------------+
     |                       donneBonus                         |
     +----------------------------------------------------------+
     * Piocher un objet pour la Brute.
     *
     *
     */
    public void donneBonus() {

        //Piocher un bonus au hasard
        int probaTotale = 0;
        int pioche = 0;
        int nbBonus = probasActuelles.size();
        // Sums the current weights; entries set to zero add nothing.
        for (int i = 0; i < nbBonus; i++) {
            probaTotale += probasActuelles.get(i).proba;
        }
        rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
        // pioche falls in [0, probaTotale).
        pioche = (int) (rnd.rnd & ((1 << 30) - 1)) % probaTotale;
        int somme = 0;
        // Walks the cumulative weights and takes the first entry whose running sum exceeds pioche,
        // so each entry is chosen with probability weight/total and a zero-weight entry never is.
        // Example: weights 60, 60, 0, 5 with pioche 119 pick the second entry, since 60+60 = 120 >
        // 119.
        for (int i = 0; i < nbBonus; i++) {
            BonusAvecProba bonusAvecProba = probasActuelles.get(i);
            somme += bonusAvecProba.proba;
            if (somme > pioche) {
                appliqueBonus(bonusAvecProba.bonus);
                return;
            }
        }
    }

    /*----------------------------------------------------------+
     |                       appliqueBonus                         |
     +----------------------------------------------------------+
     * @param bonusChoisi
     *
     */
    void appliqueBonus(Object[] bonusChoisi) {
        // Bonus déjà obtenu : rien de nouveau
        for (Object[] bonus2 : bonus) {
            // A duplicate records an empty name, which keeps nomBonus positions aligned with bonus
            // draws.
            if (compare(bonus2, bonusChoisi)) {
                nomBonus.add("");
                return;
            }
        }

        // Définition des facteurs multiplicatifs
        this.bonus.add(bonusChoisi);
        // Each of the four stat boosts adds 3 now and multiplies its stat by 1.5 later, in
        // calculeStats.
        double facteur = 1.5;
        int flat = 3;

        // application du boosteur
        int categorie = (Integer) bonusChoisi[1];
        Object[] details = (Object[]) bonusChoisi[2];
        switch (categorie) {
            case 0:
                switch ((Integer) details[1]) {
                    case 0:
                        base_force += flat;
                        facteur_force *= facteur;
                        definitProbaBoosts();
                        break;
                    case 1:
                        base_agilite += flat;
                        facteur_agilite *= facteur;
                        definitProbaBoosts();
                        break;
                    case 2:
                        base_rapidite += flat;
                        facteur_rapidite *= facteur;
                        definitProbaBoosts();
                        break;
                    case 3:
                        base_endurance += flat;
                        facteur_endurance *= facteur;
                        definitProbaBoosts();
                        break;
                    case 4:
                        // Index 4 trades stats: endurance is multiplied by 2.75 and the other
                        // three by 0.75, with no flat part and no change to any weight.
                        facteur_endurance *= 2.75;
                        facteur_force *= 0.75;
                        facteur_agilite *= 0.75;
                        facteur_rapidite *= 0.75;
                        break;
                    default:
                        break;
                }
                nomBonus.add(permanents[((Integer) details[1])]);
                break;

            case 1:
                nomBonus.add(supers[((Integer) details[1])]);
                break;

            case 2:
                int qui = (Integer) details[1];
                switch (qui) {
                    case 0:
                        // Followers cost endurance: 2 for indices 0 to 2, 6 for index 3 and 8 for
                        // index 4, floored at 0 below. Example: endurance 5 taking index 3 ends at
                        // 0 rather than −1.
                        base_endurance -= 2;
                        break;
                    case 1:
                        base_endurance -= 2;
                        break;
                    case 2:
                        base_endurance -= 2;
                        break;
                    case 3:
                        base_endurance -= 6;
                        break;
                    case 4:
                        base_endurance -= 8;
                        break;
                    default:
                        break;
                }
                if (base_endurance < 0) {
                    base_endurance = 0;
                }
                nomBonus.add(followers[qui]);

                // Sauf une fois sur mille, ces deux suiveurs s'excluent mutuellement.
                rnd.rnd = rnd.rnd * 16807 % Integer.MAX_VALUE;
                if (((rnd.rnd & ((1 << 30) - 1)) % 1000 > 0)) {
                    // Taking either of these two followers sets the other's weight to zero.
                    if (compare(details, Bonus.getFollower("2j+h-("))) {
                        definitProba(Bonus._Followers(Bonus.getFollower("8lYJ")), 0);
                    }
                    if (compare(details, Bonus.getFollower("8lYJ"))) {
                        definitProba(Bonus._Followers(Bonus.getFollower("2j+h-(")), 0);
                    }
                }
                break;

            case 3:
                nomBonus.add(weapons[((Integer) details[1])]);
                break;

            default:
                break;
        }
    }

    /*----------------------------------------------------------+
     |                       definitProbaBoosts
     +----------------------------------------------------------+
     * Réduit la probabilité des boosts de stats après chaque boost obtenu.
     */
    private void definitProbaBoosts() {
        // The four stat-boost permanents, using the same keys as the first four base weights.
        Object[] mesBoosts[] = new Object[][]{
                Bonus.getPermanent("(ZQzA"),
                Bonus.getPermanent("-8fMA("),
                Bonus.getPermanent(")ff=4"),
                Bonus.getPermanent("(tFfk")};
        for (Object[] boost : mesBoosts) {
            // All four weights become 3 after the first boost, 1 after the second and 0 after the
            // third, so a fourth boost can no longer be drawn and nbBoosts never indexes past 2.
            definitProba(Bonus._Permanent(boost), new int[]{3, 1, 0, 0}[nbBoosts]);
        }
        nbBoosts++;
    }

    /*----------------------------------------------------------+
     |                       calculeStats                      |
     +----------------------------------------------------------+
     * Applique les facteurs multiplicatifs aux stats de base.
     * 
     */
    private void calculeStats() {
        // Multiplies each stat by its factor and truncates the result toward zero.
        base_force = round(base_force * facteur_force);
        base_agilite = round(base_agilite * facteur_agilite);
        base_rapidite = round(base_rapidite * facteur_rapidite);
        base_endurance = round(base_endurance * facteur_endurance);
    }

    private int calculeEndurance() {
        // Example: endurance 4 at level 10 gives 50 + 6*(4 + 2.5) = 89.
        return round(50 + 6 * (base_endurance + 0.25 * niveau));
    }

    private int round(double x) {
        // Truncates toward zero: 7.5 gives 7 and −7.5 gives −7.
        return (int) (x >= 0 ? Math.floor(x) : Math.ceil(x));
    }

    /**
     * Couple bonus-probabilité.
     */
    class BonusAvecProba {

        /**
         * Shared with the base-table entry it was copied from; only proba belongs to this copy
         * alone.
         */
        Object[] bonus;
        int proba;

        public BonusAvecProba(Object[] bonus, int proba) {
            this.bonus = bonus;
            this.proba = proba;
        }
    }

    public static void computeInventories(Iterator<BruteDescr> itBrute, String nomFichier, int niveauEvaluation) throws FileNotFoundException {
        // Overwrites nomFichier; the output is semicolon-separated, with one header row.
        PrintWriter writer = new PrintWriter(new FileOutputStream(nomFichier));
        writer.print("name");
        writer.print(";id");
        writer.print(";level");
        writer.print(";endurance");
        writer.print(";force");
        writer.print(";agilite");
        writer.print(";rapidite");
        // Bonus columns follow the four name arrays in order; the per-row loops below use the same
        // order, which keeps each value under its header.
        for (String nomBonus : supers) {
            writer.print(";" + nomBonus);
        }
        for (String nomBonus : permanents) {
            writer.print(";" + nomBonus);
        }
        for (String nomBonus : followers) {
            writer.print(";" + nomBonus);
        }
        for (String nomBonus : weapons) {
            writer.print(";" + nomBonus);
        }
        writer.print(";nbBonus");
        writer.println();
        while (itBrute.hasNext()) {
            BruteDescr descr = itBrute.next();
            int id = descr.getId();
            // A fresh Inventory is built per character, so no draws carry over between rows; every
            // row is evaluated at niveauEvaluation, while the level column shows the described
            // level.
            Inventory inventory = new Inventory(id);
            inventory.progresseNiveaux(niveauEvaluation);
            ArrayList<String> mesNomsDeBonus = inventory.getNomBonus();
            writer.print(descr.getName());
            writer.print(";" + id);
            writer.print(";" + descr.getLevel());
            // The endurance column is derived through calculeEndurance; the other stats are
            // printed as calculeStats left them.
            writer.print(";" + inventory.calculeEndurance());
            writer.print(";" + inventory.base_force);
            writer.print(";" + inventory.base_agilite);
            writer.print(";" + inventory.base_rapidite);
            int nbBonus = 0;

            for (String nomBonus : supers) {
                // Each cell holds the 1-based position at which the bonus was obtained in
                // nomBonus, or is empty if it never was; nbBonus counts the filled cells.
                String numeroBonus = find(mesNomsDeBonus, nomBonus);
                writer.print(";" + numeroBonus);
                if (!("".equals(numeroBonus))) {
                    nbBonus++;
                }
            }
            for (String nomBonus : permanents) {
                String numeroBonus = find(mesNomsDeBonus, nomBonus);
                writer.print(";" + numeroBonus);
                if (!("".equals(numeroBonus))) {
                    nbBonus++;
                }
            }
            for (String nomBonus : followers) {
                String numeroBonus = find(mesNomsDeBonus, nomBonus);
                writer.print(";" + numeroBonus);
                if (!("".equals(numeroBonus))) {
                    nbBonus++;
                }
            }
            for (String nomBonus : weapons) {
                String numeroBonus = find(mesNomsDeBonus, nomBonus);
                writer.print(";" + numeroBonus);
                if (!("".equals(numeroBonus))) {
                    nbBonus++;
                }
            }
            writer.print(";" + nbBonus);
            writer.println();
        }
        writer.flush();
        writer.close();

    }

    /**
     * Returns the 1-based index of the first equal element as text, or an empty string. Example:
     * the list "", "couteau" searched for "couteau" gives "2".
     */
    static String find(List<String> liste, String str) {
        for (int i = 0; i < liste.size(); i++) {
            String s = liste.get(i);
            if (str.equals(s)) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }
}
