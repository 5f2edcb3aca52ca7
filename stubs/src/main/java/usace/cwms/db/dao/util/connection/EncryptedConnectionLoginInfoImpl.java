// Stand-in for usace.cwms.db.dao: a login whose password is RSA encrypted, as Base64.
package usace.cwms.db.dao.util.connection;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptedConnectionLoginInfoImpl extends ConnectionLoginInfoImpl {

	private static final long serialVersionUID = 1L;

	public EncryptedConnectionLoginInfoImpl(PublicKey publicKey, ConnectionLoginInfo cli)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		super(cli.getUrl(), cli.getUser(), encrypt(publicKey, cli.getPassword()), cli.getOfficeId(),
				cli.getSessionKey());
	}

	private static String encrypt(PublicKey publicKey, String password)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
	}
}
