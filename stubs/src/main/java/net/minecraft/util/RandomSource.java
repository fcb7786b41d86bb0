// Stand-in for Minecraft 1.20.1 (net.minecraft): random numbers over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** Host-facing: a source with a random seed. */
    static RandomSource create() {
        return new JavaRandom(new Random());
    }

    /** Host-facing: a repeatable source. */
    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    /** nextFloat in [0, 1) */
    float m_188501_();

    /** nextDouble in [0, 1) */
    double m_188500_();

    /** nextInt in [0, bound) */
    int m_188503_(int bound);

    final class JavaRandom implements RandomSource {
        private final Random random;

        private JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }
    }
}
