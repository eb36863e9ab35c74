// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

/**
 * Command object a component runs when the user acts. The component sets itself as commander and
 * hands the command to the Synchronizer, which calls run().
 */
public abstract class cmdObject implements Runnable {

    private Object commander;

    public void setCommander(Object commander) {
        this.commander = commander;
    }

    public Object commander() {
        return commander;
    }

    public void execute() {
        doExecute();
    }

    public void execute(Object commander) {
        setCommander(commander);
        execute();
    }

    public void run() {
        execute();
    }

    protected abstract void doExecute();
}
