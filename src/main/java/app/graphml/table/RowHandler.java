package app.graphml.table;

import app.grid.layout.EdgeGroup;
import app.grid.layout.RowContainer;
import app.table.HashedNode;

import a.h.a.b.ParseContext;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Reads successive Row elements into the rows the container already holds, matching them by
 * document order.
 */
class RowHandler implements NodeVisitor {
   private final TableNodeSerializer owner;
   private final RowContainer container;
   private final ParseContext context;
   final int rowCount;
   final List rows;
   int rowIndex;
   private static final long stringKey = HashedNode.join(-3064488133748178861L, -6847733077863371166L, (HashedNode)null).next(165401537598937L);

   RowHandler(TableNodeSerializer owner, RowContainer container, ParseContext context) {
      this.owner = owner;
      this.container = container;
      this.context = context;
      // The row list and its size are captured once. Rows the reader adds later do not change how
      // many elements are matched by position.
      this.rows = this.container.getRows();
      this.rowCount = this.rows.size();
      this.rowIndex = 0;
   }

   public boolean visitRow(Node node) {
      if ("Row".equals(node.getLocalName())) {
         if (this.rowIndex < this.rowCount) {
            this.owner.readRow((EdgeGroup)this.rows.get(this.rowIndex), node, this.context);
            if (Flags.flag != 0) {
               this.owner.readRow(this.container.getLastRow(), node, this.context);
            }
         } else {
            // rows beyond the existing ones are read into new rows appended to the container
            this.owner.readRow(this.container.getLastRow(), node, this.context);
         }

         // Counts every Row element, including the appended ones. Example: with 2 rows and 3 Row
         // elements, the third is read into the row that getLastRow() appends.
         ++this.rowIndex;
      }

      // Always true, so every sibling element is visited.
      return true;
   }
}
