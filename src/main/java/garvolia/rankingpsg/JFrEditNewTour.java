/*
 * Swing window for choosing which tournaments are added to the ranking's shared list of new
 * tournaments. When the window opens it fills four tables: the new-tournament list and the hidden
 * list of player IDs with a count (both from RankingArrays), an empty list of picks, and the
 * tournaments from rEGD.toursPL() filtered to the last three months. Buttons switch that filter to
 * 12 months or to all tournaments. A double-click or the popup on a hidden-list row switches the
 * view to that player's tournaments; WypelnijTurnieje must store them in RankingArrays' custom
 * list before it filters. Double-clicking a tournament puts its ID in addedTour, and Zapisz copies
 * those IDs into RankingArrays and closes the window.
 */
package garvolia.rankingpsg;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Holds only the ranking source and the picks made in this window. The new, hidden and custom
 * tournament lists and the player statistics live in RankingArrays and are read again on each
 * refresh.
 */
public class JFrEditNewTour  extends javax.swing.JFrame {
    /**
     * Source of the tournament list and of player lookups. It stays null when the window is built
     * with the no-argument constructor.
     */
    private RankingFromEGD rEGD;
    /**
     * Tour IDs picked in this window, with no duplicates because tblToursMouseClicked checks
     * contains before adding. The list is emptied on opening and by Wykasuj, and copied into
     * RankingArrays on save.
     */
    private ArrayList<String> addedTour = new ArrayList<String>();     // Turnieje dodane do rankingu
    /**
     * Passed unchanged to TournamentComparator each time tblTours is refilled; nothing in this
     * window changes it.
     */
    private int toursSortType = 1;

    /**
     * Column indices into the tblTours model. TOUR_COL (0) is also used for the first column of
     * the other three tables, which in tblHiddenTours holds the player ID.
     */
    final private int TOUR_COL = 0;
    final private int TYPE_COL = 1;
    final private int CITY_COL = 2;
    final private int COUNTRY_COL = 3;
    final private int DESC_COL = 4;    


    /**
     * Age filters for WypelnijTurnieje: TRYB_ALL3 keeps tournaments whose PrefDate.getMonths value
     * is at most 3, TRYB_ALL12 those at most 12.
     */
    final private int TRYB_ALL3 = 0;
    final private int TRYB_ALL12 = 1;
    /**
     * Per-player modes: any value above 1 and below 9999 makes WypelnijTurnieje call
     * plStats.getPlayerTours for the player in the selected hidden row with this value, then keep
     * only tournaments in the resulting custom list. A double-click uses TRYB_ID6; the popup items
     * use the other three.
     */
    final private int TRYB_ID3 = 3;
    final private int TRYB_ID6 = 6;
    final private int TRYB_ID12 = 12;    
    final private int TRYB_IDALL = 999;


    /**
     * Shows every tournament with no filter. It is also the exclusive upper bound of the
     * per-player range, so it never triggers a player lookup.
     */
    final private int TRYB_ALL = 9999;
    
    
    /**
     * Creates new form JFrEditNewTour
     */
    public JFrEditNewTour(RankingFromEGD rEGD) throws Exception {
        // Components are built before rEGD is set; nothing reads rEGD until the window opens and
        // formWindowOpened fills the tables.
        initComponents();
        this.rEGD = rEGD;
        
    }

    /**
     * Leaves rEGD null, so when the window opens the call to rEGD.toursPL() in WypelnijTurnieje
     * throws. The exception is caught and the load warning is shown instead of a tour list; main
     * uses this constructor.
     */
    public JFrEditNewTour() {
        initComponents();
    }

    /**
     * Builds the row popup for the hidden list, the four tables with their read-only models, the
     * buttons and a GroupLayout. The listeners forward to the private handler methods below.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        pupHiddenTours = new javax.swing.JPopupMenu();
        mniOpenEGD = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        mniTours3months = new javax.swing.JMenuItem();
        mniTours12months = new javax.swing.JMenuItem();
        mniToursAll = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        mniCancel = new javax.swing.JMenuItem();
        btClose = new javax.swing.JButton();
        ScrollPaneTours = new javax.swing.JScrollPane();
        tblTours = new javax.swing.JTable();
        ScrollPaneNewTours = new javax.swing.JScrollPane();
        tblNewTours = new javax.swing.JTable();
        ScrollPaneHiddenTours = new javax.swing.JScrollPane();
        tblHiddenTours = new javax.swing.JTable();
        ScrollPaneAddedTours = new javax.swing.JScrollPane();
        tblAddedTours = new javax.swing.JTable();
        btClearAdded = new javax.swing.JButton();
        btSave = new javax.swing.JButton();
        btClearHidden = new javax.swing.JButton();
        btAll = new javax.swing.JButton();
        btAll3 = new javax.swing.JButton();
        btAll12 = new javax.swing.JButton();

        mniOpenEGD.setText("EGD gracza");
        mniOpenEGD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniOpenEGDActionPerformed(evt);
            }
        });
        // This first item is relabelled with the selected player's data each time
        // tblHiddenToursMouseClicked shows the popup.
        pupHiddenTours.add(mniOpenEGD);
        pupHiddenTours.add(jSeparator2);

        mniTours3months.setText("Turnieje z 3 miesięcy");
        mniTours3months.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniTours3monthsActionPerformed(evt);
            }
        });
        pupHiddenTours.add(mniTours3months);

        mniTours12months.setText("Turnieje z 12 miesięcy");
        mniTours12months.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniTours12monthsActionPerformed(evt);
            }
        });
        pupHiddenTours.add(mniTours12months);

        mniToursAll.setText("Wszystkie turnieje");
        mniToursAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniToursAllActionPerformed(evt);
            }
        });
        pupHiddenTours.add(mniToursAll);
        pupHiddenTours.add(jSeparator1);

        mniCancel.setText("Anuluj");
        mniCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniCancelActionPerformed(evt);
            }
        });
        pupHiddenTours.add(mniCancel);

        // Closing from the title bar, like the Zamknij button, only disposes this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edycja listy nowych turniejów");
        // When the window loses focus the popup is hidden; tblHiddenToursMouseClicked places and
        // shows it by hand.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
                formWindowLostFocus(evt);
            }
        });
        // Opening the window triggers WypelnijAll, the first fill of all four tables; the
        // activated handler is empty.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        btClose.setText("Zamknij");
        btClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCloseActionPerformed(evt);
            }
        });

        // At this point tblTours still has JTable's default empty model, so the title shows a
        // count of 0. WypelnijTurnieje later replaces the border with the real count.
        ScrollPaneTours.setBorder(javax.swing.BorderFactory.createTitledBorder("Turniejów w tabeli:"+Integer.toString(tblTours.getModel().getRowCount())));

        // The four null rows are placeholders that WypelnijTurnieje resizes to the filtered count.
        // Every cell is read-only, so a double-click opens no cell editor.
        tblTours.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "Tour", "Type", "City", "Country", "Description"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblTours.getTableHeader().setReorderingAllowed(false);
        tblTours.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblToursMouseClicked(evt);
            }
        });
        ScrollPaneTours.setViewportView(tblTours);
        // Column widths are applied only when the model actually has columns.
        if (tblTours.getColumnModel().getColumnCount() > 0) {
            tblTours.getColumnModel().getColumn(0).setResizable(false);
            tblTours.getColumnModel().getColumn(1).setResizable(false);
            tblTours.getColumnModel().getColumn(1).setPreferredWidth(25);
            tblTours.getColumnModel().getColumn(2).setResizable(false);
            tblTours.getColumnModel().getColumn(2).setPreferredWidth(100);
            tblTours.getColumnModel().getColumn(3).setResizable(false);
            tblTours.getColumnModel().getColumn(3).setPreferredWidth(35);
            tblTours.getColumnModel().getColumn(4).setResizable(false);
            tblTours.getColumnModel().getColumn(4).setPreferredWidth(400);
        }

        ScrollPaneNewTours.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("Nowe turnieje")));

        // Starts empty; WypelnijNoweTurnieje sizes it to RankingArrays' new-tournament list.
        tblNewTours.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tour"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblNewTours.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblNewToursMouseClicked(evt);
            }
        });
        ScrollPaneNewTours.setViewportView(tblNewTours);
        if (tblNewTours.getColumnModel().getColumnCount() > 0) {
            tblNewTours.getColumnModel().getColumn(0).setResizable(false);
        }

        ScrollPaneHiddenTours.setBorder(javax.swing.BorderFactory.createTitledBorder("Ukryte turnieje"));

        // Column 0 holds a player ID and column 1 the entry with the same index from
        // getHiddenTourListNumber. The null rows are replaced when the window opens.
        tblHiddenTours.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "player ID", "Nr"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblHiddenTours.getTableHeader().setReorderingAllowed(false);
        // When focus leaves the table, the popup is hidden as well.
        tblHiddenTours.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tblHiddenToursFocusLost(evt);
            }
        });
        tblHiddenTours.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblHiddenToursMouseClicked(evt);
            }
        });
        ScrollPaneHiddenTours.setViewportView(tblHiddenTours);
        if (tblHiddenTours.getColumnModel().getColumnCount() > 0) {
            tblHiddenTours.getColumnModel().getColumn(0).setResizable(false);
            tblHiddenTours.getColumnModel().getColumn(0).setPreferredWidth(80);
            tblHiddenTours.getColumnModel().getColumn(1).setResizable(false);
            tblHiddenTours.getColumnModel().getColumn(1).setPreferredWidth(10);
        }

        // Mirrors addedTour row for row; InicjujDodaneTurnieje empties both when the window opens.
        tblAddedTours.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Added Tour"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblAddedTours.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblAddedToursMouseClicked(evt);
            }
        });
        ScrollPaneAddedTours.setViewportView(tblAddedTours);
        if (tblAddedTours.getColumnModel().getColumnCount() > 0) {
            tblAddedTours.getColumnModel().getColumn(0).setResizable(false);
        }

        btClearAdded.setText("Wykasuj");
        btClearAdded.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClearAddedActionPerformed(evt);
            }
        });

        btSave.setText("Zapisz");
        btSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSaveActionPerformed(evt);
            }
        });

        btClearHidden.setText("Wyczyść ukryte");
        btClearHidden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClearHiddenActionPerformed(evt);
            }
        });

        btAll.setText("All");
        btAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAllActionPerformed(evt);
            }
        });

        btAll3.setText("All 3 msc");
        btAll3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAll3ActionPerformed(evt);
            }
        });

        btAll12.setText("All 12 msc");
        btAll12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAll12ActionPerformed(evt);
            }
        });

        // Top row: tblTours on the left, the new and added lists stacked in the middle, and the
        // hidden list on the right at a fixed width of 146. The seven buttons share one baseline
        // row below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btAll)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btAll3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btAll12)
                        .addGap(49, 49, 49)
                        .addComponent(btClose)
                        .addGap(60, 60, 60)
                        .addComponent(btSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 155, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ScrollPaneTours)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(btClearAdded))
                    .addComponent(ScrollPaneNewTours, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(ScrollPaneAddedTours, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btClearHidden)
                    .addComponent(ScrollPaneHiddenTours, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(ScrollPaneTours, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(ScrollPaneHiddenTours, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 379, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(ScrollPaneNewTours, javax.swing.GroupLayout.PREFERRED_SIZE, 209, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ScrollPaneAddedTours, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btSave)
                    .addComponent(btClose)
                    .addComponent(btAll)
                    .addComponent(btAll3)
                    .addComponent(btAll12)
                    .addComponent(btClearAdded)
                    .addComponent(btClearHidden))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes from the layout.
        pack();
    }

    /**
     * Only disposes this frame; picks that were not saved are dropped with it.
     */
    private void btCloseActionPerformed(java.awt.event.ActionEvent evt) {                                        
            dispose();
    }                                       

    private void formWindowActivated(java.awt.event.WindowEvent evt) {                                     
    }                                    

    /**
     * A double-click reads the tour ID from model column 0 of the selected row. The ID is added to
     * addedTour unless it is already picked or already on RankingArrays' new-tournament list, and
     * then the picks table is redrawn.
     */
    private void tblToursMouseClicked(java.awt.event.MouseEvent evt) {                                      
        if(evt.getClickCount() >= 2){
            TableModel model = tblTours.getModel();
            int licz = tblTours.getSelectedRow();
            String s = (String) model.getValueAt(licz, TOUR_COL);  
            if(!addedTour.contains(s)&!RankingArrays.ifNewtourlist(s)){
                    addedTour.add(s);
                    WypelnijDodaneTurnieje();
            }
            
        }
    }                                     

    /**
     * Wykasuj drops every pick and empties tblAddedTours.
     */
    private void btClearAddedActionPerformed(java.awt.event.ActionEvent evt) {                                         
            InicjujDodaneTurnieje();                                        
    }                                        

    /**
     * A double-click removes that ID from addedTour and rebuilds the table, so the rows below it
     * move up by one.
     */
    private void tblAddedToursMouseClicked(java.awt.event.MouseEvent evt) {                                           
        if(evt.getClickCount() >= 2){
            TableModel model = tblAddedTours.getModel();
            int licz = tblAddedTours.getSelectedRow();
            String s = (String) model.getValueAt(licz, TOUR_COL);  
            addedTour.remove(s);
            WypelnijDodaneTurnieje();
        }
    }                                          

    /**
     * Any click first hides the popup, and nothing else happens until player statistics are
     * loaded. A double-click refills tblTours for the selected player. The popup is placed and
     * shown only when the modifier value equals 4.
     */
    private void tblHiddenToursMouseClicked(java.awt.event.MouseEvent evt) {                                            
        pupHiddenTours.setVisible(false);
        if(RankingArrays.plStats == null){
            JOptionPane.showMessageDialog(this,"Plik ze statystykami nie został załadowany!","Uwaga",JOptionPane.ERROR_MESSAGE);
            return;
        }        
        //------------------------------------------- Wypełniamy najnowszymi turniejami wybranego gracza
        if(evt.getClickCount() >= 2){
            // The per-player view uses mode TRYB_ID6, so 6 is the value passed to getPlayerTours.
            WypelnijTurnieje(rEGD, TRYB_ID6);
        }
        if(evt.getModifiers() != 4) return;                                         
        //------------------------------------------------opcja przywołania menu po prawym przycisku

                int licz = tblHiddenTours.getSelectedRow();
                // With no row selected, getSelectedRow returns -1, so the user is warned instead
                // of the model being read.
                if(licz < 0){
                    JOptionPane.showMessageDialog(this,"Zaznacz najpierw ID gracza !","Uwaga",JOptionPane.WARNING_MESSAGE);
                    return;
                }
                TableModel model = tblHiddenTours.getModel();
                String s = (String) model.getValueAt(licz, TOUR_COL);  

                // Screen coordinates are used because JPopupMenu.setLocation takes a position on
                // the screen, not one relative to the table.
                Point p = evt.getLocationOnScreen();

                pupHiddenTours.setLocation(p);
                // The first item is labelled with getFname() of the player found by this ID. If
                // the lookup throws, for example because rEGD is null, the previous label stays
                // and the popup still opens.
                try{
                    mniOpenEGD.setText("EGD: "+rEGD.getPlayerByIdEGD(s).getFname());
                }
                catch(Exception x){
                }

                pupHiddenTours.setVisible(true);
    }                                           

    /**
     * Saving pushes each pick into RankingArrays' new-tournament list and closes the window. With
     * no picks it does nothing and the window stays open.
     */
    private void btSaveActionPerformed(java.awt.event.ActionEvent evt) {                                       
        if(addedTour.size() > 0){
            for (String t : addedTour) {
                RankingArrays.addNewTour(t);
            }
            dispose();
        }
    }                                      

    /**
     * A double-click on a new-tournament ID searches tblTours for it, then selects and scrolls to
     * the next matching row.
     */
    private void tblNewToursMouseClicked(java.awt.event.MouseEvent evt) {                                         
        if(evt.getClickCount() >= 2){
            TableModel model = tblNewTours.getModel();
            int licz = tblNewTours.getSelectedRow();
            String s = (String) model.getValueAt(licz, TOUR_COL);
            SearchTour(s);
        }
    }                                        

    /**
     * Empties the hidden list in RankingArrays and redraws tblHiddenTours from it.
     */
    private void btClearHiddenActionPerformed(java.awt.event.ActionEvent evt) {                                              
        RankingArrays.clearHiddenTour();
        WypelnijUkryteTurnieje();
    }                                             

    /**
     * First fill of all tables, done once the frame is shown.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {                                  
        WypelnijAll(rEGD);
    }                                 

    /**
     * Reads the player ID from the selected hidden row, opens the address that PrefNet.PlayerUrl
     * builds for it, and hides the popup.
     */
    private void mniOpenEGDActionPerformed(java.awt.event.ActionEvent evt) {                                           
        TableModel model = tblHiddenTours.getModel();
        int licz = tblHiddenTours.getSelectedRow();
        String s = (String) model.getValueAt(licz, TOUR_COL);  
        PrefNet.openWebpage(PrefNet.PlayerUrl(s));
        pupHiddenTours.setVisible(false);
    }                                          

    /**
     * Shared by the three popup items; WypelnijTurnieje reads the selected hidden row again and
     * uses that player ID for the plStats lookup.
     */
    private void mnTours(int months) {                                           
        TableModel model = tblHiddenTours.getModel();
        int licz = tblHiddenTours.getSelectedRow();
        // The mode passed here is also the month count: TRYB_ID3, TRYB_ID12 or TRYB_IDALL (999).
        // All three are above 1, so WypelnijTurnieje takes the per-player path.
        String s = (String) model.getValueAt(licz, TOUR_COL);  
        WypelnijTurnieje(rEGD, months);
        pupHiddenTours.setVisible(false);
    }    
    
    /**
     * Cancel hides the popup and clears the selection over every row of tblHiddenTours.
     */
    private void mniCancelActionPerformed(java.awt.event.ActionEvent evt) {                                          
        pupHiddenTours.setVisible(false);
        tblHiddenTours.removeRowSelectionInterval(0, tblHiddenTours.getRowCount() - 1);
    }                                         

    /**
     * The popup items differ only in the mode value they pass to mnTours.
     */
    private void mniTours3monthsActionPerformed(java.awt.event.ActionEvent evt) {                                               
        mnTours(TRYB_ID3);
    }                                              

    private void mniTours12monthsActionPerformed(java.awt.event.ActionEvent evt) {                                                
        mnTours(TRYB_ID12);
    }                                               

    private void mniToursAllActionPerformed(java.awt.event.ActionEvent evt) {                                            
        mnTours(TRYB_IDALL);
    }                                           

    /**
     * Keeps the popup from staying on screen after the frame loses focus.
     */
    private void formWindowLostFocus(java.awt.event.WindowEvent evt) {                                     
        pupHiddenTours.setVisible(false);
    }                                    

    private void tblHiddenToursFocusLost(java.awt.event.FocusEvent evt) {                                         
        pupHiddenTours.setVisible(false);
    }                                        

    /**
     * All shows every tournament with no filter (TRYB_ALL).
     */
    private void btAllActionPerformed(java.awt.event.ActionEvent evt) {                                      
        WypelnijTurnieje(rEGD, TRYB_ALL);
    }                                     

    /**
     * All 3 msc and All 12 msc filter by age; the 3-month view is also the one shown on opening.
     */
    private void btAll3ActionPerformed(java.awt.event.ActionEvent evt) {                                       
        WypelnijTurnieje(rEGD, TRYB_ALL3);
    }                                      

    private void btAll12ActionPerformed(java.awt.event.ActionEvent evt) {                                        
        WypelnijTurnieje(rEGD, TRYB_ALL12);
    }                                       

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Nimbus is used when it is installed; any look-and-feel failure is logged and the
            // default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(JFrEditNewTour.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(JFrEditNewTour.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(JFrEditNewTour.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(JFrEditNewTour.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The standalone window gets no RankingFromEGD, so WypelnijTurnieje reports the
                // tour list as not loaded.
                new JFrEditNewTour().setVisible(true);
            }
        });
    }

    /**
     * Wypełnia wszystkie składniki  okna edycji nowch rurniejów
     * @param rEGD 
     */
    private void WypelnijAll(RankingFromEGD rEGD) {
        // Order: the new and hidden lists are drawn from RankingArrays, the picks are cleared, and
        // then tblTours is filled in the 3-month view.
        WypelnijNoweTurnieje();
        WypelnijUkryteTurnieje();
        InicjujDodaneTurnieje();
        WypelnijTurnieje(rEGD, TRYB_ALL3);
    }
    
    /**
     * Rebuilds tblTours from rEGD.toursPL(). It sorts the list and, in per-player modes, stores
     * the player's tournaments as RankingArrays' custom list. Then it keeps each tour that passes
     * the mode's filter, writes its five columns, and trims the model to the number kept.
     */
    private void WypelnijTurnieje(RankingFromEGD rEGD, int tryb)
    {
        ArrayList<Tournament> toursList;
        int months;
        try{
            // If rEGD or the list load throws, a warning is shown and the table is left as it was.
            toursList = rEGD.toursPL();
        }catch(Exception ex){
            JOptionPane.showMessageDialog(this,"Lista turniejów nie została prawidłowo załadowana!","Uwaga!",JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        DefaultTableModel model = (DefaultTableModel)tblTours.getModel();
        TournamentComparator tourComparator = new TournamentComparator(toursSortType);
        // Sorted in place with the current sort type before filtering, so the kept rows appear in
        // that order.
        Collections.sort(toursList,tourComparator);
        
        // Rows are reserved for every tour first and written at index licz. Example: 40 tours with
        // 7 passing fill rows 0 to 6, and setRowCount(7) at the end drops the other 33.
        model.setRowCount(toursList.size());
        int licz = 0;
        
        try{
            // Only the per-player modes 3, 6, 12 and 999 store plStats.getPlayerTours(playerID,
            // tryb) as the custom list; modes 0, 1 and 9999 skip this step. Any exception here,
            // such as none selected, is swallowed, and the custom list keeps its previous
            // contents.
            if(tryb > 1  & tryb < 9999){

                TableModel model1 = tblHiddenTours.getModel();
                int licz1 = tblHiddenTours.getSelectedRow();
                String playerID =  (String) model1.getValueAt(licz1, TOUR_COL);                    

                RankingArrays.setCustomTours(RankingArrays.plStats.getPlayerTours(playerID, tryb));
            }
        }
        catch(Exception x){
        }
        for (Tournament t : toursList) {
            boolean warunek = true;
            try{
                if(t.getTour().compareTo("T150830A") == 0){
                }
                // Example: a tour whose PrefDate.getMonths value is 5 is dropped under TRYB_ALL3
                // but kept under TRYB_ALL12 and TRYB_ALL. Every mode value not named by the first
                // three cases falls through to the custom-list test.
                switch(tryb){
                    case TRYB_ALL3: // z 3 miesięcy
                        months = PrefDate.getMonths(t.getTour(),false);
                        if(months > 3)
                            warunek = false;
                        break;
                    case TRYB_ALL12: // z 12miesiecy
                        months = PrefDate.getMonths(t.getTour(),false);
                        if(months > 12)
                            warunek =false;
                        break;
                    case TRYB_ALL: // wszystkie miesiące
                        break;
                    case TRYB_ID3:
                    case TRYB_ID6:
                    case TRYB_ID12:
                    case TRYB_IDALL:
                    default:
                        if(!RankingArrays.ifCustomtour(t.getTour()))
                            warunek = false;
                        break;
                }
            }
            catch(Exception x){
                // If the mode test throws, a message is shown and warunek stays true, so that tour
                // is still listed.
                JOptionPane.showMessageDialog(this, "Coś nie wyszło z trybem! ");
            }
            if(!warunek) continue;
            try{
                // line is taken before licz advances, so kept tours fill consecutive rows from 0.
                int line = licz;
                licz++;
                model.setValueAt(t.getTour(), line, TOUR_COL);
                model.setValueAt(t.getType(), line, TYPE_COL);
                model.setValueAt(t.getCity(), line, CITY_COL);
                model.setValueAt(t.getCountry(), line, COUNTRY_COL);                
                // Tours already on the new-tournament list get "* " in front of their description.
                if(RankingArrays.ifNewtourlist(t.getTour())){
                    model.setValueAt("* "+t.getDescription(), line, DESC_COL);
                }
                else
                    model.setValueAt(t.getDescription(), line, DESC_COL);
            }
            catch(Exception x){
                JOptionPane.showMessageDialog(this, "Coś nie wyszło z wpisywaniem danych turnieju! ");
            }           
        } // for each
        model.setRowCount(licz);
        // The border title is rebuilt with the count of tours kept.
        ScrollPaneTours.setBorder(javax.swing.BorderFactory.createTitledBorder("Turniejów w tabeli : "+Integer.toString(model.getRowCount())));
        tblTours.setDefaultRenderer(Object.class, new ColorRenderer());
        
    }

    /**
     * Sizes tblNewTours to the shared list and writes each ID at the index RankingArrays reports
     * for it.
     */
    private void WypelnijNoweTurnieje()
    {
        DefaultTableModel model = (DefaultTableModel)tblNewTours.getModel();
        model.setRowCount(RankingArrays.getSizeNewTourList());
        for (String t : RankingArrays.getNewTourList()) {
                int licz = RankingArrays.getIndexNewTour(t);
                model.setValueAt(t, licz, TOUR_COL);
        }
    }
    
    private void WypelnijUkryteTurnieje()
    {
        DefaultTableModel model = (DefaultTableModel)tblHiddenTours.getModel();
        // The row count comes from getSizeHiddenTourList, and each ID is written at the index
        // getIndexHiddenTour gives.
        model.setRowCount(RankingArrays.getSizeHiddenTourList());
        ArrayList<String> liczba = RankingArrays.getHiddenTourListNumber();
        for (String t : RankingArrays.getHiddenTourList()) {
                int licz = RankingArrays.getIndexHiddenTour(t);
                model.setValueAt(t, licz, TOUR_COL);
                // Column 1 takes the entry at the same index from getHiddenTourListNumber, so that
                // list has to line up with the hidden list by index.
                model.setValueAt(liczba.get(licz), licz, 1);
        }
    }
    
    /**
     * Used on opening and by Wykasuj; the table and addedTour are cleared together so they stay in
     * step.
     */
    private void InicjujDodaneTurnieje()
    {
        DefaultTableModel model = (DefaultTableModel)tblAddedTours.getModel();
        model.setRowCount(0);
        addedTour.clear();
    }
    /**
     * Rebuilds tblAddedTours from addedTour. indexOf gives each ID's position, which matches its
     * row because addedTour holds no duplicates.
     */
    private void WypelnijDodaneTurnieje()
    {
        DefaultTableModel model = (DefaultTableModel)tblAddedTours.getModel();
        model.setRowCount(addedTour.size());
        
        for (String t : addedTour) {
                int licz = addedTour.indexOf(t);
                model.setValueAt(t, licz, TOUR_COL);
        }
    }    
    
    /**
     * Case-insensitive substring search over the tour column of tblTours. It starts just after the
     * current selection and wraps round, so repeated searches step through the matches. Example:
     * with 10 rows and row 7 selected it checks rows 8, 9, 0, 1 and so on up to 7. With nothing
     * selected, getSelectedRow is -1 and the search starts at row 0.
     */
    private void SearchTour(String txt) {
           String strSearchTour = txt.toLowerCase();   // szukane na małej literze
           if(strSearchTour.length() == 0){tblTours.clearSelection(); return;} // puste wyszukanie czyści zaznaczenie

           TableModel model = tblTours.getModel();
           int rowNumber = -1;
           int startRow = tblTours.getSelectedRow() + 1;
           int nbRows = model.getRowCount();

           for(int iR = 0; iR < nbRows ; iR++){
               int row = (startRow + iR)%nbRows;
               // Each model value is cast to String and lowercased, so the search assumes the tour
               // column holds no null cells.
               String str = (String)model.getValueAt(row, TOUR_COL);
               str = str.toLowerCase();
               if (str.indexOf(strSearchTour) >= 0) {
                   rowNumber = row;
                   break;
               }
           }

           // The old selection is cleared whether or not a match is found.
           tblTours.clearSelection();

           if(rowNumber == -1){
               // The error message differs when the search text is exactly "*".
               if(txt.compareTo("*") == 0)
                JOptionPane.showMessageDialog(this,"Nowe turnieje nie zostały znalezione w tabeli","Uwaga!",JOptionPane.ERROR_MESSAGE);
               else
                JOptionPane.showMessageDialog(this,"Turniej o podanym ID nie został znaleziony w tabeli","Uwaga!",JOptionPane.ERROR_MESSAGE);
           }
           else{
                tblTours.setRowSelectionAllowed(true);
                tblTours.clearSelection();
                tblTours.addRowSelectionInterval(rowNumber, rowNumber);

               // 	Scroll to display current row
          // 	---------------------------------------

                Rectangle rect = tblTours.getCellRect(rowNumber, TOUR_COL, true);
                // Scrolls so the tour cell of the selected row is visible.
                tblTours.scrollRectToVisible(rect);
           }
           tblTours.repaint(); // usuwa  wszelkie artefakty w tabeli
    } 

     // Variables declaration - do not modify                     
    private javax.swing.JScrollPane ScrollPaneAddedTours;
    private javax.swing.JScrollPane ScrollPaneHiddenTours;
    private javax.swing.JScrollPane ScrollPaneNewTours;
    private javax.swing.JScrollPane ScrollPaneTours;
    private javax.swing.JButton btAll;
    private javax.swing.JButton btAll12;
    private javax.swing.JButton btAll3;
    private javax.swing.JButton btClearHidden;
    private javax.swing.JButton btClose;
    private javax.swing.JButton btSave;
    private javax.swing.JButton btClearAdded;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JMenuItem mniCancel;
    private javax.swing.JMenuItem mniOpenEGD;
    private javax.swing.JMenuItem mniTours12months;
    private javax.swing.JMenuItem mniTours3months;
    private javax.swing.JMenuItem mniToursAll;
    /**
     * Popup for a hidden-list row. tblHiddenToursMouseClicked places and shows it; the click,
     * focus and menu handlers of this window hide it.
     */
    private javax.swing.JPopupMenu pupHiddenTours;
    private javax.swing.JTable tblAddedTours;
    private javax.swing.JTable tblHiddenTours;
    private javax.swing.JTable tblNewTours;
    private javax.swing.JTable tblTours;
    // End of variables declaration                   
}
