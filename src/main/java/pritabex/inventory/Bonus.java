package pritabex.inventory;

import java.util.Arrays;

/**
 * Les bonus, sous forme de tableaux : une valeur est {code, indice} et un bonus est
 * {nom du type, catégorie, valeur}. L'indice est la position du nom dans le tableau de noms
 * d'Inventory du même type ; les indices et catégories sont des Integer mis en cache (autoboxing),
 * que compare peut comparer avec ==.
 */
public class Bonus {

    /** Codes des permanents, dans l'ordre d'Inventory.permanents. */
    static final String PERMANENTS[] = {
            "(ZQzA", "-8fMA(", ")ff=4", "(tFfk", "[BY_K", "9bOlw", "=CQYy", "[pK7A(", "5ww=Q",
            "57{-B", "9}b4y", "(1dd=", "2qY0z", "*rhkK(", "7yEPE", ";VaK", "8fjjC(", "-n+*=",
            ",h*Y ("};

    /** Codes des super-pouvoirs, dans l'ordre d'Inventory.supers. */
    static final String SUPERS[] = {
            "}k5CM", "3LjHA", "3 sE,(", ",Pm", "3 lJ", "-XoO", "2wI]L", ",U7QE", "061s(("};

    /** Codes des suiveurs, dans l'ordre d'Inventory.followers. */
    static final String FOLLOWERS[] = {"{vGbB", "}vGbB", " wGbB", "8lYJ", "2j+h-("};

    /** Codes des armes, dans l'ordre d'Inventory.weapons ; les indices 0 et 12 n'ont pas de code. */
    static final String WEAPONS[] = {
            null, "+rpFG", "63HnL", "4wsoG", "=1;kL", "7c WC", "6bW", "=HI(1(", "0SBeA(", "42DaH",
            "2Na", "-KI_r", null, "}-Y19", "+d[1s", ";mQeH(", "9 ,yC", "91]b", "0kt", "4Hd,O",
            "(Nl", "3;KeJ", "0JE(G", "[j[34", "8n*1", "4u[MY", "7FuzF(", "9k59O"};

    public static Object[] getPermanent(String code) {
        return valeur(PERMANENTS, code);
    }

    public static Object[] getSuper(String code) {
        return valeur(SUPERS, code);
    }

    public static Object[] getFollower(String code) {
        return valeur(FOLLOWERS, code);
    }

    public static Object[] getWeapon(String code) {
        return valeur(WEAPONS, code);
    }

    public static Object[] _Permanent(Object[] valeur) {
        return new Object[]{"_Permanent", 0, valeur};
    }

    public static Object[] _Super(Object[] valeur) {
        return new Object[]{"_Super", 1, valeur};
    }

    public static Object[] _Followers(Object[] valeur) {
        return new Object[]{"_Followers", 2, valeur};
    }

    public static Object[] _Weapons(Object[] valeur) {
        return new Object[]{"_Weapons", 3, valeur};
    }

    private static Object[] valeur(String[] codes, String code) {
        return new Object[]{code, Arrays.asList(codes).indexOf(code)};
    }
}
