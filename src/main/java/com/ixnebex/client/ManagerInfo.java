/*
 * Wraps a Manager so it can be passed through Swing drag-and-drop or the clipboard as a
 * Transferable. INFO_FLAVOR is the only flavor offered, and asking for it returns this wrapper
 * rather than the Manager, so receivers call getManager on the result.
 */
package com.ixnebex.client;

import com.ixnebex.model.Manager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class ManagerInfo implements Transferable, Serializable {
  
  public static final DataFlavor INFO_FLAVOR = new DataFlavor(ManagerInfo.class, "Manager Information");
  
  /**
   * getTransferDataFlavors returns this shared array itself, so writing into it changes it for
   * every instance.
   */
  static DataFlavor[] flavors = {INFO_FLAVOR};
  
  private Manager _draggable;
  
  public  ManagerInfo(Manager draggable) {
    _draggable = draggable;
  }
  
  public Manager getManager() {
    return _draggable;
  } 
  
  public boolean isDataFlavorSupported(DataFlavor df) {
    
    return df.equals(INFO_FLAVOR);
    
  } //end of isDataFlavorSupported
  
  public Object getTransferData(DataFlavor df)
    throws UnsupportedFlavorException, IOException {
    Object result = null;
    
    if (df.equals(INFO_FLAVOR)) {
      result = this;
    } else {
      throw new UnsupportedFlavorException(df);
    }
    
    return result;
  } // end of getTransferData(DataFlavor)
  
  
  public DataFlavor[] getTransferDataFlavors() {
    return flavors;
  } // end of getTransferDataFlavors()
} /* end of public class ManagerInfo implements Transferable */
