/*
 * Compares RndHolder with a Lehmer step: seed -5 starts the state at 136, each step multiplies by
 * 16807 modulo Integer.MAX_VALUE, and draws keep the low 30 bits; a copy must continue the same
 * sequence.
 */
package pritabex.inventory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RndHolderTest {

    private static long suivant(long rnd) {
        // Stays within a long since rnd is below 2^31.
        return rnd * 16807 % Integer.MAX_VALUE;
    }

    @Test
    public void drawsFollowTheLehmerStepFromTheSeedAndCopyGoesOn() {
        RndHolder rnd = new RndHolder(-5);
        long attendu = suivant(5 + 131);
        assertEquals((int) (attendu & ((1 << 30) - 1)), rnd.nextInt());
        attendu = suivant(attendu);
        assertEquals((int) ((attendu & ((1 << 30) - 1)) % 7), rnd.random(7));
        attendu = suivant(attendu);
        assertEquals((attendu & ((1 << 30) - 1)) % 10007 / 10007., rnd.nextDouble(), 0);

        RndHolder copie = rnd.copy();
        assertEquals(rnd.nextInt(), copie.nextInt());
        assertEquals(rnd.random(1000), copie.random(1000));
    }
}
