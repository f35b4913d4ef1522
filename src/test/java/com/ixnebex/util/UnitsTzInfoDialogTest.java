/*
 * Builds the units dialog on the EDT with no parent, gives it display scale factors for FLOW and
 * STAGE, and switches it to units system 2. The test then checks that the table holds one row per
 * factor, with row 1 showing Stage and its factor 0.3048.
 */
package com.ixnebex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import hec.data.Parameter;

/** The units display of the README's example: each scale factor a units service gives adds a row. */
class UnitsTzInfoDialogTest {

    @Test
    void eachScaleFactorAddsAParameterRow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            UnitsTzInfoDialog dialog = new UnitsTzInfoDialog(null);
            dialog.getUnitsComponent().setDisplayScaleFactor(Parameter.FLOW, 0.0283);
            dialog.getUnitsComponent().setDisplayScaleFactor(Parameter.STAGE, 0.3048);
            dialog.getUnitsComponent().setDisplayUnitsSystem(2);
            assertEquals(2, UnitsTzInfoDialog.getTable(dialog).getRowCount());
            assertEquals("Stage", UnitsTzInfoDialog.getTable(dialog).getValueAt(1, 0));
            assertEquals(0.3048, UnitsTzInfoDialog.getTable(dialog).getValueAt(1, 1));
            // Disposed inside the same EDT task, so the dialog does not outlive the test.
            dialog.dispose();
        });
    }
}
