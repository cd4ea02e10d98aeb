/*
 * Shows a "please wait" form holding a non-interactive gauge that runs from 0 to 100. Its Cancel
 * command dismisses the dialog with CANCEL, which restores the previous screen and notifies the
 * listener.
 */
package whl.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class WaitDialog extends Dialog implements CommandListener
{
    public WaitDialog(Display display, String label)
    {
	// The gauge starts at 0 percent when no value is given.
	this(display, label, 0);
    }


    public WaitDialog(Display display, String label, int percent)
    {
	super(display);

	// Replaces a null label with an empty string before building the gauge.
	if (label == null) label = "";
	gauge = new Gauge(label, false, 100, percent);

	command = new Command("Cancel", Command.CANCEL, 1);
	form = new Form("please wait");
	form.setCommandListener(this);
	form.addCommand(command);

	form.append(gauge);
    }


    public void commandAction(Command c, Displayable d)
    {
	// Compares by identity, so only this dialog's own Cancel command leads to dismissal.
	if (c == command)
	    dismiss(CANCEL);
    }


    protected Displayable getDisplayable()
    {
        return form;
    }

    protected Command command;
    public Form form;
    private Form nForm;
    public static final int CANCEL = 0;
    public static final int OK = 1;
    public Gauge gauge;
}
