/*
 * Wraps the library encrypted login info so it can be used as a mineren ConnectionLoginInfo.
 */
package mineren;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Exposes the library class under the mineren package and the ConnectionLoginInfo interface. All
 * behaviour is inherited.
 */
public class EncryptedConnectionLoginInfoImpl extends usace.cwms.db.dao.util.connection.EncryptedConnectionLoginInfoImpl implements ConnectionLoginInfo
{
	/**
	 * Fixed so the serialized form stays compatible across builds of this class.
	 */
	private static final long serialVersionUID = -3618927250166721252L;

	/**
	 * Key and login info go straight to the superclass, and the declared crypto exceptions come
	 * from there.
	 */
	public EncryptedConnectionLoginInfoImpl(PublicKey publicKey, ConnectionLoginInfo connectionLoginInfo)
		throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, 
			   IllegalBlockSizeException, BadPaddingException
	{
		super(publicKey, connectionLoginInfo);
	}
}
