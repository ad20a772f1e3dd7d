/*
 * Represents a close-path step: every query returns PathIterator.SEG_CLOSE and leaves the
 * coordinate array untouched, and applying it to a GeneralPath just closes that path.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class ClosePathSegment extends TransformLink{
public int getCoordCount(double[]coords){
return PathIterator.SEG_CLOSE;
}
 public int getCoordCount(float[]coords){
return PathIterator.SEG_CLOSE;
}
 int transformPoints(double[]coords,AffineTransform tr){
 return PathIterator.SEG_CLOSE;}
 int transformPoints(float[]coords,AffineTransform tr){
 return PathIterator.SEG_CLOSE;}
 public void closeSegment(GeneralPath generalPath){
generalPath.closePath();}
public int getSegmentType(){
return PathIterator.SEG_CLOSE;}
}
