package ralvirix;

public class CloneException extends RuntimeException{
	/**
	 * Constructs an instance of <code>CloneException</code> with the specified detail message.
	 * @param message the detail message.
	 */
	public CloneException(String message) { 
		super(message); 
		if (J2Printer.debug) {
			System.err.println(message);
			printStackTrace();
		}
	}
}
