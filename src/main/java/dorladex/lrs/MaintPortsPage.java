/*
 * A page for editing one port at a time: a port choice drives an embedded MaintPRTAdvanced page,
 * and both share the script database items PM_portNum and PM_hash. layoutPage must run first,
 * because it creates the choice, the advanced page and the port range. generateConfiguration
 * stores portInfo on the server under "port" and records the ports whose changes sendButCantSet
 * reports. postGenerateConfiguration then logs out each recorded port, asking first when it is not
 * idle. The copy button clones the current port's table onto a port chosen in CopyDialog.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

public final class MaintPortsPage extends Page {
	        
	/**
	** Class constructor.
	***************************************************************************/
	public MaintPortsPage() { }



	/**
	** Inherits from {@link ScriptPanel#getDisplayName}.
	**
	** @return the page display name.
	***************************************************************************/
	public String getDisplayName() {
		return("");
	}



	/**
	** Inherits from {@link ScriptPanel#setupWindow}.
	***************************************************************************/
    public void setupWindow() {
		// Hides the window's left button.
		window.leftButton.setVisible(false);
	}



	/**
	** Inherits from {@link ScriptPanel#layoutPage}.
	***************************************************************************/
	public void layoutPage() {
		LinkLabel sp = new LinkLabel("Select a port to edit:",
									 2,
									 2, 0);
		LinkLabel cp = new LinkLabel("Copy selected port:",
									 2,
									 2, 2);
		// getPortNumber turns a choice index into a port number by adding startPort.
		startPort = ((LRSServer) server).getStartingPortNumber();
		endPort = ((LRSServer) server).getEndingPortNumber();
		
		Panel ppanel = new Panel();
		
		portsCH = new JMChoice();
		((LRSServer) server).initPortChoice(portsCH, null, null, true);

		copyBTN = new Button("Copy To...");
	
		Panel lp = new Panel();
		Panel rp = new Panel();
		
        lp.add(sp);
        lp.add(portsCH);
        rp.add(cp);
        rp.add(copyBTN);
        ppanel.setLayout(new BorderLayout());
        ppanel.add("West", lp);
        ppanel.add("East", rp);
		
		// These keys are set before MaintPRTAdvanced is constructed. PM_hash holds the same
		// portInfo object that buttonClicked later updates.
		script.setDatabaseItem("PM_portNum", getPortNumber());
		script.setDatabaseItem("PM_hash", portInfo);
		portAdvancedPage = new MaintPRTAdvanced(script);
		
		// With a single port there is no other port to copy to.
		if (startPort == endPort)
			copyBTN.setEnabled(false);
		
		setLayout(new BorderLayout());
		add("North", ppanel);
		add("Center", portAdvancedPage);
	}



	/**
	** Inherits from {@link ScriptPanel#setDefaults}.
	***************************************************************************/
	public void setDefaults() { }



	/**
	** Inherits funtion from {@link ScriptPanel#nextPage}.
	**
	** @return the next page object.
	***************************************************************************/
	public Page nextPage() {
		return null;
	} 



	/**
	** Inherits from {@link ScriptPanel#validateInputs}.
	***************************************************************************/
	public boolean validateInputs() {
		return true;
   	}



	/**
	** Inherits from {@link Page#generateConfiguration}.
	***************************************************************************/
	public void generateConfiguration() {
		// The advanced page generates first, so its edits come before portInfo is stored under
		// "port".
		portAdvancedPage.generateConfiguration();
		server.set("port", portInfo);	
		// The list is rebuilt on every generation; it holds each port in the range for which
		// sendButCantSet("port." + p) is true.
		logoutList = new Vector();
		for (int p = startPort; p <= endPort; ++p) {
			if (server.sendButCantSet("port." + p)) {
				Debug.report("need to logout port " + p);
				logoutList.addElement(String.valueOf(p));
			}
		}
	}



	/**
	** Logs out the ports whose changes need a disconnect, asking the user
	** first when a port is not idle.
	***************************************************************************/
	public void postGenerateConfiguration() {
		if (logoutList == null || logoutList.size() < 1) return;

		Enumeration e = logoutList.elements();
		while(e.hasMoreElements()) {
			String p = (String) e.nextElement();

			String s;

			// In demo mode the port is skipped entirely.
			try { s = server.sendCommand("show port " + p + " status"); }
			catch (InDemoModeException ex) { continue; }

			// The status is the text between the first "(" and ")" after "Physical"; j + 8 skips
			// that 8-letter word. For example, "Physical ... (Idle)" gives "Idle".
			int j = s.indexOf("Physical");
			j = s.indexOf("(", j + 8) + 1;
			int k = s.indexOf(")", j);
			if (!s.substring(j, k).equalsIgnoreCase("Idle")) {				
				s = ButtonDialog.YesNoDialog(
					script.getScriptWindow(),
					"Disconnect port " + p, 
					"Port " + p + " needs to be disconnected for some " +
					"of your changes\nto take effect. Answering no will " +
					"cause some of your changes\nto take effect the " +
					"next time the port disconnects. Do you\nwant to " +
					"disconnect port " + p + "'s connection now?", false);
			}
			else {
				// An idle port is logged out without asking.
				s = "Yes";
			}
			if (s.equalsIgnoreCase("Yes")) {
				try { server.sendCommand("logout port " + p); }
				catch (InDemoModeException ex) { }
			}
		}
		// Cleared so that a later call with no new generation does nothing.
		logoutList = null;
	}


	/**
	 * When the choice moves to another port, the advanced page generates for the old port before
	 * PM_portNum is updated and the page restarts. For example, with start 1, picking index 4
	 * changes "3" to "5".
	 */
	public void handleUserAction(Event ev) {
		if (ev.id == Event.ACTION_EVENT) {
			if (ev.target == portsCH) {
				String lastPort = (String)script.getDatabaseItem("PM_portNum");
				if (!lastPort.equals(getPortNumber())) {
					portAdvancedPage.generateConfiguration();
					script.setDatabaseItem("PM_portNum", getPortNumber());
					portAdvancedPage.restartPage();
				}
			}	
		}
	}

	public void buttonClicked(Object src, String command) {
		if (src == copyBTN) {
			// The dialog is modal, so setVisible blocks until it closes; after that valid and
			// copyToPort are read.
			CopyDialog cd = new CopyDialog(script, server,
				getPortNumber(), portsCH);
			cd.setVisible(true);
			if (cd.valid) {
				JMSHashtable cp = null;
				// If the target port has no table in portInfo yet, it is fetched from the server
				// as "port.N" and cached.
				if ((cp = (JMSHashtable) portInfo.get(cd.copyToPort)) == null) {
					cp = (JMSHashtable) server.get("port." + cd.copyToPort);
					portInfo.put(cd.copyToPort, cp);
				}	

				// The target's own name is saved so it survives the copy.
				String pname = (String) portInfo.findInHash(cd.copyToPort +
					".name");
				// The current port's edits are generated first, then its table is cloned, given
				// the target's name and stored under the target port.
				portAdvancedPage.generateConfiguration();
				cp = (JMSHashtable) portInfo.get(getPortNumber());
				cp = (JMSHashtable) cp.clone();
				cp.put("name", pname);
				portInfo.put(cd.copyToPort, cp);
                
			}	
		}
	}

	public void restore() {
		portAdvancedPage.restartPage();
	}



	private String getPortNumber() {
		// For example, index 0 with startPort 1 gives "1".
		return(String.valueOf(portsCH.getSelectedIndex() + startPort));
	}

	private int startPort;
	
	private int endPort;

	private Vector logoutList;

	/**
	 * Per-port tables keyed by port number string.
	 */
	private JMSHashtable portInfo = new JMSHashtable(11);
	
	private Button copyBTN;
	
	private JMChoice portsCH;
	
	private MaintPRTAdvanced portAdvancedPage;
}
