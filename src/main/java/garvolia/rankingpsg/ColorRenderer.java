package garvolia.rankingpsg;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Rows of tblTours whose description starts with "* " (tours already on the new-tour list) are
 * painted in their own colour.
 */
@SuppressWarnings("serial")
public class ColorRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object opis = table.getModel().getValueAt(table.convertRowIndexToModel(row), 4);
        if (!isSelected) {
            if (opis != null && opis.toString().startsWith("* ")) cell.setBackground(Color.orange);
            else cell.setBackground(table.getBackground());
        }
        return cell;
    }
}
