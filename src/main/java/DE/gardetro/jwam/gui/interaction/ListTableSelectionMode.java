package DE.gardetro.jwam.gui.interaction;

/** Auswahlmodi einer Listentabelle */
public enum ListTableSelectionMode {
	/** deaktiviert Selektion */
	NO_SELECTION,
	/** nur einzelne Zeilen */
	ROW,
	/** mehrere Zeilen */
	MULTIPLE_ROWS,
	/** nur einzelne Zelle */
	CELL
}
