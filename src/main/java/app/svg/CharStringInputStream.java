/*
 * Serves a string's chars as an in-memory byte stream that supports mark and reset. One position
 * index moves through a char array copied at construction.
 */
package app.svg;

import java.io.IOException;
import java.io.InputStream;

final class CharStringInputStream extends InputStream {

  private final char[] chars;
  private int position;
  private int markPosition;
  private int length;


  CharStringInputStream(String text) {
    chars = text.toCharArray();
    position = 0;
    markPosition = 0;
    length = chars.length;
  }


  public synchronized int read() throws IOException {
    // Each char becomes one byte, its low eight bits: 'A' (65) reads as 65, and a char of 0x141
    // reads as 0x41.
    return position < length ? chars[position++] & 255 : -1;
  }

  public synchronized int available() {
    return length - position;
  }

  public synchronized long skip(long offset) {
    // A request past the end is cut to what remains, so with 3 chars left skip(10) returns 3. A
    // negative offset moves nothing and returns 0.
    if (position + offset > length) {
      offset = length - position;
    }
    if (offset < 0) {
      return 0;
    }
    position += offset;
    return offset;
  }

  public void close() throws IOException {}

  public boolean markSupported() {
    return true;
  }

  public synchronized void mark(int limit) {
    markPosition = position;
  }
  
  public synchronized void reset() throws IOException {
    position = markPosition;
  }

}
