package app.collections;

import java.util.Random;

/**
 * Random numbers from a fixed seed, so runs repeat.
 */
class SeededRandom extends Random
{
  SeededRandom( long seed )
  {
    super( seed );
  }
}
