/*
 * Shows a player's possible grade changes as read-only, scrollable text. getTekstZmian builds the
 * text, and initComponents places it in a text area above a button that disposes the dialog.
 */
package garvolia.rankingpsg;

import javax.swing.JFrame;

/**
 * Potencjalne zmiany stopnia gracza: dla kazdego stopnia od 30k do 4p komentarz
 * PrefCorrectRank.getKomentarzDoStopnia.
 */
public class JDRankChangeForAll extends javax.swing.JDialog {

    public JDRankChangeForAll(JFrame parent, boolean modal, Player p) {
        super(parent, modal);
        initComponents(p);
    }

    public static String getTekstZmian(Player p) {
        String tekst = p.getNamePl().trim() + "   " + p.getGradeStr(false) + "   GoR " + p.getGor() + "\n";
        // The loop runs over 41 values, -30 to 10 inclusive. Each is turned into a grade label,
        // formatted by PrefStr.UzupelnijSpacje with argument 4, and followed by PrefCorrectRank's
        // comment for that grade.
        for (int i = -30; i <= 10; i++)
            tekst = tekst + "\n" + PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(i, false), 4, true) + "  "
                    + PrefCorrectRank.getKomentarzDoStopnia(p, i, 0);
        return tekst;
    }

    private void initComponents(Player p) {
        txtZmiany = new javax.swing.JTextArea(getTekstZmian(p), 30, 90);
        btZamknij = new javax.swing.JButton("Zamknij");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Potencjalne zmiany stopnia");
        txtZmiany.setEditable(false);
        // Caret at 0 keeps the scroll pane at the top of the text.
        txtZmiany.setCaretPosition(0);
        btZamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(new javax.swing.JScrollPane(txtZmiany), java.awt.BorderLayout.CENTER);
        getContentPane().add(btZamknij, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private javax.swing.JTextArea txtZmiany;
    private javax.swing.JButton btZamknij;
}
