/*
 * Writes a Folder table node to XML and reads it back. On write, writeNode puts a bq in a child
 * WriterRegistry and writes the base node. It then writes a Table element holding default sizes,
 * insets and nested Columns and Rows, and every column and row id comes from that bq. On read,
 * readNode puts an a4 in a child ReaderRegistry so that readColumn and readRow can register ids in
 * it. readNode reads the Table element before the base node data. readTable clears the table
 * defaults, lets visitor objects walk the child elements through the static bridge methods at the
 * end of the class, and then restores the defaults.
 */
package app.graphml.table;

import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.EdgeGroup;
import app.grid.layout.GroupLabelModel;
import app.grid.layout.FolderList;
import app.grid.layout.Group;
import app.grid.layout.RowContainer;
import app.grid.layout.Section;
import app.table.Bounds;
import app.table.NodeLabel;
import app.table.HashedNode;

import app.grid.layout.Folder;
import app.graphml.table.a4;
import app.graphml.table.bq;
import app.geom.Insets2;
import app.layout.NodeLabelModel;
import app.graphml.reader.DomUtil;
import a.h.a.b.ParseContext;
import a.h.a.b.InputException;
import app.graphml.reader.ReaderRegistry;
import a.h.a.c.XmlWriter;
import a.h.a.c.WriteContext;
import a.h.a.c.OutputException;
import app.graphml.writer.WriterRegistry;
import app.graph.GraphElement;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Its getTypeName() returns "TableNode". The typed flag decides whether readElement passes on
 * failures from a single child element.
 */
public class TableNodeSerializer extends ElementSerializer {
   /**
    * When true, readElement drops InputException and RuntimeException raised while reading one
    * child element, so the rest of the node is still read.
    */
   private final boolean typed;
   /**
    * Each of these class objects is cached the first time it is used. idMapperClass is the key for
    * the bq registered on write, and registryClass is the key for the a4 registered on read.
    */
   static Class tableClass;
   static Class idMapperClass;
   static Class registryClass;
   private static final long stringKey = HashedNode.join(3331664720342205811L, 9210896074832251625L, (HashedNode)null).next(75347848585136L);
   /**
    * Untyped by default, so failures while reading an element propagate to the caller.
    */
   public TableNodeSerializer() {
      this(false);
   }

   public TableNodeSerializer(boolean typed) {
      this.typed = typed;
   }

   public boolean isTyped() {
      return this.typed;
   }

   public String getTypeName() {
      return "TableNode";
   }

   /**
    * Returns Folder.class, which matches the casts to Folder in writeNode, readNode and
    * readElement.
    */
   public Class getTableClass() {
      try {
         // Cached in the static field on first use.
         return tableClass == null?(tableClass = Folder.class):tableClass;
      } catch(RuntimeException e) {
         throw e;
      }
   }

   /**
    * Wraps parentContext in a WriterRegistry so that the bq registered here belongs only to this
    * node's write. The bounds must be a Folder because writeTable casts it. The base node output
    * is written before the Table element, so Table comes last in the node.
    */
   public void writeNode(Bounds bounds, XmlWriter writer, WriteContext parentContext) throws OutputException {
      WriterRegistry context = new WriterRegistry(parentContext);
      Class clz;
      try {
         clz = idMapperClass == null?(idMapperClass = bq.class):idMapperClass;
      } catch(RuntimeException e) {
         throw e;
      }

      context.register(clz, new bq());
      super.writeNode(bounds, writer, context);
      this.writeTable((Folder)bounds, writer, context);
   }

   /**
    * Opens one Table element with the five default attributes. Inside it come DefaultColumnInsets,
    * DefaultRowInsets, the folder list's Insets, Columns and Rows, in that order, and then Table
    * is closed.
    */
   protected void writeTable(Folder table, XmlWriter writer, WriteContext context) {
      writer.startElement("Table", "http://www.yworks.com/xml/graphml").attribute("defaultMinimumColumnWidth", table.getDefaultMinimumColumnWidth()).attribute("defaultColumnWidth", table.getDefaultColumnWidth()).attribute("defaultMinimumRowHeight", table.getDefaultMinimumRowHeight()).attribute("defaultRowHeight", table.getDefaultRowHeight()).attribute("autoResizeTable", table.isAutoResizeTable());
      this.writeInsets(table.getDefaultColumnInsets(), "DefaultColumnInsets", writer);
      this.writeInsets(table.getDefaultRowInsets(), "DefaultRowInsets", writer);
      FolderList folderList = table.getFolderList();
      this.writeInsets(folderList.getInsets(), "Insets", writer);
      this.writeColumns(folderList.getColumns(), writer, context);
      this.writeRows(folderList.getRows(), writer, context);
      writer.endElement();
   }

   /**
    * An empty list writes nothing, so no empty Columns element appears. writeColumn writes each
    * Group and recurses back here for nested columns. The loop goes on to the next column only
    * while Flags.flag is zero.
    */
   private void writeColumns(List columns, XmlWriter writer, WriteContext context) {
      if(!columns.isEmpty()) {
         writer.startElement("Columns", "http://www.yworks.com/xml/graphml");
         Iterator iterator = columns.iterator();

         do {
            if(!iterator.hasNext()) {
               writer.endElement();
               break;
            }

            Group group = (Group)iterator.next();

            try {
               this.writeColumn(group, writer, context);
            } catch(RuntimeException e) {
               throw e;
            }
         } while(Flags.flag == 0);
      }
   }

   /**
    * Reads the column id from the bq that writeNode registered, so the context must come from that
    * registry. The Insets and the nested columns are written inside Column before it is closed,
    * which gives a tree such as Column > Insets, Columns > Column.
    */
   protected void writeColumn(Group col, XmlWriter writer, WriteContext parentContext) {
      Class clz;
      try {
         XmlWriter columnWriter = writer.startElement("Column", "http://www.yworks.com/xml/graphml");
         clz = idMapperClass == null?(idMapperClass = bq.class):idMapperClass;
         columnWriter.attribute("id", ((bq)parentContext.lookup(clz)).getId(col)).attribute("minimumWidth", col.getMinimumWidth()).attribute("width", col.getWidth());
         this.writeInsets(col.getInsets(), "Insets", writer);
         this.writeColumns(col.getColumns(), writer, parentContext);
         writer.endElement();
      } catch(RuntimeException e) {
         throw e;
      }
   }

   /**
    * Mirrors writeColumns for rows. An empty list writes no Rows element, and the loop goes on
    * only while Flags.flag is zero.
    */
   private void writeRows(List rows, XmlWriter writer, WriteContext context) {
      if(!rows.isEmpty()) {
         writer.startElement("Rows", "http://www.yworks.com/xml/graphml");
         Iterator iterator = rows.iterator();

         do {
            if(!iterator.hasNext()) {
               writer.endElement();
               break;
            }

            EdgeGroup row = (EdgeGroup)iterator.next();

            try {
               this.writeRow(row, writer, context);
            } catch(RuntimeException e) {
               throw e;
            }
         } while(Flags.flag == 0);
      }
   }

   /**
    * Reads the row id from the registered bq. The Insets and the nested Rows are written inside
    * the Row element, so the nesting matches what RowHandler and readRow read back.
    */
   protected void writeRow(EdgeGroup row, XmlWriter writer, WriteContext parentContext) {
      Class clz;
      try {
         XmlWriter rowWriter = writer.startElement("Row", "http://www.yworks.com/xml/graphml");
         clz = idMapperClass == null?(idMapperClass = bq.class):idMapperClass;
         rowWriter.attribute("id", ((bq)parentContext.lookup(clz)).getId(row)).attribute("minimumHeight", row.getMinimumHeight()).attribute("height", row.getHeight());
         this.writeInsets(row.getInsets(), "Insets", writer);
         this.writeRows(row.getRows(), writer, parentContext);
         writer.endElement();
      } catch(RuntimeException e) {
         throw e;
      }
   }

   /**
    * Writes all four sides as attributes of an empty element named elementName. readInsets reads
    * them back and uses 0 for any side that is missing.
    */
   private void writeInsets(Insets2 inset, String elementName, XmlWriter writer) {
      writer.startElement(elementName, "http://www.yworks.com/xml/graphml").attribute("top", inset.top).attribute("left", inset.left).attribute("bottom", inset.bottom).attribute("right", inset.right).endElement();
   }

   /**
    * A label with an EdgeGroupLabelModel is written by a LabelSerializer built with true, and one
    * with a GroupLabelModel by one built with false. Any other model goes to the base label
    * writer. When Flags.flag is nonzero the early returns are skipped, so the later branches and
    * the base writer also run.
    */
   protected void writeGraphElement(NodeLabel graphElement, XmlWriter writer, WriteContext context) throws OutputException {
      int flag = Flags.flag;
      NodeLabelModel labelModel = graphElement.getLabelModel();
      try {
         if(labelModel instanceof EdgeGroupLabelModel) {
            (new LabelSerializer(true)).writeLabel(graphElement, writer, context);
            if(flag == 0) {
               return;
            }
         }
      } catch (OutputException e) {
         throw e;
      }

      try {
         if(labelModel instanceof GroupLabelModel) {
            (new LabelSerializer(false)).writeLabel(graphElement, writer, context);
            if(flag == 0) {
               return;
            }
         }
      } catch (OutputException e) {
         throw e;
      }

      super.writeGraphElement(graphElement, writer, context);
   }

   /**
    * Registers a fresh a4 for each node, so ids registered by readColumn and readRow stay within
    * this node. The Table element is read first. Auto-resize, as readTable left it, is turned off
    * during super.readNode and turned back on only if super.readNode returns without throwing.
    */
   public void readNode(Bounds node, Node domNode, ParseContext parentContext) throws InputException {
      ReaderRegistry context = new ReaderRegistry(parentContext);
      Class clz;
      try {
         clz = registryClass == null?(registryClass = a4.class):registryClass;
      } catch(RuntimeException e) {
         throw e;
      }

      context.register(clz, new a4());
      Folder folder = (Folder)node;
      // When there is no Table child, readTable is skipped and the folder's table settings stay as
      // they are.
      Node tableNode = DomUtil.findChildElement(domNode, "Table", "http://www.yworks.com/xml/graphml");

      try {
         if(tableNode != null) {
            this.readTable(folder, tableNode, context);
         }
      } catch (RuntimeException e) {
         throw e;
      }

      // automatic resizing is suspended while the rest of the node is read
      boolean autoResize = folder.isAutoResizeTable();

      try {
         if(autoResize) {
            folder.setAutoResizeTable(false);
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         super.readNode(node, domNode, context);
         if(autoResize) {
            folder.setAutoResizeTable(true);
         }
      } catch (InputException e) {
         throw e;
      }

   }

   /**
    * Each default is read from its attribute, or from the table's current value when the attribute
    * is absent. The property is then set to 0, so columns and rows are read while all defaults are
    * neutral. For example, defaultColumnWidth="40" sets defColW to 40; the width stays 0 during
    * the visit and is set back to 40 at the end. A number that Double.parseDouble cannot parse
    * throws NumberFormatException out of this method.
    */
   public void readTable(Folder table, Node tableNode, ParseContext context) {
      int flag = Flags.flag;
      NamedNodeMap attributes = tableNode.getAttributes();
      Node item = attributes.getNamedItem("defaultColumnWidth");
      double defColW;
      try {
         defColW = item != null?Double.parseDouble(item.getNodeValue()):table.getDefaultColumnWidth();
      } catch (RuntimeException e) {
         throw e;
      }

      // defaults are cleared while the child elements are read and restored afterwards
      table.setDefaultColumnWidth(0.0D);
      item = attributes.getNamedItem("defaultMinimumColumnWidth");
      double defColMinW;
      try {
         defColMinW = item != null?Double.parseDouble(item.getNodeValue()):table.getDefaultMinimumColumnWidth();
      } catch (RuntimeException e) {
         throw e;
      }

      table.setDefaultMinimumColumnWidth(0.0D);
      item = attributes.getNamedItem("defaultRowHeight");
      double defRowH;
      try {
         defRowH = item != null?Double.parseDouble(item.getNodeValue()):table.getDefaultRowHeight();
      } catch (RuntimeException e) {
         throw e;
      }

      table.setDefaultRowHeight(0.0D);
      item = attributes.getNamedItem("defaultMinimumRowHeight");
      double defRowMinH;
      try {
         defRowMinH = item != null?Double.parseDouble(item.getNodeValue()):table.getDefaultMinimumRowHeight();
      } catch (RuntimeException e) {
         throw e;
      }

      table.setDefaultMinimumRowHeight(0.0D);
      item = attributes.getNamedItem("autoResizeTable");
      boolean autoResize;
      try {
         // Boolean.valueOf gives true only for "true", ignoring case. Any other text parses as
         // false.
         autoResize = item != null?Boolean.valueOf(item.getNodeValue()):table.isAutoResizeTable();
      } catch (RuntimeException e) {
         throw e;
      }

      Insets2 defColInsets = table.getDefaultColumnInsets();
      table.setDefaultColumnInsets((Insets2)null);
      Insets2 defRowInsets = table.getDefaultRowInsets();
      table.setDefaultRowInsets((Insets2)null);
      table.setAutoResizeTable(false);
      // The visitor gets this two-slot array so it can replace either default inset. Slot 0 holds
      // the column insets and slot 1 the row insets, and whatever they hold after the visit is
      // applied.
      Insets2[] insets = new Insets2[]{defColInsets, defRowInsets};
      forEachChildElement(tableNode, new TableChildVisitor(this, insets, table, context));
      defColInsets = insets[0];
      defRowInsets = insets[1];
      // The defaults, including auto-resize, are set only after every child element has been read.
      table.setDefaultColumnInsets(defColInsets);
      table.setDefaultRowInsets(defRowInsets);
      table.setDefaultColumnWidth(defColW);
      table.setDefaultMinimumColumnWidth(defColMinW);
      table.setDefaultRowHeight(defRowH);
      table.setDefaultMinimumRowHeight(defRowMinH);
      table.setAutoResizeTable(autoResize);
      if(flag != 0) {
         ++GraphElement.count;
      }

   }

   /**
    * When an id attribute exists, registers the column under it in this node's a4. minimumWidth
    * and width are applied only when present, so a missing attribute leaves the column's current
    * value. The column's child elements go to ColumnChildVisitor.
    */
   protected void readColumn(Group col, Node colNode, ParseContext parentContext) {
      NamedNodeMap attributes = colNode.getAttributes();
      Node item = attributes.getNamedItem("id");
      Class clz;
      if(item != null) {
         try {
            clz = registryClass == null?(registryClass = a4.class):registryClass;
         } catch(RuntimeException e) {
            throw e;
         }

         ((a4)parentContext.lookup(clz)).register(item.getNodeValue(), col);
      }

      item = attributes.getNamedItem("minimumWidth");

      try {
         if(item != null) {
            col.setMinimumWidth(Double.parseDouble(item.getNodeValue()));
         }
      } catch (RuntimeException e) {
         throw e;
      }

      item = attributes.getNamedItem("width");

      try {
         if(item != null) {
            col.setWidth(Double.parseDouble(item.getNodeValue()));
         }
      } catch (RuntimeException e) {
         throw e;
      }

      forEachChildElement(colNode, new ColumnChildVisitor(this, col, parentContext));

   }

   /**
    * SectionVisitor handles the block's child elements.
    */
   private void readBlock(Section block, Node blockNode, ParseContext parentContext) {
      forEachChildElement(blockNode, new SectionVisitor(this, block, parentContext));
   }

   /**
    * RowHandler pairs Row elements with the container's existing rows in order and reads any extra
    * Row elements into rows taken from getLastRow().
    */
   private void readContainer(RowContainer container, Node containerNode, ParseContext context) {
      forEachChildElement(containerNode, new RowHandler(this, container, context));
   }

   /**
    * Works like readColumn for rows: it registers the id in the a4, applies minimumHeight and
    * height only when present, and hands child elements to RowChildVisitor.
    */
   protected void readRow(EdgeGroup row, Node rowNode, ParseContext parentContext) {
      NamedNodeMap attributes = rowNode.getAttributes();
      Node item = attributes.getNamedItem("id");
      Class clz;
      if(item != null) {
         try {
            clz = registryClass == null?(registryClass = a4.class):registryClass;
         } catch(RuntimeException e) {
            throw e;
         }

         ((a4)parentContext.lookup(clz)).register(item.getNodeValue(), row);
      }

      item = attributes.getNamedItem("minimumHeight");

      try {
         if(item != null) {
            row.setMinimumHeight(Double.parseDouble(item.getNodeValue()));
         }
      } catch (RuntimeException e) {
         throw e;
      }

      item = attributes.getNamedItem("height");

      try {
         if(item != null) {
            row.setHeight(Double.parseDouble(item.getNodeValue()));
         }
      } catch (RuntimeException e) {
         throw e;
      }

      forEachChildElement(rowNode, new RowChildVisitor(this, row, parentContext));

   }

   /**
    * Any missing side is 0. For example, top="5" right="2" gives Insets2(5, 0, 0, 2).
    */
   private static Insets2 readInsets(Node insetsNode) {
      NamedNodeMap attributes = insetsNode.getAttributes();
      double top = 0.0D;
      Node item = attributes.getNamedItem("top");
      if(item != null) {
         top = Double.parseDouble(item.getNodeValue());
      }

      double left = 0.0D;
      item = attributes.getNamedItem("left");
      if(item != null) {
         left = Double.parseDouble(item.getNodeValue());
      }

      double bottom = 0.0D;
      item = attributes.getNamedItem("bottom");
      if(item != null) {
         bottom = Double.parseDouble(item.getNodeValue());
      }

      double right = 0.0D;
      item = attributes.getNamedItem("right");
      if(item != null) {
         right = Double.parseDouble(item.getNodeValue());
      }

      return new Insets2(top, left, bottom, right);
   }

   /**
    * An element that NestedNodeReader matches is turned into a label by create and readInto and
    * then added to the folder. Other elements go to the base readElement. When the serializer is
    * typed, exceptions from either path are dropped, so one bad element does not stop the node.
    */
   protected void readElement(Bounds graphElement, Node graphElementNode, ParseContext context) throws InputException {
      // typed serializers ignore failures of single elements
      boolean suppressException = this.isTyped();

      try {
         if(NestedNodeReader.matches(graphElementNode)) {
            NestedNodeReader reader = new NestedNodeReader((Folder)graphElement);
            NodeLabel subLabel = reader.create(context, graphElementNode);
            try {
               reader.readInto(context, graphElementNode, subLabel);
               graphElement.addLabel(subLabel);
               if(Flags.flag == 0) {
                  return;
               }
            } catch (InputException e1) {
               throw e1;
            }
         }

         try {
            super.readElement(graphElement, graphElementNode, context);
         } catch (InputException e) {
            throw e;
         }
      } catch (InputException e) {
         if(!suppressException) {
            throw e;
         }
      } catch(RuntimeException e) {
         if(!suppressException) {
            throw e;
         }
      }

   }

   /**
    * Only element nodes (node type 1) in the table namespace reach the visitor, and a false return
    * from visitRow stops the scan. Text, comments and elements from other namespaces are skipped.
    * When Flags.flag is nonzero, only the first child is looked at.
    */
   private static void forEachChildElement(Node node, NodeVisitor visitor) {
      int flag = Flags.flag;
      NodeList childNodes = node.getChildNodes();
      if(childNodes != null) {
         int i = 0;

         for(int count = childNodes.getLength(); i < count; ++i) {
            Node child = childNodes.item(i);

            try {
               if(1 == child.getNodeType() && "http://www.yworks.com/xml/graphml".equals(child.getNamespaceURI()) && !visitor.visitRow(child)) {
                  return;
               }
            } catch (RuntimeException e) {
               throw e;
            }

            if(flag != 0) {
               break;
            }
         }

      }
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError with the same message.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // accessors used by the child visitors
   static Insets2 parseInsets(Node insetsNode) {
      // Gives visitors the same defaults as readInsets, with 0 for each missing side.
      return readInsets(insetsNode);
   }

   /**
    * These static bridges let the visitor classes reach the private readBlock and readContainer of
    * a given serializer instance.
    */
   static void readBlock(TableNodeSerializer serializer, Section block, Node blockNode, ParseContext context) {
      serializer.readBlock(block, blockNode, context);
   }

   static void readContainer(TableNodeSerializer serializer, RowContainer container, Node containerNode, ParseContext context) {
      serializer.readContainer(container, containerNode, context);
   }

   /**
    * Gives visitors the same namespace and element-type filter as the private child scan.
    */
   static void dispatchChildElements(Node node, NodeVisitor visitor) {
      forEachChildElement(node, visitor);
   }
}
