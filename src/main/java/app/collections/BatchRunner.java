package app.collections;

import java.util.List;

/**
 * Runs a list of Runnable tasks.
 */
interface BatchRunner
{
  void runAll( List tasks );

  void shutdown();
}
