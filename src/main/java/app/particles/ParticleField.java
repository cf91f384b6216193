/*
 * Simulates particles drifting sideways. Each update() call may spawn one particle, reusing a
 * pooled one when available, and then moves every active particle by speed in its direction.
 * Particles in state 0 move left and state 1 move right. A particle passing its far edge is moved
 * to pooledParticles. draw() paints the particles that overlap [0, width) as squares of
 * particleSize.
 */
package app.particles;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleField {

    public int spawnChance;
    public float speed;
    public float particleSize;

    public final ArrayList<Particle> activeParticles;
    public final ArrayList<Particle> pooledParticles;

    public int maxX;
    public int rangeY;
    public Random random;

    public ParticleField(final float particleSize, final float speed, final int spawnChance,
                         final int maxX, final int maxY) {

        this.random = new Random();

        this.particleSize = particleSize;
        this.speed = speed;
        this.spawnChance = spawnChance;
        this.maxX = maxX;
        this.rangeY = maxY;

        activeParticles = new ArrayList<>();
        pooledParticles = new ArrayList<>();
    }

    public final void draw(final int width,
                           final Canvas canvas, final Paint paint) {

        for (final var p : activeParticles) {
            final float effectiveX = p.x;

            // Skips particles that lie fully outside [0, width). Example: with particleSize 4, a
            // particle at x -3 is still drawn, since -3 + 4 > 0.
            if (effectiveX + particleSize > 0
                    && effectiveX < width) {
                canvas.drawRect(effectiveX, p.y, effectiveX + particleSize, p.y + particleSize, paint);
            }
        }
    }

    public final void update() {
        // Spawns with probability 1/spawnChance per call. With 20, a spawn happens on about one
        // call in 20. spawnChance must be positive, or nextInt throws IllegalArgumentException.
        if (random.nextInt(spawnChance) == 0) {
            final int size = pooledParticles.size();
            if (size > 0) {
                // Takes from the end of the pool, so the removal shifts no elements.
                activeParticles.add(pooledParticles.remove(size - 1));
            } else {
                // A new particle starts at x -1 in state 0, so the loop below pools it at once
                // with x maxX + 1. It enters the field only when a later spawn takes it back, at x
                // maxX with a new y.
                activeParticles.add(new Particle(0));
            }
        }

        final int maxX = this.maxX;
        final int rangeY = this.rangeY;

        synchronized (activeParticles) {
            final var iterator = activeParticles.iterator();

            while (iterator.hasNext()) {
                final var p = iterator.next();

                switch (p.state) {
                    case 0:
                        // A left-moving particle past the left edge is parked at maxX + 1 and
                        // recycled. On reuse, the x > maxX branch puts it back at the right edge.
                        // The continue skips the movement step.
                        if (p.x < 0) {
                            p.x = maxX + 1;
                            pooledParticles.add(p);
                            iterator.remove();
                            continue;
                        } else if (p.x > maxX) {
                            p.x = maxX;
                            // rangeY must be non-zero. y falls in (-rangeY, rangeY) because
                            // nextInt() can be negative: with rangeY 100, nextInt() -250 gives
                            // -50.
                            p.y = (int) (random.nextInt() % rangeY);
                        }
                        break;
                    case 1:
                        // Mirrors state 0: the particle is parked at -1, so on reuse the x < 0
                        // branch restarts it at the left edge.
                        if (p.x > maxX) {
                            p.x = -1;
                            pooledParticles.add(p);
                            iterator.remove();
                            continue;
                        } else if (p.x < 0) {
                            p.x = 0;
                            p.y = (int) (random.nextInt() % rangeY);
                        }
                        break;
                }

                final float speed = this.speed;

                switch (p.state) {
                    case 0: p.x = p.x - speed; break;
                    case 1: p.x = p.x + speed; break;
                }
            }
        }
    }

    public static final class Particle {
        public float x;
        public float y;
        public int state;

        public Particle(int state) {
            this.x = -1;
            this.y = 0;
            this.state = state;
        }
    }
}
