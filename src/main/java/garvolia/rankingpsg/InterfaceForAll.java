/*
 * Actions for the selected row of a ranking JTable, shown through Swing dialogs.
 * showPlayerCombobox offers two choices: open the player's EGD profile via showPlayerProfile, or
 * open the modal rank-change dialog for that player. showTourProfile opens a tournament page using
 * column 0 of the model.
 */
package garvolia.rankingpsg;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class InterfaceForAll {

    public static void showPlayerCombobox(JFrame frame, JTable tabela, Boolean egdFirst) {
        try {
            Object selectedValue=null;

            String name = (String) tabela.getModel().getValueAt(tabela.getSelectedRow(), RankingModel.NAME_COL);

            // egdFirst only changes which option is listed and preselected first. Both lists hold
            // the same two choices.
            if (egdFirst) {
                Object[] possibleValues = { "profil na EGD", "potencjalne zmiany stopnia"};
                selectedValue = JOptionPane.showInputDialog(frame, "Wybierz", name, JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
            }
            else {
                Object[] possibleValues = {  "potencjalne zmiany stopnia", "profil na EGD"};
                selectedValue = JOptionPane.showInputDialog(frame, "Wybierz", name, JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
            }

            // Comparing with == works here because the dialog returns one of the array elements,
            // and equal string literals in the JVM are the same interned object. Cancelling
            // returns null, which matches neither branch.
            if (selectedValue=="profil na EGD") {
                showPlayerProfile(tabela);
            }

            if (selectedValue == "potencjalne zmiany stopnia") {

               String id = (String) tabela.getModel().getValueAt(tabela.getSelectedRow(), RankingModel.ID_COL);

               // The player is looked up by the id column in the ranking from RankingArraysForAll.
               // A missing player shows an error instead of the dialog.
               Player playerEdit = RankingArraysForAll.getRanking().getPlayerById(id);

               if (playerEdit != null) {

                  // The true argument makes the dialog modal, so this call blocks until it is
                  // closed.
                  JDialog jd = new JDRankChangeForAll(frame, true, playerEdit);
                  jd.setLocationRelativeTo(frame);
                  jd.setVisible(true);
               }
               else
                  JOptionPane.showMessageDialog(frame, "Brak wybranego uczestnika systemu!", "Uwaga", JOptionPane.ERROR_MESSAGE);

            }
        }catch(Exception x) {
           JOptionPane.showMessageDialog(frame, "Błąd przy ładowaniu formularza ze zmianami rankingu! Skontaktuj się z administratorem.", "Uwaga", JOptionPane.ERROR_MESSAGE);
        }

   }

    public static void showPlayerProfile(JTable tabela) {
        String id = (String) tabela.getModel().getValueAt(tabela.getSelectedRow(), RankingModel.ID_COL);
        PrefNet.openWebpageId(id);
    }

    public static void showTourProfile(JTable tabela) {
        String id = (String) tabela.getModel().getValueAt(tabela.getSelectedRow(), 0);
        PrefNet.openWebpage(PrefNet.TourUrl(id));
        
    }
}
