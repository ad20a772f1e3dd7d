/*
 * Callback that receives one graph element per visit call.
 */
package app.graph.view;

import app.graph.GraphElement;

interface NodeVisitor {

  void visit(GraphElement n);
  
}
