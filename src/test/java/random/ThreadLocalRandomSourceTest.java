/*
 * Checks that ThreadLocalRandomSource, used as a kotlin.random.Random, keeps 100 draws of
 * nextInt(5, 10) within 5 to 9, the upper bound excluded.
 */
package random;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadLocalRandomSourceTest {
    @Test
    public void drawsWithinTheBound() {
        kotlin.random.Random random = new ThreadLocalRandomSource();
        for (int i = 0; i < 100; i++) {
            int n = random.nextInt(5, 10);
            assertTrue(n >= 5 && n < 10);
        }
    }
}
