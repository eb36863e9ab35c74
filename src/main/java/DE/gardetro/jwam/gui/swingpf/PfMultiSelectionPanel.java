/*
 * Two-list chooser: objects given by set appear in the left list, move to the right list with ">>"
 * and back with "<<", and getSelectedObjects returns the right side. Three lists hold the state:
 * alleObjekte fixes the order, while verfuegbareObjekte and ausgewaehlteObjekte split it between
 * the two sides, each kept in alleObjekte order by addOrdered. Every change to these lists is
 * followed by updateGUI, which rebuilds both JLists in list order. A move skips objects in
 * nonAccessableObjects and then runs the attached select command through the Synchronizer.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfExtendedMultiSelection;
import DE.gardetro.util.BenanntesObject;
import DE.gardetro.util.DifferenceList;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel zur Verwaltung einer Liste von Elementen, die einzeln ausgewählt (in List verfuegbareEintraege)
 * oder wieder aus der Auswahlliste (ausgewaehlteEintraege) entfernt werden können.
 * <br>
 * <br>
 */
public class PfMultiSelectionPanel extends JPanel implements IfExtendedMultiSelection {
    /**
     * Returned by ifName for every interface the panel implements; it is an empty string until
     * setSelectionName is called.
     */
    private String selectionName = "";
  private cmdObject selectCommand;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel mainPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel verfuegbareLabel = new JLabel();
  JLabel ausgewaehlteLabel = new JLabel();
  JButton einfuegenButton = new JButton();
  JButton entfernenButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JList verfuegbareEintraege = new JList();
  JList ausgewaehlteEintraege = new JList();
  /**
   * Master list from set; its order is the order addOrdered keeps on both sides, and the available
   * side is rebuilt from it.
   */
  List alleObjekte = new ArrayList();
  List verfuegbareObjekte = new ArrayList();
  /**
   * Current selection; setUnchanged is called on it after set and setSelectedObjects have filled
   * it.
   */
  DifferenceList ausgewaehlteObjekte = new DifferenceList();
  public static final String RCS_REVISION = "$Revision: 307081 $";
    
    /**
     * Objects that are still shown but are skipped by verschieben, so they cannot change side; the
     * setter also accepts null, which getNonAccessableObjects turns into an empty list.
     */
    List nonAccessableObjects = new ArrayList();
  /**
   * Konstruktor.
   */
  public PfMultiSelectionPanel() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * JPanel.setEnabled does not reach the children, so both move buttons are switched here as well;
   * the two JLists stay selectable.
   */
  public void setEnabled(boolean flag) {
    super.setEnabled(flag);
    einfuegenButton.setEnabled(flag);
    entfernenButton.setEnabled(flag);
  }
  
    /**
    * Setzt eine Liste von Objekten, die  nicht zugänglich sind aber angezeigt werden
    */
    public void setNonAccessableObjects(List list){
        nonAccessableObjects = list;
    }
    
    public List getNonAccessableObjects(){
        return nonAccessableObjects == null ? new ArrayList() : nonAccessableObjects;
    }
    
	public String ifName(final Class ifType)
	{
		Contract.require(ifType != null, this, "ifType not null");
		// The second contract rejects types that the panel is not an instance of; for every
		// accepted type the answer is the same selection name.
		Contract.require(ifType.isAssignableFrom(this.getClass()), this, "this is instance of: " + ifType.getName());
		return this.getSelectionName();
	}
	
	public void setSelectionName(final String selectionName)
	{
		this.selectionName = selectionName;
	}
	
	public String getSelectionName()
	{
		return selectionName;
	}
	
  /**
   * Statuabfrage, ob etwas ausgewählt ist.
   *
   * @return true, wenn eine Auswahl existiert.
   */
  public boolean isSelected() {
    return ((ausgewaehlteObjekte != null) && (ausgewaehlteObjekte.size() > 0));
  }
  
  public List getAvailableObjects(){
    // Returns a copy, so callers cannot change the panel's available list through it.
    return new ArrayList(verfuegbareObjekte);
  }
  
  /**
   * Liefert die gewählten Objekte zurück.
   *
   * @return Ausgewählte Objekte.
   */
  public List getSelectedObjects() {
    return (List)ausgewaehlteObjekte.clone();
  }
  
  /**
   * Setzt Objekte als ausgewählt.
   *
   * @param auswahl Auszuwählende Objekte.
   */
  public void setSelectedObjects(List auswahl) {
    // Both sides are rebuilt from alleObjekte: available becomes all objects minus auswahl, and
    // auswahl is inserted in alleObjekte order. An object of auswahl that is not in alleObjekte
    // gets -1 from indexOf and ends up at the front of the selection.
    ausgewaehlteObjekte.clear();
    verfuegbareObjekte.clear();
    verfuegbareObjekte.addAll(alleObjekte);
    verfuegbareObjekte.removeAll(auswahl);
    addOrdered(auswahl, ausgewaehlteObjekte);
    // Runs after the list has been filled, so it applies to the new selection rather than to the
    // emptied list.
    ausgewaehlteObjekte.setUnchanged();
    updateGUI();
  }
  
  /**
   * Hebt die Auswahl auf.
   *
   */
  public void clearSelection() {
    // Removes elements one at a time through remove(0) and, unlike setSelectedObjects, does not
    // call setUnchanged afterwards.
    while (ausgewaehlteObjekte.size() > 0)
  	  ausgewaehlteObjekte.remove(0);
    verfuegbareObjekte.clear();
    verfuegbareObjekte.addAll(alleObjekte);
    updateGUI();
  }
	
	/**
	 * Setzt die Liste aller möglichen Elemente
	 * 
	 * @param objekte Neue Liste.
	 */
	public void set(final List objekte)
	{
		// Resets both sides: everything becomes available and the empty selection is marked
		// unchanged; nonAccessableObjects and the select command are kept.
		alleObjekte.clear();
		ausgewaehlteObjekte.clear();
		ausgewaehlteObjekte.setUnchanged();
		verfuegbareObjekte.clear();
		alleObjekte.addAll(objekte);
		verfuegbareObjekte.addAll(objekte);
		updateGUI();
	}
	
	/**
	 * Ein Kommando anmelden, das bei Änderungen im Feld die aktuelle Auswahl mittels
	 * <code>getSelectedObjects</code> abfragen kann.
	 * <br>
	 * Es kann jeweils nur <b>ein</b> Kommando zugeordnet werden, ein bereits vorhandenes wird überschrieben.
	 */
	public void attachSelectCommand(final cmdObject cmd)
	{
		Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
		selectCommand = cmd;
	}
	
	/**
	 * Abmeldung des Kommandos, das bei Änderungen an dem Feld gesetzt wurde.
	 */
	public void detachSelectCommand()
	{
		selectCommand = null;
	}
	
	/**
	 * Only the plain select command is supported; both completed-command methods always throw.
	 */
	public void attachSelectCompletedCommand(final cmdObject cmd)
	{
		throw new UnsupportedOperationException();
	}
	
	public void detachSelectCompletedCommand()
	{
		throw new UnsupportedOperationException();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		einfuegenButton.setText(">>");
		entfernenButton.setText("<<");
		verfuegbareEintraege.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ausgewaehlteEintraege.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jScrollPane1.setPreferredSize(new Dimension(300, 150));
		jScrollPane1.getViewport().add(verfuegbareEintraege, null);
		jScrollPane2.setPreferredSize(new Dimension(300, 150));
		jScrollPane2.getViewport().add(ausgewaehlteEintraege, null);
		mainPanel.setLayout(gridBagLayout1);
		// The grid has three columns: the labels sit in row 0; the available list (column 0) and
		// the selected list (column 2) each span rows 1 and 2; the buttons sit in column 1, with
		// ">>" anchored SOUTH in row 1 and "<<" anchored NORTH in row 2 so they meet between the
		// lists.
		mainPanel.add(verfuegbareLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(12, 12, 5, 0), 0, 0));
		mainPanel.add(ausgewaehlteLabel, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(12, 0, 5, 12), 0, 0));
		mainPanel.add(einfuegenButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.SOUTH,
			GridBagConstraints.NONE, new Insets(0, 12, 5, 12), 0, 0));
		mainPanel.add(entfernenButton, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTH,
			GridBagConstraints.NONE, new Insets(0, 12, 5, 12), 0, 0));
		// Both scroll panes have weight 1.0 in each direction, so extra space goes to the lists
		// while the labels and buttons keep their preferred size.
		mainPanel.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 12, 5, 0), 0, 0));
		mainPanel.add(jScrollPane2, new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 5, 12), 0, 0));
		add(mainPanel, BorderLayout.CENTER);
		einfuegenButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            verschieben(verfuegbareEintraege, verfuegbareObjekte, ausgewaehlteObjekte);
          }
        });
		entfernenButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            verschieben(ausgewaehlteEintraege, ausgewaehlteObjekte, verfuegbareObjekte);
          }
        });
	}
	
	/**
	 * Aktualisiert die GUI.
	 */
	private void updateGUI()
	{
		// setListData replaces each JList model, which also clears the row selection in that list.
		verfuegbareEintraege.setListData(erzeugeItemList(verfuegbareObjekte).toArray());
		ausgewaehlteEintraege.setListData(erzeugeItemList(ausgewaehlteObjekte).toArray());
	}
	
	private ArrayList erzeugeItemList(final List list)
	{
        // The capacity of all objects is an upper bound for either side. Null items are skipped; a
        // BenanntesObject is shown by its name, and any other object is added as it is and shown
        // through its toString.
        ArrayList result = new ArrayList(alleObjekte.size());
         
        for (int i = 0; i < list.size(); i++)
		{
          Object item = list.get(i);
          if(item != null){
            if (item instanceof BenanntesObject){
              item = ((BenanntesObject)item).getName();
            }
            result.add(item);
          }
        }
      
        return result;
	}
	
	/**
	 * Verschiebt die mit der übergebenen JList ausgewählte Folge von Objekten von einer zur anderen Objektliste
	 */
	private void verschieben(final JList selListe, final List ausObjektListe, final List inObjektListe)
	{
		if (!selListe.isSelectionEmpty())
		{
			// Row indices are used directly as positions in ausObjektListe, which holds as long as
			// updateGUI built the rows from that list in order.
			int[] selIndices = selListe.getSelectedIndices();
			ArrayList selObjects = new ArrayList(selIndices.length);

            // Nicht zugängliche Objekte werden nicht verschoben
            for (int i = 0; i < selIndices.length; i++)
            {
                Object object = ausObjektListe.get(selIndices[i]);
                if(!getNonAccessableObjects().contains(object)) {
                    selObjects.add(object);
                }
            }

            // Objects are removed only after all of them are collected, because removing inside
            // the index loop would shift later positions; remove(Object) takes out the first equal
            // element.
            for(Iterator it = selObjects.iterator(); it.hasNext();){
                ausObjektListe.remove(it.next());
            }
			
			// Moved objects are merged into the target at their alleObjekte position instead of
			// being appended.
			addOrdered(selObjects, inObjektListe);
			updateGUI();
			// The command fires whenever the row selection was non-empty, even if every selected
			// object was non-accessible and nothing moved; setCommander hands it this panel before
			// it is synchronized.
			if (selectCommand != null)
			{
				Synchronizer s = Synchronizer.instance();
				selectCommand.setCommander(this);
				s.synchronize(selectCommand);
			}
		}
	}

    /**
     * Fügt die übergebene Liste von Objekten in die übergebene Liste ein, wobei die
     * Reihenfolge aus alleObjekte erhalten bleibt
     */
    private void addOrdered(final List ausListe, final List inListe){
        // Builds a list parallel to inListe holding each element's index in alleObjekte. Example:
        // with alleObjekte [A,B,C,D] and inListe [A,D], the indexes are [0,3]; adding C (index 2)
        // stops at i=1 because 2 > 3 is false, giving [A,C,D] and [0,2,3].
        ArrayList indexes = new ArrayList(inListe.size());
        Object object;
        int aktIndex, i;

        for (Iterator it = inListe.iterator(); it.hasNext();)
            indexes.add(new Integer(alleObjekte.indexOf(it.next())));

        for (Iterator it = ausListe.iterator(); it.hasNext();) {
            object = it.next();
            aktIndex = alleObjekte.indexOf(object);

            // Finds the first slot whose alleObjekte index is not smaller, which assumes inListe
            // is already in alleObjekte order; an empty list or a largest index gives i equal to
            // the size, so the object is appended.
            for (i = 0; (i < inListe.size())
                        && (aktIndex > ((Integer)indexes.get(i)).intValue()); i++){
                ;
            }
            inListe.add(i, object);
            // Keeps indexes parallel to inListe so that later inserts in the same call compare
            // against the grown list.
            indexes.add(i, new Integer(aktIndex));
        }
    }


    // Setzt Label fuer die moeglichen Paramter
    public void setVerfuegbareLabel(String label){
        // jbInit leaves both labels empty, so their texts come only from these setters.
        verfuegbareLabel.setText(label);
    }

    // Setzt Label fuer die ausgewaehlten Paramter
    public void setAusgewaehlteLabel(String label){
        ausgewaehlteLabel.setText(label);
    }

    // Setzt Tooltipp fuer einfuegen Button
    public void setEinfuegenTooltip(String tooltip){
        // The buttons show only ">>" and "<<"; they have no tooltip unless these setters are
        // called.
        einfuegenButton.setToolTipText(tooltip);
    }

    // Setzt Tooltipp fuer das entfernen Button
    public void setEntfernenTooltip(String tooltip){
        entfernenButton.setToolTipText(tooltip);
    }
}
