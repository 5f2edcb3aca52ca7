package mineren;

/**
 * mineren-side exception that the DAO methods throw in place of the library type.
 */
public class MessageException extends usace.cwms.db.dao.util.message.MessageException
{
	public MessageException(String string)
	{
		super(string);
	}

	/**
	 * Keeps the given exception as the wrapped cause.
	 */
	public MessageException(Exception e)
	{
		super(e);
	}
}
