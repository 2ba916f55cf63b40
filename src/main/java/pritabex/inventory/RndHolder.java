/*
 * Holds the state of a multiplicative generator (×16807 mod 2^31−1), seeded with |s|+131, and
 * returns low-30-bit ints, doubles in [0,1) or remainders mod nb.
 */
package pritabex.inventory;

public class RndHolder {

    long rnd;

    public RndHolder(int s) {
        rnd = (s < 0 ? -s : s) + 131;
    }

    public RndHolder copy() {
        RndHolder other = new RndHolder(0);
        other.rnd = rnd;
        return other;
    }

    public int nextInt() {
        rnd = rnd * 16807 % Integer.MAX_VALUE;
        return (int) (rnd & ((1 << 30) - 1));
    }

    public double nextDouble() {
        rnd = rnd * 16807 % Integer.MAX_VALUE;
        return (rnd & ((1 << 30) - 1)) % 10007 / 10007.;
    }

    public int random(int nb) {
        rnd = rnd * 16807 % Integer.MAX_VALUE;
        return (int) ((rnd & ((1 << 30) - 1)) % nb);
    }


}
