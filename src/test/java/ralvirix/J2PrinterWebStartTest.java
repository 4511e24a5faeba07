package ralvirix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

import net.sourceforge.jnlp.services.XServiceManagerStub;

import org.junit.jupiter.api.Test;

/** Without its JNLP print service, J2PrinterWebStart is made and keeps the fault. */
class J2PrinterWebStartTest {

	@Test
	void constructorRecordsTheMissingService() {
		assertTrue(new J2PrinterWebStart().getException() instanceof UnavailableServiceException);
		// inside a JNLP client (icedtea-web's javaws sets this stub) the lookup answers another service
		ServiceManager.setServiceManagerStub(new XServiceManagerStub());
		assertTrue(new J2PrinterWebStart().getException() instanceof ClassCastException);
	}
}
