package pritabex;

/**
 * Description d'une Brute : son nom, son ID et son niveau.
 */
public class BruteDescr {

    private final String name;
    private final int id;
    private final int level;

    public BruteDescr(String name, int id, int level) {
        this.name = name;
        this.id = id;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }
}
