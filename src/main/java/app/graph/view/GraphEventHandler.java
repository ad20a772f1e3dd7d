/*
 * Mirrors changes of the input graphs into the model's own graph through GraphModel's static
 * accessors to its maps, then notifies the model's listeners with a ChangeEvent2. A new input node
 * gets a model node that is recorded in both the forward and reverse maps and linked by an edge to
 * the node standing for its graph. Event types not handled below are ignored.
 */
package app.graph.view;

import app.graph.Edge;
import app.graph.Node;
import app.graph.GraphElement;
import app.graph.GraphEventArgs;
import app.graph.GraphListener;
import app.graph.NodeIterator;
import app.graph.NodeList;

/**
 *
 * The listener passed to the input graph.
 *
 */
class GraphEventHandler implements GraphListener {

	private final GraphModel model;

	GraphEventHandler(GraphModel model) {
		this.model = model;
	}

	@Override
	public void onGraphEvent(GraphEventArgs args) {

		switch(args.getType()) {
			case 0:
			case 6:

				Node inputNode = (Node)args.getData();
				GraphElement node = args.getGraph();
				// The graph map yields the model node of the graph that received the node, and the
				// new model node is registered in both maps before it is linked to that node.
				Node oppositeNode = (Node)GraphModel.getGraphMap(model).get(node);
				Node newNode = GraphModel.getModelGraph(model).createNode();
				GraphModel.getNodeMap(model).put(inputNode, newNode);
				GraphModel.getReverseMap(model).set(newNode, inputNode);
				GraphModel.getModelGraph(model).createEdge(newNode, oppositeNode);
	
				model.fireChange(new ChangeEvent2(model, (byte) 0, args.getGraph(), args.getData()));
				break;
			case 2:

				Node removed = (Node)args.getData();
				// Before removal, a group is emptied by ungrouping its children and clearing its
				// group state, and a node inside a group is moved to its graph's folder node; all
				// of this runs before removeNode.
				if(model.isGroup(removed)) {
					model.ungroupNodes(new NodeList(model.getChildren(removed)));
					model.clearGroup(removed);
				}

				Node parent = model.getParent(removed);
				if(model.isGroup(parent)) {
					model.moveNodes(new NodeList(removed), model.getFolderNode(args.getGraph()));
				}

				GraphModel.mapGraph(model, args.getGraph()).removeNode((Node)args.getData());

				model.fireChange(new ChangeEvent2(model, (byte) 1, args.getGraph(), args.getData()));
				break;
			case 3:
	
				Node ng = (Node)args.getData();
				Node modelNode = (Node)GraphModel.getNodeMap(model).get(ng);
				
				// Drops the model node and its node-map entry without firing a change event.
				GraphModel.getModelGraph(model).removeNode(modelNode);
				GraphModel.getNodeMap(model).remove(args.getData());
				break;
			case 11:
	
					NodeList nodes = (NodeList)args.getData();
					if(nodes.size()>0) { 
	
						GraphElement firstOld = nodes.first().getGraph();
						GraphElement firstNew = args.getGraph();
						Node firstOldSubnode = model.getFolderNode(firstOld);
						Node firstNewSubnode = model.getFolderNode(firstNew);
						
						// When isDescendant(new folder, old folder) holds, the moved nodes go
						// under the old folder's model node; otherwise they go under the model
						// node of the new folder's parent.
						if(model.isDescendant(firstNewSubnode, firstOldSubnode)) {
	
							// search where to add the new parents nodes checking the first old node.
							Node toAddSubsection = GraphModel.getModelNode(model, firstOldSubnode);
	
							NodeList oldNodes = GraphModel.mapNodes(model, nodes);
	
							NodeIterator it4 = oldNodes.nodes();
							while(it4.hasCurrent()) {
	
								Node acc = it4.current();
								Node ac = GraphModel.getModelNode(model, acc);
	
								Edge nw4 = ac.firstEdge();
								// Each model node is reparented with its first edge; this branch
								// passes only the folder flag, while the other branch also counts
								// groups.
								GraphModel.reparent(model, ac, toAddSubsection, nw4, model.isFolder(acc));
								
								it4.next();
							}
	
							model.fireChange(new ChangeEvent2(model, (byte) 3, GraphModel.mapGraph(model, GraphModel.getGraphFor(model, toAddSubsection)), oldNodes));
	
						} else {
	
							// search where to add the new parents nodes checking the first new node.
							Node parentNode2 = model.getParent(firstNewSubnode);
							Node toAddSubsection2 = GraphModel.getModelNode(model, parentNode2);
	
							NodeList oldNodes2 = GraphModel.mapNodes(model, nodes);
	
							NodeIterator it5 = oldNodes2.nodes();
							while(it5.hasCurrent()) {
	
									Node acc = it5.current();
									Node ac = GraphModel.getModelNode(model, acc);
	
									Edge nw5 = ac.firstEdge();
									GraphModel.reparent(model, ac, toAddSubsection2, nw5, model.isFolder(acc) || model.isGroup(acc));
									
									it5.next();
							}
	
							model.fireChange(new ChangeEvent2(model, (byte) 3, firstNew, oldNodes2));
						}
					}
						
					break;
			case 12:
						
				// These two event types are forwarded as codes 10 and 11, with no graph and no
				// data.
				model.fireChange(new ChangeEvent2(model, (byte) 10, null, null));
					
				break;
			case 13:
	
				model.fireChange(new ChangeEvent2(model, (byte) 11, null, null));
				break;
		}
	}
}
