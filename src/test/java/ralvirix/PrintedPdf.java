/*
 * Finds the PDF a print produced by listing the folder's file names before the job, then polling
 * for a new name that holds the job name. It pulls the file's text with the pdftotext command.
 */
package ralvirix;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Test helper: the PDFs that the CUPS queue (cups-pdf) writes under $HOME/PDF. */
class PrintedPdf {

	static final File FOLDER = new File(System.getProperty("user.home"), "PDF");

	static Set<String> existing() {
		String[] names = FOLDER.list();
		// list gives null when the folder does not exist; that counts as an empty folder.
		return new HashSet<>(Arrays.asList(names == null ? new String[0] : names));
	}

	/**
	 * Waits for a PDF that is not among the given names and whose name holds the job name
	 * (cups-pdf names each file after its job; keep job names to letters and digits), and
	 * returns its text.
	 */
	static String awaitNew(Set<String> before, String jobName) throws Exception {
		// Polls every 250 ms for at most 60 s, then fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			String[] names = FOLDER.list();
			if (names != null) {
				for (String name : names) {
					File file = new File(FOLDER, name);
					if (name.endsWith(".pdf") && name.contains(jobName) && !before.contains(name)
						&& file.length() > 0) {
						Thread.sleep(1000); // let cups-pdf finish the file
						return text(file);
					}
				}
			}
			Thread.sleep(250);
		}
		throw new AssertionError("no new PDF of job " + jobName + " in " + FOLDER);
	}

	/** The text of a PDF, through pdftotext. */
	static String text(File pdf) throws Exception {
		// "-" sends the text to standard output, which run returns.
		return run("pdftotext", "-layout", pdf.getPath(), "-");
	}

	/** What a command (pdftotext, pdfinfo) prints. */
	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).start();
		// All output is read before waitFor, so a full pipe cannot stall the process while the
		// test waits on it.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}

	/** Text with its spaces dropped: cups-pdf spreads letters apart. */
	static String squeezed(String text) {
		return text.replaceAll("\\s+", "");
	}
}
