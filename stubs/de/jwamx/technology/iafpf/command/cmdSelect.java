// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

/** Carries the index selected by the user (-1: nothing). */
public abstract class cmdSelect extends cmdObject {

    private int selectIndex = -1;

    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    public int selectIndex() {
        return selectIndex;
    }
}
