/*
 * Shows a screen supplied by a subclass on an LCDUI Display, remembers which screen to return to,
 * and restores it on dismissal before passing the result to an optional listener. One of the
 * display methods must run before dismiss, or no return screen is known.
 */
package whl.gui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public abstract class Dialog
{
    private Display display;
    private Displayable restore;
    private DialogListener listener;

    public Dialog(Display display)
    {
	this.display = display;
    }


    public void dismiss(int retVal)
    {
        // With no remembered screen, a blank untitled Form is shown so the dialog does not stay
        // visible.
        if (restore != null) {
            display.setCurrent(restore);
        } else {
            display.setCurrent(new Form(""));
        }

        if (listener != null)
            listener.dialogDismissed(this, retVal);
    }


    public void display()
    {
	Displayable curr = display.getCurrent();
	Displayable dialog = getDisplayable();

	// Reshowing an already visible dialog keeps the earlier restore target instead of recording
	// the dialog itself.
	if (curr != dialog) {
	    restore = curr;
	    display.setCurrent(dialog);
	}
    }


    public void display(Displayable restore_to)
    {
	Displayable dialog = getDisplayable();

	this.restore = restore_to;
	display.setCurrent(dialog);
    }


    public DialogListener getDialogListener()
    {
	return listener;
    }


    protected abstract Displayable getDisplayable();


    public void setDialogListener(DialogListener l)
    {
	this.listener = l;
    }
}
