/*
 * Callback receiving each relayed spreadsheet selection change with its address.
 */
package com.norrilor.solibrary.spreadsheet;

import java.util.EventListener;

public interface SpreadsheetSelectionChangedListener extends EventListener {
    public void  selectionChanged(SpreadsheetSelectionChangedEvent  event);
  }
