// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.interaction.ifFillInNumber;

import javax.swing.JProgressBar;

/** A progress bar as number fill-in (set from code; the user cannot change it). */
public class pfJProgressBar extends JProgressBar implements ifFillInNumber {

    private String fillInName = "";

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifFillInNumber.class, getFillInName());
    }

    public void setFillInName(String name) {
        fillInName = pfSupport.notNull(name);
    }

    public String getFillInName() {
        return fillInName;
    }
}
