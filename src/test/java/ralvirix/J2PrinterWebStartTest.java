/*
 * Checks J2PrinterWebStart where its JNLP print service cannot be got. The constructor catches the
 * failed lookup and keeps it for getException. Later print calls then end at once, leaving no
 * print underway and the component's location as it was.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

import net.sourceforge.jnlp.services.XServiceManagerStub;

import org.junit.jupiter.api.Test;

/** Without its JNLP print service, J2PrinterWebStart is made and keeps the fault. */
class J2PrinterWebStartTest {

	@Test
	void constructorRecordsTheMissingService() {
		// With no service manager stub set, the lookup fails with UnavailableServiceException.
		assertTrue(new J2PrinterWebStart().getException() instanceof UnavailableServiceException);
		// inside a JNLP client (icedtea-web's javaws sets this stub) the lookup answers another service
		ServiceManager.setServiceManagerStub(new XServiceManagerStub());
		// The cast of the returned service fails, and that fault is kept instead.
		assertTrue(new J2PrinterWebStart().getException() instanceof ClassCastException);
	}

	@Test
	void withoutTheServicePrintingEndsAndPutsTheComponentBack() throws Exception {
		J2PrinterWebStart printer = new J2PrinterWebStart();
		// Page setup still returns a format without the service.
		assertNotNull(printer.showPageSetupDialog());
		// The location is set here so the test can see that each print restores it.
		printer.setLocation(5, 5);
		printer.setSeparatePrintThread(false);
		printer.print();
		assertFalse(printer.isPrintingUnderway());
		assertEquals(new Point(5, 5), printer.getLocation());
		printer.print(new J2TextPrinter("Text"));
		assertFalse(printer.isPrintingUnderway());
		assertEquals(new Point(5, 5), printer.getLocation());
		printer.setSeparatePrintThread(true);
		printer.print();
		// On the separate thread, the test waits for the job to end and then expects the fault to
		// have been kept.
		J2PrinterPrintTest.awaitDone(printer);
		assertFalse(printer.isPrintingUnderway());
		assertNotNull(printer.getException());
	}
}
