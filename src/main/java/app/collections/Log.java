package app.collections;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes messages to the "app" java.util.logging logger.
 */
public final class Log
{
  private static final Logger LOGGER = Logger.getLogger( "app" );

  private Log()
  {
  }

  public static void error( Object msg )
  {
    LOGGER.log( Level.SEVERE, String.valueOf( msg ), msg instanceof Throwable ? (Throwable) msg : null );
  }

  public static void warn( Object msg )
  {
    LOGGER.warning( String.valueOf( msg ) );
  }

  /**
   * Level 0 is an error, 1 a warning, 2 a note and higher levels are details.
   */
  public static void log( Object source, int level, Object msg )
  {
    Level l = level <= 0 ? Level.SEVERE : level == 1 ? Level.WARNING : level == 2 ? Level.INFO : Level.FINE;
    LOGGER.log( l, source + ": " + msg );
  }

  public static void debug( Object source, Object msg )
  {
    LOGGER.fine( source + ": " + msg );
  }

  public static void trace( Object source, Object msg )
  {
    LOGGER.finest( source + ": " + msg );
  }
}
