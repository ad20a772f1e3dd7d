/*
 * Holds an image together with a text label and an integer width and height, all fixed once
 * constructed.
 */
package app.svg;

import java.awt.Image;

class ImageEntry {

  final Image image;
  final String label;
  final int width;
  final int height;


  public ImageEntry(Image image, String label, int width, int height) {
    this.image = image;
    this.label = label;
    this.width = width;
    this.height = height;
  }

}
