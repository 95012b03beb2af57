package com.norrilor.solibrary;

import com.norrilor.solibrary.connector.SOConnector;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;

import java.io.File;
import java.net.Socket;

/**
 * The one LibreOffice of a test run: the project's extension is installed, then the office is
 * started headless with a throwaway profile, accepting on localhost:5678, and stopped when the
 * run ends. An office already listening there is used as it is.
 */
public class Office {
	public static final String PORT = "5678";
	private static SOConnector connector;

	public static synchronized SOConnector connector() throws Exception {
		if (connector == null) {
			if (!listening()) start();
			connector = new SOConnector("localhost", PORT);
			connector.connect();
		}
		return connector;
	}

	/** A new empty Calc document in the test office. */
	public static SOSpreadsheetDocument newDocument() throws Exception {
		return connector().newSpreadsheetDocument(false);
	}

	static boolean listening() {
		try (Socket socket = new Socket("localhost", Integer.parseInt(PORT))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void start() throws Exception {
		File oxt = new File("target/solibrary.oxt");
		if (oxt.exists())
			run(new ProcessBuilder("unopkg", "add", "--shared", "--force", oxt.getPath()));
		File profile = File.createTempFile("lo-profile", "");
		profile.delete();
		final Process office = new ProcessBuilder("soffice", "--headless", "--norestore", "--nologo", "--nodefault",
				"-env:UserInstallation=" + profile.toURI(), "--accept=socket,host=localhost,port=" + PORT + ";urp;")
				.redirectErrorStream(true).redirectOutput(new File("target/soffice.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> office.destroy()));
		for (int i = 0; i < 120 && !listening(); i++)
			Thread.sleep(500);
	}

	static void run(ProcessBuilder builder) throws Exception {
		int rc = builder.inheritIO().start().waitFor();
		if (rc != 0) throw new IllegalStateException(builder.command() + " exited " + rc);
	}
}
