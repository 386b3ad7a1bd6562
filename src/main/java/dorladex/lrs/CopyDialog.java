/*
 * A modal dialog that lets the user pick the port that will receive a copy of another port's
 * configuration. The constructor fills an AWT list from the caller's port choice, leaving out the
 * source port, and lays out a prompt, the list and OK/Cancel buttons. buttonClicked sets the
 * public valid flag and copyToPort, then closes the dialog. The caller reads both fields once the
 * dialog is gone.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

class CopyDialog extends JMDialog {

	public CopyDialog(Script s, Server server, String srcPort, JMChoice ports) {
		super(s.getScriptWindow(), "Copy Port", true, s, s.getApplication(),
			false, false, 0x180, 0x100);
		script = s;
		LinkLabel prompt = new LinkLabel(
			"Select a port. The selected port will be configured\n" +
			"identically to port " + srcPort + ".\n" +
			"NOTE: Only the port name of the selected port will\n" + 
			"not be changed.",
			2, 2, 0);
		// srcPort must be a plain decimal number, or parseInt throws NumberFormatException.
		int srcPortNum = Integer.parseInt(srcPort);
		int startPortNum = ((LRSServer)server).getStartingPortNumber();
		int endPortNum = ((LRSServer)server).getEndingPortNumber();
		// The list shows at most 8 rows: ports 1 to 16 give 8 rows, ports 1 to 3 give 3.
		int listRows = Math.min(endPortNum - startPortNum + 1, 8);
		portList = new List(listRows, false);
		// adj moves on for every port, including the source, so choice item i is taken as port
		// start+i; with start 1 and source 3, items 0, 1, 3, 4 and on are added.
		int adj = 0;
		for (int p = startPortNum; p <= endPortNum; ++p) {
			if (p != srcPortNum) {
				portList.add(ports.getItem(adj));
			}
			++adj;
		}
		Panel bpanel = new Panel();
        // If button creation throws, the stack trace is only printed.
        try { 
			okButton = createOkButton();
            cancelButton = createCancelButton();      
		} catch (Exception e) {
            Debug.printStackTrace(e);
		}        
		bpanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		bpanel.add(okButton);
		bpanel.add(cancelButton);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(4, 4, 4, 4);
		setLayout(gb);
		GBGridPage.setToGrid(this, gb, c,
			new Rectangle(0, 0, 2, 4), prompt,
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
		// The prompt fills grid rows 0 to 3 and the list starts at row 4; the button panel is
		// placed at row 5 plus listRows.
		GBGridPage.setToGrid(this, gb, c,
			new Rectangle(0, 4, 2, listRows), portList,
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, c,
			new Rectangle(0, 5 + listRows, 2, listRows), bpanel,
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
		pack();
	}                      

	/**
	 * OK with nothing selected shows an error and returns without closing, so the user can choose
	 * again. OK with a selection sets valid and copyToPort. Cancel clears valid. Both paths then
	 * close.
	 */
	public void buttonClicked(Object src, String command) {
		if (src == okButton) {
			if (portList.getSelectedIndex() < 0) {
				ButtonDialog.Report(script.getScriptWindow(), "Error",
					"You must select a port from the list of\n" +
					"ports to copy to. If you do not wish to\n" +
					"copy to a port, select the 'Cancel' button.");
				return;
			}
			else {
				valid = true;
				// For example, the entry "Port 12 Modem" becomes "12 Modem" after the first space,
				// then "12" up to the next space.
				copyToPort = stripHeader(portList.getSelectedItem());
			}
		}
		else if (src == cancelButton) {
			valid = false;
		}
		close();
	}


	/**
	** Returns the word following the first space of a port list entry,
	** or null if the entry contains no space.
	*****************************************************************************/
	private String stripHeader(String s) {
		int p = s.indexOf(' ');
		if (p < 0)
			return(null);
		s = s.substring(p + 1, s.length()).trim();
		p = s.indexOf(' ');
		if (p < 0)
			return(s);
		return(s.substring(0, p).trim());
	}

	/**
	 * Stays false unless OK was pressed with a port selected.
	 */
	public boolean valid = false;
	
	private IconButton okButton;
    
	private IconButton cancelButton;
	
	private List portList;
	
	private Script script;
	
	/**
	 * Set only on a valid OK; it is null if the selected entry has no space.
	 */
	public String copyToPort;
}
