/*
 * Receives a Dialog and the value that was passed to its dismiss.
 */
package whl.gui;

public interface DialogListener
{
    void dialogDismissed(Dialog dialog, int retVal);
}
