package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

public class IpNotiz extends IpObject {

    public IpNotiz(IAFContext context, final FpNotiz fp) {
        super(context, fp);
        final ifTextDisplay text = (ifTextDisplay) context.interactionForm(ifTextDisplay.class, "text");
        fp.materialUpdatedEvent().register(new EventReaction() {
            public void update(evtObject e) {
                text.setValue(fp.text());
            }
        });
        ((ifActivator) context.interactionForm(ifActivator.class, "detail")).attachActivateCommand(new cmdActivate() {
            public void doExecute() {
                fp.oeffneDetail();
            }
        });
    }
}
