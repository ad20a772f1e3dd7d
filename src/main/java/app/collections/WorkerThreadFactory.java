package app.collections;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon worker threads, so a pool never keeps the program alive.
 */
class WorkerThreadFactory implements ThreadFactory
{
  public Thread newThread( Runnable r )
  {
    Thread t = new Thread( r, "worker" );
    t.setDaemon( true );
    return t;
  }
}
