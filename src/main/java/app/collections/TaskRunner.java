/*
 * Runs a batch of Runnable tasks on a fixed thread pool sized to the processor count and blocks
 * until they finish. runAll wraps each task in a FutureTask and starts them all, then waits on
 * each in list order. The first interrupt or task failure met while waiting is rethrown inside a
 * RuntimeException. shutdown stops the pool and sets it to null, so runAll must not be called
 * after it.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

class TaskRunner implements BatchRunner
{
  private ExecutorService executor =
    Executors.newFixedThreadPool( Runtime.getRuntime().availableProcessors (),
    new WorkerThreadFactory(  ) );

  /**
   * Constructor for TaskRunner.
   */
  private TaskRunner()
  {
    super();
  }

  public void runAll( List tasks )
  {
    List futures = new ArrayList();

    for( Iterator it = tasks.iterator(); it.hasNext(); )
    {
      FutureTask fut = new FutureTask( (Runnable) it.next(), Boolean.TRUE );
      futures.add( fut );
      executor.execute( fut );
    }

    for( Iterator it = futures.iterator(); it.hasNext(); )
    {
      try
      {
        ( (FutureTask) it.next() ).get();
      }
      catch( InterruptedException e )
      {
        throw new RuntimeException( e );
      }
      catch( ExecutionException e )
      {
        throw new RuntimeException( e );
      }
    }
  }

  public void shutdown()
  {
    executor.shutdown();
    executor = null;
  }

  TaskRunner( AccessMarker marker )
  {
    this();
  }
}
