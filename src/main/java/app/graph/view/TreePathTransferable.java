/*
 * Transferable for an array of TreePaths. It offers one JVM-local object-reference flavor whose
 * class is TreePath[], and getTransferData hands back the stored array itself. The flavor is built
 * once in the static initializer; any other flavor is rejected with UnsupportedFlavorException.
 */
package app.graph.view;

import app.table.HashedNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.TreePath;

/**
 * Provides the data transfer for tree path nodes in the graph tree.
 */
class TreePathTransferable implements Transferable {
    private TreePath[] paths;
    static DataFlavor localFlavor;
    static {
        final long key = HashedNode.join(-9207749671217264896L, 5463112755198210456L, null)
                                                    .next(117633922063706L) ^ 0x26e46e02a65cl;
        try {
            // JVM name of the TreePath[] array type; the flavor's class parameter must match it.
            String clString = new TreePath[0].getClass().getName();
            final StringBuffer b = new StringBuffer ();
            b.append("application/x-java-jvm-local-objectref; class=\"");
            b.append(clString);
            b.append("\"");
            localFlavor=new DataFlavor(b.toString());
        } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
        }
    }

    TreePathTransferable (TreePath[] paths) {
        this.paths = paths;
    }

    public DataFlavor[] getTransferDataFlavors () {
        return new DataFlavor[] {localFlavor};
    }

    public boolean isDataFlavorSupported (DataFlavor flavor) {
        return localFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (localFlavor.equals(flavor)) {
            // The same array reference the constructor received, which a local-objectref flavor
            // allows inside one JVM.
            return paths;
        }
        throw new UnsupportedFlavorException (flavor);
    }


}
