// Stand-in for usace.cwms.db.dao: a status message that can't be built or sent.
package usace.cwms.db.dao.util.message;

public class MessageException extends Exception {
	public MessageException(String message) {
		super(message);
	}

	public MessageException(Exception cause) {
		super(cause);
	}
}
